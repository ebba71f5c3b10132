/* Stand-in for the ads SDK's signal source. */
package com.google.android.gms.internal.ads;

public final class Z10 {}
