/*
 * Unit tests for three ads SDK pieces. AdLoader.load is driven with a collecting callback, the
 * NativeAdOptions builder is checked for its defaults and its copying, and two builders with
 * providers are checked for what they put into their products. The load callback's outcome is
 * funnelled into a CompletableFuture. From the get timeout and the thread name in the result, the
 * test can tell whether the callback ran synchronously or on another thread. Flags put in
 * FlagStore change that threading and are cleared after each test.
 */
package app.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ads.AdConfig;

import B1.e_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.internal.ads.Af;
import com.google.android.gms.internal.ads.Ag;
import com.google.android.gms.internal.ads.O00;
import com.google.android.gms.internal.ads.O10;
import com.google.android.gms.internal.ads.QZ;
import com.google.android.gms.internal.ads.U10;
import com.google.android.gms.internal.ads.Z10;
import com.google.android.gms.internal.ads.ZN;
import com.google.android.gms.internal.ads.b20;
import com.google.android.gms.internal.ads.kI;
import com.google.android.gms.internal.ads.lI;
import com.google.android.gms.internal.ads.o00;
import com.google.android.gms.internal.ads.vd;

import internal.FlagStore;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/** The first commit's own pieces of the ads SDK, as a library caller uses them. */
public class AdSdkPiecesTest {

    @After
    public void clearFlags() {
        // Clears the flags after every test, so flags set by one test are not still set when the
        // next test calls load.
        FlagStore.registry().clear();
    }

    /**
     * Turns load's callbacks into a future. Success completes it with the callback thread's name
     * and the response info. Failure completes it with an AssertionError carrying the message,
     * which get then rethrows wrapped in an ExecutionException.
     */
    private static CompletableFuture<String> load() {
        CompletableFuture<String> result = new CompletableFuture<>();
        AdLoader.load(null, new AdConfig("interstitial-unit"), new AdRequest.Builder().build(), new LoadCallback() {
            @Override
            public void onSuccess(AdLoader loader) {
                // Thread.currentThread here is the thread the callback runs on, which is the part
                // of the result the test inspects.
                result.complete(Thread.currentThread().getName() + ": " + loader.getResponseInfo());
            }

            @Override
            public void onFailure(String error) {
                result.completeExceptionally(new AssertionError(error));
            }
        });
        return result;
    }

    @Test
    public void loadAnswersOnTheCallersThreadUnlessBothFlagsAreOn() throws Exception {
        String here = Thread.currentThread().getName();
        // A zero timeout passes only if the future is already complete, meaning load called
        // onSuccess before returning, on this same thread.
        String direct = load().get(0, TimeUnit.SECONDS);
        assertEquals(here + ": Test interstitial for interstitial-unit", direct);

        // With only this one flag set, the answer must still be synchronous and on the caller's
        // thread.
        FlagStore.registry().put(Ag.j, true);
        assertTrue(load().get(0, TimeUnit.SECONDS).startsWith(here));

        // With both flags set, the callback runs on a thread named ads-background, so the test
        // waits up to five seconds instead of zero.
        FlagStore.registry().put(Af.bb, true);
        assertEquals("ads-background: Test interstitial for interstitial-unit", load().get(5, TimeUnit.SECONDS));
    }

    @Test
    public void nativeAdOptionsKeepWhatTheBuilderSet() {
        // Defaults: a() reads the builder's e, whose default is 1, and c() is null because no
        // video options were set.
        NativeAdOptions defaults = new NativeAdOptions.Builder().build();
        assertEquals(1, defaults.a());
        assertEquals(0, defaults.b());
        assertNull(defaults.c());
        assertFalse(defaults.d() || defaults.e() || defaults.g() || defaults.h());
        assertEquals(0, defaults.f());
        assertEquals(1, defaults.i());

        VideoOptions video = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder()
                .setVideoOptions(video).b(3, true).c(2).d(4).e(true).f(true).g(true).q(5);
        NativeAdOptions options = builder.build();
        // Changing the builder after build, even clearing its video options, must leave options
        // untouched, which shows that build copied each value.
        builder.c(9).d(9).q(9).setVideoOptions(null);
        // The value given to the builder's c, here 2, comes back through a(), not c().
        assertEquals(2, options.a());
        assertEquals(4, options.b());
        assertSame(video, options.c());
        assertTrue(options.d() && options.e() && options.g() && options.h());
        // b(3, true) set two values: 3 is read here through f(), and true is read through g() in
        // the combined check above.
        assertEquals(3, options.f());
        assertEquals(5, options.i());
    }

    @Test
    public void factoriesBuildTheirProductsFromTheirProviders() throws Exception {
        Z10 source = new Z10();
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        try {
            // b() on the built object yields the product, whose fields must hold the very source
            // and scheduler passed in (same references), plus a timeout of 1000 milliseconds.
            O10 timed = (O10) new O00(new b20(source), () -> scheduler).b();
            assertSame(source, timed.source);
            assertEquals(1000L, timed.timeoutMillis);
            assertSame(scheduler, timed.scheduler);
        } finally {
            // Shut down in finally, so the scheduler's thread ends even when an assertion above
            // fails.
            scheduler.shutdown();
        }

        e_2 clock = new e_2();
        ZN cache = new ZN();
        // The third provider's string is never checked. The product must keep the source, clock
        // and cache by reference, with a maximum age of Integer.MAX_VALUE milliseconds, about 24.8
        // days.
        QZ cached = (QZ) new o00(new U10(source), () -> clock, () -> "unused", () -> cache).b();
        assertSame(source, cached.source);
        assertEquals(Integer.MAX_VALUE, cached.maxAgeMillis);
        assertSame(clock, cached.clock);
        assertSame(cache, cached.cache);

        // assertSame compares references, so both static calls must return one shared object, and
        // that object's b() must report AD_LOADER.
        assertSame(kI.a(), lI.a());
        assertEquals(vd.AD_LOADER, lI.a().b());
    }
}
