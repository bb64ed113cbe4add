/*
 * Holds the views of a location message, namely the map thumbnail and the address text. It also
 * provides a shared static width for the map image.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.widget.TextView;

import com.lordalix.cn.R;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;
import com.lordalix.cn.net.msg.view.imageview.MsgThumbImageView;
import com.ixrivex.common_data.utils.AppUtils;

public class LocationHolder extends BaseMessageViewHolder {
    public LocationHolder(MessageItemAdapter adapter) {
        super(adapter);
    }

    public MsgThumbImageView thumbImage;
    public TextView addressText;

    /**
     * Returns half the app screen width, truncated to an int: a 1080 px screen gives 540, and a
     * 1081 px screen also gives 540.
     */
    public static int getMapImageWidth() {
        return (int) (0.5 * AppUtils.getScreenWidthApp());
    }

    @Override
    public void initViews() {
        thumbImage = (MsgThumbImageView) rootView
                .findViewById(R.id.message_item_location_image);
        addressText = (TextView) rootView
                .findViewById(R.id.message_item_location_address);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_location;
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void bindContent() {
    }


}
