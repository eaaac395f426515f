// Stand-in for com.google.android.gms.ads.AdError (play-services-ads): the ad network is not reachable here.
package com.google.android.gms.ads;

public class AdError {
    public static final String UNDEFINED_DOMAIN = "undefined";

    private final int code;
    private final String message;

    /**
     * Drops the domain argument, while the library's AdError keeps it for getDomain().
     */
    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    @Override
    public String toString() { return "AdError(" + code + ", " + message + ")"; }
}
