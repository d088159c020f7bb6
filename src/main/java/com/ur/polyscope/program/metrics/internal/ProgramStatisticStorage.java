/*
 * Counts invocations of the running program, keyed by the upper-case MD5 hex digest of the program
 * tree's generic string form, and saves significant counts to a statistics file. programStarted
 * first ends any open run through programFinished, then looks up or creates the entry for the new
 * key and marks an invocation started. A one-thread scheduler runs a save task at a fixed rate
 * that stores the current entry if significant and writes the file. The key and entry fields are
 * shared between the caller's thread and the scheduler thread, so they are read and changed only
 * under the instance monitor.
 */
package com.ur.polyscope.program.metrics.internal;

import com.ur.polyscope.program.ProgramRootNode;
import com.ur.util.event.Subscription;
import com.ur.util.logging.Log;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;
import javax.xml.bind.DatatypeConverter;

@Singleton
public class ProgramStatisticStorage {

    /**
     * Ten seconds, i.e. 10000 ms between the starts of two save runs.
     */
    private static final long SAVE_RATE_MILLIS = TimeUnit.SECONDS.toMillis(10);

    /**
     * A single thread, so two save runs never overlap.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    private final WritableProgramStatisticFile programStatistic;

    /**
     * Null when no program is running; it is set and cleared together with
     * currentProgramInvocations.
     */
    private String currentProgramKey;

    private ProgramInvocations currentProgramInvocations;

    public ProgramStatisticStorage() {
        this.programStatistic = createProgramStatisticFile();
    }

    /**
     * Package-private so a subclass in this package can supply another file; it is called from the
     * constructor, before subclass fields are set.
     */
    WritableProgramStatisticFile createProgramStatisticFile() {
        return new WritableProgramStatisticFile();
    }

    public WritableProgramStatisticFile getStatisticsFile() {
        return this.programStatistic;
    }

    long getSaveRateMillis() {
        return SAVE_RATE_MILLIS;
    }

    Subscription startSaving() {
        // An initial delay of 0 makes the first save run at once. Disposing the returned
        // Subscription shuts the scheduler down, which stops further periodic runs.
        this.scheduler.scheduleAtFixedRate(new ProgramStatisticFileSaveTask(), 0, getSaveRateMillis(), TimeUnit.MILLISECONDS);
        return new Subscription() {
            @Override
            public void dispose() {
                scheduler.shutdown();
            }
        };
    }

    synchronized void programStarted(final ProgramRootNode programRootNode) {
        // Ending the previous run first means a start without a matching finish is still counted
        // and persisted; a null root then only ends that run.
        programFinished();
        if (programRootNode == null) {
            return;
        }
        this.currentProgramKey = calculateMd5Hex(programRootNode);
        this.currentProgramInvocations = getOrCreateProgramInvocations(this.currentProgramKey, programRootNode);
        this.currentProgramInvocations.invocationStarted();
    }

    /**
     * A new entry is not put into the file here; it is stored only once it is significant, through
     * persistSignificantStatistic.
     */
    ProgramInvocations getOrCreateProgramInvocations(final String programKey, final ProgramRootNode programRootNode) {
        ProgramInvocations programInvocations = this.programStatistic.get(programKey);
        if (programInvocations == null) {
            programInvocations = new ProgramInvocations(programRootNode);
        }
        return programInvocations;
    }

    private static String calculateMd5Hex(final ProgramRootNode programRootNode) {
        return calculateMd5Hex(programRootNode.asGeneric().toString());
    }

    /**
     * The 16-byte digest becomes 32 hex characters; getBytes uses the platform default charset.
     */
    private static String calculateMd5Hex(final String text) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("MD5");//NOSONAR
            messageDigest.update(text.getBytes());
            return DatatypeConverter.printHexBinary(messageDigest.digest()).toUpperCase(Locale.ENGLISH);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 algorithm is required", e); // Should never happen, since algorithm is a constant.
        }
    }

    /**
     * Stores the entry if significant, marks the invocation finished and clears both fields, so a
     * second call does nothing.
     */
    synchronized void programFinished() {
        if (isProgramUnknown()) {
            return;
        }
        persistSignificantStatistic();
        this.currentProgramInvocations.invocationFinished();
        this.currentProgramKey = null;
        this.currentProgramInvocations = null;
    }

    private boolean isProgramUnknown() {
        return this.currentProgramKey == null || this.currentProgramInvocations == null;
    }

    /**
     * Also called from the scheduler thread, where no program may be running, hence the repeated
     * null check.
     */
    private synchronized void persistSignificantStatistic() {
        if (isProgramUnknown()) {
            return;
        }
        if (this.currentProgramInvocations.isSignificant()) {
            this.programStatistic.put(this.currentProgramKey, this.currentProgramInvocations);
        }
    }

    /**
     * Runs on the scheduler thread; only persistSignificantStatistic holds the lock, and the file
     * write runs outside it.
     */
    private class ProgramStatisticFileSaveTask implements Runnable {
        @Override
        public void run() {
            persistSignificantStatistic();
            try {
                programStatistic.write();
            } catch (IOException e) {
                Log.warning("Program statistic cannot be persisted", e);
            }
        }
    }
}
