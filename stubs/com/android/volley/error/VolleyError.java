package com.android.volley.error;

/** Stand-in for the Volley fork's VolleyError: a failed request. */
public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
