/* Stand-in for the Google Mobile Ads SDK: an ad's media, with a controller for its video. */
package com.google.android.gms.ads;

public final class MediaContent {
    private final boolean video;
    private final VideoController videoController = new VideoController();

    public MediaContent(boolean video) {
        this.video = video;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public boolean hasVideoContent() {
        return video;
    }
}
