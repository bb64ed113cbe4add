package com.lordalix.cn.db.model;

import com.alibaba.fastjson.annotation.JSONField;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Persisted by Realm. startupdiagram, homePopUp and version are links to separate BannerModel and
 * AppVersion rows and may be null. Nothing here substitutes a default for them.
 */
public class BaseInfoModel extends RealmObject {
    private String phpurl; //php版本接口url

    private String homeId;

    private String apiUrl;
    private String tiourl;
    private String socketHost;
    private String signUrl;

    private boolean isRadAdmin;

    private String gameSecretKey;
    private String gameUrl;
    private String gameAppId;

    /**
     * Realm stores this as a to-many link. Its getter never returns null.
     */
    private RealmList<NobleIconModel> nobleList;//该用户的所有贵族等级

    private boolean showInviteCode;
    private String inviteUrl;
    private boolean isNewUser;

    private BannerModel startupdiagram;     //启动页的轮播图

    private int radioHallRestriction;    //直播间 的准入限制

    private boolean isVerify;//是否需要认证

    //阿里上传文件
    private String accessKeyId; /*oss的安全*/
    private String accessKeySecret;
    private String bucketName;//oss的存储的名字
    private String endpoint;//oss的 地址


    private BannerModel homePopUp;      //弹窗

    private String appId;
    //分享
    private String shareDefaultImg;//默认分享图
    private String shareAppUrl;//APP下载链接分享地址
    private String shareDynamicUrl;//动态分享地址
    private String shareRoomUrl;//房间分享地址
    private String homeRankingUrl;//首页Banner排行榜
    private String rankingUrl;//排行榜

    private AppVersion version;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public boolean isVerify() {
        return isVerify;
    }

    public void setVerify(boolean verify) {
        isVerify = verify;
    }

    /**
     * homeId, appId, the four share getters and socketHost return "" when unset. The remaining
     * string getters return null as stored.
     */
    public String getHomeId() {
        return homeId==null?"":homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    /**
     * The read name differs from the field and setter, which use radioHallRestriction. A bean view
     * of this object exposes the value as radioHallLimit for reading.
     */
    public int getRadioHallLimit() {
        return radioHallRestriction;
    }

    public void setRadioHallRestriction(int radioHallRestriction) {
        this.radioHallRestriction = radioHallRestriction;
    }

    public BannerModel getStartupdiagram() {
        return startupdiagram;
    }

    public void setStartupdiagram(BannerModel startupdiagram) {
        this.startupdiagram = startupdiagram;
    }
    public String getApiurl() {
        return apiUrl;
    }

    /**
     * The JSON key is "apiurl" in lower case while the field is apiUrl. The annotation on the
     * setter binds the two, so keep it if the setter is renamed.
     */
    @JSONField(name = "apiurl")
    public void setApiUrl(String url) {
        this.apiUrl = url;
    }

    public String getPhpurl() {
        return phpurl;
    }

    public void setPhpurl(String url) {
        phpurl = url;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setNewUser(boolean newUserReward) {
        isNewUser = newUserReward;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public boolean isShowInviteCode() {
        return showInviteCode;
    }

    public void setShowInviteCode(boolean showInviteCode) {
        this.showInviteCode = showInviteCode;
    }

    /**
     * When no list is stored, a new empty RealmList is returned but not assigned to the field, so
     * items added to it are not kept. Use setNobleList to store a list.
     */
    public RealmList<NobleIconModel> getNobleList() {
        return nobleList==null?new RealmList<>():nobleList;
    }

    public void setNobleList(RealmList<NobleIconModel> nobleList) {
        this.nobleList = nobleList;
    }

    public boolean isRadAdmin() {
        return isRadAdmin;
    }

    public void setRadAdmin(boolean radAdmin) {
        isRadAdmin = radAdmin;
    }

    public BannerModel getHomePopUp() {
        return homePopUp;
    }

    public void setHomePopUp(BannerModel homePopUp) {
        this.homePopUp = homePopUp;
    }

    public String getTiourl() {
        return tiourl;
    }

    public void setTiourl(String tiourl) {
        this.tiourl = tiourl;
    }

    public String getAppId() {
        return appId==null?"":appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getGameAppId() {
        return gameAppId;
    }

    public void setGameAppId(String gameAppId) {
        this.gameAppId = gameAppId;
    }

    public String getGameSecretKey() {
        return gameSecretKey;
    }

    public void setGameSecretKey(String gameSecretKey) {
        this.gameSecretKey = gameSecretKey;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getShareAppUrl() {
        return shareAppUrl==null?"":shareAppUrl;
    }

    public void setShareAppUrl(String shareAppUrl) {
        this.shareAppUrl = shareAppUrl;
    }

    public String getShareDefaultImg() {
        return shareDefaultImg==null?"":shareDefaultImg;
    }

    public void setShareDefaultImg(String shareDefaultImg) {
        this.shareDefaultImg = shareDefaultImg;
    }

    public String getShareDynamicUrl() {
        return shareDynamicUrl==null?"":shareDynamicUrl;
    }

    public void setShareDynamicUrl(String shareDynamicUrl) {
        this.shareDynamicUrl = shareDynamicUrl;
    }

    public String getShareRoomUrl() {
        return shareRoomUrl==null?"":shareRoomUrl;
    }

    public void setShareRoomUrl(String shareRoomUrl) {
        this.shareRoomUrl = shareRoomUrl;
    }

    public String getHomeRankingUrl() {
        return homeRankingUrl;
    }

    public void setHomeRankingUrl(String homeRankingUrl) {
        this.homeRankingUrl = homeRankingUrl;
    }

    public void setRankingUrl(String rankingUrl) {
        this.rankingUrl = rankingUrl;
    }

    public String getRankingUrl() {
        return rankingUrl;
    }


    public String getSocketHost() {
        return socketHost==null?"":socketHost;
    }

    public void setSocketHost(String socketHost) {
        this.socketHost = socketHost;
    }

    /**
     * Returns null when no version row is linked, so check for null before reading its flags.
     */
    public AppVersion getVersion() {
        return version;
    }

    public void setVersion(AppVersion version) {
        this.version = version;
    }
}
