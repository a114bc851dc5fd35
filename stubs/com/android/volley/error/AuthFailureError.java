package com.android.volley.error;

/** Stand-in for the Volley fork's AuthFailureError, which getHeaders may throw. */
public class AuthFailureError extends VolleyError {

    public AuthFailureError(String message) {
        super(message);
    }
}
