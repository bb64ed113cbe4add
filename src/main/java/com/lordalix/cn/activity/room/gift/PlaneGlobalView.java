/*
 * Renders a reusable global banner: each public show method first calls setBgInfo to pick the
 * background, padding and icon visibility for a type, then builds a colored message with a
 * CharacterHelper and puts its builder into leftText. Several of them also load giftPicView and
 * fill giftCountView with "x" plus a number. The message builders share one pattern: white joining
 * text, with highlighted names cut to a fixed length and suffixed with "..". The same views are
 * reused between banners, so any view a show method does not touch keeps the state from the
 * previous call. showPlaneInfo, showFullInfo, showTextInfo and showGiftMessage route through
 * buildMessageByType, so they accept only the types it handles.
 */
package com.lordalix.cn.activity.room.gift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.roomspan.RoomSpanTools;

/**
 * 全局飘屏横幅
 */
public class PlaneGlobalView extends BaseView implements DrawItemView {
    /**
     * 飘屏类型，决定背景和文案
     */
    public static final int TYPE_1 = 1;
    /**
     * The values run from 1 to 17 with no gaps. setBgInfo has a case for each one, while
     * buildMessageByType accepts only 2, 3, 4, 5, 7, 8, 16 and 17.
     */
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_9 = 9;
    public static final int TYPE_8 = 8;
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_14 = 14;
    public static final int TYPE_13 = 13;
    public static final int TYPE_15 = 15;
    public static final int TYPE_16 = 16;
    public static final int TYPE_17 = 17;

    public static final int TYPE_12 = 12;

    /**
     * Field initializers run after super(context) returns. planeParentView must already be found
     * at that point, because the next field calls getBackground on it and would throw on null.
     */
    private final View planeParentView = findView(R.id.cl_plane_parent);
    /**
     * Captured once at construction so that setBgInfo can put the layout's own parent background
     * back after a TYPE_5 banner replaced it.
     */
    private final Drawable planeParentDefaultBg = planeParentView.getBackground();
    private final View planeContentView = findView(R.id.cl_plane_content_parent);
    /**
     * Every show method except showRewardInfo (for types other than 9 and 11) replaces this text
     * with a CharacterHelper builder.
     */
    private final TextView leftText = (TextView) findView(R.id.tv_left);
    private final ImageView giftPicView = (ImageView) findView(R.id.iv_gift_pic);
    /**
     * The show methods fill this TextView with "x" followed by a number; for example, charmLevel 5
     * gives "x5".
     */
    private final TextView giftCountView = (TextView) findView(R.id.iv_gift_count);


    public PlaneGlobalView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_plane_global;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * level 为 2 时续费，为 3 时升级，其余为开通
     */
    private CharacterHelper buildPlanLevelMessage(String name, int level, String country) {
        // Produces "恭喜 " plus the name, an action word and the country. At 7 characters, the name
        // limit here is the longest of all the builders.
        CharacterHelper characterHelper = new CharacterHelper();
        characterHelper.appendColor("恭喜 ", Color.WHITE);
        // A name longer than 7 UTF-16 units keeps its first 7 plus "..": "ABCDEFGHIJ" becomes
        // "ABCDEFG.. ", while a 7-unit name passes whole with one trailing space. A null name
        // throws NullPointerException here.
        if (name.length() > 7) {
            characterHelper.appendColor(name.substring(0, 7) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(name + " ", Color.parseColor("#FFF222"));
        }

        // Example: level 3 with country "X" appends "升级X ". Levels 0, 1 and 4 all take the last
        // branch.
        if (level == 2) {
            characterHelper.appendColor("续费" + country + " ", Color.WHITE);
        } else if (level == 3) {
            characterHelper.appendColor("升级" + country + " ", Color.WHITE);
        } else {
            characterHelper.appendColor("开通" + country + " ", Color.WHITE);
        }
        return characterHelper;
    }

    private CharacterHelper buildSimpleObtainMessage(String name, String roomName) {
        // Used for TYPE_7. The name is cut at 3 characters ("ABCD" gives "ABC.. "), and roomName
        // sits between 在 and 中获得 with no spaces around it.
        CharacterHelper characterHelper = new CharacterHelper();
        characterHelper.appendColor("恭喜 ", Color.WHITE);
        if (name.length() > 3) {
            characterHelper.appendColor(name.substring(0, 3) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(name + " ", Color.parseColor("#FFF222"));
        }
        characterHelper.appendColor("在" + roomName + "中获得 ", Color.WHITE);
        return characterHelper;
    }

    private CharacterHelper buildObtainWithItemMessage(String name, String roomName, String content) {
        // Used for TYPE_8 with the same 3-character cut. Here roomName is padded with spaces, and
        // content (buildMessageByType's country) follows in the highlight color without any cut.
        CharacterHelper characterHelper = new CharacterHelper();
        characterHelper.appendColor("恭喜 ", Color.WHITE);
        if (name.length() > 3) {
            characterHelper.appendColor(name.substring(0, 3) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(name + " ", Color.parseColor("#FFF222"));
        }
        characterHelper.appendColor("在 " + roomName + " 中获得 ", Color.WHITE);
        characterHelper.appendColor(content + " ", Color.parseColor("#FFF222"));
        return characterHelper;
    }

    private CharacterHelper buildKillBeastMessage(String name, String giftName) {
        // Used for TYPE_2. The giftName argument is buildMessageByType's country and is shown
        // highlighted and uncut; the name is cut at 4 characters.
        CharacterHelper characterHelper = new CharacterHelper();
        characterHelper.appendColor("恭喜 ", Color.WHITE);
        if (name.length() > 4) {
            characterHelper.appendColor(name.substring(0, 4) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(name + " ", Color.parseColor("#FFF222"));
        }
        characterHelper.appendColor("击杀神兽 获得了 ", Color.WHITE);
        characterHelper.appendColor(giftName + " ", Color.parseColor("#FFF222"));
        return characterHelper;
    }

    private CharacterHelper buildRewardDrawMessage(String userName, String userId, String targetName, String giftName) {
        // Used by showRewardInfo for TYPE_9, which passes its roomId as userId and its roomName as
        // giftName. Both names are cut at 3 characters, the ID is shown as "ID:" plus the value,
        // and the last argument gets "中开出 " appended in white.
        CharacterHelper characterHelper = new CharacterHelper();
        characterHelper.appendColor("恭喜 ", Color.WHITE);
        if (userName.length() > 3) {
            characterHelper.appendColor(userName.substring(0, 3) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(userName + " ", Color.parseColor("#FFF222"));
        }
        characterHelper.appendColor("在 ", Color.WHITE);
        characterHelper.appendColor("ID:" + userId + " ", Color.parseColor("#FFF222"));
        characterHelper.appendColor("打赏 ", Color.WHITE);
        if (targetName.length() > 3) {
            characterHelper.appendColor(targetName.substring(0, 3) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(targetName + " ", Color.parseColor("#FFF222"));
        }
        characterHelper.appendColor(giftName + "中开出 ", Color.WHITE);
        return characterHelper;
    }

    private CharacterHelper buildObtainAtMessage(String name, String roomName) {
        // Used for TYPE_3. It differs from buildSimpleObtainMessage only in cutting the name at 4
        // characters instead of 3.
        CharacterHelper characterHelper = new CharacterHelper();
        characterHelper.appendColor("恭喜 ", Color.WHITE);
        if (name.length() > 4) {
            characterHelper.appendColor(name.substring(0, 4) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(name + " ", Color.parseColor("#FFF222"));
        }
        characterHelper.appendColor("在" + roomName + "中获得 ", Color.WHITE);
        return characterHelper;
    }

    private CharacterHelper buildObtainedByIdMessage(String userName, String id, String roomName, String gift) {
        // Used for TYPE_4. buildMessageByType passes its giftName as id and its country as gift,
        // so the banner shows "ID:" plus giftName. gift is cut at 3 with ".." and no trailing
        // space, e.g. "ABCDE" gives "ABC..".
        CharacterHelper characterHelper = new CharacterHelper();
        characterHelper.appendColor("恭喜 ", Color.WHITE);
        if (userName.length() > 3) {
            characterHelper.appendColor(userName.substring(0, 3) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(userName + " ", Color.parseColor("#FFF222"));
        }
        characterHelper.appendColor("在 ", Color.WHITE);
        characterHelper.appendColor("ID:" + id + " ", Color.parseColor("#FFF222"));
        characterHelper.appendColor(roomName + " 获得了", Color.WHITE);
        if (gift.length() > 3) {
            characterHelper.appendColor(gift.substring(0, 3) + "..", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(gift, Color.parseColor("#FFF222"));
        }
        return characterHelper;
    }

    private CharacterHelper buildGiftSentMessage(int level, String senderName, String senderId,
                                                 String receiverName, String giftName) {
        // The prefix depends on level: 0 gives "恭喜 ", and any other value goes through
        // getLevelTitle, e.g. 6 gives "国王 ". All three names are cut at 3 characters; the receiver
        // is the only one drawn in white, followed by two spaces.
        CharacterHelper characterHelper = new CharacterHelper();
        if (level == 0) {
            characterHelper.appendColor("恭喜 ", Color.WHITE);
        } else {
            characterHelper.appendColor(getLevelTitle(level), Color.WHITE);
        }
        if (senderName.length() > 3) {
            characterHelper.appendColor(senderName.substring(0, 3) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(senderName + " ", Color.parseColor("#FFF222"));
        }
        characterHelper.appendColor("在 ", Color.WHITE);
        characterHelper.appendColor("ID:" + senderId + " ", Color.parseColor("#FFF222"));
        characterHelper.appendColor("赠送给 ", Color.WHITE);
        if (receiverName.length() > 3) {
            characterHelper.appendColor(receiverName.substring(0, 3) + "..  ", Color.WHITE);
        } else {
            characterHelper.appendColor(receiverName + "  ", Color.WHITE);
        }
        if (giftName.length() > 3) {
            characterHelper.appendColor(giftName.substring(0, 3) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(giftName + " ", Color.parseColor("#FFF222"));
        }
        return characterHelper;
    }

    private CharacterHelper buildTreasureMessage(String name, String giftName, String huang) {
        // Used for TYPE_17. It is the only builder using #924E01 and #FA6F1D instead of white and
        // #FFF222, matching the #924E01 count color the show methods set for TYPE_17. giftName and
        // huang are not cut.
        CharacterHelper characterHelper = new CharacterHelper();
        characterHelper.appendColor("恭喜 ", Color.parseColor("#924E01"));
        if (name.length() > 4) {
            characterHelper.appendColor(name.substring(0, 4) + ".. ", Color.parseColor("#FA6F1D"));
        } else {
            characterHelper.appendColor(name + " ", Color.parseColor("#FA6F1D"));
        }
        characterHelper.appendColor("赠送 ", Color.parseColor("#924E01"));
        characterHelper.appendColor(giftName + " ", Color.parseColor("#FA6F1D"));
        characterHelper.appendColor("房间全麦 ", Color.parseColor("#924E01"));
        characterHelper.appendColor(huang + " ", Color.parseColor("#924E01"));
        return characterHelper;
    }

    private CharacterHelper buildPurpleStoneMessage(String userName, String item, String gold) {
        // Used by showTreasureInfo. Only the user name is cut, at 3 characters; item and gold are
        // appended whole, with gold highlighted before 紫金石.
        CharacterHelper characterHelper = new CharacterHelper();
        characterHelper.appendColor("恭喜 ", Color.WHITE);
        if (userName.length() > 3) {
            characterHelper.appendColor(userName.substring(0, 3) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(userName + " ", Color.parseColor("#FFF222"));
        }
        characterHelper.appendColor(item + " 获得 ", Color.WHITE);
        characterHelper.appendColor(gold + " ", Color.parseColor("#FFF222"));
        characterHelper.appendColor("紫金石", Color.WHITE);
        return characterHelper;
    }

    private CharacterHelper buildGiftToMessage(String senderName, String senderId,
                                               String giftName, String item) {
        // Used by showRewardInfo for TYPE_11 with roomId as senderId, targetName as giftName and
        // roomName as item. The giftName argument is cut at 3 and drawn white; item adds its own
        // leading space, so two spaces separate the two.
        CharacterHelper characterHelper = new CharacterHelper();
        characterHelper.appendColor("恭喜 ", Color.WHITE);
        if (senderName.length() > 3) {
            characterHelper.appendColor(senderName.substring(0, 3) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(senderName + " ", Color.parseColor("#FFF222"));
        }
        characterHelper.appendColor("在 ", Color.WHITE);
        characterHelper.appendColor("ID:" + senderId + " ", Color.parseColor("#FFF222"));
        characterHelper.appendColor("赠送给 ", Color.WHITE);
        if (giftName.length() > 3) {
            characterHelper.appendColor(giftName.substring(0, 3) + ".. ", Color.WHITE);
        } else {
            characterHelper.appendColor(giftName + " ", Color.WHITE);
        }
        characterHelper.appendColor(" " + item + " ", Color.parseColor("#FFF222"));
        return characterHelper;
    }

    private CharacterHelper buildGuardMessage(String guardName, String ownerId, String ownerName, int day) {
        // Used by showGuardInfo. Both names are cut at 3 characters, and day is joined after "守护*"
        // by string concatenation, e.g. day 30 gives "守护*30 ".
        CharacterHelper characterHelper = new CharacterHelper();
        characterHelper.appendColor("恭喜 ", Color.WHITE);
        if (guardName.length() > 3) {
            characterHelper.appendColor(guardName.substring(0, 3) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(guardName + " ", Color.parseColor("#FFF222"));
        }
        characterHelper.appendColor("为女神 ", Color.WHITE);
        if (ownerName.length() > 3) {
            characterHelper.appendColor(ownerName.substring(0, 3) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(ownerName + " ", Color.parseColor("#FFF222"));
        }
        characterHelper.appendColor("守护*" + day + " ", Color.WHITE);
        return characterHelper;
    }

    private CharacterHelper buildDoubleRewardMessage(String name, String roomId, String gift) {
        // Used for TYPE_5, with buildMessageByType's roomName as roomId. The 19dp radius,
        // converted to pixels, goes with roomId and leftText to RoomSpanTools before any text is
        // added, so that content comes first. Unlike the other builders, the name is not cut and
        // is drawn in #FFEA00.
        int radius = AppUtils.dp2px(19);
        CharacterHelper characterHelper = new CharacterHelper();
        RoomSpanTools.appendSquareTextWithView(getContext(), radius, roomId, leftText, characterHelper);
        characterHelper.appendColor("恭喜 ", Color.WHITE);
        characterHelper.appendColor(name + " ", Color.parseColor("#FFEA00"));
        characterHelper.appendColor("奖励翻倍获得", Color.WHITE);
        return characterHelper;
    }

    private CharacterHelper buildUnlockMessage(String nickName, String roomId, String gift) {
        // Used by showGiftInfo. It starts directly with the name, without 恭喜, and the gift follows
        // 开启 in the highlight color without any cut.
        CharacterHelper characterHelper = new CharacterHelper();
        if (nickName.length() > 3) {
            characterHelper.appendColor(nickName.substring(0, 3) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(nickName + " ", Color.parseColor("#FFF222"));
        }
        characterHelper.appendColor("在", Color.WHITE);
        characterHelper.appendColor("ID:" + roomId + " ", Color.parseColor("#FFF222"));
        characterHelper.appendColor("开启" + gift + " ", Color.parseColor("#FFF222"));
        characterHelper.appendColor("获得", Color.WHITE);

        return characterHelper;
    }

    private CharacterHelper buildObtainInAreaMessage(String name, String huang, String item) {
        // Used for TYPE_16. buildMessageByType passes its roomName as huang and its country as
        // item; the name is cut at 4 characters and the item at 3.
        CharacterHelper characterHelper = new CharacterHelper();
        characterHelper.appendColor("恭喜 ", Color.WHITE);
        if (name.length() > 4) {
            characterHelper.appendColor(name.substring(0, 4) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(name + " ", Color.parseColor("#FFF222"));
        }
        characterHelper.appendColor("在 " + huang + " 中获得 ", Color.WHITE);
        if (item.length() > 3) {
            characterHelper.appendColor(item.substring(0, 3) + ".. ", Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(item + " ", Color.parseColor("#FFF222"));
        }
        return characterHelper;
    }

    private CharacterHelper buildMessageByType(int type, String name, String country, String giftName,
                                               String roomName, String gold) {
        // Maps a type to its builder and reorders the arguments. country becomes the item for
        // TYPE_2, 8, 16 and 17. giftName is the ID for TYPE_4 and the gift for TYPE_17. roomName
        // supplies the room or ID text, and gold goes only to TYPE_5.
        CharacterHelper characterHelper;
        switch (type) {
            case TYPE_2:
                characterHelper = buildKillBeastMessage(name, country);
                break;
            case TYPE_3:
                characterHelper = buildObtainAtMessage(name, roomName);
                break;
            case TYPE_4:
                characterHelper = buildObtainedByIdMessage(name, giftName, roomName, country);
                break;
            case TYPE_5:
                characterHelper = buildDoubleRewardMessage(name, roomName, gold);
                break;
            case TYPE_7:
                characterHelper = buildSimpleObtainMessage(name, roomName);
                break;
            case TYPE_8:
                characterHelper = buildObtainWithItemMessage(name, roomName, country);
                break;
            case TYPE_16:
                characterHelper = buildObtainInAreaMessage(name, roomName, country);
                break;
            case TYPE_17:
                characterHelper = buildTreasureMessage(name, giftName, country);
                break;
            default:
                // Types 1, 6 and 9 through 15, plus any undeclared value, throw
                // IllegalStateException, so callers that route through here must pass one of the
                // eight handled types.
                throw new IllegalStateException("Unexpected value: " + type);
        }
        return characterHelper;
    }

    /**
     * Types not listed leave the previous inner background, padding and icon visibility in place,
     * because the view is reused between banners.
     */
    private void setBgInfo(int type) {
        // Runs before the switch so that the TYPE_5 case below can override it within the same
        // call.
        planeParentView.setBackground(planeParentDefaultBg);
        // All seventeen TYPE constants have a case here, so only values outside 1 to 17 reach the
        // default branch.
        switch (type) {
            case TYPE_1:
                // TYPE_1, TYPE_6 and TYPE_15 hide the picture and count. Every other case shows
                // them again, which undoes an earlier hide on the reused view.
                ViewUtils.hideViews(giftPicView, giftCountView);
                planeContentView.setPadding(AppUtils.dp2px(30), 0, AppUtils.dp2px(30), 0);
                planeContentView.setBackgroundResource(R.mipmap.juewei_ppbg);
                break;
            case TYPE_2:
                ViewUtils.showViews(giftPicView, giftCountView);
                planeContentView.setPadding(AppUtils.dp2px(30), 0, AppUtils.dp2px(30), 0);
                planeContentView.setBackgroundResource(R.mipmap.ssjs_ppbg);
                break;
            case TYPE_3:
                ViewUtils.showViews(giftPicView, giftCountView);
                planeContentView.setPadding(AppUtils.dp2px(30), 0, AppUtils.dp2px(30), 0);
                planeContentView.setBackgroundResource(R.mipmap.sslx_ppbg);
                break;
            case TYPE_4:
                ViewUtils.showViews(giftPicView, giftCountView);
                planeContentView.setPadding(AppUtils.dp2px(30), 0, AppUtils.dp2px(30), 0);
                planeContentView.setBackgroundResource(R.mipmap.tkxb_ppbg);
                break;
            case TYPE_5:
                //背景设置在外层容器上
                ViewUtils.showViews(giftPicView, giftCountView);
                planeContentView.setPadding(AppUtils.dp2px(30), 0, AppUtils.dp2px(30), 0);
                // Only TYPE_5 sets planeParentView's background; it is restored at the start of
                // every call.
                planeContentView.setBackground(null);
                planeParentView.setBackgroundResource(R.mipmap.clsl_ppbg2);
                break;
            case TYPE_6:
                ViewUtils.hideViews(giftPicView, giftCountView);
                // TYPE_6 is the only case with 20dp side padding; all the others use 30dp.
                planeContentView.setPadding(AppUtils.dp2px(20), 0, AppUtils.dp2px(20), 0);
                planeContentView.setBackgroundResource(R.mipmap.zjzd_ppbg);
                break;
            case TYPE_7:
                ViewUtils.showViews(giftPicView, giftCountView);
                planeContentView.setPadding(AppUtils.dp2px(30), 0, AppUtils.dp2px(30), 0);
                planeContentView.setBackgroundResource(R.mipmap.hhj_ppbg);
                break;
            case TYPE_8:
                ViewUtils.showViews(giftPicView, giftCountView);
                planeContentView.setPadding(AppUtils.dp2px(30), 0, AppUtils.dp2px(30), 0);
                planeContentView.setBackgroundResource(R.mipmap.mfsj_ppbg);
                break;
            case TYPE_11:
                ViewUtils.showViews(giftPicView, giftCountView);
                planeContentView.setPadding(AppUtils.dp2px(30), 0, AppUtils.dp2px(30), 0);
                planeContentView.setBackgroundResource(R.mipmap.yhzy_ppbg);
                break;
            case TYPE_16:
                ViewUtils.showViews(giftPicView, giftCountView);
                planeContentView.setPadding(AppUtils.dp2px(30), 0, AppUtils.dp2px(30), 0);
                planeContentView.setBackgroundResource(R.mipmap.awmgc_ppbg);
                break;
            case TYPE_13:
                ViewUtils.showViews(giftPicView, giftCountView);
                planeContentView.setPadding(AppUtils.dp2px(30), 0, AppUtils.dp2px(30), 0);
                planeContentView.setBackgroundResource(R.mipmap.xlw_ppbg);
                break;
            case TYPE_12:
                ViewUtils.showViews(giftPicView, giftCountView);
                planeContentView.setPadding(AppUtils.dp2px(30), 0, AppUtils.dp2px(30), 0);
                planeContentView.setBackgroundResource(R.mipmap.daliwu_ppbg);
                break;
            // TYPE_10 and TYPE_9 share one background.
            case TYPE_10:
            case TYPE_9:
                ViewUtils.showViews(giftPicView, giftCountView);
                planeContentView.setPadding(AppUtils.dp2px(30), 0, AppUtils.dp2px(30), 0);
                planeContentView.setBackgroundResource(R.mipmap.lihebaoxiang_ppbg);
                break;
            case TYPE_14:
                ViewUtils.showViews(giftPicView, giftCountView);
                planeContentView.setPadding(AppUtils.dp2px(30), 0, AppUtils.dp2px(30), 0);
                planeContentView.setBackgroundResource(R.mipmap.jjsl_ppbg);
                break;
            case TYPE_15:
                ViewUtils.hideViews(giftPicView, giftCountView);
                planeContentView.setPadding(AppUtils.dp2px(30), 0, AppUtils.dp2px(30), 0);
                planeContentView.setBackgroundResource(R.mipmap.nsyy_ppbg);
                break;
            case TYPE_17:
                ViewUtils.showViews(giftPicView, giftCountView);
                planeContentView.setPadding(AppUtils.dp2px(30), 0, AppUtils.dp2px(30), 0);
                planeContentView.setBackgroundResource(R.mipmap.zxsl_ppbg);
                break;
            default:
                break;
        }
    }

    public void showPlaneInfo(int type, String userName, String content) {
        // Passes content as roomName to buildMessageByType, with the other strings empty. For
        // example, TYPE_3 with "Alice" and "Room" gives "恭喜 Alic.. 在Room中获得 ". The picture is a
        // local icon, and giftCountView only changes color, keeping its previous text.
        setBgInfo(type);
        leftText.setText(buildMessageByType(type, userName, "", "", content, "").getBuilder());
        AppUtils.loadImageDefault(getContext(), R.mipmap.wulianjieshi_icon, giftPicView);
        if (type == TYPE_17) {
            giftCountView.setTextColor(Color.parseColor("#924E01"));
        } else {
            giftCountView.setTextColor(Color.parseColor("#FFF222"));
        }
    }

    public void showLevelInfo(int type, String userName, int level, String planName) {
        // Sets only the background and leftText. The picture and count keep the previous banner's
        // content, while setBgInfo decides whether they are visible.
        setBgInfo(type);
        leftText.setText(buildPlanLevelMessage(userName, level, planName).getBuilder());
    }

    public void showGiftInfo(int type, String name, String roomId, String gift, String url, int day) {
        // url is loaded without an emptiness check, and day becomes the count text, e.g. 7 gives
        // "x7".
        setBgInfo(type);
        leftText.setText(buildUnlockMessage(name, roomId, gift).getBuilder());
        AppUtils.loadImageDefault(getContext(), url, giftPicView);
        giftCountView.setText(String.format("x%s", day));
    }

    public void showGiftMessage(int type, String name, String url, String giftName, int charmLevel) {
        // url and giftName fill their own slots; content, country, giftNum and gold are
        // empty.
        showFullInfo(type, name, url, giftName, charmLevel, "", "", "", "");
    }

    /**
     * level 大于 0 时使用 TYPE_14 的背景
     */
    public void showGiftWithBadge(int type, String senderNickName, String senderId,
                                  String receiverNickName, String giftName, String url, int charmLevel, int level) {
        // Any positive level forces both the TYPE_14 background and a titled prefix, e.g. level 4
        // gives the TYPE_14 look and "侯爵 ". Zero or a negative level uses the type's own setup,
        // and only 0 gets "恭喜 ".
        if (level > 0) {
            setBgInfo(TYPE_14);
        } else {
            setBgInfo(type);
        }
        leftText.setText(buildGiftSentMessage(level, senderNickName, senderId,
                receiverNickName, giftName).getBuilder());
        AppUtils.loadImageDefault(getContext(), url, giftPicView);
        giftCountView.setText(String.format("x%s", charmLevel));
    }

    public void showTreasureInfo(int type, String user, String item, String gold) {
        // Like showLevelInfo, it leaves the picture and count as they were.
        setBgInfo(type);
        leftText.setText(buildPurpleStoneMessage(user, item, gold).getBuilder());
    }

    public void showRewardInfo(int type, String userName, String roomId,
                               String targetName, String roomName, String url, int charmLevel) {
        // setBgInfo runs for any type, but leftText changes only for TYPE_9 and TYPE_11; for other
        // types the previous message stays while the picture and count update.
        setBgInfo(type);
        if (type == TYPE_9) {
            leftText.setText(buildRewardDrawMessage(userName, roomId,
                    targetName, roomName).getBuilder());
        }else if (type == TYPE_11){
            leftText.setText(buildGiftToMessage(userName, roomId, targetName, roomName).getBuilder());
        }
        AppUtils.loadImageDefault(getContext(), url, giftPicView);
        giftCountView.setText(String.format("x%s", charmLevel));
    }

    /**
     * TYPE_5 固定显示本地图标，其余类型在 url 非空时加载
     */
    public void showFullInfo(int type, String userName, String url, String giftName,
                             int charmLevel, String content, String country, String giftNum, String gold) {
        // The argument order shifts on the way in: giftName fills buildMessageByType's country
        // slot, content its giftName slot, and country its roomName slot. For example, TYPE_16
        // with country "R" and giftName "G" renders "在 R 中获得 G ".
        setBgInfo(type);
        leftText.setText(buildMessageByType(type, userName, giftName,
                content, country, gold).getBuilder());
        // An empty or null url skips loading, so the previous banner's picture stays in place.
        if (type != TYPE_5){
            if (!TextUtils.isEmpty(url)) {
                AppUtils.loadImageDefault(getContext(), url, giftPicView);
            }
        }else {
            AppUtils.loadImageDefault(getContext(), R.mipmap.wulianjieshi_icon, giftPicView);
        }
        if (type == TYPE_17) {
            giftCountView.setTextColor(Color.parseColor("#924E01"));
        } else {
            giftCountView.setTextColor(Color.parseColor("#FFF222"));
        }
        // charmLevel becomes the count text here for every type, e.g. 12 gives "x12".
        giftCountView.setText(String.format("x%s", charmLevel));
    }

    public void showTextInfo(int type, String name, String url, String giftName, int charmLevel, String country) {
        // Calls showFullInfo with content, giftNum and gold empty. country is forwarded and ends
        // up as buildMessageByType's roomName.
        showFullInfo(type, name, url, giftName, charmLevel, "", country, "", "");
    }

    public void showGuardInfo(int type, String guardName, String ownerId, String ownerName, int day) {
        // Sets only the background and the text; the picture and count keep their previous
        // content.
        setBgInfo(type);
        leftText.setText(buildGuardMessage(guardName, ownerId, ownerName, day).getBuilder());
    }


    private String getLevelTitle(int level) {
        // Levels 2 to 8 map to their own titles, and any other value, including 1 or a negative,
        // falls back to "男爵 ". Each title ends with a space to separate it from the sender name
        // that follows.
        switch (level) {
            case 2:
                return "子爵 ";
            case 3:
                return "伯爵 ";
            case 4:
                return "侯爵 ";
            case 5:
                return "公爵 ";
            case 6:
                return "国王 ";
            case 7:
                return "神爵 ";
            case 8:
                return "神皇 ";
            default:
                return "男爵 ";
        }
    }
}
