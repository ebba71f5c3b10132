/*
 * Native ad video lifecycle callback whose only override just calls the superclass.
 */
package com.welrevan.masnoon;

import com.google.android.gms.ads.VideoController;

public final class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
    VideoEndCallback() {
    }

    @Override
    public void a() {
        super.a();
    }
}
