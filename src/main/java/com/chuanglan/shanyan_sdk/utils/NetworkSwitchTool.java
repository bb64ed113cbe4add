/*
 * Requests a cellular network with internet capability and binds the whole process to it once it
 * is available, releasing the binding when it is lost; one static callback holds the current
 * request.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * Moves the app's traffic onto mobile data, which the carriers need to recognise the number
 * while Wi-Fi is on.
 */
public class NetworkSwitchTool {

    private static ConnectivityManager.NetworkCallback sCallback;

    public static void switchNetwork(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        // A repeat call first drops the earlier request and binding, so repeated calls don't stack
        // requests.
        if (sCallback != null) {
            cm.unregisterNetworkCallback(sCallback);
            cm.bindProcessToNetwork(null);
        }
        sCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Binding the process routes its new sockets over cellular even while Wi-Fi stays
                // the system default network.
                cm.bindProcessToNetwork(network);
            }

            @Override
            public void onLost(Network network) {
                cm.bindProcessToNetwork(null);
            }
        };
        cm.requestNetwork(request, sCallback);
    }
}
