/*
 * Shows a video message as a rounded cover loaded from the "thumb" field of the content JSON.
 * Tapping starts full-screen playback of the "video" field, and a long press forwards to the
 * adapter's event listener. bindContent stores both URLs in fields and hands the parsed object to
 * the click handler.
 */
package com.lordalix.cn.net.msg.list.holder;

import android.view.View;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.utils.MJz;
import com.lordalix.cn.R;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.net.msg.list.adapter.MessageItemAdapter;

public class VideoViewHolder extends BaseMessageViewHolder {

    private String videoUrl;
    private String thumbUrl;
    private ImageView coverView;

    public VideoViewHolder(MessageItemAdapter adapter) {
        super(adapter);
    }

    private void onVideoClick(JSONObject jsonObject, View v) {
        LifeCycleHelper lifeCycleHelper = LifeCycleHelper.getInstance2();
        // Playback is refused with a toast while the lifecycle helper reports keep-alive.
        if (lifeCycleHelper.isKeepAlive()) {
            ToastUtil.show("房间内无法播放");
            return;
        }
        // All existing players are released first, so no earlier video keeps running under the
        // full-screen one.
        Jzvd.releaseAllVideos();
        // The URL is read from the JSON again rather than from videoUrl; a missing key passes
        // null.
        MJz.startFullscreenWithView(context, JzvdStd.class, jsonObject.getString("video"), "", null);
    }

    private boolean onVideoLongClick(View v) {
        if (isLongClickDisabled() || getAdapter2().getEventListener() == null) {
            return false;
        }

        getAdapter2().getEventListener().onViewHolderLongClick(contentContainer, v, message);
        return true;
    }

    @Override
    public void bindContent() {

        JSONObject parsed = null;
        try {
            // Only JSONException is caught. Together with the fallback below, invalid or null
            // content yields an empty object, so both URLs become null instead of the bind
            // failing.
            parsed = JSON.parseObject(message.getContent());
        } catch (JSONException e) {
            parsed = null;
        }
        // Falling back to an empty object means the getString calls below return null rather than
        // throwing.
        final JSONObject jsonObject = parsed != null ? parsed : new JSONObject();
        thumbUrl = jsonObject.getString("thumb");
        videoUrl = jsonObject.getString("video");
        ImageUtilsKt.loadRoundedDefault(coverView, this.thumbUrl);
        coverView.setOnClickListener(it -> onVideoClick(jsonObject, it));
        // The handler is kept in longClickListener as well as set on the cover.
        longClickListener = (it) -> onVideoLongClick(it);
        coverView.setOnLongClickListener(longClickListener);


    }

    @Override
    public void initViews() {
        coverView = (ImageView) findView(R.id.iv_cover);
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
    public int getLayoutId() {
        return R.layout.nim_message_item_video;
    }


}
