/*
 * Factory whose b() always returns the vd.AD_LOADER constant after passing it through Zy0.b. The
 * static a() delegates to kI.a().
 */
package com.google.android.gms.internal.ads;

public final class lI implements Ry0 {
    public static lI a() {
        return kI.a();
    }

    @Override
    public final Object b() {
        vd adLoader = vd.AD_LOADER;
        Zy0.b(adLoader);
        return adLoader;
    }
}
