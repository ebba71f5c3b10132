/*
 * Video lifecycle callback that populateNativeAdView attaches to the video controller; its a()
 * only defers to the superclass.
 */
package com.welrevan.masnoon;

import com.google.android.gms.ads.VideoController;

public final class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {

    VideoLifecycleListener() {}

    @Override
    public void a() {
        super.a();
    }
}
