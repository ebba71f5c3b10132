/* Stand-in for the ads SDK's provider of a signal source. */
package com.google.android.gms.internal.ads;

public final class b20 implements iz0 {
    private final Z10 source;

    public b20(Z10 source) {
        this.source = source;
    }

    @Override
    public Z10 b() {
        return source;
    }
}
