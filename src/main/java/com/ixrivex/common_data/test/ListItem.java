/*
 * Describes one row for a list screen. A row is either a text row with a click listener, built
 * with the text constructor or create, or a ready-made view, built with the View constructor. The
 * viewType fixed by each constructor tells which kind a row is. The chained setters return the
 * same instance, so a binder, full-width flag and background color can be added in one expression.
 */
package com.ixrivex.common_data.test;

import android.view.View;

import androidx.annotation.ColorInt;

public class ListItem {


    public static final int TYPE_TEXT = 0x0001;
    public static final int TYPE_VIEW = 0x0002;
    public String text;
    public View.OnClickListener clickListener;
    private ViewBinder action;
    /**
     * Set by each constructor: TYPE_TEXT for text rows and TYPE_VIEW for view rows; no setter
     * changes it afterwards.
     */
    private int viewType = TYPE_TEXT;
    public View view;
    private boolean fullWidth;
    /**
     * Defaults to 0, which as an ARGB color int is fully transparent.
     */
    private int backgroundColor;

    public ListItem(String text, View.OnClickListener clickListener) {
        this.text = text;
        this.clickListener = clickListener;
        this.viewType = TYPE_TEXT;
    }

    public static ListItem create(String text, View.OnClickListener clickListener) {

        return new ListItem(text, clickListener);
    }

    public ListItem setAction(ViewBinder viewBinder) {
        this.action = viewBinder;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }


    public ViewBinder getAction() {
        return action;
    }

    public int getViewType() {
        return viewType;
    }

    public View getView() {
        return view;
    }

    public boolean isFullWidth() {
        return fullWidth;
    }

    public ListItem setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
        return this;
    }

    public ListItem setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * A callback that receives a row's root view.
     */
    public interface ViewBinder {
        void onBind(View root);
    }

    /**
     * A view row has no text or listener; only view is set.
     */
    public ListItem(View view) {
        this.view = view;
        this.viewType = TYPE_VIEW;
    }
}
