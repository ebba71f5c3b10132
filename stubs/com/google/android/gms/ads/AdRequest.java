/* Stand-in for the Google Mobile Ads SDK: a request for an ad, with the data the loader sends. */
package com.google.android.gms.ads;

import internal.RequestData;

public final class AdRequest {
    private final RequestData requestData = new RequestData();

    private AdRequest() {}

    public RequestData getRequestData() {
        return requestData;
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
