package com.lordalix.cn.nav.host;

/**
 * Marks a screen that hosts the conversation list inside a room: there the list shows no official
 * notices header and the official conversation stands as a row.
 */
public interface HostPage {
}
