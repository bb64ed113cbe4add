/*
 * Maps messages to view holder classes and lists holder classes. Lookup for a single message
 * depends only on its revoke flag and numeric message type, and falls back to the unknown holder.
 * The class list combines holders registered by handler class, an optional custom holder, and a
 * fixed set of built-in holders. Both fields are static, so all callers share this state.
 */
package com.lordalix.cn.net.msg.list.holder;

import com.lordalix.cn.chat.input.handler.MsgHandler;
import com.lordalix.cn.model.im.ImMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgHolderFactory {

    /**
     * Keyed by handler class, so registering the same handler twice keeps only the last holder.
     */
    private static HashMap<Class<? extends MsgHandler>, Class<? extends BaseMessageViewHolder>> handlerMap = new HashMap<>();

    /**
     * A single slot: each call to setCustomHolder replaces it, and null leaves it out of the class
     * list.
     */
    private static Class<? extends BaseMessageViewHolder> customHolder;

    public static void register(Class<? extends MsgHandler> handlerClazz, Class<? extends BaseMessageViewHolder> holderClazz) {
        handlerMap.put(handlerClazz, holderClazz);
    }

    public static void setCustomHolder(Class<? extends BaseMessageViewHolder> holder) {
        customHolder = holder;
    }

    /**
     * Builds a new list on each call. Registered holders come first in HashMap order, which is
     * unspecified, then the custom holder if set, then the built-ins. A holder registered for
     * several handlers, or one that is also built in, appears more than once.
     */
    public static List<Class<? extends BaseMessageViewHolder>> getHolderClasses() {
        List<Class<? extends BaseMessageViewHolder>> list = new ArrayList<>();
        list.addAll(handlerMap.values());

        if (customHolder != null) {
            list.add(customHolder);
        }
        list.add(UnknownViewHolder.class);
        list.add(UserHeaderHolder.class);
        list.add(TextViewHolder.class);
        list.add(AudioMessageViewHolder.class);
        list.add(PaperHolder.class);
        list.add(MidPaperHolder.class);
        list.add(VideoViewHolder.class);
        list.add(PictureViewHolder.class);
        list.add(QiXiViewHolder.class);
        list.add(GiftHolder.class);
        list.add(RedPacketViewHolder.class);
        list.add(NotificationViewHolder.class);
        list.add(NotificationViewHolder2.class);
        list.add(DouyinSafeHolder.class);
        list.add(DouyinRiskViewHolder.class);

        return list;
    }

    public static Class<? extends BaseMessageViewHolder> getHolderClass(ImMessage message) {
        // Revoke is checked before type, so a revoked picture message still gets the notification
        // holder.
        if (message.isRevoke()){
            return NotificationViewHolder.class;
        }

        if (message.getMsgType() == 10086) {
            return UserHeaderHolder.class;
        } else if (message.getMsgType() == 0) {
            return TextViewHolder.class;
        } else if (message.getMsgType() == 3) {
            return AudioMessageViewHolder.class;
        } else if (message.getMsgType() == 2) {
            return VideoViewHolder.class;
        } else if (message.getMsgType() == 1) {
            return PictureViewHolder.class;
        } else if (message.getMsgType() == 12 && message.isReply()) {
            return PaperHolder.class;
        } else if (message.getMsgType() == 12 && !message.isReply()) {
            return MidPaperHolder.class;
        } else if (message.getMsgType() == 7) {
            return QiXiViewHolder.class;
        } else if (message.getMsgType() == 13) {
            return GiftHolder.class;
        } else if (message.getMsgType() == 101 ||
                message.getMsgType() == 102 ||
                message.getMsgType() == 8) {
            return NotificationViewHolder2.class;
        } else if (message.getMsgType() == 103) {
            return DouyinSafeHolder.class;
        } else if (message.getMsgType() == 104) {
            return DouyinRiskViewHolder.class;
        } else if (message.getMsgType() == 9) {
            return RedPacketViewHolder.class;//红包
        } else if (message.getMsgType() == 11) {
            return TextViewHolder.class;//七夕之约时间提示
        }
        // Types 0 and 11 share the text holder, and any type not matched above, such as 5, gets
        // the unknown holder.
        return UnknownViewHolder.class;
    }

    private static Class<? extends MsgHandler> findHandlerBase(Class<? extends MsgHandler> cls) {
        Class bas = cls.getSuperclass();
        if (bas != null && MsgHandler.class.isAssignableFrom(bas)) {
            return bas;
        }
        if (cls.getInterfaces().length > 0) {
            for (Class clazz : cls.getInterfaces()) {
                if (MsgHandler.class.isAssignableFrom(clazz)) {
                    return clazz;
                }
            }
        }
        return null;
    }
}
