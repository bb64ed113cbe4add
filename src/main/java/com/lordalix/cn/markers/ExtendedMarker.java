/*
 * Declares no members; it only extends DismissMarker under another name.
 */
package com.lordalix.cn.markers;

import com.sysavia.common_lib.event.DismissMarker;

public interface ExtendedMarker extends DismissMarker {
}
