package com.google.firebase;

import android.content.Context;

/** Plain stand-in for FirebaseApp: the push server cannot be reached here, so there is nothing to set up. */
public class FirebaseApp {

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
