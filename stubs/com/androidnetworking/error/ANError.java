// Stand-in for Fast Android Networking's ANError (not served by any registry here): a failed request.
package com.androidnetworking.error;

public class ANError extends Exception {

    /**
     * The library's getResponse gives an OkHttp Response, not text.
     */
    private final String response;

    public ANError(String response, Throwable cause) {
        super(cause);
        this.response = response;
    }

    /** The answer's body text, or null when no answer came. */
    public String getResponse() {
        return response;
    }
}
