/*
 * View holder that wraps one item view and caches child lookups by id. Repeated findView or
 * findViewTyped calls for an id already found skip findViewById. Its setters return the holder for
 * chaining, and the optional layout id is only stored for callers to read back.
 */
package com.ixrivex.common_data.view.list.holder;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder implements ItemHolder {
    public ViewGroup containerView;

    private View rootView;
    /**
     * Shared by findView and findViewTyped; a miss stores null, so a missing id is searched again
     * on every call.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    private int layoutId;


    public CommonViewHolder(View view) {
        super(view);
        this.rootView = view;
        // containerView stays null for views that are not groups; hasContainer reports which case
        // applies.
        if (view instanceof ViewGroup) {
            containerView = (ViewGroup) view;
        }
    }

    @Override
    public CommonViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = findView(viewId);
        if (view != null)
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }


    @Override
    public <T extends View> T findView(@IdRes int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return (T) view;
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    public CommonViewHolder(int layoutId, View view) {
        this(view);
        this.layoutId = layoutId;

    }

    public int getLayoutId() {
        return layoutId;
    }

    public <A extends View> A findViewTyped(int id) {
        A v = (A) viewCache.get(id);
        if (v == null) {
            // itemView is the view passed to the constructor, so this searches the same tree as
            // findView.
            v = (A) itemView.findViewById(id);
            viewCache.put(id, v);
        }
        return v;
    }

    public boolean hasContainer() {
        return containerView != null;
    }

    @SuppressLint("NewApi")
    public RecyclerView.ViewHolder setItemAlpha(int itemId, float alpha) {
        // setAlpha only exists from Honeycomb on; before that, a zero-length AlphaAnimation with
        // fill-after holds the view at the given alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(itemId).setAlpha(alpha);
        } else {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            findView(itemId).startAnimation(animation);
        }
        return this;
    }

    @Override
    public   CommonViewHolder setText4(@IdRes int viewId, String text) {
        ((TextView)(findView(viewId))).setText(text);
        return this;
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike setVisible, which uses GONE.
     */
    public CommonViewHolder setVisibleOrInvisible(@IdRes int viewId, boolean visible) {
        View view = findView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }
}
