// Stand-in for JsBridge 1.0.4 (com.github.lzyzsd.jsbridge, JCenter/JitPack only): the native side of a WebView's
// JavaScript bridge; the reply to a message.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
