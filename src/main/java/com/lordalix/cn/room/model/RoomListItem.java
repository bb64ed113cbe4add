/*
 * Describes one entry of a room list for a multi-type RecyclerView adapter: room name, number and
 * images, host details, frame images, flags and the original source object. getItemType returns
 * the itemType field, which the adapter uses to choose a layout. Many string getters turn null
 * into an empty string so views can show them directly. getId, getTagUrl, getListFrame,
 * getHotFrame and getRecomentFrame return the raw value, which may be null.
 */
package com.lordalix.cn.room.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 首页直播间item列表item
 */
public class RoomListItem implements MultiItemEntity {
    /**
     * The list reference is stored as given and stays null until it is set.
     */
    private List<String> userList;
    private String id;
    /*-房主头像--*/
    private String hostAvator;
    private String homeHead;

    /**
     * Frame image strings; of these four, only headFrame is null-guarded by its getter.
     */
    private String listFrame;//列表框
    private String headFrame;//头像框
    private String hotFrame;//热点框
    private String recomentFrame;//推荐框

    /**
     * ownerType starts at 1; no constant in this class names its values.
     */
    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public int getOwnerType() {
        return ownerType;
    }

    /*---房主ID-*/
    private int hostId;
    /*-房主昵称-*/
    private String hostName;
    /*---房间号---*/
    private int homeNumber;
    /*-- 房间id---*/
    private int homeUserId;
    /**
     * 是否是vip
     */
    private boolean isNobleCreated;


    /**
     * 房间名
     */
    private String homeName;
    /**
     * Room type as a numeric id and a name; getHomeTypeName turns a missing name into "".
     */
    private int homeTypeId;
    private String homeTypeName;
    /**
     * 热度值
     */
    private int homeCharm;
    /**
     * getTagUrl returns this unchanged, so it is null when never set.
     */
    private String tagUrl;
    /**
     * 是否上麦
     */
    private boolean upseat;

    public int getHomeTypeId() {
        return homeTypeId;
    }

    public String getHomeTypeName() {
        // Example: a room parsed without homeTypeName yields "" here, so a text view shows an
        // empty label rather than "null".
        return homeTypeName == null ? "" : homeTypeName;
    }

    public void setHomeTypeId(int homeTypeId) {
        this.homeTypeId = homeTypeId;
    }

    public void setHomeTypeName(String homeTypeName) {
        this.homeTypeName = homeTypeName;
    }


    public String getHomeDesc() {
        return homeDesc == null ? "" : homeDesc;
    }

    public void setHomeDesc(String homeDesc) {
        this.homeDesc = homeDesc;
    }

    private String homeDesc;

    public boolean isUpseat() {
        return upseat;
    }

    public void setUpseat(boolean upseat) {
        this.upseat = upseat;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public int getHomeCharm() {
        return homeCharm;
    }

    public void setHomeCharm(int homeCharm) {
        this.homeCharm = homeCharm;
    }

    public String getHomeImg() {
        return homeImg == null ? "" : homeImg;
    }

    public void setHomeImg(String homeImg) {
        this.homeImg = homeImg;
    }

    private String homeImg;

    /**
     * 房间密码
     */
    private boolean isPwd;

    /**
     * Accessor pair for a property named pwd; true marks a room that has a password.
     */
    public boolean isPwd() {
        return isPwd;
    }

    public void setPwd(boolean pwd) {
        isPwd = pwd;
    }


    public boolean isNobleCreated() {
        return isNobleCreated;
    }

    public void setNobleCreated(boolean nobleCreated) {
        isNobleCreated = nobleCreated;
    }

    public String getHomeHead() {
        return homeHead == null ? "" : homeHead;
    }

    public void setHomeHead(String homeHead) {
        this.homeHead = homeHead;
    }

    public int getHomeUserId() {
        return homeUserId;
    }

    public void setHomeUserId(int homeUserId) {
        this.homeUserId = homeUserId;
    }

    public int getHomeNumber() {
        return homeNumber;
    }

    public void setHomeNumber(int homeNumber) {
        this.homeNumber = homeNumber;
    }

    public String getHomeUserName() {
        return homeUserName == null ? "" : homeUserName;
    }

    public void setHomeUserName(String homeUserName) {
        this.homeUserName = homeUserName;
    }

    private String homeUserName;

    public String getHostName() {
        return hostName == null ? "" : hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHomeName() {
        return homeName == null ? "" : homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    /**
     * 原始object对象
     */
    private Object exObject;

    public List<String> getUserList() {
        return userList;
    }

    public void setUserList(List<String> userList) {
        this.userList = userList;
    }

    public void setExObject(Object exObject) {
        this.exObject = exObject;
    }

    /**
     * Returns the object stored by setExObject unchanged and untyped; callers cast it back to the
     * type they stored.
     */
    public Object getExObject() {
        return exObject;
    }

    /**
     * item类型
     */
    private int itemType = 2;

    private int ownerType = 1;

    /**
     * 直播间是否为pk
     */
    private boolean isPking;

    /**
     * Plain presentation flags; isDivider and readyToDelete both default to false.
     */
    private boolean isDivider;
    /**
     * 是否准备删除
     */
    private boolean readyToDelete;

    /**
     * Values for itemType. The field starts at 2, equal to ITEM_COMMON, so an item counts as
     * common until setItemType changes it.
     */
    public static final int ITEM_RANK = 1;
    public static final int ITEM_COMMON = 2;
    public static final int ITEM_ADSENSE = 3;

    public String getId() {
        return id;
    }

    public String getHostAvator() {
        return hostAvator == null ? "" : hostAvator;
    }

    public int getHostId() {
        return hostId;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setHostAvator(String hostAvator) {
        this.hostAvator = hostAvator;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }


    /**
     * Returns the stored type unchanged; it is not derived from any other field, so setting
     * exObject or the flags never changes it.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isReadyToDelete() {
        return readyToDelete;
    }

    public void setReadyToDelete(boolean readyToDelete) {
        this.readyToDelete = readyToDelete;
    }

    public boolean isPking() {
        return isPking;
    }

    public void setPking(boolean pking) {
        isPking = pking;
    }

    public boolean isDivider() {
        return isDivider;
    }

    public void setDivider(boolean divider) {
        isDivider = divider;
    }



    public String getListFrame() {
        return listFrame;
    }

    public void setListFrame(String listFrame) {
        this.listFrame = listFrame;
    }

    /**
     * The only frame getter that maps null to "".
     */
    public String getHeadFrame() {
        return headFrame==null?"":headFrame;
    }

    public void setHeadFrame(String headFrame) {
        this.headFrame = headFrame;
    }

    public String getHotFrame() {
        return hotFrame;
    }

    public void setHotFrame(String hotFrame) {
        this.hotFrame = hotFrame;
    }

    public String getRecomentFrame() {
        return recomentFrame;
    }

    public void setRecomentFrame(String recomentFrame) {
        this.recomentFrame = recomentFrame;
    }
}
