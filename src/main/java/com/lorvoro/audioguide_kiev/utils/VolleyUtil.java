package com.lorvoro.audioguide_kiev.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one request queue.
 */
public class VolleyUtil {
    private static RequestQueue requestQueue;

    public static void init(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /** Null until init has run. */
    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
