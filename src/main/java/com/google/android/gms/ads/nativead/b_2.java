/*
 * Immutable set of native-ad options, built only through the nested builder a_2. The builder
 * starts from fixed defaults (false flags, zero for b and h, one for e and i) and has chainable
 * setters that each return the same builder. Its a() hands the builder to the private constructor,
 * which copies every field once, so later builder changes do not affect an already built b_2. The
 * getters then expose these copied values.
 */
package com.google.android.gms.ads.nativead;

import U0.x_2;

public final class b_2 {
    private final boolean a;
    private final int b;
    private final boolean c;
    private final int d;
    private final x_2 e;
    private final boolean f;

    private final boolean g;
    private final int h;
    private final int i;

    private b_2(a_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        // The letters do not line up across the two classes: the builder's int e (default 1) is
        // stored here as d, and the builder's x_2 d is stored here as e.
        this.d = builder.e;
        this.e = builder.d;
        this.f = builder.f;
        this.g = builder.g;
        this.h = builder.h;
        this.i = builder.i;
    }

    /**
     * Returns the value set through the builder's c(int), or 1 when c was never called.
     */
    public int a() {
        return d;
    }

    public int b() {
        return b;
    }

    /**
     * Null unless the builder's h(x_2) was called, because the builder's d has no default.
     */
    public x_2 c() {
        return e;
    }

    public boolean d() {
        return c;
    }

    public boolean e() {
        return a;
    }

    public final int f() {
        return h;
    }

    public final boolean g() {
        return g;
    }

    public final boolean h() {
        return f;
    }

    public final int i() {
        return i;
    }

    /**
     * Builder for {@link b_2}.
     */
    public static final class a_2 {
        private boolean a = false;
        private int b = 0;
        private boolean c = false;
        /**
         * Set only by h(x_2). MainLayout.loadNativeAd passes video options here, so they come back
         * from c() on the built object.
         */
        private x_2 d;
        private int e = 1;
        private boolean f = false;
        private boolean g = false;
        private int h = 0;
        private int i = 1;

        public b_2 a() {
            return new b_2(this);
        }

        /**
         * Sets both the int h and the boolean g in one call. They are read back separately through
         * f() and g().
         */
        public a_2 b(int h, boolean g) {
            this.g = g;
            this.h = h;
            return this;
        }

        public a_2 c(int e) {
            this.e = e;
            return this;
        }

        public a_2 d(int b) {
            this.b = b;
            return this;
        }

        public a_2 e(boolean f) {
            this.f = f;
            return this;
        }

        public a_2 f(boolean c) {
            this.c = c;
            return this;
        }

        public a_2 g(boolean a) {
            this.a = a;
            return this;
        }

        public a_2 h(x_2 d) {
            this.d = d;
            return this;
        }

        public final a_2 q(int i) {
            this.i = i;
            return this;
        }
    }
}
