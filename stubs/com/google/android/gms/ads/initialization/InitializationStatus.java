/* Stand-in for the Google Mobile Ads SDK: the state of the started SDK (nothing is read from it). */
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {}
