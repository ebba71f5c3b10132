/* Stand-in for the ads SDK's factory type: a provider that builds its product from other providers. */
package com.google.android.gms.internal.ads;

public interface Ry0 extends iz0 {}
