// Stand-in for JsBridge 1.0.4 (com.github.lzyzsd.jsbridge, JCenter/JitPack only): the native side of a WebView's
// JavaScript bridge; a native handler that a page calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
