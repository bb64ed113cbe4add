package com.ixrivex.common_data.view.list.holder;

import android.view.View;

import androidx.annotation.IdRes;

/****************************************
 * 功能说明:item衍生类接口
 */
public interface ItemHolder {
    /**
     * Shows or hides the view identified by the viewId parameter.
     *
     * @param viewId id of view to show or hide
     * @return self for chaining
     */

    public <T extends ItemHolder> T setVisible(@IdRes int viewId, boolean visible);

    /**
     * The result is cast to the caller's expected type, so a wrong type fails at the caller with
     * ClassCastException.
     */
    public <T extends View> T findView(@IdRes int id);

    /**
     * The root view this holder was created with.
     */
    public View getItemView();
    /**
     * Views indentified by the viewId parameter may either be instances of
     * android.widget.TextView, or instances of subclasses of
     * android.widget.TextView. Caller beware.
     *
     * @param viewId id of view whose text to set
     * @param value  text to set
     * @return self for chaining
     */
    public   <T extends ItemHolder> T setText4(@IdRes int viewId, String value);

}
