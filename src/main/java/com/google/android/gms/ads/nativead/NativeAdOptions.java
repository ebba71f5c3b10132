/*
 * Immutable set of native-ad options, built only through the nested builder Builder. The builder
 * starts from fixed defaults (false flags, zero for b and h, one for e and i) and has chainable
 * setters that each return the same builder. Its build() hands the builder to the private constructor,
 * which copies every field once, so later builder changes do not affect an already built NativeAdOptions. The
 * getters then expose these copied values.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    private final boolean a;
    private final int b;
    private final boolean c;
    private final int d;
    private final VideoOptions e;
    private final boolean f;

    private final boolean g;
    private final int h;
    private final int i;

    private NativeAdOptions(Builder builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        // The letters do not line up across the two classes: the builder's int e (default 1) is
        // stored here as d, and the builder's VideoOptions d is stored here as e.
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
     * Null unless the builder's setVideoOptions(VideoOptions) was called, because the builder's d has no default.
     */
    public VideoOptions c() {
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
     * Builder for {@link NativeAdOptions}.
     */
    public static final class Builder {
        private boolean a = false;
        private int b = 0;
        private boolean c = false;
        /**
         * Set only by setVideoOptions(VideoOptions). MainLayout.loadNativeAd passes video options here, so they come back
         * from c() on the built object.
         */
        private VideoOptions d;
        private int e = 1;
        private boolean f = false;
        private boolean g = false;
        private int h = 0;
        private int i = 1;

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }

        /**
         * Sets both the int h and the boolean g in one call. They are read back separately through
         * f() and g().
         */
        public Builder b(int h, boolean g) {
            this.g = g;
            this.h = h;
            return this;
        }

        public Builder c(int e) {
            this.e = e;
            return this;
        }

        public Builder d(int b) {
            this.b = b;
            return this;
        }

        public Builder e(boolean f) {
            this.f = f;
            return this;
        }

        public Builder f(boolean c) {
            this.c = c;
            return this;
        }

        public Builder g(boolean a) {
            this.a = a;
            return this;
        }

        public Builder setVideoOptions(VideoOptions d) {
            this.d = d;
            return this;
        }

        public final Builder q(int i) {
            this.i = i;
            return this;
        }
    }
}
