/*
 * Records one change of a user's role value in a home. It holds the value before and after, each
 * as an int and as a String, and the operator's own value in both forms. It also holds the IDs and
 * nicknames of the operator and the operated-on user, a record id, the home id, and the creation
 * time as a String. Every field has a plain getter and setter. Nothing keeps each int in step with
 * its String form.
 */
package com.lordalix.cn.room.model.record;

public class AuthorRecord {
    /**
     * authorAfter and authorAfterStr are set through separate setters and never compared, so they
     * can disagree if only one is updated.
     */
    private int authorAfter;
    private String authorAfterStr;
    /**
     * Paired with authorAfter; a record where both match shows no change, but the class does not
     * check or reject that case.
     */
    private int authorBefore;
    private String authorBeforeStr;
    /**
     * Stored as text with no parsing or format check, so ordering records by time needs the caller
     * to parse it.
     */
    private String createTime;
    private String homeId;
    private String id;
    /**
     * This is the operator's own value, separate from the before/after pair that describes the
     * operated-on user.
     */
    private int operatorUserAuthor;
    private String operatorUserAuthorStr;
    private String operatorUserId;  //操作人ID
    /**
     * The getter and setter names follow the field spelling exactly, so renaming the field also
     * renames getOperatorUserNikeName and setOperatorUserNikeName for all callers.
     */
    private String operatorUserNikeName;
    private String operatoredByUserId;  //被操作人ID
    /**
     * Same spelling rule as operatorUserNikeName; the two nickname fields are independent copies
     * and are not looked up from the IDs.
     */
    private String operatoredByUserNikeName;

    public int getAuthorAfter() {
        return authorAfter;
    }

    public String getAuthorAfterStr() {
        return authorAfterStr;
    }

    public int getAuthorBefore() {
        return authorBefore;
    }

    public String getAuthorBeforeStr() {
        return authorBeforeStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getId() {
        return id;
    }

    public int getOperatorUserAuthor() {
        return operatorUserAuthor;
    }

    public String getOperatorUserAuthorStr() {
        return operatorUserAuthorStr;
    }

    public String getOperatorUserId() {
        return operatorUserId;
    }

    public String getOperatorUserNikeName() {
        return operatorUserNikeName;
    }

    public String getOperatoredByUserId() {
        return operatoredByUserId;
    }

    public String getOperatoredByUserNikeName() {
        return operatoredByUserNikeName;
    }

    public void setAuthorAfter(int authorAfter) {
        this.authorAfter = authorAfter;
    }

    public void setAuthorAfterStr(String authorAfterStr) {
        this.authorAfterStr = authorAfterStr;
    }

    public void setAuthorBefore(int authorBefore) {
        this.authorBefore = authorBefore;
    }

    public void setAuthorBeforeStr(String authorBeforeStr) {
        this.authorBeforeStr = authorBeforeStr;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOperatorUserAuthor(int operatorUserAuthor) {
        this.operatorUserAuthor = operatorUserAuthor;
    }

    public void setOperatorUserAuthorStr(String operatorUserAuthorStr) {
        this.operatorUserAuthorStr = operatorUserAuthorStr;
    }

    public void setOperatorUserId(String operatorUserId) {
        this.operatorUserId = operatorUserId;
    }

    public void setOperatorUserNikeName(String operatorUserNikeName) {
        this.operatorUserNikeName = operatorUserNikeName;
    }

    public void setOperatoredByUserId(String operatoredByUserId) {
        this.operatoredByUserId = operatoredByUserId;
    }

    public void setOperatoredByUserNikeName(String operatoredByUserNikeName) {
        this.operatoredByUserNikeName = operatoredByUserNikeName;
    }
}
