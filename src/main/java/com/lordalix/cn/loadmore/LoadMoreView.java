/*
 * Tracks one load-more footer state and shows the matching child view through an ItemViewHolder.
 * Subclasses supply the layout and the three child view ids. An end id of 0 means there is no end
 * view, which makes isLoadEnd always true.
 */
package com.lordalix.cn.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.lordalix.cn.net.msg.list.holder.ItemViewHolder;

public abstract class LoadMoreView {

    /**
     * These are plain ids, not bit flags. STATE_LOADING is 3, the same value as STATE_NONE |
     * STATE_FAILED.
     */
    public static final int STATE_NONE = 0x0001;                // 空闲状态
    public static final int STATE_FAILED = 0x0002;              // 加载失败
    public static final int STATE_END = 0x0004;                 // 加载结束
    public static final int STATE_LOADING = 0x0003;             // 正在加载

    /**
     * 当前 load more view 的状态
     */
    private int state = STATE_NONE;

    /**
     * 结束视图存在时，由此字段决定是否视为已加载结束
     */
    private boolean forceLoadEnd = false;

    /**
     * Accepts any int. A value outside the four states makes updateView change nothing.
     */
    public void setState(int state) {
        this.state = state;
    }

    public final void setForceLoadEnd(boolean forceLoadEnd) {
        this.forceLoadEnd = forceLoadEnd;
    }

    /**
     * load more 的布局文件
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * loading view id
     */
    @IdRes
    protected abstract int getLoadingViewId();

    /**
     * load fail view id
     */
    @IdRes
    protected abstract int getLoadFailViewId();

    /**
     * load end view id
     */
    @IdRes
    protected abstract int getLoadEndViewId();

    private void applyLoadingView(final ItemViewHolder holder, final boolean show) {
        holder.setVisible(getLoadingViewId(), show);
    }

    private void applyFailView(final ItemViewHolder holder, final boolean show) {
        holder.setVisible(getLoadFailViewId(), show);
    }

    private void applyEndView(final ItemViewHolder holder, final boolean show) {
        int viewId = getLoadEndViewId();
        if (viewId != 0)
            holder.setVisible(viewId, show);
    }

    /**
     * Shows exactly one of the loading, failed and end views. STATE_NONE has no case, so the views
     * keep their current visibility, and an end id of 0 is skipped by applyEndView.
     */
    public void updateView(final ItemViewHolder holder) {
        switch (state) {
            case STATE_LOADING:
                applyLoadingView(holder, true);
                applyFailView(holder, false);
                applyEndView(holder, false);
                break;
            case STATE_FAILED:
                applyLoadingView(holder, false);
                applyFailView(holder, true);
                applyEndView(holder, false);
                break;
            case STATE_END:
                applyLoadingView(holder, false);
                applyFailView(holder, false);
                applyEndView(holder, true);
                break;
        }
    }

    public int getState() {
        return state;
    }

    @Deprecated
    public boolean isForceLoadEnd() {
        return forceLoadEnd;
    }

    /**
     * Returns true when the subclass has no end view (id 0). Otherwise it returns the value set by
     * setForceLoadEnd, which is false by default.
     */
    public final boolean isLoadEnd() {
        if (getLoadEndViewId() == 0)
            return true;
        return forceLoadEnd;
    }
}
