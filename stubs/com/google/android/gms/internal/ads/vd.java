/* Stand-in for the ads SDK's kinds of ad request. */
package com.google.android.gms.internal.ads;

public enum vd {
    AD_LOADER
}
