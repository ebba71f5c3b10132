/* Stand-in for the ads SDK's check that a factory's product is not null. */
package com.google.android.gms.internal.ads;

public final class Zy0 {
    private Zy0() {}

    public static void b(Object product) {
        if (product == null) {
            throw new NullPointerException("A factory gave null");
        }
    }
}
