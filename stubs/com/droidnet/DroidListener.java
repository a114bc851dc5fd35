package com.droidnet;

/** Stand-in for DroidNet's listener of connectivity changes. */
public interface DroidListener {
    void onInternetConnectivityChanged(boolean isConnected);
}
