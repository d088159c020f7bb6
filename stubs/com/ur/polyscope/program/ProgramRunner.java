// PolyScope stand-in: tells when programs run; moves no robot.
package com.ur.polyscope.program;

import com.ur.util.event.Subscription;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class ProgramRunner {

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public Subscription addListener(final Listener listener) {
        this.listeners.add(listener);
        return () -> this.listeners.remove(listener);
    }

    public void start(final ProgramRootNode programRootNode) {
        this.listeners.forEach(listener -> listener.programStarted(programRootNode));
    }

    public void stop() {
        this.listeners.forEach(Listener::programStopped);
    }

    public interface Listener {
        void programStarted(ProgramRootNode programRootNode);

        void programStopped();
    }
}
