// PolyScope stand-in: its start; loads the module, runs programs, prints the report.
package com.ur.polyscope;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.flightrecorder.FlightRecorderTriggerType;
import com.ur.polyscope.program.ProgramRootNode;
import com.ur.polyscope.program.ProgramRunner;
import com.ur.polyscope.program.metrics.internal.ServiceBinderImpl;

import java.util.Set;

public class Example {

    public static void main(final String[] args) throws InterruptedException {
        final Injector injector = load(new ServiceBinderImpl());
        for (final String program : args) {
            run(injector, program);
        }
        Thread.sleep(11000);
        for (final FlightRecorderProbe probe : probes(injector)) {
            if (probe.getApplicableReportTypes().contains(FlightRecorderTriggerType.SYSTEM_CONFIGURATION_REPORT)) {
                System.out.println(probe.getName() + ": " + probe.getFileAttachments());
                probe.write(System.out);
            }
        }
        System.exit(0);
    }

    public static Injector load(final ServiceBinderImpl services) {
        final Injector injector = Guice.createInjector(binder -> services.bind(new Binder(binder)));
        services.load(new Builder(injector));
        return injector;
    }

    public static void run(final Injector injector, final String program) throws InterruptedException {
        final String[] parts = program.split(":", 3);
        final ProgramRunner programRunner = injector.getInstance(ProgramRunner.class);
        programRunner.start(new ProgramRootNode(parts[1], parts[2]));
        Thread.sleep((long) (Double.parseDouble(parts[0]) * 1000));
        programRunner.stop();
    }

    public static Set<FlightRecorderProbe> probes(final Injector injector) {
        return injector.getInstance(Key.get(new TypeLiteral<Set<FlightRecorderProbe>>() { }));
    }
}
