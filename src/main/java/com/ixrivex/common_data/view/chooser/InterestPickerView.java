/*
 * Single wheel of choices, optionally filled from a string-array resource named by the
 * interest_arr XML attribute, that reports each wheel change to an OnInterestSelectedListener.
 */
package com.ixrivex.common_data.view.chooser;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.sysavia.common_lib.R;

import java.util.Arrays;
import java.util.List;

public class InterestPickerView<T> extends BasePickerView<T> {

    private InterestPickerView.OnInterestSelectedListener<T> listener;

    public InterestPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelectedItemTextColor(Color.WHITE);
        setShowCurtain(false);

        /*
            从 XML 读取 arrId
         */
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.InterestPickerView);
        int arrId = ta.getResourceId(R.styleable.InterestPickerView_interest_arr, 0);
        ta.recycle();
        // With no array attribute the data list is left for the caller; when set, the items are
        // Strings despite the cast to List<T>.
        if (arrId != 0) {
            setDataList((List<T>) Arrays.asList(getResources().getStringArray(arrId)));
        }

        setOnWheelChangeListener((data, position) -> dispatchSelection(data, position));
    }



    /**
     * Forwards only while a listener is set; the item is cast to T unchecked.
     */
    private void dispatchSelection(Object data, int position) {
        if (listener != null) {
            listener.onSelected((T) data);
        }
    }

    public void setListener(InterestPickerView.OnInterestSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnInterestSelectedListener<T>  {
        void onSelected(T data);
    }
}
