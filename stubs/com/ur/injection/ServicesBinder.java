// PolyScope stand-in: a module binds, then loads its services.
package com.ur.injection;

public interface ServicesBinder {
    void bind(Binder binder);

    void load(Builder builder);
}
