/*
 * Keeps a menu entry's display data together with a list of alternative states it can cycle
 * through. Each ItemState is stored under keys 0 to n-1. Moving, restoring or resetting copies one
 * state's icon, hint, selection and click listener into the model's own fields, and refreshView
 * pushes those fields into the bound MenuItemView. A view is bound with bindMenuItemView, which
 * fires the attach listener and then refreshes, and every view call is skipped while no view is
 * bound. After release drops the states, listeners and view, the state-moving methods only log and
 * return.
 */
package com.ixrivex.common_data.view.item.model;

import android.util.SparseArray;

import androidx.annotation.DrawableRes;

import com.ixrivex.common_data.popup.sub.MenuItemView;
import com.ixrivex.common_data.utils.Logger;

public class ItemModel {
    private static final String TAG = "ItemModel";
    /**
     * 当前元素视图
     */
    private MenuItemView menuItemView;
    /**
     * Called from bindMenuItemView each time a non-null view is bound.
     */
    private ModelAttachListener attachListener;

    private long itemId;
    /**
     * Key into states of the state last applied; it stays within 0 to states.size()-1.
     */
    private int currentIndex;

    /**
     * 各状态数据
     */
    SparseArray<ItemState> states;
    /**
     * 状态变化监听
     */
    private ModelUpdateListener updateListener;

    /**
     * 图标资源
     */
    @DrawableRes
    private int iconRes;
    /**
     * 默认图标资源
     */
    @DrawableRes
    private int defaultIconRes = -1;

    private String hint;
    /**
     * When non-null, refreshView binds the title instead of the icon. Only applyFullState sets it,
     * so later state switches leave it as the first state set it.
     */
    private String title;

    /**
     * Stored and handed out by getClickListener; this class never invokes it.
     */
    private ModelSelectListener clickListener;
    /**
     * Drives refreshView: true shows the red dot and false hides the red count.
     */
    private boolean selected;

    public long getItemId() {
        return itemId;
    }

    public int getDefaultIconRes() {
        return defaultIconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public ModelSelectListener getClickListener() {
        return clickListener;
    }

    public String getHint() {
        return hint;
    }

    /**
     * Replaces any earlier listener, which is invoked only by notifyUpdate.
     */
    public void setUpdateListener(ModelUpdateListener updateListener) {
        if (this.updateListener != null) {
            this.updateListener = null;
        }
        this.updateListener = updateListener;
    }

    public void setAttachListener(ModelAttachListener attachListener) {
        if (this.attachListener != null) {
            this.attachListener = null;
        }
        this.attachListener = attachListener;
    }

    /**
     * The attach listener runs before refreshView, so any model changes it makes appear in the
     * first refresh of the new view.
     */
    public void bindMenuItemView(MenuItemView menuItemView) {
        if (this.menuItemView != null) {
            this.menuItemView = null;
        }
        this.menuItemView = menuItemView;
        if (attachListener != null && menuItemView != null) {
            attachListener.onAttach(this);
        }
        refreshView();
    }

    public MenuItemView getMenuItemView() {
        return menuItemView;
    }

    public void clearMenuItemView() {
        this.menuItemView = null;
    }

    public void setDefaultIconRes(int defaultIconRes) {
        this.defaultIconRes = defaultIconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setClickListener(ModelSelectListener clickListener) {
        if (this.clickListener != null) {
            this.clickListener = null;
        }
        this.clickListener = clickListener;
    }

    /**
     * The count goes to the view only while one is bound and is not kept in the model, so a later
     * bind does not restore it.
     */
    public void setRedCount(int redCount) {
        if (menuItemView != null) {
            menuItemView.setRedCount(redCount);
        }
    }

    /**
     * Unselects both the model and the current ItemState, so reapplying that state later keeps it
     * unselected; the red count is hidden if a view is bound.
     */
    public void clearSelection() {
        selected = false;
        if (menuItemView != null) {
            menuItemView.hideRedCount();
        }
        if (states != null) {
            ItemState curState = states.get(currentIndex);
            if (curState != null) {
                curState.setSelected(false);
            }
        }
    }

    private boolean isNullState(ItemState curState) {
        if (curState == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the states under keys 0 to n-1 in argument order. At least one state must be passed,
     * because the first one is read unconditionally. A first state with a title goes through
     * applyFullState and one without goes through applyState, which sets the icon instead; no view
     * is bound yet, so nothing refreshes.
     */
    public ItemModel(ItemState... states) {
        this.states = new SparseArray<>();
        for (int i = 0; i < states.length; i++) {
            this.states.put(i, states[i]);
        }

        ItemState startState = this.states.get(0);
        if (startState.getTitle() == null) {
            applyState(startState.iconRes,
                    startState.hint,
                    startState.selected,
                    startState.clickListener);
        } else {
            applyFullState(startState.title,
                    startState.itemId,
                    startState.hint,
                    startState.selected,
                    startState.clickListener);
        }
    }

    /**
     * Single-state model with the given icon and hint that starts unselected.
     */
    public static ItemModel create(@DrawableRes int iconRes,
                                   String hint,
                                   ModelSelectListener clickListener) {
        return createSelectable(iconRes, hint, false, clickListener);
    }

    public static ItemModel createSelectable(@DrawableRes int iconRes,
                                             String hint,
                                             boolean selected,
                                             ModelSelectListener clickListener) {
        ItemState startState = new ItemState();
        startState.setIconRes(iconRes);
        startState.setHint(hint);
        startState.setClickListener(clickListener);
        startState.setSelected(selected);
        return new ItemModel(startState);
    }

    public static ItemModel createFromStates(ItemState... states) {
        return new ItemModel(states);
    }

    /**
     * Single-state model that, for a non-null title, shows the title rather than an icon in
     * refreshView.
     */
    public static ItemModel createWithId(String title, long itemId, String hint, ModelSelectListener clickListener) {
        ItemState startState = new ItemState();
        startState.setTitle(title);
        startState.setItemId(itemId);
        startState.setHint(hint);
        startState.setClickListener(clickListener);
        startState.setSelected(false);
        return new ItemModel(startState);
    }


    public void applyUnselectedState(@DrawableRes int iconRes,
                                     String hint,
                                     ModelSelectListener clickListener) {
        applyState(iconRes, hint, false, clickListener);
    }

    /**
     * Overwrites the model fields without refreshing the view; title and itemId are left
     * unchanged.
     */
    public void applyState(@DrawableRes int iconRes,
                           String hint,
                           boolean selected,
                           ModelSelectListener clickListener) {
        this.iconRes = iconRes;
        this.hint = hint;
        this.selected = selected;
        this.clickListener = clickListener;
    }

    /**
     * Like applyState, but sets title and itemId instead of the icon.
     */
    public void applyFullState(String title,
                               long itemId,
                               String hint,
                               boolean selected,
                               ModelSelectListener clickListener) {
        this.title = title;
        this.hint = hint;
        this.itemId = itemId;
        this.selected = selected;
        this.clickListener = clickListener;
    }

    /**
     * Jumps to the highest key when there are two or more states; for example, 3 states give index
     * 2. With one state the index stays where it is.
     */
    public void restoreLastState() {
        if (states == null) {
            Logger.logDebugTag(TAG, "initLastState: map array null");
            return;
        }

        if (states.size() > 1) {
            currentIndex = states.size() - 1;
        }
        ItemState curState = states.get(currentIndex);
        if (isNullState(curState)) return;

        applyState(curState.iconRes,
                curState.hint,
                curState.selected,
                curState.clickListener);
        refreshView();
    }

    /**
     * Also refreshes when restoreLastState returned early because the states or the state at the
     * index were missing.
     */
    public void restoreLastStateAndRefresh() {
        restoreLastState();
        refreshView();
    }

    /**
     * Also refreshes when moveToNextState returned early without applying a state.
     */
    public void moveToNextStateAndRefresh() {
        moveToNextState();
        refreshView();
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Advances cyclically: with 3 states, index 2 becomes 3, which exceeds 2, so it wraps to 0.
     * With one state it stays at 0 and reapplies that state.
     */
    public void moveToNextState() {
        if (states == null) {
            Logger.logDebugTag(TAG, "initNextState: map array null");
            return;
        }
        ++currentIndex;
        if (currentIndex > states.size() - 1) {
            currentIndex = 0;
        }
        ItemState curState = states.get(currentIndex);
        if (isNullState(curState)) return;
        applyState(curState.iconRes,
                curState.hint,
                curState.selected,
                curState.clickListener);
        refreshView();
    }

    /**
     * Clears every state's click listener and drops the states, the view and the click and update
     * listeners; the attach listener is kept.
     */
    public void release() {
        if (states != null) {
            for (int i = 0, length = states.size(); i < length; i++) {
                ItemState state = states.valueAt(i);
                if (state != null) {
                    state.clearClickListener();
                }
            }
            states = null;
        }
        menuItemView = null;
        clickListener = null;
        updateListener = null;
        clearMenuItemView();
    }

    public void resetToFirstState() {
        if (states == null) {
            Logger.logDebugTag(TAG, "reset: map array null");
            return;
        }
        currentIndex = 0;
        // valueAt(0) is the entry with the smallest key, which is key 0 because the keys run from
        // 0 to n-1.
        ItemState startState = states.valueAt(0);
        applyState(startState.iconRes,
                startState.hint,
                startState.selected,
                startState.clickListener);
        refreshView();
    }

    /**
     * Order of binding: default icon first, then title with hint if a title is set, otherwise icon
     * with hint, then the red dot according to selected.
     */
    public void refreshView() {
        if (null == menuItemView) {
            return;
        }

        menuItemView.setDefaultHolderPicRes(this.defaultIconRes);

        if (this.title == null) {
            menuItemView.bind(this.iconRes, this.hint);
        } else {
            menuItemView.bind(this.title, this.hint);
        }

        if (selected) {
            menuItemView.showRedDot();
        } else {
            menuItemView.hideRedCount();
        }
    }

    /**
     * The only place the update listener is called; model changes never trigger it on their own.
     */
    public void notifyUpdate() {
        if (updateListener != null) {
            updateListener.onUpdate(this);
        }
    }


    /**
     * Snapshot of one display state. ItemModel copies its fields in when the state becomes current
     * and writes back only the selected flag, in clearSelection.
     */
    public static class ItemState {
        private long itemId;
        @DrawableRes
        private int iconRes;
        private ModelSelectListener clickListener;
        private String hint;
        private boolean selected;
        private String title;

        /**
         * Unselected state; createSelectable also takes the selected flag.
         */
        public static ItemState create(@DrawableRes int iconRes,
                                       String hint,
                                       ModelSelectListener clickListener) {
            return createSelectable(iconRes, hint, false, clickListener);
        }

        public static ItemState createSelectable(@DrawableRes int iconRes,
                                                 String hint,
                                                 boolean selected,
                                                 ModelSelectListener clickListener) {
            ItemState itemRecord = new ItemState();
            itemRecord.setIconRes(iconRes);
            itemRecord.setHint(hint);
            itemRecord.setSelected(selected);
            itemRecord.setClickListener(clickListener);
            return itemRecord;
        }

        public long getItemId() {
            return itemId;
        }

        public int getIconRes() {
            return iconRes;
        }

        public ModelSelectListener getClickListener() {
            return clickListener;
        }

        public String getHint() {
            return hint;
        }

        public boolean isSelected() {
            return selected;
        }

        public String getTitle() {
            return title;
        }

        public void clearClickListener() {
            this.clickListener = null;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public void setClickListener(ModelSelectListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

    }

}
