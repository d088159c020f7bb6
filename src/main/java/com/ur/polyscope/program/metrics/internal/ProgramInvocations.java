/*
 * Accumulates one program's start count and total run time in milliseconds; invocationStarted must
 * come before invocationFinished, since both use startMillis.
 */
package com.ur.polyscope.program.metrics.internal;

import com.ur.polyscope.program.ProgramRootNode;

class ProgramInvocations {

    private static final long SIGNIFICANT_DURATION_MILLIS = 1000;

    private final String name;
    private int invocations;
    private long durationMillis;
    /**
     * Gson skips transient fields, so the stored JSON holds only name, invocations and
     * durationMillis, and startMillis reads back as 0.
     */
    private transient long startMillis;

    ProgramInvocations(final ProgramRootNode programRootNode) {
        this.name = programRootNode.getName();
    }

    void invocationStarted() {
        this.invocations++;
        this.startMillis = System.currentTimeMillis();
    }

    void invocationFinished() {
        this.durationMillis += System.currentTimeMillis() - this.startMillis;
    }

    boolean isSignificant() {
        // Adds the time since the last start to the stored total, so 600 ms stored plus 450 ms
        // elapsed gives 1050, which reaches the 1000 ms threshold.
        return this.durationMillis + System.currentTimeMillis() - this.startMillis >= SIGNIFICANT_DURATION_MILLIS;
    }
}
