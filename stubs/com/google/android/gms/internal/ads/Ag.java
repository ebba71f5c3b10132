/* Stand-in for the ads SDK's flags: a flag reads its value from internal.FlagStore, or its default. */
package com.google.android.gms.internal.ads;

import internal.FlagStore;

public final class Ag {
    /** Whether loads may leave the calling thread. */
    public static final Ag j = new Ag(false);

    private final Object fallback;

    Ag(Object fallback) {
        this.fallback = fallback;
    }

    public Object e() {
        return FlagStore.registry().getOrDefault(this, fallback);
    }
}
