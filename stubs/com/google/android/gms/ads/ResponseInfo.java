// Stand-in for com.google.android.gms.ads.ResponseInfo (play-services-ads): which unit and adapter filled a request.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String responseId;

    public ResponseInfo(String adUnitId) {
        this.responseId = adUnitId + "#" + System.nanoTime();
    }

    public String getResponseId() { return responseId; }

    /** The stand-in is the only network, so it names itself as the adapter. */
    public String getMediationAdapterClassName() { return StandInAdNetwork.class.getName(); }
}
