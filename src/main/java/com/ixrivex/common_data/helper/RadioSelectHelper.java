/*
 * Keeps at most one checkable view and its data item selected together. Each select unchecks the
 * previous pair, checks the new pair, and records it.
 */
package com.ixrivex.common_data.helper;

import android.widget.Checkable;

import com.ixrivex.common_data.model.base.CheckableItem;
import com.ixrivex.common_data.utils.Logger;

public class RadioSelectHelper <T extends CheckableItem> {
    private Checkable checkedView;
    private T checkedItem;
    private static final String TAG = "RadioSelect1Helper";

    public void setItem(T item){
        checkedItem = item;
    }

    public T getItem(){
        return checkedItem;
    }

    public Checkable getCheckedView(){
        return checkedView;
    }

    public boolean hasCheckedView(){
        return checkedView != null;
    }

    public boolean hasItem(){
        return checkedItem != null;
    }

    public void select(boolean checkOnly, Checkable checkable, T dataItem){
        // A null view or item leaves the current selection unchanged.
        if(checkable == null || dataItem == null){
            return;
        }
        // Unchecking depends on checkedView being set. Selecting the same pair again unchecks it
        // and then checks it again, so it ends up checked.
        if(checkedView != null){
            checkedView.setChecked(false);
            checkedItem.setChecked(false);
        }
        checkable.setChecked(true);
        dataItem.setChecked(true);
        Logger.logInfo(TAG, "process: " + checkedView);
        checkedView = checkable;
        checkedItem = dataItem;
    }

    public void select(Checkable checkable, T dataItem){
        select(false, checkable, dataItem);
    }

    public void clear(){
        // Forgets the pair without unchecking it, so the view and item keep whatever checked state
        // they had.
        checkedItem = null;
        checkedView = null;
    }

    public void setCheckedView(Checkable clothesView) {
        checkedView = clothesView;
    }
}
