/*
 * Forwards program start and stop events from ProgramRunner into ProgramStatisticStorage, which
 * does the actual counting. Nothing is forwarded until subscribe() registers this listener with
 * the runner.
 */
package com.ur.polyscope.program.metrics.internal;

import com.ur.polyscope.program.ProgramRootNode;
import com.ur.polyscope.program.ProgramRunner;
import com.ur.util.event.Subscription;

import javax.inject.Inject;

class ProgramInfoListener implements ProgramRunner.Listener {

    private final ProgramRunner programRunner;
    private final ProgramStatisticStorage programStatisticStorage;

    @Inject
    ProgramInfoListener(final ProgramRunner programRunner, final ProgramStatisticStorage programStatisticStorage) {
        this.programRunner = programRunner;
        this.programStatisticStorage = programStatisticStorage;
    }

    /**
     * The returned Subscription is the only handle for detaching this listener again; disposing it
     * stops all further counting.
     */
    Subscription subscribe() {
        return this.programRunner.addListener(this);
    }

    @Override
    public void programStarted(final ProgramRootNode programRootNode) {
        this.programStatisticStorage.programStarted(programRootNode);
    }

    @Override
    public void programStopped() {
        this.programStatisticStorage.programFinished();
    }
}
