/*
 * Factory whose b() builds a new O10 on every call. It combines the b20 provider held in a, the
 * ScheduledExecutorService supplied by b, and the Integer config value read through
 * A_2.c().a(Af.Zb), widened to long.
 */
package com.google.android.gms.internal.ads;

import c1.A_2;

import java.util.concurrent.ScheduledExecutorService;

public final class O00 implements Ry0 {
    private final iz0 a;
    private final iz0 b;

    public O00(iz0 a, iz0 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final Object b() {
        // The casts assume that a is a b20 and that b yields a ScheduledExecutorService. Any other
        // type throws ClassCastException here.
        final Z10 signalsSourceProviderGet = ((b20) this.a).b();
        final ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.b.b();
        return new O10(signalsSourceProviderGet,
                (long) ((Integer) A_2.c().a(Af.Zb))
                        .intValue(),
                scheduledExecutorService);
    }
}
