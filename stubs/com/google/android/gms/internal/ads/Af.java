/* Stand-in for the ads SDK's flag set: its flags, and their start. */
package com.google.android.gms.internal.ads;

import android.content.Context;

import internal.FlagStore;

public final class Af {
    /** Whether an interstitial loads on the background executor. */
    public static final Ag bb = new Ag(false);
    /** How long signals may take to collect, in milliseconds. */
    public static final Ag Zb = new Ag(1000);

    private Af() {}

    /** Puts each flag's default into the store where no value is set yet. */
    public static void a(Context context) {
        for (Ag flag : new Ag[] {Ag.j, bb, Zb}) {
            FlagStore.registry().putIfAbsent(flag, flag.e());
        }
    }
}
