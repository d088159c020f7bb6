// PolyScope stand-in: binds extension points in Guice.
package com.ur.injection;

import com.google.inject.multibindings.Multibinder;

public class Binder {

    private final com.google.inject.Binder binder;

    public Binder(final com.google.inject.Binder binder) {
        this.binder = binder;
    }

    public <T> void bindToExtensionPoint(final Class<T> extensionPoint, final Class<? extends T> extension) {
        Multibinder.newSetBinder(this.binder, extensionPoint).addBinding().to(extension);
    }
}
