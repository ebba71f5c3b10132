/* Stand-in for the ads SDK's provider type: b() gives its product. */
package com.google.android.gms.internal.ads;

public interface iz0 {
    Object b();
}
