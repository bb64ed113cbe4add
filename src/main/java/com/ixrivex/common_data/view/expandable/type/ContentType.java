/*
 * Tags each ExpandableChild span as LINK_TYPE, MENTION_TYPE or SELF.
 */
package com.ixrivex.common_data.view.expandable.type;

public enum ContentType {

    LINK_TYPE,
    MENTION_TYPE,
    SELF

}
