/* Stand-in for the ads SDK's loaded-ad internals that a loaded AdLoader reads through. */
package internal;

public interface LoaderDelegate {
    String getResponseInfo();
}
