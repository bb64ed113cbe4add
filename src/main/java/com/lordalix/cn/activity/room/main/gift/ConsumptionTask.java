/*
 * Holds one gift send while GifLineUpTaskHelp queues it. addTask files it, the listener's onTask
 * receives it when it reaches the head of the queue, and completeTask takes it off again. The
 * class does not override equals, so completeTask removes the exact instance that was added.
 * clearTasks drops the task when its queueTag equals the tag it is given.
 */
package com.lordalix.cn.activity.room.main.gift;

import com.lordalix.cn.activity.room.dialog.GiftDialog;

import java.util.List;

/**
 * One gift send waiting in a gift queue: the dialog it came from, what is sent to whom, and the
 * queue tag it was filed under.
 */
public class ConsumptionTask {
    private String taskName;
    /**
     * Compared with the tag passed to GifLineUpTaskHelp.clearTasks; a null tag here never equals a
     * given tag, so such a task survives every clear.
     */
    private String queueTag;
    private GiftDialog dialogFragment;
    private int giftType;
    /**
     * Stored as the reference the caller passes, so later changes to that list show through here.
     */
    private List<String> userIds;
    private String giftId;
    private int giftNum;
    private int singlePrice;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getQueueTag() {
        return queueTag;
    }

    public void setQueueTag(String queueTag) {
        this.queueTag = queueTag;
    }

    public GiftDialog getDialogFragment() {
        return dialogFragment;
    }

    public void setDialogFragment(GiftDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(int singlePrice) {
        this.singlePrice = singlePrice;
    }
}
