/*
 * Shows a share card parsed from the message's H5 map JSON, filling an image, a title and a
 * description. Text colors depend on whether the message was received, and a tap on the container
 * routes to the card's URL. A parse failure clears all three views and returns before any styling
 * or click handler is applied. Bubble backgrounds come from the message manager's left and right
 * resources.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.db.model.ShareBean;
import com.lordalix.cn.R;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;

public class QiXiViewHolder extends BaseMessageViewHolder {
    private static final String TAG = "MsgViewHolderQiXi";

    private ImageView headImageView;
    private TextView titleView;
    private TextView descriptionView;

    public QiXiViewHolder(MessageItemAdapter adapter) {
        super(adapter);
    }


    @Override
    public void bindContent() {
        ShareBean bean;
        try {
            // Any exception from parsing, not only malformed JSON, takes the clearing path below.
            bean = JSON.parseObject(message.getH5map(), ShareBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            titleView.setText("");
            descriptionView.setText("");
            headImageView.setImageDrawable(null);
            return;
        }

        // Received cards get black titles and a grey description; sent cards get white text for
        // both.
        if (isReceived()) {
            titleView.setTextColor(Color.BLACK);
            descriptionView.setTextColor(AppUtils.getColor(R.color.color_666));
        } else {
            titleView.setTextColor(Color.WHITE);
            descriptionView.setTextColor(Color.WHITE);
        }

        // The container is forced to wrap its content width with 10 dp padding on every side. This
        // runs before the null check, so it applies even when there is no card data.
        ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentContainer.setLayoutParams(layoutParams);
        contentContainer.setPadding(AppUtils.dpToPx(context, 10), AppUtils.dpToPx(context, 10),
                AppUtils.dpToPx(context, 10), AppUtils.dpToPx(context, 10));
        // A null bean leaves the previous image, texts and click listener in place.
        if (bean == null) {
            return;
        }


        AppUtils.loadImageDefault(context, bean.getImgUrl(), headImageView);
        titleView.setText(bean.getTitle());
        descriptionView.setText(bean.getContent());
        // The listener captures this bind's bean, so each bind replaces it with one that points at
        // the current URL.
        contentContainer.setOnClickListener(v -> {
            RouterBaseManager.navigateToUrlWithNav("", bean.getUrl(), false);
        });

    }

    @Override
    public void initViews() {
        titleView = (TextView) findView(R.id.tv_title);
        descriptionView = (TextView) findView(R.id.tv_des);
        headImageView = (ImageView) findView(R.id.iv_head);
    }


    @Override
    protected int getLeftBubbleRes() {
        return ImHelper.getMessageManager().leftBubbleRes;
    }

    @Override
    protected int getRightBubbleRes() {
        return ImHelper.getMessageManager().rightBubbleRes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_qi_xi;
    }

    @Override
    public void onRecycle() {

    }


}
