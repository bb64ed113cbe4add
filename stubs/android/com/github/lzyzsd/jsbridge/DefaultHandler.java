// Stand-in for JsBridge 1.0.4 (com.github.lzyzsd.jsbridge, JCenter/JitPack only): the native side of a WebView's
// JavaScript bridge; answers messages sent to no named handler.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
