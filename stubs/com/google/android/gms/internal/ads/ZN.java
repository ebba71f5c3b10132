/* Stand-in for the ads SDK's signal cache. */
package com.google.android.gms.internal.ads;

public final class ZN {}
