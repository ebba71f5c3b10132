/* Stand-in for the ads SDK's signal source with a time limit, run on a scheduler. */
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

public final class O10 {
    public final Z10 source;
    public final long timeoutMillis;
    public final ScheduledExecutorService scheduler;

    public O10(Z10 source, long timeoutMillis, ScheduledExecutorService scheduler) {
        this.source = source;
        this.timeoutMillis = timeoutMillis;
        this.scheduler = scheduler;
    }
}
