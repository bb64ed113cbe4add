/*
 * Wraps one RecyclerView row and offers chained setters that find a child view by id and change
 * one of its properties. Every setter goes through findView, which caches each lookup in a
 * SparseArray keyed by view id, so binding the row again does not search the view tree again. Each
 * setter returns this, so calls can be chained. Two ordered sets of child ids, for click and long
 * click, are collected here and handed back to callers through getters; the holder attaches no
 * listeners for them itself. A free tag object can also be stored and read back.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * android万能的ViewHolder
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Child views keyed by view id, filled lazily by findView and never cleared, so entries stay
     * valid only while the row keeps the same children.
     */
    private final SparseArray<View> views;
    /**
     * Ids added through addChildClickViewId, kept in insertion order; because this is a set,
     * adding an id twice keeps one entry at its first position.
     */
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private final LinkedHashSet<Integer> longClickViewIds = new LinkedHashSet<>();
    /**
     * The row view that findView searches under; it is public and non-final, so reassigning it
     * changes which tree later lookups use, while views already cached are still returned.
     */
    public View convertView;
    /**
     * Holder-level tag read by getTag and written by setTag2; it is separate from View.setTag on
     * any child.
     */
    Object tag;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
        convertView = itemView;
    }

    public Context getContext() {
        // Yields null if convertView has been set to null, rather than throwing.
        return convertView == null ? null : convertView.getContext();
    }

    /**
     * A cache hit returns the stored view; a miss calls findViewById and stores the result. The
     * cast to T is unchecked, so assigning the result to the wrong type (an ImageView id read as a
     * TextView) throws ClassCastException in the caller. A null result from findViewById is also
     * stored, but SparseArray.get returns null for it, so that id is searched again on the next
     * call.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ItemViewHolder addLongClickViewId(int id) {
        longClickViewIds.add(id);
        return this;
    }

    public ItemViewHolder addChildClickViewId(int id) {
        childClickViewIds.add(id);
        return this;
    }


    public Object getTag() {
        return tag;
    }

    /**
     * Hands out the live LinkedHashSet typed as HashSet, not a copy, so callers that change it
     * change the holder's set.
     */
    public HashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    public View getConvertView() {
        return convertView;
    }

    public HashSet<Integer> getLongClickViewIds() {
        return longClickViewIds;
    }

    /**
     * Linkify scans the text the view holds at call time and turns web URLs, email addresses,
     * phone numbers and map addresses into clickable spans, so it must run after the text is set.
     */
    public ItemViewHolder addLinks(int id) {
        TextView view = findView(id);
        Linkify.addLinks(view, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES
                | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);
        return this;
    }

    /**
     * 动画兼容的 alpha
     */
    public ItemViewHolder setAlpha2(int viewId, float value) {
        // From API 11 View.setAlpha is used directly. Below that, a zero-length AlphaAnimation
        // from value to value with fillAfter keeps the view drawn at that alpha once the animation
        // ends.
        if (Build.VERSION.SDK_INT >= 11) {
            findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    /**
     * The cast needs the view to be an AdapterView, otherwise it throws ClassCastException.
     */
    public ItemViewHolder setAdapter2(int viewId, Adapter adapter) {
        ((AdapterView) findView(viewId)).setAdapter(adapter);
        return this;
    }

    public void setTag2(Object tag) {
        this.tag = tag;
    }

    public ItemViewHolder setBackgroundColor2(int viewId, int color) {
        findView(viewId).setBackgroundColor(color);
        return this;
    }

    public ItemViewHolder setChecked2(int viewId, boolean checked) {
        View view = findView(viewId);
        // Only CompoundButton and CheckedTextView take the state; any other view type is left as
        // it is, with no error.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(checked);
        }

        return this;
    }

    public ItemViewHolder setBackgroundRes(int viewId, @DrawableRes int backgroundRes) {

        findView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ItemViewHolder setImageBitmap3(int viewId, Bitmap bitmap) {
        ImageView imageView = findView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    @Deprecated
    public ItemViewHolder setOnClickListener3(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    public ItemViewHolder setImageRes(int viewId, @DrawableRes int imageResId) {
        ImageView imageView = findView(viewId);
        imageView.setImageResource(imageResId);
        return this;
    }

    public ItemViewHolder setImageDrawable2(int viewId, Drawable drawable) {
        ImageView imageView = findView(viewId);
        imageView.setImageDrawable(drawable);
        return this;

    }

    public ItemViewHolder setProgressMax(int viewId, int max) {
        ProgressBar progressBar = findView(viewId);
        progressBar.setMax(max);
        return this;
    }

    public ItemViewHolder setOnCheckedChangeListener2(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton cB = findView(viewId);
        cB.setOnCheckedChangeListener(listener);
        return this;
    }

    public ItemViewHolder setOnItemLongClickListener2(int viewId, AdapterView.OnItemLongClickListener listener) {
        AdapterView adapterView = findView(viewId);
        adapterView.setOnItemLongClickListener(listener);
        return this;
    }

    public ItemViewHolder setOnItemClickListener2(int viewId, AdapterView.OnItemClickListener listener) {
        AdapterView adapterView = findView(viewId);
        adapterView.setOnItemClickListener(listener);
        return this;
    }

    public ItemViewHolder setOnItemSelectedListener2(int viewId, AdapterView.OnItemSelectedListener listener) {
        AdapterView adapterView = findView(viewId);
        adapterView.setOnItemSelectedListener(listener);
        return this;
    }

    public ItemViewHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        findView(viewId).setOnTouchListener(listener);
        return this;
    }

    public ItemViewHolder setOnLongClickListener3(int viewId, View.OnLongClickListener listener) {
        findView(viewId).setOnLongClickListener(listener);
        return this;
    }

    public ItemViewHolder setProgress2(int viewId, int progress) {
        ProgressBar progressBar = findView(viewId);
        progressBar.setProgress(progress);
        return this;
    }

    /**
     * Max is set before progress because ProgressBar clamps progress to its current max. With an
     * old max of 100, calling setProgressAndMax(id, 150, 200) yields 150, where the reverse order
     * would clamp to 100 first.
     */
    public ItemViewHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar progressBar = findView(viewId);
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        return this;
    }

    public ItemViewHolder setTagValue(int viewId, Object tag) {
        findView(viewId).setTag(tag);
        return this;
    }

    public ItemViewHolder setRating2(int viewId, float rating) {
        RatingBar view = findView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * As in setProgressAndMax, the max is applied first, so the rating is checked against the new
     * max and not the old one.
     */
    public ItemViewHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = findView(viewId);
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    /**
     * Android's keyed View.setTag needs the key to be a resource id, and it throws
     * IllegalArgumentException for other keys.
     */
    public ItemViewHolder setTagWithKey(int viewId, int key, Object tag) {
        findView(viewId).setTag(key, tag);
        return this;
    }

    public ItemViewHolder setTextRes(int viewId, @StringRes int textId) {
        TextView view = findView(viewId);
        view.setText(textId);
        return this;
    }

    public ItemViewHolder setText5(int viewId, CharSequence text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public ItemViewHolder setTypeface(int viewId, Typeface typeface) {
        TextView view = findView(viewId);
        view.setTypeface(typeface);
        // SUBPIXEL_TEXT_FLAG is OR-ed into the current flags, so flags already set, such as
        // underline, are kept.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public ItemViewHolder setTextColor3(int viewId, int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * Applies the same typeface and subpixel flag to each id in turn; an empty id list changes
     * nothing.
     */
    public ItemViewHolder setTypefaceForIds(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public ItemViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // False maps to GONE, not INVISIBLE, so a hidden view also gives up its space in the
        // layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
