/* Stand-in for the Google Mobile Ads SDK: the controller of an ad's video; no video plays here. */
package com.google.android.gms.ads;

public final class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {}

    public abstract static class VideoLifecycleCallbacks {
        /** The video has played to its end. */
        public void a() {}
    }
}
