/* Stand-in for the ads SDK's clock. */
package B1;

public final class e_2 {}
