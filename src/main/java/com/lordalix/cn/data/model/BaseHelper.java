package com.lordalix.cn.data.model;

import com.ixrivex.common_data.helper.PagingHelper;

/**
 * Abstract and adds no members to PagingHelper.
 */
public abstract class BaseHelper extends PagingHelper {
}
