/*
 * Video lifecycle callback that populateNativeAdView attaches to the video controller; its a()
 * only defers to the superclass.
 */
package com.welrevan.masnoon;

import U0.w_2;

public final class VideoLifecycleListener extends w_2.a_2 {

    VideoLifecycleListener() {}

    @Override
    public void a() {
        super.a();
    }
}
