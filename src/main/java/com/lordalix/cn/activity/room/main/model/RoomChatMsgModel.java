/*
 * Holds one chat message shown in a room, as a mutable set of display fields filled either through
 * setters or by parseResponse. parseResponse reads a JsonResponse wrapper, keeps its key, and
 * takes the message text, type codes, title and sender profile out of its JSON data. If the sender
 * is flagged anonymous, the profile is overwritten with placeholder values before it is copied
 * into the flat fields, so every later reader sees the masked identity. Many string getters turn
 * null into an empty string, while others return the raw field. The payload is an untyped slot
 * that is read back through unchecked casts.
 */
package com.lordalix.cn.activity.room.main.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.room.model.BroadcastMessage;
import com.lordalix.cn.room.model.HomeFloatInfo;
import com.lordalix.cn.room.model.PushConfig;
import com.lordalix.cn.gift.bean.BlindBoxEvent;
import com.lordalix.cn.gift.bean.GiftDetail;
import com.lordalix.cn.message.UserInfo;
import com.lordalix.cn.data.json.JsonResponse;
import com.lordalix.cn.user.DbHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 房间消息实体
 */
public class RoomChatMsgModel implements Cloneable {

    /**
     * Used only as the log tag when setNickColors gets an empty color string.
     */
    private static final String TAG = "RoomChatMsgModel";
    private String channel;
    private int count;
    private String key;
    private String userId;
    private String status;
    private String bannerUrl;
    private String bubble;
    private String backgroundUrl;
    private int subType;
    private String nickname;
    private String message;
    private int level;
    private String avatar;
    private String title;
    // 普通房间->1
    private int roomType;
    private String giftName;
    /**
     * Untyped value set through setPayload; getPayloadAs and getPayloadList hand it back cast to
     * whatever type the caller asks for.
     */
    private Object payload;
    private String avatarFrame;
    private int flag;
    private boolean visible;
    private int mode;
    private String tip;
    private int index;
    private String url;
    private boolean enabled;
    private boolean vip;
    private boolean muted;
    private boolean allowed;
    private String desc;
    private int msgType;
    /**
     * getTags returns a new empty list while this is null, so items added to that returned list
     * are not kept here.
     */
    private List<String> tags;
    private boolean enabledByServer;
    private String notice;
    private boolean selected;
    private String name;
    private int chatRoomType;
    private String remark;
    private String welcomeColor;
    private List<GiftDetail> members;
    private String magicalTitle;      // 进入房间，展示称号
    private BlindBoxEvent extraInfo;
    /**
     * Filled by setNickColors, which splits a comma-separated string; it keeps its previous value
     * when that string is empty.
     */
    private String[] nickColors;   //用户昵称 渐变色，解析字段
    private HomeFloatInfo badge;
    private BroadcastMessage style;
    private String gradeIcon;              //用户等级Icon
    private int sex;
    private boolean notifyEnabled;
    private String slogan;
    private String background;
    private String sender;
    private int rank;
    private String subtitle;
    private int multiplier;
    private String signature;
    private String avatarUrl;
    private String color;
    private String iconUrl;
    private boolean newFlag;
    private String grade;
    private int coins;
    private String nobleName;
    /**
     * Copied from the parsed UserInfo in parseResponse; when true, the profile fields were
     * replaced with placeholders.
     */
    private boolean mask;
    private GiftDetail replyMsg;
    private UserInfo userInfo;
    private String nobleId;        //贵族标识
    private PushConfig pushContent;
    private String roomId;
    private String extraTip;
    private boolean hasNotice = false;
    private boolean hasGift = false;
    private boolean hidden = false;
    /**
     * Defaults to true and has no setter in this class, so isShowAvatar returns true unless the
     * value is changed by reflection or deserialization.
     */
    private boolean showAvatar = true;


    /**
     * Null becomes an empty string, so callers can use the result without a null check.
     */
    public String getRemark() {
        return remark == null ? "" : remark;
    }

    /**
     * Object.clone makes a shallow copy: the lists, the nickColors array, userInfo, replyMsg,
     * payload and extras are shared between the original and the copy. Changing one of those
     * objects through either copy affects both.
     */
    @Override
    public RoomChatMsgModel clone() throws CloneNotSupportedException {
        return (RoomChatMsgModel) super.clone();
    }


    public String getRoomId() {
        return roomId;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getNotice() {
        return notice;
    }

    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }


    public int getLevel() {
        return level;
    }

    public String getBackground() {
        return background;
    }

    public HomeFloatInfo getBadge() {
        return badge;
    }

    public String getNobleName() {
        return nobleName == null ? "" : nobleName;
    }

    public String getAvatarUrl() {
        return avatarUrl == null ? "" : avatarUrl;
    }

    public String getColor() {
        return color == null ? "" : color;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public int getCoins() {
        return coins;
    }

    public int getCount() {
        return count;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getTip() {
        return tip;
    }

    /**
     * The empty list returned for a null field is not stored back, so each call while tags is null
     * gives a different list.
     */
    public List<String> getTags() {
        return tags == null ? new ArrayList<>() : tags;
    }

    public int getMode() {
        return mode;
    }

    public Object getPayload() {
        return payload;
    }

    /**
     * The cast to T is unchecked because of type erasure, so tClass is not used to test it. A
     * payload of the wrong type is returned as stored, and the mismatch shows up only where the
     * caller uses the result as a T.
     */
    public <T> T getPayloadAs(Class<T> tClass) {
        try {
            return (T) payload;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The cast checks neither the list nor its elements against tClass. An element of the wrong
     * type fails only when the caller reads it as a T.
     */
    public <T> List<T> getPayloadList(Class<T> tClass) {
        try {
            return (List<T>) payload;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getKey() {
        return key;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public BlindBoxEvent getExtraInfo() {
        return extraInfo;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public GiftDetail getReplyMsg() {
        return replyMsg;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public BroadcastMessage getStyle() {
        return style;
    }

    /**
     * Maps status "2" to the label 接待; null, empty or any other status gives an empty string. For
     * example, status "1" returns "".
     */
    public String getStatusText() {
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        switch (status) {
            case "2":
                return "接待";
        }
        return "";
    }

    public String getWelcomeColor() {
        return welcomeColor;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStatus() {
        return status;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getChannel() {
        // Null becomes an empty string; an empty stored channel also comes back as "".
        return channel == null ? "" : channel;
    }

    public String getMessage() {
        return message;
    }

    public String getMagicalTitle() {
        return magicalTitle == null ? "" : magicalTitle;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getSignature() {
        return signature == null ? "" : signature;
    }

    public int getFlag() {
        return flag;
    }

    public String[] getNickColors() {
        return nickColors;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getNobleId() {
        return nobleId == null ? "" : nobleId;
    }

    public String getExtraTip() {
        return extraTip == null ? "" : extraTip;
    }

    public PushConfig getPushContent() {
        return pushContent;
    }

    public int getSex() {
        return sex;
    }

    public String getAvatarFrame() {
        return avatarFrame;
    }

    public String getIconUrl() {
        return iconUrl == null ? "" : iconUrl;
    }

    public String getGrade() {
        return grade == null ? "" : grade;
    }

    /**
     * Writes newFlag, which isNew reads; parseResponse also sets it from the profile and clears it
     * for masked senders.
     */
    public void setNew(boolean aNew) {
        newFlag = aNew;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<GiftDetail> getMembers() {
        return members;
    }

    public String getTitle() {
        return title;
    }

    public String getBubble() {
        return bubble;
    }

    /**
     * Returns the field declared beside setContent; it stays null until setContent is called.
     */
    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }


    public String getUserId() {
        return userId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isEnabledByServer() {
        return enabledByServer;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    /**
     * Stores the response key first in every case. If the data object is null, the message comes
     * from the response text, the key "screen_notify_info" also sets userId from
     * DbHelper.getUserId2, and the method returns null. Otherwise each field is written only when
     * its key is present, so values set earlier survive keys that are absent. The fastjson
     * JSONObject is itself the returned Map.
     */
    public Map<String, Object> parseResponse(JsonResponse<JSONObject> response) {
        JSONObject data = response.getData();
        key = response.getKey();
        if (data == null) {
            message = response.getText();

            // Only this key takes the user id from local storage; any other key with null data
            // leaves userId as it was.
            if ("screen_notify_info".equals(key)) {
                userId = DbHelper.getUserId2();
            }
            return null;
        }
        // The containsKey checks keep earlier values when a key is missing. getIntValue gives 0
        // when the key is present but its value is null.
        if (data.containsKey("msg")) {
            message = data.getString("msg");
        }
        if (data.containsKey("messageType")) {
            msgType = data.getIntValue("messageType");
        }
        if (data.containsKey("chatRoomType")) {
            chatRoomType = data.getIntValue("chatRoomType");
        }
        if (data.containsKey("magicalTitle")) {
            magicalTitle = data.getString("magicalTitle");
        }
        if (data.containsKey("userData")) {
            // A parse failure is printed and swallowed. userInfo then keeps its previous value,
            // possibly one set through setUserInfo, and that value is what the block below copies.
            try {
                userInfo = data.getObject("userData", UserInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (userInfo != null) {
                //用户匿名身份
                mask = userInfo.isMask();
                // Masking edits the UserInfo object in place before the copy below. Both it and
                // the flat fields end up with an empty id, the nickname 神秘嘉宾, an empty noble id,
                // sex -1, an empty grade icon and newFlag false.
                if (mask) {
                    userInfo.setUserId("");
                    userInfo.setNickname("神秘嘉宾");
                    userInfo.setNobleId("");
                    userInfo.setSex(-1);
                    userInfo.setGradeIcon("");
                    userInfo.setNew(false);
                }
                // These copies overwrite the flat fields even with null values, for example a null
                // welcome color replaces one set earlier.
                userId = userInfo.getUserId();
                nickname = userInfo.getNickname();
                nobleId = userInfo.getNobleId();
                sex = userInfo.getSex();
                gradeIcon = userInfo.getGradeIcon();
                newFlag = userInfo.isNew();
                welcomeColor = userInfo.getGradeWelcomeColor();
                // The nickname colors change only for a non-null string; an empty string is logged
                // by setNickColors and leaves the old colors in place.
                if (userInfo.getGradeNicknameColor() != null) {
                    setNickColors(userInfo.getGradeNicknameColor());
                }

            }
        }
        // When the key is present, the whole data object, not only the pushContent entry, is
        // mapped onto PushConfig by toJavaObject.
        if (data.containsKey("pushContent")) {
            pushContent = data.toJavaObject(PushConfig.class);
        }
        // Read without a containsKey check, so a response without a top-level nickname sets sender
        // to null.
        sender = data.getString("nickname");
        // Returns the same JSONObject, so callers can read keys that this method does not copy.
        return data;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBadge(HomeFloatInfo badge) {
        this.badge = badge;
    }

    public void setNobleName(String nobleName) {
        this.nobleName = nobleName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setExtraInfo(BlindBoxEvent extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public void setReplyMsg(GiftDetail replyMsg) {
        this.replyMsg = replyMsg;
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }


    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Flag written by setRead and read by isRead; it defaults to false.
     */
    private boolean read;


    public void setWelcomeColor(String welcomeColor) {
        this.welcomeColor = welcomeColor;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMagicalTitle(String magicalTitle) {
        this.magicalTitle = magicalTitle;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public void setStyle(BroadcastMessage style) {
        this.style = style;
    }

    public void setPushContent(PushConfig pushContent) {
        this.pushContent = pushContent;
    }

    public void setExtraTip(String extraTip) {
        this.extraTip = extraTip;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }


    public void setEnabledByServer(boolean enabledByServer) {
        this.enabledByServer = enabledByServer;
    }

    /**
     * Splits on commas with no trimming. "#FF0000,#00FF00" gives two entries, and "#FF0000,
     * #00FF00" keeps the leading space on the second one.
     */
    public void setNickColors(String gradeNicknameColor) {
        // Null or empty input only writes a log line and returns, so the previous colors remain.
        if (TextUtils.isEmpty(gradeNicknameColor)) {
            Logger.logFile(TAG, "setNickNameColors: gradeNicknameColor is empty");
            return;
        }
        nickColors = gradeNicknameColor.split(",");
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public void setMembers(List<GiftDetail> members) {
        this.members = members;
    }

    public void setBubble(String bubble) {
        this.bubble = bubble;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Backing field for getContent and setContent.
     */
    private String content;

    public void setKey(String key) {
        this.key = key;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getSender() {
        return sender;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setNobleId(String nobleId) {
        this.nobleId = nobleId;
    }


    /**
     * Created on demand by getExtras and shared with clones.
     */
    private JSONObject extras;

    /**
     * Creates the object on first use, so it never returns null. Keys that callers put into it are
     * kept on this message.
     */
    public JSONObject getExtras() {
        if (extras == null) {
            extras = new JSONObject();
        }
        return extras;
    }


    /**
     * Only a positive count counts; 0 or any negative value returns false.
     */
    public boolean hasCount() {
        return count > 0;
    }

    /**
     * False for null or empty ids, which covers masked senders, because parseResponse copies their
     * blanked id.
     */
    public boolean hasUserId() {
        return !TextUtils.isEmpty(userId);
    }

    /**
     * Any roomType other than 1, including the default 0, is treated as not a normal room.
     */
    public boolean isNormalRoom() {
        return roomType == 1;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }


    public boolean hasGift() {
        return hasGift;
    }

    public boolean isSelected() {
        return selected;
    }


    public boolean hasNotice() {
        return hasNotice;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public int getSubType() {
        return subType;
    }

    /**
     * True only after parseResponse reads a UserInfo whose isMask returned true.
     */
    public boolean isMask() {
        return mask;
    }

    /**
     * Reflects the last of setNew or parseResponse; it is false for masked senders.
     */
    public boolean isNew() {
        return newFlag;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Defaults to false until setHidden is called.
     */
    public boolean isHidden() {
        return hidden;
    }


}
