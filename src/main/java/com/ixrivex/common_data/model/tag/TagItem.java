package com.ixrivex.common_data.model.tag;

/**
 * An item that the select views show as a labelled check box.
 */
public interface TagItem {
    String getTitle();
}
