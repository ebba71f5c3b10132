/* Stand-in for the ads SDK's provider of the signal source that QZ wraps. */
package com.google.android.gms.internal.ads;

public final class U10 implements iz0 {
    private final Z10 source;

    public U10(Z10 source) {
        this.source = source;
    }

    @Override
    public Z10 b() {
        return source;
    }
}
