/*
 * Supplies a vlayout DelegateAdapter with one item that fills the remaining area: the
 * BaseStatusView provided by the CommonManager host, which shows a status code, an error image
 * with a message, or a default page. Each show call updates the view at once and records which
 * kind ran last, along with its arguments. displayMode lets a default page stay up until
 * applyPendingStatus replays that recorded status. Binding reruns refreshStatusView, which also
 * checks connectivity, and the holder's size is worked out from the parent's current children.
 */
package com.ixrivex.common_data.view.list.status;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.view.BaseStatusView;
import com.ixrivex.common_data.helper.NetStatusHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.list.adapter.BasePagingAdapter;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;

public class StatusPageAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kind of the last show call, kept so applyPendingStatus can replay it.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_STATUS = 1;
    public static final int STATE_ERROR = 2;

    /**
     * MODE_NONE is the start state; showDefaultPage sets MODE_DEFAULT and
     * showPersistentDefaultPage sets MODE_PERSISTENT, which refreshStatusView answers with the
     * default page.
     */
    public static final int MODE_PERSISTENT = 2;
    public static final int MODE_DEFAULT = 1;

    public static final int MODE_NONE = 3;
    private final String tag = "StatusPageAdapter";
    private final BaseStatusView statusView;
    private int lastStatusType = STATE_IDLE;
    private @DrawableRes
    int drawableRes;
    private @ColorRes
    int colorRes;
    private String message;
    private int status;
    private BasePagingAdapter sectionAdapter;
    private int displayMode = MODE_NONE;


    public StatusPageAdapter(Context context) {
        // One status view for the adapter's whole lifetime, taken from the host for this context.
        statusView = CommonManager.getHost().getErrorRes(context);
    }

    /**
     * With a null view it only logs. In MODE_PERSISTENT it redisplays the default page. Otherwise
     * it shows the last status passed to showStatus when connected (0 before any call), or the
     * host's empty status when offline.
     */
    private void refreshStatusView(BaseStatusView statusView) {
        if (statusView == null) {
            Logger.logDebugTag(tag, "refreshStatusPage: itemView null ");
            return;
        }
        if (displayMode == MODE_PERSISTENT) {
            statusView.showDefaultStatus();
        } else {
            if (NetStatusHelper.isConnected()) {
                statusView.setStatus(status);
            } else {
                statusView.setStatus(CommonManager.getHost().getEmptyRes());
            }
        }
    }

    /**
     * The section adapter is only held for callers; clearing it drops the reference.
     */
    public void clearSectionAdapter() {
        this.sectionAdapter = null;
    }

    public BasePagingAdapter getSectionAdapter() {
        return sectionAdapter;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only status views are refreshed; any other holder is left as it is.
        if (holder.itemView instanceof BaseStatusView) {
            refreshStatusView((BaseStatusView) holder.itemView);
        }
    }

    public BaseStatusView getStatusView() {
        return statusView;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Measures the space already used: the summed heights of the parent's current children, or
        // the parent's own height when it has no children.
        int childrenHeight = 0;
        if (parent.getChildCount() > 0) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                childrenHeight += parent.getChildAt(i).getHeight();
            }
        } else {
            childrenHeight = parent.getHeight();
        }
        VirtualLayoutManager.LayoutParams params;
        // Zero used height gives the screen height. Used height beyond the parent gives 500dp when
        // the parent is still 0 by 0, otherwise 300dp. Exactly filled, which includes an empty
        // parent, gives the parent's full size. Anything else gets the remainder: a 1000px parent
        // with 400px of children leaves 600px.
        if (childrenHeight == 0) {
            int screenHeight = AppUtils.getScreenHeight(parent.getContext());
            params = new VirtualLayoutManager.LayoutParams(MATCH_PARENT, screenHeight);
        } else if (childrenHeight > parent.getHeight()) {
            if (parent.getWidth() == 0 && parent.getHeight() == 0) {
                params = new VirtualLayoutManager.LayoutParams(MATCH_PARENT, AppUtils.dp2px(500));
            } else {
                params = new VirtualLayoutManager.LayoutParams(MATCH_PARENT, AppUtils.dp2px(300));
            }
        } else if (childrenHeight == parent.getHeight()) {
            params = new VirtualLayoutManager.LayoutParams(parent.getWidth(), parent.getHeight());
        } else {
            params = new VirtualLayoutManager.LayoutParams(parent.getWidth(), parent.getHeight() - childrenHeight);
        }
        // Every created holder wraps this same statusView instance, so it is detached from any
        // previous parent before being handed to the new holder.
        if (statusView.getParent() instanceof ViewGroup) {
            ((ViewGroup) statusView.getParent()).removeView(statusView);
        }
        statusView.setLayoutParams(params);

        return new CommonViewHolder(statusView);
    }


    /**
     * Refreshes the held view directly, outside of binding.
     */
    public void refreshStatus() {
        refreshStatusView(statusView);
    }

    public boolean hasSectionAdapter() {
        return sectionAdapter != null;
    }

    /**
     * After showDefaultPage, the first call only moves to MODE_PERSISTENT. The next call replays
     * the last recorded error or status and returns to MODE_NONE. After showPersistentDefaultPage,
     * one call is enough. In MODE_NONE nothing happens; with nothing recorded, the mode still
     * resets.
     */
    public void applyPendingStatus() {
        if (displayMode == MODE_DEFAULT) {
            displayMode = MODE_PERSISTENT;
        } else if (displayMode == MODE_PERSISTENT) {
            switch (lastStatusType) {
                case STATE_ERROR:
                    showErrorStatus(colorRes, drawableRes, message);
                    break;
                case STATE_STATUS:
                    showStatus(status);
                    break;
                case STATE_IDLE:
                default:
                    break;
            }
            displayMode = MODE_NONE;
        }
    }

    public void showDefaultPage(@DrawableRes int res) {
        displayMode = MODE_DEFAULT;
        this.statusView.setDefaultStatusPage(res);
    }

    public void setSectionAdapter(BasePagingAdapter sectionAdapter) {
        this.sectionAdapter = sectionAdapter;
    }

    /**
     * The arguments are stored before showing so applyPendingStatus can replay them. A color of 0
     * keeps the current text colour, and any exception from the view is printed and dropped.
     */
    public void showErrorStatus(@ColorRes int color, @DrawableRes int res, String message) {
        lastStatusType = STATE_ERROR;
        this.colorRes = color;
        this.drawableRes = res;
        this.message = message;
        try {
            if (color != 0) {
                this.statusView.setTxtColor(color);
            }
            this.statusView.showStatus(res, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the code at once and records it for refreshStatusView and for replays.
     */
    public void showStatus(int status) {
        lastStatusType = STATE_STATUS;
        this.status = status;
        this.statusView.setStatus(status);
    }

    public void showErrorMessage(@DrawableRes int res, String message) {
        showErrorStatus(0, res, message);
    }

    public void showPersistentDefaultPage(@DrawableRes int res) {
        displayMode = MODE_PERSISTENT;
        this.statusView.setDefaultStatusPage(res);
    }

}
