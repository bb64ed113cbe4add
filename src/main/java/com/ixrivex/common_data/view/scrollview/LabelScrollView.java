/*
 * Shows a horizontally scrolling row of clickable text labels built from TextSource items.
 * setLabels clears the row and rebuilds it, together with a value-to-view map that findLabelView
 * reads. getLabelViews snapshots the current children. The static builders make the styled label
 * views and can also be used outside this class.
 */
package com.ixrivex.common_data.view.scrollview;

import support.annotation.marker.SvgaVideoItemMarker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixrivex.common_data.callback.TextSource;
import com.ixrivex.common_data.helper.ViewBuilder;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LabelScrollView extends HorizontalScrollView {

    private static final String TAG = "LabelScrollView";
    private LinearLayoutCompat container;

    public LabelScrollView(@NonNull Context context) {
        this(context, null);
    }
    

    public LabelScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Stretches the inner row to at least the visible width when the labels are too few to
        // scroll.
        setFillViewport(true);
        container = new LinearLayoutCompat(context);
        container.setOrientation(LinearLayoutCompat.HORIZONTAL);
        // The wrap_content row can grow wider than the scroll view, which is what makes it scroll.
        container.setLayoutParams(new ViewGroup.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(container);
    }

    @SvgaVideoItemMarker
    public static <T extends TextSource> TextView createLabel(Context context, LabelClickListener<T> listener,
        T label, int margin, int padding) {
        // The same as createLabelView without a prefix.
        return createLabelView(context, null, listener, label, margin, padding);
    }

        /**
     * 创建标签展示view UI
     */
    @SvgaVideoItemMarker
    public static <T extends TextSource> TextView createLabelView(Context context, String defaultLabel,
         LabelClickListener<T> listener, T label, int margin,
                                                                       int padding) {
        // The fixed inner padding is 10dp horizontal and 3dp vertical. The margin argument sets
        // the start and end margins, and the padding argument sets the top and bottom margins.
        TextView textView = ViewBuilder.createTextView(context, com.sysavia.common_lib.R.integer.font_size_s,
            com.sysavia.common_lib.R.color.black,
            com.sysavia.common_lib.R.drawable.shape_dynamic_comment);
        int padding_h_v = AppUtils.dp2px(10);
        int padding_v_v = AppUtils.dp2px(3);
        textView.setPadding(padding_h_v, padding_v_v, padding_h_v, padding_v_v);//设置内边距
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(margin);
        layoutParams.setMarginEnd(margin);
        layoutParams.topMargin = padding;
        layoutParams.bottomMargin = padding;

        textView.setLayoutParams(layoutParams);
        // A null or empty prefix shows the display name alone; otherwise the prefix comes first,
        // so "#" and "Music" give "#Music".
        if(TextUtils.isEmpty(defaultLabel)){
            textView.setText(label.getDisplayName());
        }else{
            textView.setText(String.format("%s%s", defaultLabel, label.getDisplayName()));
        }

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the label clickable but inert.
                if (listener != null) {
                    listener.onLabelClick(v, label);
                }
            }
        });

        return textView;
    }

    public <T extends TextSource> void setLabels(String defaultLabel,
        List<T> labels, LabelClickListener<T> listener) {
        // Old labels are removed so repeated calls replace the row rather than append to it.
        if(container.getChildCount()>0){
            container.removeAllViews();
        }
        int padding = AppUtils.dp2px(5);
        // A fresh map per call means findLabelView only sees the latest set.
        labelViewMap = new HashMap<>();
        for (T label : labels) {
            // Null and empty labels are skipped with a log line and get no view or map entry.
            if (label != null && !label.isEmpty()) {
                // Each label gets 5dp start and end margins and no vertical margin.
                TextView textView = createLabelView(getContext(), defaultLabel, listener, label, padding, 0);
                textView.setTag(label);
                container.addView(textView);
                // When two labels share a value, both stay in the row, but the map keeps only the
                // later view.
                labelViewMap.put(label.getValue(), textView);
            } else {
                Logger.logVerbose(TAG, "createLabels: label empty");
            }
        }
    }

    private HashMap<String, TextView> labelViewMap;

    @Nullable
    public TextView findLabelView(TextSource label){
        // Returns null before the first setLabels call and for values not in the latest set.
        if(labelViewMap != null){
            return labelViewMap.get(label.getValue());
        }
        return null ;
    }

    private ArrayList<TextView> labelViews ;

    @SvgaVideoItemMarker
    public List<TextView> getLabelViews() {
        // One list instance is refilled on each call, so a list returned earlier changes when this
        // is called again.
        if(labelViews == null){
            labelViews = new ArrayList<>();
        }else{
            labelViews.clear();
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            // The cast holds while setLabels is the only code adding children.
            labelViews.add((TextView) container.getChildAt(i));
        }
        return labelViews;
    }

    public interface LabelClickListener<T> {
        void onLabelClick(View view, T label);
    }
}
