/*
 * Factory that builds a new QZ on each b() call. It uses the U10 in a, the e_2 and ZN supplied by
 * b and c, Integer.MAX_VALUE as a long, and J80.c().
 */
package com.google.android.gms.internal.ads;

import B1.e_2;

public final class o00 implements Ry0 {
    private final iz0 a;
    private final iz0 b;
    private final iz0 c;

    public o00(iz0 a, iz0 b,
            iz0 c, iz0 d) {
        this.a = a;
        this.b = b;
        // Field c takes the fourth constructor argument, and b() resolves that argument as the ZN.
        this.c = d;
    }

    @Override
    public final Object b() {
        return new QZ(((U10) this.a).b(),
                Integer.MAX_VALUE, (e_2) this.b.b(), J80.c(),
                (ZN) this.c.b());
    }
}
