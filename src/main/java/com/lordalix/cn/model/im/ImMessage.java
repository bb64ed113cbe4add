/*
 * Stores one chat message as a Realm object keyed by messageId, covering sender details, content,
 * media, status and note flags. Each public getter and setter goes through a realmGet$ or
 * realmSet$ method, which on a plain instance reads or writes the Java field directly. Several
 * string getters turn null into an empty string and getSayHello turns null into false, while the
 * others return null as stored. setIsRevoke is the one setter with a side effect, since it also
 * changes msgType.
 */
package com.lordalix.cn.model.im;

import com.lordalix.cn.user.DbHelper;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_lordalix_cn_model_im_IMMessageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Extends RealmObject so it can be stored in a Realm and implements Serializable. It also
 * implements the proxy interface, for which every stored field here has an overriding realmGet$
 * and realmSet$ pair.
 */
public class ImMessage extends RealmObject implements Serializable, com_lordalix_cn_model_im_IMMessageRealmProxyInterface {

    /**
     * messageId is the primary key, so a Realm can hold only one stored message per id; two
     * messages built with the same id cannot both be kept as separate rows.
     */
    @PrimaryKey
    private long messageId;
    private String userId;
    private int age;
    private String androidBubble;
    private String avator;
    private String content;
    private int duration;
    private String fileUrl;
    private int gradeId;
    private String gradeIcon;
    /**
     * msgType is a plain int that setIsRevoke overwrites. Code that sets both must call setMsgType
     * before setIsRevoke, or the revoke type is lost.
     */
    private int msgType;
    private String nickName;
    private String nobleId;
    private int sex;
    private int location;
    private long timeStamp;
    /**
     * isRevoke is an int flag in which only 1 means revoked, both for isRevoke() and for the
     * msgType switch.
     */
    private int isRevoke;
    private String h5map;
    /**
     * isReceiver is stored as given, and isReceivedMsg does not read it; that method looks only at
     * toUid.
     */
    private int isReceiver;
    private String transfer;
    //消息状态
    private int msgStatus;
    /**
     * toUid is the recipient id that isReceivedMsg checks; it is returned as stored, possibly
     * null.
     */
    private String toUid;
    private boolean iskefu;


    /**
     * sequenceId and notesTime are longs that read 0 when unset; nothing in this class orders or
     * compares messages by them.
     */
    private long sequenceId;
    private String sessionId;
    private long notesTime;
    private boolean isReply;
    //是否为小本子消息
    private boolean isSmallNotes;
    //小本子类型
    private int notesType;
    //是否为陌生人
    private boolean isStranger;
    //是否为风控
    private boolean risk;
    //是否发送招呼
    private Boolean sayHello;

    /**
     * When the instance is a RealmObjectProxy, the constructor injects its Realm object context
     * right away, before any accessor runs; plain instances skip this and use their own fields.
     */
    public ImMessage() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Public accessors go through realmGet$ rather than the field, because a Realm-managed
     * subclass overrides realmGet$ and realmSet$ to read and write stored data; reading the field
     * directly would miss that.
     */
    public int getAge() {
        return realmGet$age();
    }

    /**
     * Null reads as an empty string. fileUrl, nobleId, gradeIcon, h5map and transfer follow the
     * same rule, whereas avator, content, nickName, userId, toUid and sessionId can return null.
     */
    public String getAndroidBubble() {
        return realmGet$androidBubble() == null ? "" : realmGet$androidBubble();
    }

    /**
     * Unlike getAndroidBubble, this does no null substitution, so callers showing the avatar must
     * handle null.
     */
    public String getAvator() {
        return realmGet$avator();
    }

    public String getContent() {
        return realmGet$content();
    }

    public int getDuration() {
        return realmGet$duration();
    }

    public String getFileUrl() {
        return realmGet$fileUrl() == null ? "" : realmGet$fileUrl();
    }

    public int getGradeId() {
        return realmGet$gradeId();
    }


    public int getMsgType() {
        return realmGet$msgType();
    }

    public String getNickName() {
        return realmGet$nickName();
    }

    public String getNobleId() {
        return realmGet$nobleId() == null ? "" : realmGet$nobleId();
    }

    public int getSex() {
        return realmGet$sex();
    }

    public long getTimeStamp() {
        return realmGet$timeStamp();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public String getGradeIcon() {
        return realmGet$gradeIcon() == null ? "" : realmGet$gradeIcon();
    }

    public long getMessageId() {
        return realmGet$messageId();
    }

    /**
     * Decides direction from toUid alone by asking DbHelper.isCurrentUser, so the answer follows
     * whoever DbHelper treats as current and ignores isReceiver.
     */
    public boolean isReceivedMsg() {
        return DbHelper.isCurrentUser(realmGet$toUid());
    }

    public void setAge(int age) {
        realmSet$age(age);
    }

    public void setAndroidBubble(String androidBubble) {
        realmSet$androidBubble(androidBubble);
    }

    public void setAvator(String avator) {
        realmSet$avator(avator);
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setDuration(int duration) {
        realmSet$duration(duration);
    }


    public void setFileUrl(String fileUrl) {
        realmSet$fileUrl(fileUrl);
    }

    public void setGradeId(int gradeId) {
        realmSet$gradeId(gradeId);
    }

    public void setIsReceiver(int isReceiver) {
        realmSet$isReceiver(isReceiver);
    }

    public String getH5map() {
        return realmGet$h5map() == null ? "" : realmGet$h5map();
    }

    public void setH5map(String h5map) {
        this.realmSet$h5map(h5map);
    }

    public void setMsgType(int msgType) {
        realmSet$msgType(msgType);
    }

    public void setNickName(String nickName) {
        realmSet$nickName(nickName);
    }

    public void setNobleId(String nobleId) {
        realmSet$nobleId(nobleId);
    }

    public void setSex(int sex) {
        realmSet$sex(sex);
    }

    public void setTimeStamp(long timeStamp) {
        realmSet$timeStamp(timeStamp);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public void setGradeIcon(String gradeIcon) {
        realmSet$gradeIcon(gradeIcon);
    }

    public int getLocation() {
        return realmGet$location();
    }

    public void setLocation(int location) {
        realmSet$location(location);
    }

    public int getIsReceiver() {
        return realmGet$isReceiver();
    }

    public String getTransfer() {
        return realmGet$transfer() == null ? "" : realmGet$transfer();
    }

    public void setTransfer(String transfer) {
        this.realmSet$transfer(transfer);
    }

    public int getMsgStatus() {
        return realmGet$msgStatus();
    }

    public void setMsgStatus(int msgStatus) {
        realmSet$msgStatus(msgStatus);
    }

    /**
     * Realm does not allow changing the primary key of an object it already manages, so set the id
     * before the message is first stored.
     */
    public void setMessageId(long messageId) {
        realmSet$messageId(messageId);
    }

    public String getToUid() {
        return realmGet$toUid();
    }

    public void setToUid(String toUid) {
        realmSet$toUid(toUid);
    }

    public boolean isIskefu() {
        return realmGet$iskefu();
    }

    public void setIskefu(boolean iskefu) {
        realmSet$iskefu(iskefu);
    }

    public int getIsRevoke() {
        return realmGet$isRevoke();
    }

    /**
     * The flag is stored first, and only the value 1 then forces msgType to 100. Example: with
     * msgType 3, setIsRevoke(1) gives isRevoke 1 and msgType 100. A later setIsRevoke(0) stores 0
     * but leaves msgType at 100, since the earlier type is not kept anywhere.
     */
    public void setIsRevoke(int isRevoke) {
        realmSet$isRevoke(isRevoke);

        // a revoked message switches to the revoke message type
        if (isRevoke == 1) {
            setMsgType(100);
        }
    }

    /**
     * True only when isRevoke is exactly 1, the same value that triggers the type change in
     * setIsRevoke.
     */
    public boolean isRevoke() {
        return realmGet$isRevoke() == 1;
    }

    public long getSequenceId() {
        return realmGet$sequenceId();
    }

    public void setSequenceId(long sequenceId) {
        realmSet$sequenceId(sequenceId);
    }

    public String getSessionId() {
        return realmGet$sessionId();
    }

    public void setSessionId(String sessionId) {
        realmSet$sessionId(sessionId);
    }

    /**
     * Compares references, not messageId: two separate instances holding the same id give false,
     * and only the very same object gives true.
     */
    public boolean isTheSame(ImMessage imMessage) {
        return this == imMessage;
    }

    public long getNotesTime() {
        return realmGet$notesTime();
    }

    public void setNotesTime(long notesTime) {
        realmSet$notesTime(notesTime);
    }

    /**
     * Backed by the isReply field; the setter is named setReply, so the "is" prefix is dropped
     * only on the set side.
     */
    public boolean isReply() {
        return realmGet$isReply();
    }

    public void setReply(boolean reply) {
        realmSet$isReply(reply);
    }

    public boolean isSmallNotes() {
        return realmGet$isSmallNotes();
    }

    public void setSmallNotes(boolean smallNotes) {
        realmSet$isSmallNotes(smallNotes);
    }

    public int getNotesType() {
        return realmGet$notesType();
    }

    public void setNotesType(int notesType) {
        realmSet$notesType(notesType);
    }

    public boolean isStranger() {
        return realmGet$isStranger();
    }

    public void setStranger(boolean stranger) {
        realmSet$isStranger(stranger);
    }

    public boolean isRisk() {
        return realmGet$risk();
    }

    public void setRisk(boolean risk) {
        realmSet$risk(risk);
    }

    /**
     * sayHello is a nullable Boolean; an unset or null value reads as false, so this getter never
     * returns null.
     */
    public Boolean getSayHello() {
        return realmGet$sayHello() == null ? false : realmGet$sayHello();
    }

    public void setSayHello(Boolean sayHello) {
        realmSet$sayHello(sayHello);
    }

    /**
     * Each realmGet$ and realmSet$ pair below overrides the proxy interface and works on the
     * same-named field of a plain instance. Renaming a field means renaming its pair too, or the
     * overrides no longer match.
     */
    @Override
    public int realmGet$age() {
        return age;
    }

    @Override
    public String realmGet$androidBubble() {
        return androidBubble;
    }

    @Override
    public String realmGet$avator() {
        return avator;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public int realmGet$duration() {
        return duration;
    }

    @Override
    public String realmGet$fileUrl() {
        return fileUrl;
    }

    @Override
    public String realmGet$gradeIcon() {
        return gradeIcon;
    }

    @Override
    public int realmGet$gradeId() {
        return gradeId;
    }

    @Override
    public String realmGet$h5map() {
        return h5map;
    }

    @Override
    public int realmGet$isReceiver() {
        return isReceiver;
    }

    @Override
    public boolean realmGet$isReply() {
        return isReply;
    }

    @Override
    public int realmGet$isRevoke() {
        return isRevoke;
    }

    @Override
    public boolean realmGet$isSmallNotes() {
        return isSmallNotes;
    }

    @Override
    public boolean realmGet$isStranger() {
        return isStranger;
    }

    @Override
    public boolean realmGet$iskefu() {
        return iskefu;
    }

    @Override
    public int realmGet$location() {
        return location;
    }

    @Override
    public long realmGet$messageId() {
        return messageId;
    }

    @Override
    public int realmGet$msgStatus() {
        return msgStatus;
    }

    @Override
    public int realmGet$msgType() {
        return msgType;
    }

    @Override
    public String realmGet$nickName() {
        return nickName;
    }

    @Override
    public String realmGet$nobleId() {
        return nobleId;
    }

    @Override
    public long realmGet$notesTime() {
        return notesTime;
    }

    @Override
    public int realmGet$notesType() {
        return notesType;
    }

    @Override
    public boolean realmGet$risk() {
        return risk;
    }

    @Override
    public Boolean realmGet$sayHello() {
        return sayHello;
    }

    @Override
    public long realmGet$sequenceId() {
        return sequenceId;
    }

    @Override
    public String realmGet$sessionId() {
        return sessionId;
    }

    @Override
    public int realmGet$sex() {
        return sex;
    }

    @Override
    public long realmGet$timeStamp() {
        return timeStamp;
    }

    @Override
    public String realmGet$toUid() {
        return toUid;
    }

    @Override
    public String realmGet$transfer() {
        return transfer;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    /**
     * On a plain instance these setters just assign the field; on a managed one the overriding
     * versions write to the Realm, which requires an open write transaction.
     */
    @Override
    public void realmSet$age(int age) {
        this.age = age;
    }

    @Override
    public void realmSet$androidBubble(String androidBubble) {
        this.androidBubble = androidBubble;
    }

    @Override
    public void realmSet$avator(String avator) {
        this.avator = avator;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$duration(int duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$fileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    @Override
    public void realmSet$gradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    @Override
    public void realmSet$gradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    @Override
    public void realmSet$h5map(String h5map) {
        this.h5map = h5map;
    }

    @Override
    public void realmSet$isReceiver(int isReceiver) {
        this.isReceiver = isReceiver;
    }

    @Override
    public void realmSet$isReply(boolean isReply) {
        this.isReply = isReply;
    }

    @Override
    public void realmSet$isRevoke(int isRevoke) {
        this.isRevoke = isRevoke;
    }

    @Override
    public void realmSet$isSmallNotes(boolean isSmallNotes) {
        this.isSmallNotes = isSmallNotes;
    }

    @Override
    public void realmSet$isStranger(boolean isStranger) {
        this.isStranger = isStranger;
    }

    @Override
    public void realmSet$iskefu(boolean iskefu) {
        this.iskefu = iskefu;
    }

    @Override
    public void realmSet$location(int location) {
        this.location = location;
    }

    @Override
    public void realmSet$messageId(long messageId) {
        this.messageId = messageId;
    }

    @Override
    public void realmSet$msgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    @Override
    public void realmSet$msgType(int msgType) {
        this.msgType = msgType;
    }

    @Override
    public void realmSet$nickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void realmSet$nobleId(String nobleId) {
        this.nobleId = nobleId;
    }

    @Override
    public void realmSet$notesTime(long notesTime) {
        this.notesTime = notesTime;
    }

    @Override
    public void realmSet$notesType(int notesType) {
        this.notesType = notesType;
    }

    @Override
    public void realmSet$risk(boolean risk) {
        this.risk = risk;
    }

    /**
     * Accepts null, which getSayHello later reports as false.
     */
    @Override
    public void realmSet$sayHello(Boolean sayHello) {
        this.sayHello = sayHello;
    }

    @Override
    public void realmSet$sequenceId(long sequenceId) {
        this.sequenceId = sequenceId;
    }

    @Override
    public void realmSet$sessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void realmSet$sex(int sex) {
        this.sex = sex;
    }

    @Override
    public void realmSet$timeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public void realmSet$toUid(String toUid) {
        this.toUid = toUid;
    }

    @Override
    public void realmSet$transfer(String transfer) {
        this.transfer = transfer;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
