// Stand-in for the Facebook Audience Network AdError (com.facebook.ads): the code and message a
// failed load reports to its listener.
package com.facebook.ads;

public class AdError {
    /** The stand-ins have no ad server, so every load ends with this error. */
    static final int NO_FILL_ERROR_CODE = 1001;
    static final String NO_AD_SERVER = "No fill: there is no ad server";

    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
