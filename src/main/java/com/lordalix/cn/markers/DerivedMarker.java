/*
 * Declares no members; it only extends Task under another name.
 */
package com.lordalix.cn.markers;

import com.sysavia.common_lib.event.Task;

public interface DerivedMarker extends Task {
}
