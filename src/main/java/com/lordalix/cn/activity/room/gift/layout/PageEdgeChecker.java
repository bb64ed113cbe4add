package com.lordalix.cn.activity.room.gift.layout;

/**
 * 用于检测 child 在 item 中的位置，使得 item 能够定制 divider。
 */
public interface PageEdgeChecker {

    /**
     * position 对应的 child 是否处于当前页（当前区域）的最后一行
     *
     * @param position child 在 item 中的偏移
     * @return true 处于最后一行，false 没处于最后一行
     */
    boolean isLastRowOfPage(int position);

    /**
     * position 对应的 child 是否是当前页中的最后一个
     *
     * @param position child 在 item 中的偏移
     * @return true 处于当前页中的最后一个，false 没处于当前页中的最后一个
     */
    boolean isLastOfPage(int position);

    /**
     * 当前position是否位于最后一列
     */
    boolean isLastColumn(int position);
}
