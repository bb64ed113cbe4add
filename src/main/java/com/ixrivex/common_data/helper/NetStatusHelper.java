/*
 * Keeps one process-wide flag for network connectivity and updates it from system connectivity
 * events. The constructor picks a listening method by SDK level: the default-network callback on O
 * and later, a general network callback on Lollipop through N, and the CONNECTIVITY_CHANGE
 * broadcast before that. Every event is reduced to WIFI, GPRS or NONE and passed to
 * onNetStateChanged. That method updates connected and networkId, shows a toast and closes the
 * WebSocket client when offline, and notifies the availability listener when online. Static
 * callers read the flag through the lazily created singleton.
 */
package com.ixrivex.common_data.helper;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.umeng.analytics.MobclickAgent;

public class NetStatusHelper {
    private static final String TAG = "NetStatusHelper";
    private static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Codes returned by getNetworkType. Both event paths collapse 2, 3 and 4 into
     * NetworkType.GPRS.
     */
    private static final int NETWORK_TYPE_NONE = 0;
    private static final int NETWORK_TYPE_WIFI = 1;
    private static final int NETWORK_TYPE_2G = 2;
    private static final int NETWORK_TYPE_3G = 3;
    private static final int NETWORK_TYPE_4G = 4;
    private static NetStatusHelper instance;

    private Application application;

    private final ConnectivityManager connectivityManager;
    private String networkId;
    private OnNetAvailableListener availableListener;
    /**
     * Starts as true, so isConnected reports online until a callback reports a loss.
     */
    private boolean connected = true;

    /**
     * Callback used on Lollipop and later. Only onAvailable and onLost change state. onLosing only
     * writes to the log, and the remaining overrides just call super.
     */
    ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            // The type is read from the active network, not from the network argument, and the
            // result becomes WIFI, NONE or GPRS.
            int networkType = getNetworkType(application);
            NetworkType networkState = NetworkType.GPRS;
            if (networkType == NETWORK_TYPE_NONE) {
                networkState = NetworkType.NONE;
            } else if (networkType == NETWORK_TYPE_WIFI) {
                networkState = NetworkType.WIFI;
            }
            onNetStateChanged(networkState);
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
            Logger.logFile(TAG, "onLosing() called with: network = [" + network + "], maxMsToLive = [" + maxMsToLive + "]");
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            onNetStateChanged(NetworkType.NONE);
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
        }
    };
    /**
     * Used only below Lollipop, where the constructor registers it for the connectivity broadcast.
     * It maps the type the same way as onAvailable.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(CONNECTIVITY_ACTION)) {
                int networkType = getNetworkType(context);
                NetworkType networkState = NetworkType.GPRS;
                if (networkType == NETWORK_TYPE_NONE) {
                    networkState = NetworkType.NONE;
                } else if (networkType == NETWORK_TYPE_WIFI) {
                    networkState = NetworkType.WIFI;
                }
                onNetStateChanged(networkState);
            }
        }
    };

    private NetStatusHelper(Application application) {
        this.application = application;
        connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager, no callback or receiver is registered, so connected keeps
        // its initial value.
        if (connectivityManager == null) {
            Logger.logVerbose(TAG, "NetStatusHelper: netStatus init error null !!");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop through N, a default NetworkRequest is used because the default-network
            // callback needs API 26.
            NetworkRequest request = new NetworkRequest.Builder().build();
            connectivityManager.registerNetworkCallback(request, networkCallback);
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(CONNECTIVITY_ACTION);
            this.application.registerReceiver(connectivityReceiver, intentFilter);
        }
    }

    /**
     * The first call builds the helper from AppBase.getApplication(). The second null check inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static NetStatusHelper getInstance() {
        if (instance == null) {
            synchronized (NetStatusHelper.class) {
                if (instance == null) {
                    instance = new NetStatusHelper(AppBase.getApplication());
                }
            }
        }
        return instance;
    }

    /**
     * 检查网络连接
     */
    public static boolean checkNetwork() {
        // When offline, it shows the net_broken toast before returning the flag, so callers can
        // simply return early on false.
        if (!NetStatusHelper.getInstance().connected) {
            ToastUtils2.showShortToast(AppBase.getContext().getResources().getString(R.string.net_broken));
        }
        return NetStatusHelper.getInstance().connected;
    }

    public static boolean isConnected() {
        return NetStatusHelper.getInstance().connected;
    }

    /**
     * 获取当前网络类型
     *
     * @return 当前网络类型：0 无网络，1 WIFI，2/3/4 移动网络
     */
    private int getNetworkType(Context context) {
        // A null active network counts as no network. Wi-Fi returns 1. Mobile is ranked by
        // subtype, and other connection types keep the initial 0.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        int networkType = NETWORK_TYPE_NONE;
        if (networkInfo == null) {
            return NETWORK_TYPE_NONE;
        }
        int type = networkInfo.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            networkType = NETWORK_TYPE_WIFI;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {

            int subtype = networkInfo.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                Logger.logDebugTag(TAG, "getAPNType: telephonyManager null");
                return NETWORK_TYPE_NONE;
            }

            // Only non-roaming LTE counts as 4G. Roaming LTE fails this test and then passes the
            // next one, so it counts as 2G.
            if (subtype == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming()) {
                networkType = NETWORK_TYPE_4G;
            } else if (subtype != TelephonyManager.NETWORK_TYPE_UMTS && subtype != TelephonyManager.NETWORK_TYPE_HSDPA
                    && (subtype != TelephonyManager.NETWORK_TYPE_EVDO_0 || telephonyManager.isNetworkRoaming())) {
                if (subtype != TelephonyManager.NETWORK_TYPE_GPRS && subtype != TelephonyManager.NETWORK_TYPE_EDGE
                        && subtype == TelephonyManager.NETWORK_TYPE_CDMA) {
                    telephonyManager.isNetworkRoaming();
                }
                networkType = NETWORK_TYPE_2G;
            } else {
                networkType = NETWORK_TYPE_3G;
            }
        }
        return networkType;
    }

    private void unregisterLegacyReceiver() {
        // The SDK check matches the constructor, where the receiver is registered only below
        // Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            application.unregisterReceiver(connectivityReceiver);
        }
    }

    public String getNetworkIdentity() {
        // Holds the local IP address taken at the last online event. It is null until one has
        // happened.
        return networkId;
    }

    public boolean isNetworkOnline() {
        // Asks AppUtils directly instead of reading the cached connected flag.
        return AppUtils.isNetworkConnected();
    }

    public void setOnNetAvailableListener(OnNetAvailableListener listener) {
        availableListener = listener;
    }

    private void onNetStateChanged(NetworkType netWorkState) {
        Logger.logFile(TAG, "postNetState() called with: netWorkState = [" + netWorkState + "]");
        if (netWorkState == NetworkType.NONE) {
            connected = false;
            // A NONE event is checked again against AppUtils.isNetworkConnected. The helper stays
            // online, with no toast or WebSocket close, if a connection is still reported.
            connected = AppUtils.isNetworkConnected();
            if (!connected) {
                ToastUtils2.showShortToast(AppBase.getContext().getResources().getString(R.string.net_broken));
                // 存在 WS 连接时将其关闭
                if (CommonManager.getWebSocketClient() != null) {
                    MobclickAgent.onEvent(AppBase.getContext(), "ws_close", "网络断开 关闭WS连接");
                    CommonManager.getWebSocketClient().disconnect();
                }
            }
        } else if ((netWorkState == NetworkType.WIFI) || (netWorkState == NetworkType.GPRS)) {
            // 开启wifi/mobile数据
            connected = true;
            if (availableListener != null) {
                availableListener.available();
            }
            networkId = AppUtils.getLocalIpAddress();
        }
    }

    public enum NetworkType {
        WIFI, GPRS, NONE
    }

    public interface OnNetAvailableListener {
        void available();
    }
}
