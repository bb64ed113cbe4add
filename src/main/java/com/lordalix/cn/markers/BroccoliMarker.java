/*
 * Declares no members; it only extends PageMarker under another name.
 */
package com.lordalix.cn.markers;

import com.sysavia.common_lib.event.PageMarker;

public interface BroccoliMarker extends PageMarker {
}
