package com.ixrivex.common_data.view.expandable.type;

/**
 * The expand or unExpand status
 */
public enum ExpandStatus {
    /**
     * The not-expanded side of the expand/unExpand pair.
     */
    STATUS_CONTRACT,
    STATUS_EXPAND;
}
