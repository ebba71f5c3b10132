/* Stand-in for the ads SDK's wire form of an AdRequest; the stand-in request carries no targeting. */
package internal;

public final class RequestData {}
