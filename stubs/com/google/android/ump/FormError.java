/* Stand-in for the consent SDK's error type; the stand-in never reports one. */
package com.google.android.ump;

public final class FormError {
    private FormError() {}
}
