/*
 * Integer page type codes for the web title tabs, together with the inherited H5 event constants.
 */
package com.lordalix.cn.activity.web;

import com.sysavia.common_lib.h5.H5Events;

public interface WebConstants extends H5Events {
    int PAGE_TYPE_MAGIC = 1;

    int PAGE_TYPE_INVITE = 2;

    int PAGE_TYPE_SIEGE = 3;

    int PAGE_TYPE_NEWBIE = 4;

    int PAGE_TYPE_EXTRA = 15;
}
