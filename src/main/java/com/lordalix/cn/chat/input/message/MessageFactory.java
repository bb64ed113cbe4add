package com.lordalix.cn.chat.input.message;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.user.DbHelper;

/**
 * Builds the messages the current user sends to toUid. msgType: 0 text, 1 picture, 2 video,
 * 3 voice, 100 a revoked message. The content of a picture or voice message is its file URL; that
 * of a video message is {"video": url, "thumb": cover url}.
 */
public class MessageFactory {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_REVOKED = 100;

    private static ImMessage create(String fromUid, String toUid, int msgType, String content) {
        long now = System.currentTimeMillis();
        ImMessage message = new ImMessage();
        message.setUserId(fromUid);
        message.setToUid(toUid);
        message.setMsgType(msgType);
        message.setContent(content);
        message.setTimeStamp(now);
        message.setMessageId(now);
        message.setSessionId(fromUid + "_" + toUid);
        return message;
    }

    public static ImMessage createText(String toUid, String text) {
        return create(DbHelper.getUserId2(), toUid, TYPE_TEXT, text);
    }

    public static ImMessage createImage(String toUid, String imageUrl) {
        return create(DbHelper.getUserId2(), toUid, TYPE_PICTURE, imageUrl);
    }

    public static ImMessage createVideo(String toUid, String videoUrl) {
        JSONObject content = new JSONObject();
        content.put("video", videoUrl);
        content.put("thumb", videoUrl);
        return create(DbHelper.getUserId2(), toUid, TYPE_VIDEO, content.toJSONString());
    }

    public static ImMessage createAudio(String toUid, String audioUrl, int duration) {
        ImMessage message = create(DbHelper.getUserId2(), toUid, TYPE_AUDIO, audioUrl);
        message.setDuration(duration);
        return message;
    }

    /** The notice that takes the place of a message fromUid revoked. */
    public static ImMessage createRevokeMessage(String fromUid, String toUid) {
        ImMessage message = create(fromUid, toUid, TYPE_REVOKED, "");
        message.setIsRevoke(1);
        return message;
    }
}
