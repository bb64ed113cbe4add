/*
 * Callback that receives a chosen period code, start and end strings, and a check flag.
 */
package com.lordalix.cn.activity.assets.view;

public interface FilterListener {
    void onFilterSelected(String type, String start, String end, boolean need_check);
}
