/*
 * Callback that receives an exception through onError.
 */
package com.ixrivex.common_data.network.event.exception;

import support.annotation.marker.SvgaVideoItemMarker;

public interface ExceptionCallback {
    void onError(@SvgaVideoItemMarker Exception e);
}
