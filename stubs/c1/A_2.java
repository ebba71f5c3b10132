/* Stand-in for the ads SDK's flag reader. */
package c1;

import com.google.android.gms.internal.ads.Ag;

public final class A_2 {
    private static final A_2 INSTANCE = new A_2();

    public static A_2 c() {
        return INSTANCE;
    }

    public Object a(Ag flag) {
        return flag.e();
    }
}
