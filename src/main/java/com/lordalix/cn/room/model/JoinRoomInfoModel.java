/*
 * Models the state a client keeps for one voice room: room settings, seat occupants and the mic
 * queue, an owner record, PK and game data, banners, a lucky-draw widget and local audio and
 * K-song settings. The outer object is a mutable holder filled through its setters, and fastjson's
 * JSONField annotation routes the homeInfo key to setHomeInfoBean. Seat records extend SeatPlace,
 * which ties each seat to an optional RoomPlaceBaseView and a lazily built TimerHelper, so view
 * and timer calls do nothing until a view is bound or timing starts. VoiceBean keeps audio flags,
 * mix-music state, and the current lyric info with the listener that should get its updates. Three
 * members are created on first read (voiceBean, agora and seatOrderList), so their getters never
 * return null.
 */
package com.lordalix.cn.room.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrivex.common_data.model.base.CheckableItem;
import com.ixrivex.common_data.helper.TimerHelper;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.activity.room.view.HeadPicTitleView;
import com.lordalix.cn.activity.room.view.RoomPlaceBaseView;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.ksong.lrc.MusicLrcInfo;
import com.lordalix.cn.karaoke.PlayItem;
import com.lordalix.cn.pk.bean.PkContestInfo;
import com.lordalix.cn.pk.bean.PkInfo;
import com.lordalix.cn.model.rank.RankItem;

import io.agora.lrcview.bean.LrcData;
import io.agora.rtc.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JoinRoomInfoModel {

    /**
     * Shared with the nested VoiceBean, whose file-log calls tag their lines with it; getVoiceBean
     * passes the same text as a literal instead.
     */
    private static final String TAG = "JoinRoomInfoModel";
    /**
     * The two banner lists have no link between them: bannerBeanList and bannerLuckyBeanList are
     * set and read independently, and neither getter creates a list, so both can return null.
     */
    private List<BannerModel> bannerBeanList;

    private HomeInfo homeInfoBean;
    private AgoraInfo agora;
    /**
     * Holds the seat records; the mic queue lives in the separate seatOrderList, which, unlike
     * this list, is created on demand.
     */
    private List<SeatUser> seatUserList;
    private OwnerInfo ownerInfo;
    private List<NobleProduct> browList;
    private List<BannerModel> bannerLuckyBeanList;
    private VoiceBean voiceBean;
    private boolean showCharmStatistics;//数据统计

    public boolean isShowMindThink() {
        return isShowMindThink;
    }

    public String getMindThinkUrl() {
        return mindThinkUrl;
    }

    public void setShowMindThink(boolean showMindThink) {
        isShowMindThink = showMindThink;
    }

    public void setMindThinkUrl(String mindThinkUrl) {
        this.mindThinkUrl = mindThinkUrl;
    }

    private boolean isShowMindThink;//是否展示天降心动礼物
    private String mindThinkUrl;//天降心动礼物图片地址
    /**
     * Set through setOutRoomShowSkyFallBoxUrl, whose parameter is named like the boolean flag but
     * carries this URL string.
     */
    private String outRoomShowSkyFallBoxUrl;
    public void setOutRoomShowSkyFallBox(boolean outRoomShowSkyFallBox) {
        isOutRoomShowSkyFallBox = outRoomShowSkyFallBox;
    }

    public void setOutRoomShowSkyFallBoxUrl(String outRoomShowSkyFallBox) {
        outRoomShowSkyFallBoxUrl = outRoomShowSkyFallBox;
    }
    public String getOutRoomShowSkyFallBoxUrl() {
        return outRoomShowSkyFallBoxUrl;
    }
    public boolean isOutRoomShowSkyFallBox() {
        return isOutRoomShowSkyFallBox;
    }
    private boolean isOutRoomShowSkyFallBox;//外不是否展示天降心动礼物

    public List<NobleProduct> getBrowList() {
        return browList;
    }

    public void setBrowList(List<NobleProduct> browList) {
        this.browList = browList;
    }

    private GoddessHolder.GoddessData goddessBean;
    private int blindState;
    private LimitGift userLimityGift;

    /**
     * Creates a VoiceBean with default values on first access, so this never returns null even
     * when none was set. The same instance comes back until setVoiceBean replaces it, and after
     * setVoiceBean(null) the next call builds a fresh one.
     */
    public VoiceBean getVoiceBean() {
        if (voiceBean == null) {
            voiceBean = new VoiceBean();

            // Logged only on the creation path, so the log shows when audio state started from
            // defaults rather than from a set value.
            Logger.logVerbose("JoinRoomInfoModel","getVoiceBean: voiceBean == null");
        }
        return voiceBean;
    }

    public void setVoiceBean(VoiceBean voiceBean) {
        this.voiceBean = voiceBean;
    }

    public boolean isZoomBanner() {
        return isZoomBanner;
    }

    public void setZoomBanner(boolean zoomBanner) {
        isZoomBanner = zoomBanner;
    }

    private boolean isZoomBanner;

    public boolean isViewLoadFinish() {
        return isViewLoadFinish;
    }

    private boolean isFans;
    //头像座旁边红包
    private LuckyInfo lucky;
    private String homeCharm;
    private String homeConsumeUrl;
    private boolean isShowSkyFallBox;
    private String notify;

    private boolean giftPlay;

    private long homeGameId;

    public String getHomeCharm() {
        return homeCharm;
    }

    public void setHomeCharm(String homeCharm) {
        this.homeCharm = homeCharm;
    }

    public String getHomeConsumeUrl() {
        return homeConsumeUrl;
    }

    public void setHomeConsumeUrl(String homeConsumeUrl) {
        this.homeConsumeUrl = homeConsumeUrl;
    }

    public long getHomeGameId() {
        return homeGameId;
    }

    public void setHomeGameId(long homeGameId) {
        this.homeGameId = homeGameId;
    }

    public boolean isShowSkyFallBox() {
        return isShowSkyFallBox;
    }

    public void setShowSkyFallBox(boolean showSkyFallBox) {
        isShowSkyFallBox = showSkyFallBox;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public boolean isGiftPlay() {
        return giftPlay;
    }

    public void setGiftPlay(boolean giftPlay) {
        this.giftPlay = giftPlay;
    }

    public void setLucky(LuckyInfo lucky) {
        this.lucky = lucky;
    }

    public LuckyInfo getLucky() {
        return lucky;
    }

    public List<RankItem.UserInfo> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankItem.UserInfo> rankList) {
        this.rankList = rankList;
    }

    private List<RankItem.UserInfo> rankList;

    private GameInfo gameInfo;

    /**
     * One-way flag: setViewLoadFinish only raises it, and no member here lowers it, so it stays
     * true for the life of this object.
     */
    private boolean isViewLoadFinish;
    /**
     * Starts at 0 and is stored and returned unchanged, with no bounds check against any list
     * size.
     */
    private int currentPos = 0;

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    /**
     * Counter behind hasOutsidePkInvite; only whether it is above zero is exposed, never the count
     * itself.
     */
    private int outsidePkInviteCount = 0;

    public void resetOutsidePkInvite() {
        outsidePkInviteCount = 0;
    }

    /**
     * Each call adds one, with no cap and no matching decrement; a single resetOutsidePkInvite
     * clears any number of additions.
     */
    public void addOutsidePkInvite() {
        outsidePkInviteCount++;
    }

    /**
     * Example: after two addOutsidePkInvite calls the count is 2 and this returns true; after
     * resetOutsidePkInvite it is 0 and this returns false.
     */
    public boolean hasOutsidePkInvite() {
        return outsidePkInviteCount > 0;
    }

    public void setViewLoadFinish() {
        isViewLoadFinish = true;
    }

    public PlayItem getKSongModel() {
        return KSongModel;
    }

    public void setKSongModel(PlayItem KSongModel) {
        this.KSongModel = KSongModel;
    }

    /**
     * Capitalised field paired with get/setKSongModel; it is independent of VoiceBean's
     * kSongMusicCode and lyric info, and nothing here keeps the two in step.
     */
    private PlayItem KSongModel;
    private UserGrade admin;

    public UserGrade getAdmin() {
        return admin;
    }

    public void setAdmin(UserGrade admin) {
        this.admin = admin;
    }

    public TeamBattleInfo getHallWarModel() {
        return hallWarModel;
    }

    public void setHallWarModel(TeamBattleInfo hallWarModel) {
        this.hallWarModel = hallWarModel;
    }

    private TeamBattleInfo hallWarModel;

    public GoddessHolder.GoddessData getGoddessBean() {
        return goddessBean;
    }

    public void setGoddessBean(GoddessHolder.GoddessData goddessBean) {
        this.goddessBean = goddessBean;
    }


    /**
     * The two PK slots use different types, PkContestInfo for the inside one and PkInfo for the
     * outside one, and are set independently; HomeInfo carries separate pkType predicates for the
     * same two kinds.
     */
    public PkContestInfo getInsidePkInfoBean() {
        return insidePkInfoBean;
    }

    public void setInsidePkInfoBean(PkContestInfo insidePkInfoBean) {
        this.insidePkInfoBean = insidePkInfoBean;
    }

    public PkInfo getOutsidePkInfoBean() {
        return outsidePkInfoBean;
    }

    public void setOutsidePkInfoBean(PkInfo outsidePkInfoBean) {
        this.outsidePkInfoBean = outsidePkInfoBean;
    }

    //内部pk
    private PkContestInfo insidePkInfoBean;
    //外部pk
    private PkInfo outsidePkInfoBean;


    public boolean isShowCharmStatistics() {
        return showCharmStatistics;
    }

    public void setShowCharmStatistics(boolean showCharmStatistics) {
        this.showCharmStatistics = showCharmStatistics;
    }


    public LimitGift getUserLimityGift() {
        return userLimityGift;
    }

    public void setUserLimityGift(LimitGift userLimityGift) {
        this.userLimityGift = userLimityGift;
    }

    public int getBlindState() {
        return blindState;
    }

    public void setBlindState(int blindState) {
        this.blindState = blindState;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    /**
     * Requires ownerInfo to be set, because it is dereferenced without a null check. Returns true
     * only when the owner's author value is exactly 8; an author of 0 is stored as 4 by setAuthor,
     * so it gives false.
     */
    public boolean isSuperAdmin() {
        return ownerInfo.getAuthor() == 8;
    }

    public boolean isIsFans() {
        return isFans;
    }

    public void setIsFans(boolean isFans) {
        this.isFans = isFans;
    }

    public List<BannerModel> getBannerBeanList() {
        return bannerBeanList;
    }

    public void setBannerBeanList(List<BannerModel> bannerBeanList) {
        this.bannerBeanList = bannerBeanList;
    }

    public List<SeatUser> getSeatUserList() {
        return seatUserList;
    }

    public void setSeatUserList(List<SeatUser> seatUserList) {
        this.seatUserList = seatUserList;
    }

    public HomeInfo getHomeInfoBean() {
        return homeInfoBean;
    }

    /**
     * fastjson maps the JSON key homeInfo onto this setter. The getter carries no annotation, so
     * serialising through it would use the derived name homeInfoBean.
     */
    @JSONField(name = "homeInfo")
    public void setHomeInfoBean(HomeInfo homeInfoBean) {
        this.homeInfoBean = homeInfoBean;
    }

    /**
     * Creates an empty AgoraInfo when none is held, so callers can read agoraId and accessToken
     * (both null then) without checking the holder; after setAgora(null) the next call creates a
     * fresh one.
     */
    public AgoraInfo getAgora() {
        if (agora == null) {
            agora = new AgoraInfo();
        }
        return agora;
    }

    public void setAgora(AgoraInfo agora) {
        this.agora = agora;
    }

    public OwnerInfo getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(OwnerInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    /**
     * Returns the same ownerInfo reference as getOwnerInfo; this class holds no separate user
     * record.
     */
    public OwnerInfo getUserInfo() {
        return ownerInfo;
    }

    /**
     * Creates and keeps an empty list when none is held, so the returned list can be added to
     * directly, and those additions stay in this object.
     */
    public List<com.lordalix.cn.room.model.SeatUser> getSeatOrderList() {
        if (seatOrderList == null) {
            seatOrderList = new ArrayList<>();
        }
        return seatOrderList;
    }

    /**
     * Reads the field instead of calling getSeatOrderList, so counting never allocates a list; a
     * null list and an empty list both count as 0.
     */
    public int getArrangeMicCount() {
        return seatOrderList == null ? 0: seatOrderList.size();
    }

    /**
     * The first assignment adopts the caller's list object itself. Later calls keep the held list
     * object and replace its contents, so anyone already holding the list from getSeatOrderList
     * sees the new entries. A null argument is stored as-is while no list is held, and
     * getSeatOrderList then swaps it for an empty list; once a list is held, the addAll path needs
     * a non-null argument.
     */
    public void setSeatOrderList(List<com.lordalix.cn.room.model.SeatUser> seatOrderList) {
        if (this.seatOrderList == null) {
            this.seatOrderList = seatOrderList;
        } else {
            this.seatOrderList.clear();
            this.seatOrderList.addAll(seatOrderList);
        }
    }

    private List<com.lordalix.cn.room.model.SeatUser> seatOrderList;//排麦列表

    public List<BannerModel> getBannerLuckyBeanList() {
        return bannerLuckyBeanList;
    }

    public void setBannerLuckyBeanList(List<BannerModel> bannerLuckyBeanList) {
        this.bannerLuckyBeanList = bannerLuckyBeanList;
    }

    /**
     * Holder for the lucky-draw widget: display tips, a LuckyState with the live counters and a
     * LuckyDraw with its configuration. Its convenience setters write into whichever nested object
     * is present and do nothing when that object is null, so a payload without stateInfo or
     * luckyDraw cannot be updated through them.
     */
    public static class LuckyInfo{
        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        private String tips;

        public LuckyState getStateInfo() {
            return stateInfo;
        }

        public void setStateInfo(LuckyState stateInfo) {
            this.stateInfo = stateInfo;
        }

        private LuckyState stateInfo;

        public LuckyDraw getLuckyDraw() {
            return luckyDraw;
        }

        public void setLuckyDraw(LuckyDraw luckyDraw) {
            this.luckyDraw = luckyDraw;
        }

        private LuckyDraw luckyDraw;

        /**
         * Configuration record with plain accessors and no logic; duration is the one field that
         * LuckyInfo.setCountDown writes.
         */
        public static class LuckyDraw{

            private int adsenseId;
            private boolean autoPlay;
            private String createTime;
            private int duration;
            private boolean enable;
            private int eventType;
            private int id;
            private boolean onOff;
            private String parameter;
            private int sort;
            private String title;
            private int type;
            private String updateTime;
            private String url;
            private int vipLevel;

            public int getAdsenseId() {
                return adsenseId;
            }

            public void setAdsenseId(int adsenseId) {
                this.adsenseId = adsenseId;
            }

            public boolean isAutoPlay() {
                return autoPlay;
            }

            public void setAutoPlay(boolean autoPlay) {
                this.autoPlay = autoPlay;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public int getEventType() {
                return eventType;
            }

            public void setEventType(int eventType) {
                this.eventType = eventType;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public boolean isOnOff() {
                return onOff;
            }

            public void setOnOff(boolean onOff) {
                this.onOff = onOff;
            }

            public String getParameter() {
                return parameter;
            }

            public void setParameter(String parameter) {
                this.parameter = parameter;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getVipLevel() {
                return vipLevel;
            }

            public void setVipLevel(int vipLevel) {
                this.vipLevel = vipLevel;
            }
        }

        /**
         * Live counters for the draw: countdownTime, diamond, totalDiamond and an int state, of
         * which only the value 1 counts as started.
         */
        public static class LuckyState{

            private int countdownTime;

            public int getCountdownTime() {
                return countdownTime;
            }

            public void setCountdownTime(int countdownTime) {
                this.countdownTime = countdownTime;
            }

            public int getDiamond() {
                return diamond;
            }

            public void setDiamond(int diamond) {
                this.diamond = diamond;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getTotalDiamond() {
                return totalDiamond;
            }

            public void setTotalDiamond(int totalDiamond) {
                this.totalDiamond = totalDiamond;
            }

            private int diamond;
            private int state;
            private int totalDiamond;

            /**
             * Exact match on 1; for example, state 0 and state 2 both give false.
             */
            public boolean isLuckStart(){
                return state == 1;
            }
        }


        /**
         * Writes the raw int into stateInfo.state; isLuckStart then reports true only if that int
         * was 1.
         */
        public void setLuckStart(int state){
            if (stateInfo != null) {
                stateInfo.setState(state);
            }
        }

        /**
         * Stores the value as luckyDraw's duration; does nothing when luckyDraw is null.
         */
        public void setCountDown(int countDown){
            if (luckyDraw != null) {
                luckyDraw.setDuration(countDown);
            }
        }

        /**
         * Reads stateInfo's countdownTime, and returns 0 when stateInfo is null.
         */
        public int getCountDown(){
            return stateInfo != null ? stateInfo.getCountdownTime() : 0;
        }

        /**
         * Stored as stateInfo.totalDiamond; ignored when stateInfo is null.
         */
        public void setEnergyValue(int energyValue){
            if (stateInfo != null) {
                stateInfo.setTotalDiamond(energyValue);
            }
        }

        /**
         * Stored as stateInfo.diamond; ignored when stateInfo is null.
         */
        public void setDiamondValue(int diamondValue){
            if (stateInfo != null) {
                stateInfo.setDiamond(diamondValue);
            }
        }


        /**
         * Returns false when stateInfo is null and otherwise delegates to LuckyState.isLuckStart,
         * so a missing state reads as not started.
         */
        public boolean isLuckStart(){
            if (stateInfo != null) {
                return stateInfo.isLuckStart();
            }
            return false;
        }

        /**
         * True only for a positive countdownTime. Example: 15 gives true, while 0, a negative
         * value or a null stateInfo gives false.
         */
        public boolean isLuckTimeShow(){
            if (stateInfo != null) {
                return stateInfo.getCountdownTime() > 0;
            }else {
                return false;
            }
        }


    }


    /**
     * Room settings record. It implements Serializable, and every field is a primitive or a
     * String, so default Java serialisation covers all of it.
     */
    public static class HomeInfo implements Serializable {

        private int activiId;
        private String agoraId;
        private int blindRoomTimer;
        private String createTime;
        private boolean day;
        private int daySort;
        private int expireTime;
        private int flowState;
        private String fmGuardCount;
        private int gameId;
        private boolean hot;
        private int hotSort;
        private String id;
        /**
         * insidePkStatus and outsidePkStatus are raw ints stored as received; unlike pkType, no
         * predicate here interprets them.
         */
        private int insidePkStatus;
        private int isDynamicHead;
        private boolean isPublic;
        private boolean isPwd;
        private boolean ksongState;
        private int micTime;
        private boolean online;
        private boolean openGifDialog;
        private int outsidePkStatus;
        private int ownerType;
        private int pid;
        private boolean pkMicEnable;
        private int pkType;
        private int place;
        private int placeTime;
        private String pname;
        private boolean randomStatus;
        private boolean seatShow;
        private boolean showOwner;
        private String sourceUrl;
        private boolean status;
        private int templateId;
        private String templateName;
        private boolean top;
        private int topSort;
        private String updateTime;
        private boolean upseat;
        private boolean isKsongFunctionRoom;
        private String playbill;
        private boolean autoUpseat;
        private boolean isStatistics;

        public String getPlaybill() {
            return playbill;
        }

        public void setPlaybill(String playbill) {
            this.playbill = playbill;
        }
        public boolean isContestVoiceStatus() {
            return contestVoiceStatus;
        }

        public void setContestVoiceStatus(boolean contestVoiceStatus) {
            this.contestVoiceStatus = contestVoiceStatus;
        }

        public boolean isShareChannelEnable() {
            return shareChannelEnable;
        }

        public void setShareChannelEnable(boolean shareChannelEnable) {
            this.shareChannelEnable = shareChannelEnable;
        }

        private boolean contestVoiceStatus;
        private boolean shareChannelEnable;

        private int homeImgId;
        private int homeTypeId;

        public String getThemeImg() {
            return themeImg;
        }

        public void setThemeImg(String themeImg) {
            this.themeImg = themeImg;
        }

        private String themeImg;

        public String getThemeSourceUrl() {
            return themeSourceUrl;
        }

        public void setThemeSourceUrl(String themeSourceUrl) {
            this.themeSourceUrl = themeSourceUrl;
        }

        private String themeSourceUrl;

        private String homeNumber;
        private String homeDesc;
        private String homeHead;
        private String homeImg;
        private String homeName;
        private String homeTypeName;
        private int homeUserId;
        private String signLiveUserId;
        private String suffix;
        private String homePwd;
        private boolean isTimer;

        public boolean isAllowRandomPk() {
            return allowRandomPk;
        }

        public void setAllowRandomPk(boolean allowRandomPk) {
            this.allowRandomPk = allowRandomPk;
        }

        private boolean allowRandomPk;

        /**
         * Despite the boolean-style name, this tests the int ownerType for exactly 1; getOwnerType
         * still returns the raw value.
         */
        public boolean isOwnerType() {
            return ownerType == 1;
        }

        public boolean isOpenGifDialog() {
            return openGifDialog;
        }

        public void setOpenGifDialog(boolean openGifDialog) {
            this.openGifDialog = openGifDialog;
        }

        /**
         * isForbidPkType matches 0, isInsidePkType matches 1 or 3, isOutsidePkType matches 2 or 3,
         * and isAllPkType matches 3 alone, so 3 passes both the inside and outside tests. Trace:
         * pkType 3 makes three predicates true (all but forbid); pkType 1 makes only
         * isInsidePkType true; a value outside 0..3, such as 5, makes all four false.
         */
        public boolean isAllPkType(){
            return pkType == 3;
        }

        public boolean isForbidPkType(){
            return pkType == 0;
        }
        public boolean isOutsidePkType(){
            return pkType == 2 || pkType == 3;
        }
        public boolean isInsidePkType(){
            return pkType == 1 || pkType == 3;
        }

        public boolean isGameStart() {
            return isGameStart;
        }

        public void setGameStart(boolean gameStart) {
            isGameStart = gameStart;
        }


        private boolean isGameStart;

        public boolean isOtherPkMicEnable() {
            return otherPkMicEnable;
        }

        public void setOtherPkMicEnable(boolean otherPkMicEnable) {
            this.otherPkMicEnable = otherPkMicEnable;
        }

        private boolean otherPkMicEnable;

        public boolean isCanceling() {
            return isCanceling;
        }

        public void setCanceling(boolean canceling) {
            isCanceling = canceling;
        }

        private boolean isCanceling;

        public int getPlaceTime() {
            return placeTime;
        }

        public void setPlaceTime(int placeTime) {
            this.placeTime = placeTime;
        }

        public boolean isShowOwner() {
            return showOwner;
        }

        public void setShowOwner(boolean showOwner) {
            this.showOwner = showOwner;
        }

        public boolean isKsongFunctionRoom() {
            return isKsongFunctionRoom;
        }

        public void setKsongFunctionRoom(boolean KsongFunctionRoom) {
            isKsongFunctionRoom = KsongFunctionRoom;
        }

        /**
         * Needs both the K-song function room flag and ksongState; example: a function room with
         * ksongState false gives false.
         */
        public boolean isOtherKsEnable() {
            return isKsongFunctionRoom && ksongState;
        }

        public String getSuffix() {
            return suffix;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        public String getSignLiveUserId() {
            return signLiveUserId;
        }

        public void setSignLiveUserId(String signLiveUserId) {
            this.signLiveUserId = signLiveUserId;
        }

        public String getFmGuardCount() {
            return fmGuardCount;
        }

        public void setFmGuardCount(String fmGuardCount) {
            this.fmGuardCount = fmGuardCount;
        }

        public boolean isStatistics() {
            return true;
        }

        public void setStatistics(boolean isStatistics) {
            this.isStatistics = isStatistics;
        }

        public int getIsDynamicHead() {
            return isDynamicHead;
        }

        public void setIsDynamicHead(int isDynamicHead) {
            this.isDynamicHead = isDynamicHead;
        }

        public String getHeadFrame() {
            return headFrame;
        }

        public void setHeadFrame(String headFrame) {
            this.headFrame = headFrame;
        }

        private String headFrame;

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public int getActiviId() {
            return activiId;
        }

        public void setActiviId(int activiId) {
            this.activiId = activiId;
        }

        public String getAgoraId() {
            return agoraId;
        }

        public void setAgoraId(String agoraId) {
            this.agoraId = agoraId;
        }

        public int getBlindRoomTimer() {
            return blindRoomTimer;
        }

        public void setBlindRoomTimer(int blindRoomTimer) {
            this.blindRoomTimer = blindRoomTimer;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public boolean isDay() {
            return day;
        }

        public void setDay(boolean day) {
            this.day = day;
        }

        public int getDaySort() {
            return daySort;
        }

        public void setDaySort(int daySort) {
            this.daySort = daySort;
        }

        public int getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(int expireTime) {
            this.expireTime = expireTime;
        }

        public int getFlowState() {
            return flowState;
        }

        public void setFlowState(int flowState) {
            this.flowState = flowState;
        }

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public boolean isHot() {
            return hot;
        }

        public void setHot(boolean hot) {
            this.hot = hot;
        }

        public int getHotSort() {
            return hotSort;
        }

        public void setHotSort(int hotSort) {
            this.hotSort = hotSort;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getInsidePkStatus() {
            return insidePkStatus;
        }

        public void setInsidePkStatus(int insidePkStatus) {
            this.insidePkStatus = insidePkStatus;
        }

        public boolean isPublic() {
            return isPublic;
        }

        public void setIsPublic(boolean isPublic) {
            this.isPublic = isPublic;
        }

        public boolean isPwd() {
            return isPwd;
        }

        public void setIsPwd(boolean isPwd) {
            this.isPwd = isPwd;
        }

        public boolean isKsongState() {
            return ksongState;
        }

        public void setKsongState(boolean ksongState) {
            this.ksongState = ksongState;
        }

        public int getMicTime() {
            return micTime;
        }

        public void setMicTime(int micTime) {
            this.micTime = micTime;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public int getOutsidePkStatus() {
            return outsidePkStatus;
        }

        public void setOutsidePkStatus(int outsidePkStatus) {
            this.outsidePkStatus = outsidePkStatus;
        }

        public int getOwnerType() {
            return ownerType;
        }

        public void setOwnerType(int ownerType) {
            this.ownerType = ownerType;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public boolean isPkMicEnable() {
            return pkMicEnable;
        }

        public void setPkMicEnable(boolean pkMicEnable) {
            this.pkMicEnable = pkMicEnable;
        }

        public int getPkType() {
            return pkType;
        }

        public void setPkType(int pkType) {
            this.pkType = pkType;
        }

        public int getPlace() {
            return place;
        }

        public void setPlace(int place) {
            this.place = place;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public boolean isSeatShow() {
            return seatShow;
        }

        public void setSeatShow(boolean seatShow) {
            this.seatShow = seatShow;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public boolean isTop() {
            return top;
        }

        public void setTop(boolean top) {
            this.top = top;
        }

        public int getTopSort() {
            return topSort;
        }

        public void setTopSort(int topSort) {
            this.topSort = topSort;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public boolean isUpseat() {
            return upseat;
        }

        public void setUpseat(boolean upseat) {
            this.upseat = upseat;
        }

        public int getHomeImgId() {
            return homeImgId;
        }

        public void setHomeImgId(int homeImgId) {
            this.homeImgId = homeImgId;
        }

        public int getHomeTypeId() {
            return homeTypeId;
        }

        public void setHomeTypeId(int homeTypeId) {
            this.homeTypeId = homeTypeId;
        }

        public String getHomeNumber() {
            return homeNumber;
        }

        public void setHomeNumber(String homeNumber) {
            this.homeNumber = homeNumber;
        }

        public String getHomeDesc() {
            return homeDesc;
        }

        public void setHomeDesc(String homeDesc) {
            this.homeDesc = homeDesc;
        }

        public String getHomeHead() {
            return homeHead;
        }

        public void setHomeHead(String homeHead) {
            this.homeHead = homeHead;
        }

        public String getHomeImg() {
            return homeImg;
        }

        public void setHomeImg(String homeImg) {
            this.homeImg = homeImg;
        }

        public String getHomeName() {
            return homeName;
        }

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }

        public String getHomeTypeName() {
            return homeTypeName;
        }

        public void setHomeTypeName(String homeTypeName) {
            this.homeTypeName = homeTypeName;
        }

        public int getHomeUserId() {
            return homeUserId;
        }

        public void setHomeUserId(int homeUserId) {
            this.homeUserId = homeUserId;
        }

        public String getHomePwd() {
            return homePwd;
        }

        public void setHomePwd(String homePwd) {
            this.homePwd = homePwd;
        }

        public boolean isIsTimer() {
            return isTimer;
        }

        public void setIsTimer(boolean isTimer) {
            this.isTimer = isTimer;
        }

        public boolean isFreeMic() {
            return freeMic;
        }

        public void setFreeMic(boolean freeMic) {
            this.freeMic = freeMic;
        }

        private boolean freeMic;

        public boolean isAutoUpseat() {
            return autoUpseat;
        }

        public void setAutoUpseat(boolean autoUpseat) {
            this.autoUpseat = autoUpseat;
        }

        public boolean isCharmImgShow() {
            return charmImgShow;
        }

        public void setCharmImgShow(boolean charmImgShow) {
            this.charmImgShow = charmImgShow;
        }

        private boolean charmImgShow;

        public boolean isBeingDestroyed() {
            return isBeingDestroyed;
        }

        public void setBeingDestroyed(boolean beingDestroyed) {
            isBeingDestroyed = beingDestroyed;
        }

        /**
         * Flag with get/set only; nothing in this class sets it on its own.
         */
        private boolean isBeingDestroyed;

    }

    /**
     * Seat occupant record. It inherits the user id, the view binding and the countdown timer from
     * SeatPlace, and adds profile, decoration and role data. Role checks combine seatNum with
     * author: isWaiter needs seat 1 with author 2, isOwner needs author 1, isGuest needs an
     * occupant on seat -1, and isMask only honours the mask flag on seat 30.
     */
    public static class SeatUser extends SeatPlace {
        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        /**
         * Separate from the avatar field further down: setAvator and setAvatar write different
         * fields, and only getAvatar substitutes an empty string for null.
         */
        private String avator;
        public boolean isWaiter() {
            return seatNum == 1 && getAuthor() == 2;
        }

        public int isRemoveGiftNum() {
            return double11RemoveGiftNum;
        }

        public int getDouble11MastGiftNum() {
            return double11MastGiftNum;
        }

        public void setDouble11MastGiftNum(int double11MastGiftNum) {
            this.double11MastGiftNum = double11MastGiftNum;
        }

        public int getDouble11RemoveGiftNum() {
            return double11RemoveGiftNum;
        }

        public void setDouble11RemoveGiftNum(int double11RemoveGiftNum) {
            this.double11RemoveGiftNum = double11RemoveGiftNum;
        }

        private int double11RemoveGiftNum;
        private int double11MastGiftNum;

        public boolean isOwner() {
            return author == 1;
        }
        public boolean isGuest() {
            return isHasUser() && seatNum == -1;
        }

        /**
         * The identity check goes through DbHelper.isCurrentUser with this seat's userId;
         * isSelfOwner and isSelfWaiter add the role test on top of it.
         */
        public boolean isSelf() {
            return DbHelper.isCurrentUser(userId);
        }
        public boolean isSelfOwner() {
            return DbHelper.isCurrentUser(userId) && isOwner();
        }
        public boolean isSelfWaiter() {
            return DbHelper.isCurrentUser(userId) && isWaiter();
        }
        public boolean isSinger() {
            return isSinger;
        }

        public void setSinger(boolean singer) {
            isSinger = singer;
        }

        public boolean isClose() {
            return isClose;
        }

        public void setClose(boolean close) {
            isClose = close;
        }

        private boolean isSinger;
        private boolean isClose;

        public String getArmImg() {
            return armImg;
        }

        public void setArmImg(String armImg) {
            this.armImg = armImg;
        }

        /**
         * Set back to null by setUserId whenever the user id changes, so a new occupant does not
         * keep the previous one's image; setUid does not clear it.
         */
        private String armImg;

        public boolean isHomeFollow() {
            return isHomeFollow;
        }

        public void setHomeFollow(boolean homeFollow) {
            isHomeFollow = homeFollow;
        }

        private boolean isHomeFollow;


        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        private boolean isSelect;

        public int getAuthor() {
            return author;
        }

        /**
         * An author of 0 is stored as 4, so this setter never leaves author at 0. Example:
         * setAuthor(0) followed by getAuthor() returns 4, and both isOwner and isWaiter stay
         * false. All other values, negatives included, are stored unchanged.
         */
        public void setAuthor(int author) {
            this.author = author == 0 ? 4 : author;
        }
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Reads the same seatNum field as getSeatNum.
         */
        public int getMic_seat() {
            return seatNum;
        }


        /**
         * Falls back to the seat number as text when no name was set; example: seatNum 3 with no
         * name gives "3".
         */
        public String getMicSeatName() {
            return micSeatName == null ? String.valueOf(seatNum) : micSeatName;
        }

        /**
         * Uses the same fallback as getMicSeatName, but a set name gets the character 麦 appended,
         * while the numeric fallback does not. Example: name "A" gives "A麦"; no name with seatNum
         * 3 gives "3".
         */
        public String getMicSeatName2() {
            return micSeatName == null ? String.valueOf(seatNum) : micSeatName + "麦";
        }

        public void setMicSeatName(String micSeatName) {
            this.micSeatName = micSeatName;
        }

        private String micSeatName;

        public String getUserId() {
            return userId;
        }

        /**
         * TextUtils.equals treats two nulls as equal, so only a real change of id, including a
         * change to or from null, clears armImg; setting the same id again keeps it.
         */
        public void setUserId(String uid) {
            if (!TextUtils.equals(this.userId, uid)) {
                armImg = null;
            }
            this.userId = uid;
        }

        private String id;

        public String getAvatar() {
            return avatar == null ? "" : avatar;
        }

        /**
         * True only on seat 30 with the mask flag set; the same flag on any other seat reads as
         * false.
         */
        public boolean isMask() {
            return seatNum == 30 && mask;
        }

        public void setMask(boolean mask) {
            this.mask = mask;
        }

        private boolean mask;


        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        private String avatar;
        private String nickname;
        private int sex;

        public int getCharmNum() {
            return charmNum;
        }

        public void setCharmNum(int charmNum) {
            this.charmNum = charmNum;
        }

        private int charmNum;

        public String getCharmImg() {
            return charmImg;
        }

        public void setCharmImg(String charmImg) {
            this.charmImg = charmImg;
        }

        private String charmImg;

        public boolean isCharmImgShow() {
            return charmImgShow;
        }

        public void setCharmImgShow(boolean charmImgShow) {
            this.charmImgShow = charmImgShow;
        }

        private boolean charmImgShow;

        public boolean isHeartbeatFlag() {
            return heartbeatFlag;
        }

        public void setHeartbeatFlag(boolean heartbeatFlag) {
            this.heartbeatFlag = heartbeatFlag;
        }

        private boolean heartbeatFlag;

        public int getUserGameStatus() {
            return userGameStatus;
        }

        public void setUserGameStatus(int userGameStatus) {
            this.userGameStatus = userGameStatus;
        }

        private int userGameStatus;

        public boolean isNotAllowDownMic() {
            return notAllowDownMic;
        }

        public boolean getNotAllowDownMic() {
            return notAllowDownMic;
        }

        public void setNotAllowDownMic(boolean notAllowDownMic) {
            this.notAllowDownMic = notAllowDownMic;
        }

        private boolean notAllowDownMic;

        /**
         * May be null; each SeatUser keeps its own HomeInfo reference, separate from the outer
         * class's homeInfoBean.
         */
        @Nullable
        public HomeInfo getHomeInfoBean() {
            return homeInfoBean;
        }

        public void setHomeInfoBean(HomeInfo homeInfoBean) {
            this.homeInfoBean = homeInfoBean;
        }

        private HomeInfo homeInfoBean;

        public int getGuardTypeId() {
            return guardTypeId;
        }

        public void setGuardTypeId(int guardTypeId) {
            this.guardTypeId = guardTypeId;
        }

        public boolean isBoss() {
            return isBoss;
        }

        public void setBoss(boolean boss) {
            isBoss = boss;
        }

        private boolean isBoss;
        private int guardTypeId;

        /**
         * Returns an empty string for null, as do getAvatar, getOptical, getCar, getBubble,
         * getBusinessCard and getNameplate, so display code can use these values without null
         * checks.
         */
        public String getSpecialEffect() {
            return specialEffect == null ? "" : specialEffect;
        }

        public void setSpecialEffect(String specialEffect) {
            this.specialEffect = specialEffect;
        }

        private String specialEffect;

        public boolean isShowGravestone() {
            return showGravestone;
        }

        public void setShowGravestone(boolean showGravestone) {
            this.showGravestone = showGravestone;
        }

        private boolean showGravestone;



        public String getOptical() {
            return optical == null ? "" : optical;
        }

        public void setOptical(String optical) {
            this.optical = optical;
        }

        private String optical;


        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        private int number;

        public String getCar() {
            return car == null ? "" : car;
        }

        public void setCar(String car) {
            this.car = car;
        }

        private String car;



        public boolean isOpenMic() {
            return openMic;
        }

        public void setOpenMic(boolean openMic) {
            this.openMic = openMic;
        }


        private boolean openMic;
        private int lightState;

        public int getLightState() {
            return lightState;
        }

        public void setLightState(int lightState) {
            this.lightState = lightState;
        }

        public boolean isHeartbeatState() {
            return heartbeatState;
        }

        public void setHeartbeatState(boolean heartbeatState) {
            this.heartbeatState = heartbeatState;
        }

        private boolean heartbeatState;

        public int getSeatNum() {
            return seatNum;
        }

        public void setSeatNum(int seatNum) {
            this.seatNum = seatNum;
        }

        /**
         * Compared against 1 in isWaiter, against -1 in isGuest and against 30 in isMask;
         * getMic_seat and the seat-name fallbacks read it too.
         */
        private int seatNum;
        /**
         * Written through setAuthor, which maps 0 to 4; the outer isSuperAdmin reads the owner
         * record's value through getAuthor.
         */
        private int author;

        public String getBubble() {
            return bubble == null ? "" : bubble;
        }

        public void setBubble(String bubble) {
            this.bubble = bubble;
        }

        private String bubble;

        public String getBusinessCard() {
            return businessCard == null ? "" : businessCard;
        }

        public void setBusinessCard(String businessCard) {
            this.businessCard = businessCard;
        }

        public String getNameplate() {
            return nameplate == null ? "" : nameplate;
        }

        public void setNameplate(String nameplate) {
            this.nameplate = nameplate;
        }

        private String businessCard;
        private String nameplate;

        /**
         * Lock and close share the isClose field: setLock(true) makes isClose() true, and
         * setClose(false) makes isLock() false.
         */
        public boolean isLock() {
            return isClose;
        }

        public void setLock(boolean lock) {
            isClose = lock;
        }

        private boolean isLock;

        public boolean isBanMic(){
            return false;
        }

        public int getHomeTypeId() {
            return homeTypeId;
        }

        public void setHomeTypeId(int homeTypeId) {
            this.homeTypeId = homeTypeId;
        }

        public String getHomeId() {
            return homeId;
        }

        public void setHomeId(String homeId) {
            this.homeId = homeId;
        }

        private String homeId;
        private int homeTypeId;

        /**
         * Defaults to false and changes only through setContestPlace.
         */
        public boolean isContestPlace() {
            return isContestPlace;
        }

        public void setContestPlace(boolean contestPlace) {
            isContestPlace = contestPlace;
        }

        private boolean isContestPlace = false;
    }

    /**
     * Package-private base for seat records. It carries the occupant id, an optional bound
     * RoomPlaceBaseView and a TimerHelper created on the first timing call. View calls are
     * forwarded only while a view is bound, and timing() builds or reconfigures the timer and
     * writes each tick into countDown.
     */
    static class SeatPlace extends CheckableItem {
        public RoomPlaceBaseView getRoomPlaceBaseView() {
            return roomPlaceBaseView;
        }

        /**
         * Protected so that SeatUser's role checks and setUserId can read and write it directly;
         * getUid/setUid and SeatUser's getUserId/setUserId all use this one field.
         */
        protected String userId;
        private RoomPlaceBaseView roomPlaceBaseView;

        public String getUid() {
            return userId;
        }

        public void setUid(String userId) {
            this.userId = userId;
        }

        /**
         * Binds the view that the ripple, gif and reset calls forward to; binding another view
         * moves those calls to it, and release() unbinds it.
         */
        public void setPlaceView(RoomPlaceBaseView viewHolder) {
            this.roomPlaceBaseView = viewHolder;
        }

        public boolean isBindPlaceView() {
            return roomPlaceBaseView != null;
        }

        /**
         * A seat counts as occupied only when userId is not null, not empty and not the string
         * "0"; example: "0" gives false and "1024" gives true.
         */
        public boolean isHasUser() {
            return !"0".equals(userId) && !TextUtils.isEmpty(userId);
        }

        public int getCountDown() {
            return countDown;
        }

        public void setCountDown(int countDown) {
            this.countDown = countDown;
        }

        /**
         * Updated by the timer's per-second callback while the seat has a user, and set to zero by
         * resetTime.
         */
        protected int countDown = 0;

        /**
         * Drops only the view reference; the timer is left as it is until releaseTimeHelper is
         * called.
         */
        public void release() {
            roomPlaceBaseView = null;
        }

        /**
         * False when no timer exists, including after releaseTimeHelper; otherwise returns
         * whatever the timer reports for isRunning.
         */
        public boolean isTime() {
            if (timerHelper != null) {
                return timerHelper.isRunning();
            }
            return false;
        }


        /**
         * Forwards to refreshRippleView on the bound view; does nothing without a bound view.
         */
        public void stopRipple() {
            if (roomPlaceBaseView != null) {
                roomPlaceBaseView.refreshRippleView();
            }
        }

        public void playGif(String gifUrl) {
            if (roomPlaceBaseView != null) {
                roomPlaceBaseView.playGif(gifUrl);
            }
        }

        public void stopPlayGif() {
            if (roomPlaceBaseView != null) {
                roomPlaceBaseView.hideGif();
            }
        }


        public void startRipple() {
            if (roomPlaceBaseView != null) {
                roomPlaceBaseView.startRipple();
            }
        }

        /**
         * Notifies the bound view first and then zeroes countDown. The timer itself is not reset,
         * so a later updateSecond callback overwrites the zero while the seat has a user.
         */
        public void resetTime() {
            if (roomPlaceBaseView != null) {
                roomPlaceBaseView.onPlaceUpdated();
            }
            countDown = 0;
        }
        /**
         * The first call builds the timer and turns on restore timing. Later calls reuse it: if
         * setCountDownResetSign was called since the last timing, setTiming is used and the flag
         * is consumed; otherwise applyTiming is used. Every call installs a new listener, so only
         * the most recent timeListener receives finish and update callbacks.
         */
        public void timing(int second, final HeadPicTitleView.CountDownCallback timeListener) {
            if (timerHelper == null) {
                // The arguments 1, second, 0 and "%ds" are the same on all three paths, so only
                // the second count varies between calls.
                timerHelper = new TimerHelper(1, second, 0, "%ds");
                timerHelper.setRestoreTiming(true);
            } else {
                // The reset flag is read only on this branch, so a flag set before the first
                // timing call stays set and is consumed by the second call.
                if (isCountDownResetTemp()) {
                    timerHelper.setTiming(1, second, 0, "%ds");
                } else {
                    timerHelper.applyTiming(1, second, 0, "%ds");
                }
            }
            timerHelper.setListener(new TimerHelper.TimerCallbackAdapter() {
                @Override
                public void updateSecond(int leftSec) {
                    // Ticks are dropped while the seat is empty, so countDown keeps its last value
                    // after the occupant leaves.
                    if (isHasUser()) {
                        setCountDown(leftSec);
                    }
                }

                @Override
                public void finish(TimerHelper timer) {
                    // Both callbacks accept a null timeListener, so timing can be started without
                    // a UI callback.
                    if (timeListener != null) {
                        timeListener.times();
                    }
                }

                @Override
                public void update(String timeText, int maxSec) {
                    if (timeListener != null) {
                        timeListener.totalTime(timeText);
                    }
                }
            });
        }

        /**
         * Resets the timer before dropping it, then nulls the field so the next timing call builds
         * a new one with restore timing turned on again.
         */
        public void releaseTimeHelper() {
            if (timerHelper != null) {
                timerHelper.reset();
            }
            timerHelper = null;
        }

        private TimerHelper timerHelper;

        /**
         * Makes the next timing call on an existing timer use setTiming instead of applyTiming;
         * the flag is one-shot.
         */
        public void setCountDownResetSign() {
            isCountDownReset = true;
        }

        // Returns the reset flag and clears it.
        public boolean isCountDownResetTemp() {
            boolean tempReset = isCountDownReset;
            if (isCountDownReset) {
                isCountDownReset = false;
            }
            return tempReset;
        }

        protected boolean isCountDownReset = false;
    }

    /**
     * Holds the agoraId and accessToken strings; the outer getAgora creates an empty instance on
     * demand.
     */
    public static class AgoraInfo {
        public String getAgoraId() {
            return agoraId;
        }

        public void setAgoraId(String agoraId) {
            this.agoraId = agoraId;
        }

        private String agoraId;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        private String accessToken;
    }

    /**
     * Local audio state for the room session: role, mic and speaker flags, volumes, the dual-mono
     * mode, the mix-music track and the current K-song lyric info. Most setters only store values;
     * setAudioDualMonoMode is the only one that notifies musicConfigListener. The lyric methods
     * keep one MusicLrcInfo together with the listener that should receive its updates.
     */
    public static class VoiceBean {
        private boolean isClientBroadcaster = false;
        private boolean isUseKSongMicStatus;
        private boolean earMonitoring;
        private int audioDualMonoMode;

        private int micVolume;
        private int audioMixVolume;
        private int soundEffects;
        private int audioVolumeIndication;
        private int kSongFlowState;

        private boolean isMicEnable = false;
        private boolean isMicEnableKSong = false;
        private boolean isSpeakerEnable = false;

        private String kSongMusicCode;

        private MusicLrcInfo musicLrcInfo;//用户在播放的歌曲信息
        /**
         * The most recent listener passed to getKSongMusicInfo(songId, lyricId, callback);
         * setKSongMusicInfo attaches it to the lyric info it fills, and clearKSongMusicInfo drops
         * it.
         */
        private MusicLrcInfo.OnInfoChangedListener infoCallback;

        private MusicConfigListener musicConfigListener;

        public boolean isEarMonitoring() {
            return earMonitoring;
        }

        /**
         * Stores the flag only; no engine call is made here.
         */
        public void enableInEarMonitoring(boolean enable) {
            this.earMonitoring = enable;
        }

        public void setAudioEffectPreset(int soundEffects) {
            this.soundEffects = soundEffects;
        }

        /**
         * Compares the stored int with the value Agora's Constants.AudioMixingDualMonoMode gives
         * for DUAL_MONO_L, and isAudioOriginMode does the same for the MIX mode. At most one of
         * them is true, and any other stored value makes both false.
         */
        public boolean isAudioAccompanyMode() {
            return audioDualMonoMode == Constants.AudioMixingDualMonoMode.getValue(Constants.AudioMixingDualMonoMode.AUDIO_MIXING_DUAL_MONO_L);
        }

        public boolean isAudioOriginMode() {
            return audioDualMonoMode == Constants.AudioMixingDualMonoMode.getValue(Constants.AudioMixingDualMonoMode.AUDIO_MIXING_DUAL_MONO_MIX);
        }

        public int getAudioDualMonoMode() {
            return audioDualMonoMode;
        }

        /**
         * Stores first and then notifies, so a listener that reads the getters inside
         * musicConfigChange already sees the new mode. No notification goes out when no listener
         * is set, and setting the same value again still notifies.
         */
        public void setAudioDualMonoMode(int audioDualMonoMode) {
            this.audioDualMonoMode = audioDualMonoMode;
            if (musicConfigListener != null) {
                musicConfigListener.musicConfigChange();
            }

        }

        public int getAudioMixVolume() {
            return audioMixVolume;
        }

        /**
         * The parameter name says video, but the value is stored as audioMixVolume and read back
         * by getAudioMixVolume.
         */
        public void adjustAudioMixingVolume(int videoMixingVolume) {
            this.audioMixVolume = videoMixingVolume;
        }

        public int getMicVolume() {
            return micVolume;
        }

        /**
         * Stored as micVolume and read back by getMicVolume; nothing is sent to an engine here.
         */
        public void adjustRecordingSignalVolume(int signalVolume) {
            this.micVolume = signalVolume;
        }

        public int getAudioVolumeIndication() {
            return audioVolumeIndication;
        }

        public void setAudioVolumeIndication(int audioVolumeIndication) {
            this.audioVolumeIndication = audioVolumeIndication;
        }

        public int getSoundEffects() {
            return soundEffects;
        }

        /**
         * Raw mic flag, unlike isMicEnable, which can substitute the K-song flag.
         */
        public boolean isMicEnableInternal() {
            return isMicEnable;
        }

        public void setMicEnableInternal(boolean micEnable) {
            isMicEnable = micEnable;
        }

        public boolean isMicEnableKSong() {
            return isMicEnableKSong;
        }

        public void setMicEnableKSong(boolean micEnableKSong) {
            isMicEnableKSong = micEnableKSong;
        }

        /**
         * Parsed as (isMicEnable && isUseKSongMicStatus) ? isMicEnableKSong : isMicEnable. Trace:
         * with isMicEnable true and the K-song status in use, the result is isMicEnableKSong; with
         * isMicEnable false the result is false, whatever the K-song flags are; with the K-song
         * status off, the result is isMicEnable.
         */
        public boolean isMicEnable() {
            return isMicEnable && isUseKSongMicStatus ? isMicEnableKSong : isMicEnable;
        }

        public boolean isSpeakerEnable() {
            return isSpeakerEnable;
        }

        public void setSpeakerEnable(boolean speakerEnable) {
            isSpeakerEnable = speakerEnable;
        }

        public boolean isClientBroadcaster() {
            return isClientBroadcaster;
        }

        public void setClientBroadcaster(boolean clientBroadcaster) {
            isClientBroadcaster = clientBroadcaster;
        }

        public int getkSongFlowState() {
            return kSongFlowState;
        }

        /**
         * Switches isMicEnable between reporting the raw flag and the K-song flag; it changes
         * neither stored flag.
         */
        public void setUseKSongMicStatus(boolean useKSongMicStatus) {
            isUseKSongMicStatus = useKSongMicStatus;
        }

        public void setkSongFlowState(int kSongFlowState) {
            this.kSongFlowState = kSongFlowState;
        }

        public String getKSongMusicCode() {
            return kSongMusicCode;
        }

        /**
         * Each assignment, including null, is also written to the file log with the code.
         */
        public void setKSongMusicCode(String KSongMusicCode) {
            this.kSongMusicCode = KSongMusicCode;
            Logger.logFile(TAG, String.format("setKSongMusicCode: %s", KSongMusicCode));
        }

        /**
         * Creates an empty MixMusicBean on first read, starting at state 713 with empty strings,
         * so callers always get an object back.
         */
        public MixMusicBean getMixMusicBean() {
            if (mixMusicBean == null) {
                mixMusicBean = new MixMusicBean();
            }
            return mixMusicBean;
        }

        /**
         * Reuses the existing bean and overwrites only name, star, url and id; audioMixState and
         * mixMusicLocalPath keep whatever the previous track left in them.
         */
        public void setMixMusicBean(String id,
                                    String name,
                                    String star,
                                    String url) {
            if (this.mixMusicBean == null) {
                this.mixMusicBean = new MixMusicBean();
            }
            this.mixMusicBean.setMixMusicName(name);
            this.mixMusicBean.setMixMusicStar(star);
            this.mixMusicBean.setMixMusicUrl(url);
            this.mixMusicBean.setMixMusicId(id);
        }

        /**
         * Returns an empty string both when no bean exists and when its url is null or empty,
         * without creating the bean; getMixMusicLocalPath below follows the same rules for the
         * local path.
         */
        public String getMixMusicUrl() {
            String url = "";
            if (mixMusicBean != null) {
                String u = mixMusicBean.getMixMusicUrl();
                if (!TextUtils.isEmpty(u)) {
                    url = u;
                }
            }
            return url;
        }

        public String getMixMusicLocalPath() {
            String url = "";
            if (mixMusicBean != null) {
                String u = mixMusicBean.getMixMusicLocalPath();
                if (!TextUtils.isEmpty(u)) {
                    url = u;
                }
            }
            return url;
        }

        /**
         * Ignored while no bean exists; call getMixMusicBean or setMixMusicBean first when the
         * state must be kept.
         */
        public void setMixMusicState(int state) {
            if (this.mixMusicBean != null) {
                this.mixMusicBean.setAudioMixState(state);
            }
        }

        /**
         * Reads the field directly and matches 710, the same value MixMusicBean.isPlayState tests;
         * a missing bean gives false and is not created.
         */
        public boolean isMixMusicPlay() {
            if (mixMusicBean == null) {
                return false;
            } else {
                return 710 == mixMusicBean.audioMixState;
            }
        }

        public void setMusicConfigListener(MusicConfigListener musicConfigListener) {
            this.musicConfigListener = musicConfigListener;
        }

        /**
         * Callback fired from setAudioDualMonoMode; VoiceBean holds one listener at a time, and a
         * new setMusicConfigListener call replaces the old one.
         */
        public interface MusicConfigListener {
            void musicConfigChange();
        }

        private MixMusicBean mixMusicBean;

        /**
         * Mix-music track record; its strings start empty rather than null, and audioMixState is
         * an int code checked by the predicates below.
         */
        public static class MixMusicBean {
            /**
             * The initial value 713 is the one isStopState matches, so a fresh bean returns true
             * from isStopState and false from isResumePlayInfo.
             */
            private int audioMixState = 713;
            private String mixMusicName = "";
            private String mixMusicStar = "";
            private String mixMusicUrl = "";
            private String mixMusicId = "";
            private String mixMusicLocalPath = "";

            public int getAudioMixState() {
                return audioMixState;
            }

            public void setAudioMixState(int audioMixState) {
                this.audioMixState = audioMixState;
            }

            public String getMixMusicName() {
                return mixMusicName;
            }

            public void setMixMusicName(String mixMusicName) {
                this.mixMusicName = mixMusicName;
            }

            public String getMixMusicStar() {
                return mixMusicStar;
            }

            public void setMixMusicStar(String mixMusicStar) {
                this.mixMusicStar = mixMusicStar;
            }

            public String getMixMusicUrl() {
                return mixMusicUrl;
            }

            public void setMixMusicUrl(String mixMusicUrl) {
                this.mixMusicUrl = mixMusicUrl;
            }

            public boolean isPauseState() {
                return audioMixState == 711;
            }

            public boolean isPlayState() {
                return audioMixState == 710;
            }

            public boolean isStopState() {
                return audioMixState == 713;
            }

            /**
             * False for 713, 714 and 711, and true for any other code; example: 710 gives true,
             * and so does 712.
             */
            public boolean isResumePlayInfo() {
                return audioMixState != 713 && audioMixState != 714 && audioMixState != 711;
            }

            public String getMixMusicId() {
                return mixMusicId;
            }

            public void setMixMusicId(String mixMusicId) {
                this.mixMusicId = mixMusicId;
            }

            public String getMixMusicLocalPath() {
                return mixMusicLocalPath;
            }

            public void setMixMusicLocalPath(String mixMusicLocalPath) {
                this.mixMusicLocalPath = mixMusicLocalPath;
            }

        }

        /**
         * Reuses the held lyric info if there is one, attaches the listener last stored by
         * getKSongMusicInfo before filling in song id, lyric id, duration and lrc data, then logs
         * that listener. A caller that wants callbacks must register through getKSongMusicInfo
         * before this runs.
         */
        public void setKSongMusicInfo(String songId,String lyricId,int duration, LrcData lrcData) {
            if (musicLrcInfo == null) {
                musicLrcInfo = new MusicLrcInfo();
            }
            musicLrcInfo.setListener(infoCallback);
            musicLrcInfo.setBaseInfo(songId,lyricId ,duration, lrcData);
            Logger.logFile(TAG, "setKSongMusicInfo: " + infoCallback);
        }

        /**
         * Detaches the listener from the old info before dropping it, so a holder that still
         * references that object no longer calls back. It then clears the stored listener, so a
         * later setKSongMusicInfo starts without one.
         */
        public void clearKSongMusicInfo() {
            if (musicLrcInfo != null) {
                musicLrcInfo.setListener(null);
            }
            musicLrcInfo = null;
            infoCallback = null;
            Logger.logFile(TAG, "clearKSongMusicInfo: ");
        }

        /**
         * Passes the value to MusicLrcInfo.setIndex despite the duration name; does nothing when
         * no lyric info is held.
         */
        public void setTempKSongMusicDuration(int duration) {
            if (musicLrcInfo != null) {
                musicLrcInfo.setIndex(duration);
            }
        }

        /**
         * Plain read with no side effects; null until setKSongMusicInfo runs or after
         * clearKSongMusicInfo.
         */
        @Nullable
        public MusicLrcInfo getKSongMusicInfo() {
            return musicLrcInfo;
        }

        /**
         * Registers infoCallback and, when lyric info is already held, syncs it with the requested
         * ids. A matching lyric id fires onInfoChanged at once; loaded is set from the lyric match
         * and locked from the song match. Example: with song s1 and lyric l1 held, a call with s1
         * and l2 fires no callback and sets loaded false and locked true. The callback is stored
         * even when nothing is held, and the held info, possibly null, is returned.
         */
        @Nullable
        public MusicLrcInfo getKSongMusicInfo(String songId,String lyricId,MusicLrcInfo.OnInfoChangedListener infoCallback) {
            if (musicLrcInfo != null) {
                Logger.logFile(TAG, "getKSongMusicInfo: " + musicLrcInfo.getLyricId() + " " + lyricId);
                boolean beforeSongMatch = TextUtils.equals(musicLrcInfo.getSongId(), songId);
                boolean beforeLyricMatch = TextUtils.equals(musicLrcInfo.getLyricId(), lyricId);
                if (beforeLyricMatch) {
                    if (infoCallback != null) {
                        infoCallback.onInfoChanged(musicLrcInfo);
                    }
                }
                musicLrcInfo.setLoaded(beforeLyricMatch);
                musicLrcInfo.setLocked(beforeSongMatch);
                musicLrcInfo.setListener(infoCallback);
            }
            this.infoCallback = infoCallback;
            Logger.logFile(TAG, "getKSongMusicInfo: " + infoCallback);

            return musicLrcInfo;
        }

    }

    /**
     * SeatUser with extra grade and age fields; the outer admin slot uses this type, so it also
     * inherits the seat role checks and the view and timer handling.
     */
    public static class UserGrade extends SeatUser {
        private int age;
        private int experienceValue;
        private String gradeIcon;
        private int gradeId;
        private String images;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getExperienceValue() {
            return experienceValue;
        }

        public void setExperienceValue(int experienceValue) {
            this.experienceValue = experienceValue;
        }

        public String getGradeIcon() {
            return gradeIcon;
        }

        public void setGradeIcon(String gradeIcon) {
            this.gradeIcon = gradeIcon;
        }

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }
    }

    /**
     * Owner record returned by getOwnerInfo and getUserInfo and read by isSuperAdmin; it adds
     * moderation flags, VIP and diamond counts and a collect-room state on top of SeatUser.
     */
    public static class OwnerInfo extends SeatUser {

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        private boolean isNew;

        public boolean isForbidenWord() {
            return isForbidenWord;
        }

        public void setForbidenWord(boolean forbidenWord) {
            isForbidenWord = forbidenWord;
        }

        public boolean isForbiddenMic() {
            return isForbiddenMic;
        }

        public void setForbiddenMic(boolean forbiddenMic) {
            isForbiddenMic = forbiddenMic;
        }

        public boolean isGuildUser() {
            return guildUser;
        }

        public void setGuildUser(boolean guildUser) {
            this.guildUser = guildUser;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        public int getDiamond() {
            return diamond;
        }

        public void setDiamond(int diamond) {
            this.diamond = diamond;
        }

        public int getCurrentGuardId() {
            return currentGuardId;
        }

        public void setCurrentGuardId(int currentGuardId) {
            this.currentGuardId = currentGuardId;
        }

        private boolean guildUser;
        private int vipLevel;
        private int diamond;
        private int currentGuardId;

        private boolean isShowCollectRoomView;
        /**
         * Starts at -1, the only value for which isCollectInit returns false, while isCollectRoom
         * matches only 1. Example: state 0 gives isCollectInit true and isCollectRoom false.
         */
        private int collectRoomState = -1;

        public boolean isShowCollectRoomView() {
            return isShowCollectRoomView;
        }

        public void setShowCollectRoomView(boolean showCollectRoomView) {
            isShowCollectRoomView = showCollectRoomView;
        }

        public int getCollectRoomState() {
            return collectRoomState;
        }

        public void setCollectRoomState(int collectRoomState) {
            this.collectRoomState = collectRoomState;
        }

        public boolean isCollectRoom() {
            return getCollectRoomState() == 1;
        }

        public boolean isCollectInit() {
            return getCollectRoomState() != -1;
        }

        /**
         * Returns the same value as isForbidenWord; the separate isForbiddenMic flag plays no part
         * in it.
         */
        public boolean isForbidden() {
            return isForbidenWord;
        }

        private boolean isForbidenWord;
        private boolean isForbiddenMic;
    }

    /**
     * Game state holder with plain accessors; getReadyUserList is the one read that derives a
     * value.
     */
    public static class GameInfo {
        private int gameState;
        private String captainId;

        public boolean isReady() {
            return isReady;
        }

        public void setReady(boolean ready) {
            isReady = ready;
        }

        private boolean isReady;

        /**
         * A null list yields a new empty ArrayList that is not stored, so items added to that
         * returned list are lost; call setReadyUserList to keep a list.
         */
        public List<String> getReadyUserList() {
            return readyUserList == null ? new ArrayList<>() : readyUserList;
        }

        public void setReadyUserList(List<String> readyUserList) {
            this.readyUserList = readyUserList;
        }

        private List<String> readyUserList;

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        private boolean isPlaying;

        public String getCaptainId() {
            return captainId;
        }

        public void setCaptainId(String captainId) {
            this.captainId = captainId;
        }

        public int getGameState() {
            return gameState;
        }

        public void setGameState(int gameState) {
            this.gameState = gameState;
        }

        public boolean isPlayerIn() {
            return playerIn;
        }

        public void setPlayerIn(boolean playerIn) {
            this.playerIn = playerIn;
        }

        private boolean playerIn;


    }

    /**
     * Only getUrl substitutes an empty string for null; delayTime and state are returned as
     * stored.
     */
    public static class LimitGift{
        public String getUrl() {
            return url == null ? "" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        private String url;

        public int getDelayTime() {
            return delayTime;
        }

        public void setDelayTime(int delayTime) {
            this.delayTime = delayTime;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        private int delayTime;
        private boolean state;
    }

}
