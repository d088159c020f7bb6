// PolyScope stand-in: gets services from Guice.
package com.ur.injection;

import com.google.inject.Injector;

public class Builder {

    private final Injector injector;

    public Builder(final Injector injector) {
        this.injector = injector;
    }

    public <T> T get(final Class<T> type) {
        return this.injector.getInstance(type);
    }
}
