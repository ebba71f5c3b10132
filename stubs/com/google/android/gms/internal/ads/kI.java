/* Stand-in for the ads SDK's holder of the single lI factory. */
package com.google.android.gms.internal.ads;

public final class kI {
    private static final lI INSTANCE = new lI();

    private kI() {}

    public static lI a() {
        return INSTANCE;
    }
}
