/* Stand-in for the ads SDK's shared settings; c() gives the one instance. */
package com.google.android.gms.internal.ads;

public final class J80 {
    private static final J80 INSTANCE = new J80();

    private J80() {}

    public static J80 c() {
        return INSTANCE;
    }
}
