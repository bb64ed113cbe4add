/*
 * A Realm model: each instance is one stored row, holding the peer's profile copied for display
 * plus the last message's ids, sequence, time, content and flags. The localType code marks which
 * kind of list entry a row is, and the isXxxType methods read it back. convertToIMMessage pushes
 * the stored profile onto an ImMessage. Setters on a row that Realm already manages must run
 * inside a write transaction.
 */
package com.lordalix.cn.model.im;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One row of the chat session list: the peer (otherId, one row per peer) and the latest message
 * exchanged with them, stored per logged-in user (ownerId). localType marks the entries the list
 * shows that are no peer of their own, such as the customer-service entry.
 */
public class LocalChatMessage extends RealmObject {

    /**
     * Codes for localType, where 0 means an ordinary peer session, as isCommonType shows. Besides
     * 0, codes 2, 3 and 4 have check methods here, while 1 and 5 have none in this class.
     */
    public static final int LOCAL_TYPE_KEFU = 1;
    public static final int LOCAL_TYPE_OFFICIAL = 2;
    public static final int LOCAL_TYPE_STRANGER = 3;
    public static final int LOCAL_TYPE_PAPER = 4;
    public static final int LOCAL_TYPE_INTERACT = 5;

    /**
     * otherId alone is the Realm primary key, so the table holds at most one row per otherId
     * value; ownerId is an ordinary field and not part of that key. A plain insert of a second
     * object with an existing otherId fails, so replacing a row needs an update-style insert.
     */
    @PrimaryKey
    private String otherId;
    private String ownerId;
    private String avator;
    private String nickName;
    private int age;
    private int sex;
    private String gradeIcon;
    private int gradeId;
    private String nobleId;
    private String content;
    private int msgType;
    /**
     * timeStamp, messageId and sequenceId are longs, so they can hold values beyond the int range.
     */
    private long timeStamp;
    private long messageId;
    private long sequenceId;
    private String sessionId;
    private String toUid;
    private boolean isRevoke;
    /**
     * A count of unread messages as an int, unlike the boolean unread flags of the notice models;
     * it reads 0 until set.
     */
    private int unread;
    /**
     * A separate stored flag; isStrangerType reads only localType, so this flag and that check can
     * disagree when only one of them is set.
     */
    private boolean isStranger;
    private boolean isSmallNotes;
    private int localType;
    /** which side sent the latest message, as the message's location */
    private int location;
    /** ticked in a list that picks sessions; not stored */
    private transient boolean isSelect;

    /** A session with a peer, none of the list's own entries. */
    public boolean isCommonType() {
        // Compares against 0, the default of an int field, so a row whose localType was never set
        // counts as a common session.
        return localType == 0;
    }

    public boolean isOfficialType() {
        return localType == LOCAL_TYPE_OFFICIAL;
    }

    public boolean isStrangerType() {
        return localType == LOCAL_TYPE_STRANGER;
    }

    public boolean isPaperType() {
        return localType == LOCAL_TYPE_PAPER;
    }

    /**
     * Gives a message of this session the peer's profile as the session row holds it, and returns
     * that message.
     */
    public ImMessage convertToIMMessage(ImMessage message) {
        // Overwrites seven profile fields of the given message with this row's values, nulls
        // included, and leaves the message's content, ids and times alone. It mutates and returns
        // that same instance, so a null argument throws NullPointerException. Example: a row with
        // nickName "A" and a message with nickName "B" leaves the message with "A".
        message.setAvator(avator);
        message.setNickName(nickName);
        message.setAge(age);
        message.setSex(sex);
        message.setGradeIcon(gradeIcon);
        message.setGradeId(gradeId);
        message.setNobleId(nobleId);
        return message;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public String getNobleId() {
        return nobleId;
    }

    public void setNobleId(String nobleId) {
        this.nobleId = nobleId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(long sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public boolean isRevoke() {
        return isRevoke;
    }

    public void setRevoke(boolean revoke) {
        isRevoke = revoke;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public boolean isStranger() {
        return isStranger;
    }

    public void setStranger(boolean stranger) {
        isStranger = stranger;
    }

    public boolean isSmallNotes() {
        return isSmallNotes;
    }

    public void setSmallNotes(boolean smallNotes) {
        isSmallNotes = smallNotes;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        // Sets only the Java field; because it is transient, it is not part of the stored row, so
        // a row read back from Realm starts with false.
        isSelect = select;
    }

    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }
}
