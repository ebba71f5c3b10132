package com.welrevan.masnoon;

import mobileads.VideoController;

public final class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
    VideoEndCallback() {
    }

    @Override
    public void a() {
        super.a();
    }
}
