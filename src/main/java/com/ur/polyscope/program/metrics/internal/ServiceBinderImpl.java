/*
 * Wires program metrics into the service container. At bind time it registers the statistics probe
 * on the flight recorder extension point. At load time it subscribes the program info listener and
 * starts the storage's periodic saving, keeping both subscriptions.
 */
package com.ur.polyscope.program.metrics.internal;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.program.metrics.internal.flightrecorder.ProgramStatisticsProbe;
import com.ur.util.event.Subscription;

public class ServiceBinderImpl implements ServicesBinder {

    @SuppressWarnings("FieldCanBeLocal")
    private Subscription programInfoSubscription;

    @SuppressWarnings("FieldCanBeLocal")
    private Subscription persistMetricsSubscription;


    @Override
    public void bind(final Binder binder) {
        binder.bindToExtensionPoint(FlightRecorderProbe.class, ProgramStatisticsProbe.class);
    }

    @Override
    public void load(final Builder builder) {
        this.programInfoSubscription = builder.get(ProgramInfoListener.class).subscribe();
        this.persistMetricsSubscription = builder.get(ProgramStatisticStorage.class).startSaving();
    }

    /**
     * The null checks let this run before load; each subscription is disposed independently.
     */
    void unsubscribe() {
        if (this.programInfoSubscription != null) {
            this.programInfoSubscription.dispose();
        }
        if (this.persistMetricsSubscription != null) {
            this.persistMetricsSubscription.dispose();
        }
    }
}
