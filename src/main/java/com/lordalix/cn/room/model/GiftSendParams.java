/*
 * Bundles one gift-sending request: the receiving user ids, which gift, how many, the per-unit
 * price and a send type code, plus the GiftDialog it came from. The constructor fills all six
 * values at once, and the setters allow later edits.
 */
package com.lordalix.cn.room.model;

import com.lordalix.cn.activity.room.dialog.GiftDialog;

import java.util.ArrayList;
import java.util.List;

public class GiftSendParams {

    /**
     * 发送类型
     */
    private int sendType;

    /**
     * 用户id列表
     */
    private List<String> userIds;

    /**
     * 礼物id
     */
    private String giftId;

    /**
     * 礼物数量
     */
    private  int num;

    /**
     * 单个礼物价格
     */
    private int singlePrice;

    /**
     * Returned as is by getDialogFragment; the dialog stays reachable for as long as this object
     * does.
     */
    private GiftDialog dialogFragment;


    private List<GiftSendParams> giftSendModels = new ArrayList<>();

    public GiftSendParams(GiftDialog dialogFragment, int sendType, List<String> userIds, String giftId, int num, int singlePrice) {
        this.dialogFragment = dialogFragment;
        this.sendType = sendType;
        // The list is stored by reference, not copied, so changes the caller makes afterwards are
        // visible through getUserIds.
        this.userIds = userIds;
        this.giftId = giftId;
        this.num = num;
        this.singlePrice = singlePrice;
    }

    public GiftDialog getDialogFragment() {
        return dialogFragment;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getNum() {
        return num;
    }

    public int getSendType() {
        return sendType;
    }

    public int getSinglePrice() {
        return singlePrice;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setDialogFragment(GiftDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setSinglePrice(int singlePrice) {
        this.singlePrice = singlePrice;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }


}
