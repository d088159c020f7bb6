// PolyScope stand-in: ends a subscription.
package com.ur.util.event;

public interface Subscription {
    void dispose();
}
