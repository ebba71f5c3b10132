/*
 * Receives a load's result: an AdLoader on success, an error string on failure.
 */
package app.ads.loader;

public abstract class LoadCallback {

    public abstract void onSuccess(AdLoader loader);

    public abstract void onFailure(String error);
}
