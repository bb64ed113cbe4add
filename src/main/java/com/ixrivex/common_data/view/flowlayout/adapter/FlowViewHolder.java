/*
 * Wraps one inflated item view and caches child view lookups by id in a SparseArray. Each setter
 * looks up the child through findView, applies one change and returns this, so calls can be
 * chained. Setters that cast to TextView or ImageView throw ClassCastException when the id names
 * another kind of view.
 */
package com.ixrivex.common_data.view.flowlayout.adapter;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

public class FlowViewHolder {

    /**
     * Public and set once in the constructor; the cache assumes this view's children are not
     * replaced.
     */
    public View itemView;
    private SparseArray<View> views;

    public FlowViewHolder(View itemView) {
        this.itemView = itemView;
        views = new SparseArray<>();
    }

    public FlowViewHolder setText(@IdRes int id, CharSequence text) {
        View view = findView(id);
        ((TextView) view).setText(text);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        View view = views.get(id);
        // A missing id stores null, and SparseArray.get returns null for it again, so later calls
        // search the view tree again.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public FlowViewHolder setBackground(@IdRes int id, @DrawableRes int resIdDrawable) {
        View view = findView(id);
        view.setBackgroundResource(resIdDrawable);
        return this;
    }

    public FlowViewHolder setGone(@IdRes int id, boolean gone) {
        View view = findView(id);
        // GONE drops the view from layout, unlike setVisible, which uses INVISIBLE and keeps its
        // space.
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }

    public FlowViewHolder setImageBitmap(@IdRes int id, Bitmap bitmap) {
        View view = findView(id);
        ((ImageView) view).setImageBitmap(bitmap);
        return this;
    }

    public FlowViewHolder setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
        return this;
    }

    public FlowViewHolder setImageResource(@IdRes int id, @DrawableRes int resId) {
        View view = findView(id);
        ((ImageView) view).setImageResource(resId);
        return this;
    }

    public FlowViewHolder setOnLongClickListener(@IdRes int id, View.OnLongClickListener listener) {
        findView(id).setOnLongClickListener(listener);
        return this;
    }

    public FlowViewHolder setTextRes(@IdRes int id, @StringRes int resId) {
        View view = findView(id);
        ((TextView) view).setText(resId);
        // resId is a string resource, resolved by TextView.setText(int).
        return this;
    }

    public FlowViewHolder setTextColor(@IdRes int id, @ColorInt int color) {
        View view = findView(id);
        ((TextView) view).setTextColor(color);
        return this;
    }

    public FlowViewHolder setVisible(@IdRes int id, boolean visible) {
        View view = findView(id);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

}
