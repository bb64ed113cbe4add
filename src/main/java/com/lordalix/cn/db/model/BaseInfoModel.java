/*
 * Holds the app's base settings as one Realm object: service addresses, upload settings, game
 * settings, share links, flags, a list of noble icons, two BannerModel entries and an AppVersion.
 * fastjson can fill it from JSON through the setters, and one setter is renamed by annotation so
 * the apiurl key lands in apiUrl. Every getter and setter goes through the realmGet$/realmSet$
 * accessors at the end, so a managed proxy can serve stored values while a plain instance uses its
 * own fields. Several getters turn null into an empty string or an empty list, so their callers
 * never see null.
 */
package com.lordalix.cn.db.model;

import com.alibaba.fastjson.annotation.JSONField;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_lordalix_cn_db_model_BaseInfoModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class BaseInfoModel extends RealmObject implements com_lordalix_cn_db_model_BaseInfoModelRealmProxyInterface {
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
     * Null until it is set. Read it through getNobleList, which returns an empty list in its
     * place.
     */
    private RealmList<NobleIconModel> nobleList;//该用户的所有贵族等级

    private boolean showInviteCode;
    private String inviteUrl;
    private boolean isNewUser;

    /**
     * May be null. getStartupdiagram returns it as it is, with no empty fallback, and the same
     * holds for homePopUp below.
     */
    private BannerModel startupdiagram;     //启动页的轮播图

    /**
     * Read through getRadioHallLimit, whose name differs from this field and from its setter, so
     * search for both names when renaming.
     */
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

    /**
     * A managed proxy subclass binds to its Realm context here. A plain new BaseInfoModel() starts
     * with every reference null, every boolean false and radioHallRestriction 0.
     */
    public BaseInfoModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getEndpoint() {
        return realmGet$endpoint();
    }

    public void setEndpoint(String endpoint) {
        realmSet$endpoint(endpoint);
    }

    public String getBucketName() {
        return realmGet$bucketName();
    }

    public void setBucketName(String bucketName) {
        realmSet$bucketName(bucketName);
    }

    public String getSignUrl() {
        return realmGet$signUrl();
    }

    public void setSignUrl(String signUrl) {
        realmSet$signUrl(signUrl);
    }

    public String getAccessKeySecret() {
        return realmGet$accessKeySecret();
    }

    public void setAccessKeySecret(String accessKeySecret) {
        realmSet$accessKeySecret(accessKeySecret);
    }

    public String getAccessKeyId() {
        return realmGet$accessKeyId();
    }

    public void setAccessKeyId(String accessKeyId) {
        realmSet$accessKeyId(accessKeyId);
    }

    public boolean isVerify() {
        return realmGet$isVerify();
    }

    public void setVerify(boolean verify) {
        realmSet$isVerify(verify);
    }

    /**
     * If homeId was never set this returns an empty string rather than null, and a stored value
     * comes back unchanged.
     */
    public String getHomeId() {
        return realmGet$homeId()==null?"":realmGet$homeId();
    }

    public void setHomeId(String homeId) {
        realmSet$homeId(homeId);
    }

    /**
     * Returns the radioHallRestriction value under another name. For example, after
     * setRadioHallRestriction(5) this returns 5.
     */
    public int getRadioHallLimit() {
        return realmGet$radioHallRestriction();
    }

    public void setRadioHallRestriction(int radioHallRestriction) {
        realmSet$radioHallRestriction(radioHallRestriction);
    }

    public BannerModel getStartupdiagram() {
        return realmGet$startupdiagram();
    }

    public void setStartupdiagram(BannerModel startupdiagram) {
        realmSet$startupdiagram(startupdiagram);
    }
    /**
     * Spelled apiurl to match the JSON key on the setter below, while the field and its accessors
     * use apiUrl.
     */
    public String getApiurl() {
        return realmGet$apiUrl();
    }

    /**
     * Without this annotation, fastjson would take the key apiUrl from the setter name. The
     * annotation binds the lower-case key apiurl to this setter instead, so a payload whose apiurl
     * entry holds a URL ends up in the apiUrl field.
     */
    @JSONField(name = "apiurl")
    public void setApiUrl(String url) {
        realmSet$apiUrl(url);
    }

    public String getPhpurl() {
        return realmGet$phpurl();
    }

    public void setPhpurl(String url) {
        realmSet$phpurl(url);
    }

    public boolean isNewUser() {
        return realmGet$isNewUser();
    }

    /**
     * The parameter is named newUserReward but is written to isNewUser, which isNewUser() returns.
     */
    public void setNewUser(boolean newUserReward) {
        realmSet$isNewUser(newUserReward);
    }

    public String getInviteUrl() {
        return realmGet$inviteUrl();
    }

    public void setInviteUrl(String inviteUrl) {
        realmSet$inviteUrl(inviteUrl);
    }

    public boolean isShowInviteCode() {
        return realmGet$showInviteCode();
    }

    public void setShowInviteCode(boolean showInviteCode) {
        realmSet$showInviteCode(showInviteCode);
    }

    /**
     * When no list is stored, this returns a fresh empty RealmList that is not saved back, so
     * anything added to it is lost; store a list with setNobleList instead. When a list of three
     * icons is stored, that same list is returned.
     */
    public RealmList<NobleIconModel> getNobleList() {
        return realmGet$nobleList()==null?new RealmList<>():realmGet$nobleList();
    }

    public void setNobleList(RealmList<NobleIconModel> nobleList) {
        realmSet$nobleList(nobleList);
    }

    public boolean isRadAdmin() {
        return realmGet$isRadAdmin();
    }

    public void setRadAdmin(boolean radAdmin) {
        realmSet$isRadAdmin(radAdmin);
    }

    public BannerModel getHomePopUp() {
        return realmGet$homePopUp();
    }

    public void setHomePopUp(BannerModel homePopUp) {
        realmSet$homePopUp(homePopUp);
    }

    public String getTiourl() {
        return realmGet$tiourl();
    }

    public void setTiourl(String tiourl) {
        realmSet$tiourl(tiourl);
    }

    /**
     * Returns an empty string when unset. gameAppId below has no such fallback and may return
     * null.
     */
    public String getAppId() {
        return realmGet$appId()==null?"":realmGet$appId();
    }

    public void setAppId(String appId) {
        realmSet$appId(appId);
    }

    public String getGameAppId() {
        return realmGet$gameAppId();
    }

    public void setGameAppId(String gameAppId) {
        realmSet$gameAppId(gameAppId);
    }

    public String getGameSecretKey() {
        return realmGet$gameSecretKey();
    }

    public void setGameSecretKey(String gameSecretKey) {
        realmSet$gameSecretKey(gameSecretKey);
    }

    public String getGameUrl() {
        return realmGet$gameUrl();
    }

    public void setGameUrl(String gameUrl) {
        realmSet$gameUrl(gameUrl);
    }

    /**
     * The four share getters each turn null into an empty string. homeRankingUrl and rankingUrl
     * further down do not, so they can return null.
     */
    public String getShareAppUrl() {
        return realmGet$shareAppUrl()==null?"":realmGet$shareAppUrl();
    }

    public void setShareAppUrl(String shareAppUrl) {
        realmSet$shareAppUrl(shareAppUrl);
    }

    public String getShareDefaultImg() {
        return realmGet$shareDefaultImg()==null?"":realmGet$shareDefaultImg();
    }

    public void setShareDefaultImg(String shareDefaultImg) {
        realmSet$shareDefaultImg(shareDefaultImg);
    }

    public String getShareDynamicUrl() {
        return realmGet$shareDynamicUrl()==null?"":realmGet$shareDynamicUrl();
    }

    public void setShareDynamicUrl(String shareDynamicUrl) {
        realmSet$shareDynamicUrl(shareDynamicUrl);
    }

    public String getShareRoomUrl() {
        return realmGet$shareRoomUrl()==null?"":realmGet$shareRoomUrl();
    }

    public void setShareRoomUrl(String shareRoomUrl) {
        realmSet$shareRoomUrl(shareRoomUrl);
    }

    public String getHomeRankingUrl() {
        return realmGet$homeRankingUrl();
    }

    public void setHomeRankingUrl(String homeRankingUrl) {
        realmSet$homeRankingUrl(homeRankingUrl);
    }

    public void setRankingUrl(String rankingUrl) {
        realmSet$rankingUrl(rankingUrl);
    }

    public String getRankingUrl() {
        return realmGet$rankingUrl();
    }


    /**
     * Returns an empty string when no host is stored, so a caller checking for a usable host must
     * test for emptiness as well as for null.
     */
    public String getSocketHost() {
        return realmGet$socketHost()==null?"":realmGet$socketHost();
    }

    public void setSocketHost(String socketHost) {
        realmSet$socketHost(socketHost);
    }

    /**
     * Returns null until a version is stored. Callers must check before reading update flags from
     * it.
     */
    public AppVersion getVersion() {
        return realmGet$version();
    }

    public void setVersion(AppVersion version) {
        realmSet$version(version);
    }

    /**
     * Plain field accessors that a managed proxy can override. All public methods above go through
     * these, so keep it that way when adding fields.
     */
    @Override
    public String realmGet$phpurl() {
        return phpurl;
    }

    @Override
    public void realmSet$phpurl(String value) {
        this.phpurl = value;
    }

    @Override
    public String realmGet$homeId() {
        return homeId;
    }

    @Override
    public void realmSet$homeId(String value) {
        this.homeId = value;
    }

    @Override
    public String realmGet$apiUrl() {
        return apiUrl;
    }

    @Override
    public void realmSet$apiUrl(String value) {
        this.apiUrl = value;
    }

    @Override
    public String realmGet$tiourl() {
        return tiourl;
    }

    @Override
    public void realmSet$tiourl(String value) {
        this.tiourl = value;
    }

    @Override
    public String realmGet$socketHost() {
        return socketHost;
    }

    @Override
    public void realmSet$socketHost(String value) {
        this.socketHost = value;
    }

    @Override
    public String realmGet$signUrl() {
        return signUrl;
    }

    @Override
    public void realmSet$signUrl(String value) {
        this.signUrl = value;
    }

    @Override
    public boolean realmGet$isRadAdmin() {
        return isRadAdmin;
    }

    @Override
    public void realmSet$isRadAdmin(boolean value) {
        this.isRadAdmin = value;
    }

    @Override
    public String realmGet$gameSecretKey() {
        return gameSecretKey;
    }

    @Override
    public void realmSet$gameSecretKey(String value) {
        this.gameSecretKey = value;
    }

    @Override
    public String realmGet$gameUrl() {
        return gameUrl;
    }

    @Override
    public void realmSet$gameUrl(String value) {
        this.gameUrl = value;
    }

    @Override
    public String realmGet$gameAppId() {
        return gameAppId;
    }

    @Override
    public void realmSet$gameAppId(String value) {
        this.gameAppId = value;
    }

    /**
     * Returns the raw list, which may be null. Only getNobleList applies the empty-list fallback.
     */
    @Override
    public RealmList<NobleIconModel> realmGet$nobleList() {
        return nobleList;
    }

    @Override
    public void realmSet$nobleList(RealmList<NobleIconModel> value) {
        this.nobleList = value;
    }

    @Override
    public boolean realmGet$showInviteCode() {
        return showInviteCode;
    }

    @Override
    public void realmSet$showInviteCode(boolean value) {
        this.showInviteCode = value;
    }

    @Override
    public String realmGet$inviteUrl() {
        return inviteUrl;
    }

    @Override
    public void realmSet$inviteUrl(String value) {
        this.inviteUrl = value;
    }

    @Override
    public boolean realmGet$isNewUser() {
        return isNewUser;
    }

    @Override
    public void realmSet$isNewUser(boolean value) {
        this.isNewUser = value;
    }

    @Override
    public BannerModel realmGet$startupdiagram() {
        return startupdiagram;
    }

    @Override
    public void realmSet$startupdiagram(BannerModel value) {
        this.startupdiagram = value;
    }

    @Override
    public int realmGet$radioHallRestriction() {
        return radioHallRestriction;
    }

    @Override
    public void realmSet$radioHallRestriction(int value) {
        this.radioHallRestriction = value;
    }

    @Override
    public boolean realmGet$isVerify() {
        return isVerify;
    }

    @Override
    public void realmSet$isVerify(boolean value) {
        this.isVerify = value;
    }

    @Override
    public String realmGet$accessKeyId() {
        return accessKeyId;
    }

    @Override
    public void realmSet$accessKeyId(String value) {
        this.accessKeyId = value;
    }

    @Override
    public String realmGet$accessKeySecret() {
        return accessKeySecret;
    }

    @Override
    public void realmSet$accessKeySecret(String value) {
        this.accessKeySecret = value;
    }

    @Override
    public String realmGet$bucketName() {
        return bucketName;
    }

    @Override
    public void realmSet$bucketName(String value) {
        this.bucketName = value;
    }

    @Override
    public String realmGet$endpoint() {
        return endpoint;
    }

    @Override
    public void realmSet$endpoint(String value) {
        this.endpoint = value;
    }

    @Override
    public BannerModel realmGet$homePopUp() {
        return homePopUp;
    }

    @Override
    public void realmSet$homePopUp(BannerModel value) {
        this.homePopUp = value;
    }

    @Override
    public String realmGet$appId() {
        return appId;
    }

    @Override
    public void realmSet$appId(String value) {
        this.appId = value;
    }

    @Override
    public String realmGet$shareDefaultImg() {
        return shareDefaultImg;
    }

    @Override
    public void realmSet$shareDefaultImg(String value) {
        this.shareDefaultImg = value;
    }

    @Override
    public String realmGet$shareAppUrl() {
        return shareAppUrl;
    }

    @Override
    public void realmSet$shareAppUrl(String value) {
        this.shareAppUrl = value;
    }

    @Override
    public String realmGet$shareDynamicUrl() {
        return shareDynamicUrl;
    }

    @Override
    public void realmSet$shareDynamicUrl(String value) {
        this.shareDynamicUrl = value;
    }

    @Override
    public String realmGet$shareRoomUrl() {
        return shareRoomUrl;
    }

    @Override
    public void realmSet$shareRoomUrl(String value) {
        this.shareRoomUrl = value;
    }

    @Override
    public String realmGet$homeRankingUrl() {
        return homeRankingUrl;
    }

    @Override
    public void realmSet$homeRankingUrl(String value) {
        this.homeRankingUrl = value;
    }

    @Override
    public String realmGet$rankingUrl() {
        return rankingUrl;
    }

    @Override
    public void realmSet$rankingUrl(String value) {
        this.rankingUrl = value;
    }

    /**
     * Returns the raw AppVersion reference, which stays null on a plain instance until setVersion
     * is called.
     */
    @Override
    public AppVersion realmGet$version() {
        return version;
    }

    @Override
    public void realmSet$version(AppVersion value) {
        this.version = value;
    }
}
