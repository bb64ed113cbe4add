/*
 * Shows only the share image from the message's H5 map JSON and routes to the share URL when the
 * image is tapped. Parse failures and null results return early without touching the view, so the
 * image and listener from an earlier bind stay. No bubble is drawn because both bubble resources
 * are zero.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.db.model.ShareBean;
import com.lordalix.cn.R;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;

@Deprecated
public class ShareQiXiViewHolder extends BaseMessageViewHolder {
    private static final String TAG = "MsgViewHolderShareQiXi";

    private ImageView headImageView;

    public ShareQiXiViewHolder(MessageItemAdapter adapter) {
        super(adapter);

    }


    @Override
    public void bindContent() {
        ShareBean bean;
        try {
            bean = JSON.parseObject(message.getH5map(), ShareBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (bean == null) {
            return;
        }

        AppUtils.loadImageDefault(context, bean.getImgUrl(), headImageView);
        // The lambda captures this bind's bean, replacing any listener set for an earlier message.
        headImageView.setOnClickListener(v -> RouterBaseManager.navigateToUrlWithNav("", bean.getUrl(), false));

    }



    @Override
    public void initViews() {
        headImageView = (ImageView) findView(R.id.iv_head);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_share_qi_xi;
    }

    @Override
    protected int getRightBubbleRes() {
        return 0;
    }

    @Override
    protected int getLeftBubbleRes() {
        return 0;
    }

    @Override
    public void onRecycle() {

    }


}
