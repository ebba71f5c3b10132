/* Stand-in for the ads SDK's cached signal source. */
package com.google.android.gms.internal.ads;

import B1.e_2;

public final class QZ {
    public final Z10 source;
    public final long maxAgeMillis;
    public final e_2 clock;
    public final J80 settings;
    public final ZN cache;

    public QZ(Z10 source, long maxAgeMillis, e_2 clock, J80 settings, ZN cache) {
        this.source = source;
        this.maxAgeMillis = maxAgeMillis;
        this.clock = clock;
        this.settings = settings;
        this.cache = cache;
    }
}
