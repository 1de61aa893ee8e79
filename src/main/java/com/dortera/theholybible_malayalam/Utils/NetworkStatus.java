package com.dortera.theholybible_malayalam.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network before the prayer screens go to Firebase.
 */
public class NetworkStatus {
    private final Context context;

    private NetworkStatus(Context context) {
        this.context = context;
    }

    public static NetworkStatus getInstance(Context context) {
        return new NetworkStatus(context);
    }

    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
