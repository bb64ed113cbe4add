/*
 * Shows a one-line scrolling banner in a room: a background picked by event code, a rich-text line
 * in leftTextView, a gift picture and a count. The showPlaneMessage* methods run setBgInfo, then
 * buildMessageForType (which picks one build*Message helper and sets marginDp and view
 * visibility), then apply marginDp to the content margins. showGiftEvent instead runs setBgInfo,
 * then buildGiftEventMessage, which reads a typed data object and sets margins in dp itself.
 * marginDp and the visibility of the gift, count and luck views are shared state: each call
 * overwrites them and the next call inherits them.
 */
package com.lordalix.cn.activity.room.gift;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.roomspan.RoomSpanTools;
import com.lordalix.cn.activity.room.view.CeshiView;
import com.lordalix.cn.room.model.ActivityInfo2;
import com.lordalix.cn.room.model.HomeModuleConfig;
import com.lordalix.cn.room.model.RoomInfo;

public class PlaneOneLineView extends BaseView implements DrawItemView {

    /**
     * Event codes: 1 to 8 are handled by buildMessageForType; 11 to 19 pick a background in
     * setBgInfo, and 11 to 15, 18 and 19 also pick a message in buildGiftEventMessage, where they
     * are compared as literals.
     */
    public static  final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_18 = 18;
    public static final int TYPE_12 = 12;
    public static final int TYPE_19 = 19;
    public static final int TYPE_13 = 13;
    public static final int TYPE_15 = 15;
    public static final int TYPE_14 = 14;
    public static final int TYPE_16 = 16;
    public static final int TYPE_17 = 17;
    public static final int TYPE_11 = 11;

    /**
     * Start and end margin, in dp, of the content area on the showPlaneMessage* paths;
     * buildMessageForType overwrites it with 15, 30 or 40 per type, and the value stays for later
     * calls.
     */
    private int marginDp = 40;
    private final View planeParentView;
    private final View contentParentView;
    private final ImageView bgImageView;
    private final CeshiView leftTextView;
    private final ImageView giftImageView;
    private final TextView giftCountView;
    /**
     * Luck badge; the congrats builders show it when level is 2 and hide it otherwise, so building
     * a message also changes this view.
     */
    private final View luckImageView;


    /**
     * Caches the child views; each cast assumes the view with that id in the layout has that type.
     */
    public PlaneOneLineView(@NonNull Context context) {
        super(context);
        planeParentView = findView(R.id.cl_plane_parent);
        contentParentView = findView(R.id.cl_plane_content_parent);
        bgImageView = (ImageView) findView(R.id.iv_plane_bg);
        leftTextView = (CeshiView) findView(R.id.tv_left);
        giftImageView = (ImageView) findView(R.id.iv_gift_pic);
        giftCountView = (TextView) findView(R.id.iv_gift_count);
        luckImageView = findView(R.id.luck_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_plane_one_line;
    }

    @Override
    public View getView() {
        return this;
    }


    /**
     * Used for TYPE_6; the name is yellow and the rest white. With level 2 the white '恭喜 ' prefix
     * is left out and the luck badge is shown instead; for example, level 2, name "ab" and gift
     * "X" give "ab在X中获得 ".
     */
    private CharacterHelper buildCongratsMessage(String name, int level, String giftName) {
        CharacterHelper characterHelper = new CharacterHelper();
        if (level == 2) {
            luckImageView.setVisibility(View.VISIBLE);
        } else {
            luckImageView.setVisibility(View.GONE);
            characterHelper.appendColor("恭喜 ", Color.WHITE);
        }

        if (name.length() > 6) {
            characterHelper.appendColor(name, Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(name, Color.parseColor("#FFF222"));
        }

        characterHelper.appendColor("在" + giftName + "中获得 ", Color.WHITE);
        return characterHelper;
    }

    /**
     * Used for TYPE_3; gives the same text as buildCongratsMessage except for two trailing spaces
     * after 获得 instead of one.
     */
    private CharacterHelper buildCongratsMessageWide(String name, int level, String giftName) {
        CharacterHelper characterHelper = new CharacterHelper();
        if (level == 2) {
            luckImageView.setVisibility(View.VISIBLE);
        } else {
            luckImageView.setVisibility(View.GONE);
            characterHelper.appendColor("恭喜 ", Color.WHITE);
        }

        if (name.length() > 6) {
            characterHelper.appendColor(name, Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(name, Color.parseColor("#FFF222"));
        }

        characterHelper.appendColor("在" + giftName + "中获得  ", Color.WHITE);
        return characterHelper;
    }

    /**
     * Used for TYPE_5; always starts with '勇士! ', ignores level and leaves the luck badge alone
     * (buildMessageForType hides it). For name "ab", giftName "X" and content "Y" the result is
     * "勇士! ab在X中狩猎 Y 获得  ", with the name and Y in yellow.
     */
    private CharacterHelper buildHeroMessage(String name, String giftName, String content) {
        CharacterHelper characterHelper = new CharacterHelper();
        characterHelper.appendColor("勇士! ", Color.WHITE);

        if (name.length() > 4) {
            characterHelper.appendColor(name, Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(name, Color.parseColor("#FFF222"));
        }

        characterHelper.appendColor("在" + giftName + "中狩猎 ", Color.WHITE);

        characterHelper.appendColor(content + " ", Color.parseColor("#FFF222"));
        characterHelper.appendColor("获得  ", Color.WHITE);
        return characterHelper;
    }

    /**
     * Used for TYPE_2; gives the same text and luck-badge handling as buildCongratsMessageWide.
     */
    private CharacterHelper buildCongratsShortMessage(String name, int level, String giftName) {
        CharacterHelper characterHelper = new CharacterHelper();
        if (level == 2) {
            luckImageView.setVisibility(View.VISIBLE);
        } else {
            luckImageView.setVisibility(View.GONE);
            characterHelper.appendColor("恭喜 ", Color.WHITE);
        }

        if (name.length() > 4) {
            characterHelper.appendColor(name, Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(name, Color.parseColor("#FFF222"));
        }

        characterHelper.appendColor("在" + giftName + "中获得  ", Color.WHITE);
        return characterHelper;
    }

    /**
     * Used for TYPE_4; it has no congrats prefix and no level check. Name "ab", roomId "100" and
     * giftHtml "Box" give "ab在房间100 开启Box 获得 ", with the name and the 开启 part in yellow.
     */
    private CharacterHelper buildRoomOpenMessage(String name, String giftHtml, String roomId) {
        CharacterHelper characterHelper = new CharacterHelper();

        if (name.length() > 4) {
            characterHelper.appendColor(name, Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(name, Color.parseColor("#FFF222"));
        }

        characterHelper.appendColor("在房间" + roomId + " ", Color.WHITE);
        characterHelper.appendColor("开启" + giftHtml + " ", Color.parseColor("#FFF222"));
        characterHelper.appendColor("获得 ", Color.WHITE);
        return characterHelper;
    }


    /**
     * Used for TYPE_1; gives the same text and luck-badge handling as buildCongratsShortMessage.
     */
    private CharacterHelper buildCongratsDefaultMessage(String name, int level, String giftName) {
        CharacterHelper characterHelper = new CharacterHelper();
        if (level == 2) {
            luckImageView.setVisibility(View.VISIBLE);
        } else {
            luckImageView.setVisibility(View.GONE);
            characterHelper.appendColor("恭喜 ", Color.WHITE);
        }

        if (name.length() > 4) {
            characterHelper.appendColor(name, Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(name, Color.parseColor("#FFF222"));
        }

        characterHelper.appendColor("在" + giftName + "中获得  ", Color.WHITE);
        return characterHelper;
    }


    /**
     * Used for TYPE_7; it always hides the luck badge and always keeps the '恭喜 ' prefix, whatever
     * level the caller passed.
     */
    private CharacterHelper buildCongratsHiddenLuckMessage(String name, String giftName) {
        CharacterHelper characterHelper = new CharacterHelper();
        luckImageView.setVisibility(View.GONE);
        characterHelper.appendColor("恭喜 ", Color.WHITE);

        if (name.length() > 4) {
            characterHelper.appendColor(name, Color.parseColor("#FFF222"));
        } else {
            characterHelper.appendColor(name, Color.parseColor("#FFF222"));
        }

        characterHelper.appendColor("在" + giftName + "中获得 ", Color.WHITE);
        return characterHelper;
    }

    /**
     * Used for TYPE_8; it highlights with #ffe400 instead of #FFF222 and ends with the gift name
     * rather than '获得'. TYPE_8 also hides the gift picture and count.
     */
    private CharacterHelper buildRoomGiftMessage(String name, String giftName, String roomId) {
        CharacterHelper characterHelper = new CharacterHelper();

        characterHelper.appendColor("恭喜 ", Color.WHITE);


        if (name.length() > 4) {
            characterHelper.appendColor(name, Color.parseColor("#ffe400"));
        } else {
            characterHelper.appendColor(name, Color.parseColor("#ffe400"));
        }

        characterHelper.appendColor("在房间" + roomId + " ", Color.WHITE);

        characterHelper.appendColor(giftName + " ", Color.parseColor("#ffe400"));

        return characterHelper;
    }

    /**
     * 跑马灯type对应背景，并按屏幕宽度设置高度
     *
     * @param type 跑马灯类型
     */
    private void setBgInfo(int type) {
        // Only codes 11 to 19 pick a drawable; for any other code, including the 1 to 8 of the
        // showPlaneMessage* paths, the background image is left as it was. Codes 13 and 14 share
        // one drawable, as do 12 and 18.
        switch (type) {
            case 11:
                loadImageWithPlaceholder(R.mipmap.anim_plane_sun_field, bgImageView, 0);
                break;
            case 12:
                loadImageWithPlaceholder(R.mipmap.anim_plane_time_turn_motian, bgImageView, 0);
                break;
            case 13:
                loadImageWithPlaceholder(R.mipmap.anim_plane_small_gift_1, bgImageView, 0);
                break;
            case 14:
                loadImageWithPlaceholder(R.mipmap.anim_plane_small_gift_1, bgImageView, 0);
                break;
            case 15:
                loadImageWithPlaceholder(R.mipmap.anim_plane_blind_gift_1, bgImageView, 0);
                break;
            case 16:
                loadImageWithPlaceholder(R.mipmap.anim_plane_blind_gift_2, bgImageView, 0);
                break;
            case 17:
                loadImageWithPlaceholder(R.mipmap.anim_plane_blind_gift_3, bgImageView, 0);
                break;
            case 18:
                loadImageWithPlaceholder(R.mipmap.anim_plane_time_turn_motian, bgImageView, 0);
                break;
            case 19:
                loadImageWithPlaceholder(R.mipmap.anim_plane_time_for_motian, bgImageView, 0);
                break;
        }
        // The height is a fixed ratio of the screen width and is applied for every code; for
        // example, a 1080 px wide screen gives 1080 / 7.5 = 144 px.
        int height = (int) (AppUtils.getScreenWidthApp() / 7.5f);
        ViewGroup.LayoutParams layoutParams = planeParentView.getLayoutParams();
        layoutParams.height = height;
        planeParentView.setLayoutParams(layoutParams);
    }

    /**
     * Arguments map as follows: giftName is loaded as the image URL, and giftHtml becomes the gift
     * name in the text. giftCount is passed as hero, which only TYPE_5 reads. The count view shows
     * just '*', and level is fixed at 1.
     */
    public void showPlaneMessage(int eventType, String name, String giftName, String giftHtml, String giftCount) {
        showPlaneMessageDetailed(eventType, name, giftName, "", giftHtml, "", 1, "", "", giftCount);
    }

    /**
     * Here giftName is the image URL and giftHtml is shown after '*' in the count view. giftCount
     * becomes the gift name in the text, type is passed as level (2 shows the luck badge), and
     * hero is empty.
     */
    public void showPlaneMessageWithType(int eventType, String name, String giftName, String giftHtml, String giftCount, int type) {
        showPlaneMessageDetailed(eventType, name, giftName, giftHtml, giftCount, "", type, "", "", "");
    }

    /**
     * eventType must be 1 to 8, or buildMessageForType throws IllegalStateException after
     * setBgInfo has already resized the view. The third argument is loaded as the image URL, the
     * fourth is shown after '*' as the count and the fifth is the gift name in the text. The sixth
     * reaches the builder's giftImage parameter, which is not read, and type is the level.
     */
    public void showPlaneMessageDetailed(int eventType, String name, String giftName, String giftImage, String giftPrice, String giftCount, int type, String prefixText, String roomId, String hero) {
        setBgInfo(eventType);
        // buildMessageForType sets marginDp and the view visibilities, so it must run before the
        // margins below are applied.
        CharacterHelper characterHelper = buildMessageForType(eventType, name, type, prefixText, roomId, giftCount, giftPrice, hero);
        leftTextView.setText(characterHelper.getBuilder());
        // The new text is held still, and the posted runnable restarts scrolling 1000 ms later.
        leftTextView.pause();
        AppUtils.loadImageDefault(getContext(), giftName, giftImageView);
        giftCountView.setText(String.format("*%s", giftImage));
        // new Handler() binds to the calling thread's Looper and throws if the thread has none, so
        // this must be called from the main thread. Nothing removes earlier posted runnables, so
        // quick repeated calls each trigger their own startScroll.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                leftTextView.startScroll();
            }
        }, 1000);
        // Applies the marginDp chosen above to both sides; for example, TYPE_5 sets 15, so
        // dp2px(15) goes on start and end.
        ConstraintLayout.LayoutParams contentLp = (ConstraintLayout.LayoutParams) contentParentView.getLayoutParams();
        contentLp.setMarginEnd(AppUtils.dp2px(marginDp));
        contentLp.setMarginStart(AppUtils.dp2px(marginDp));
        contentParentView.setLayoutParams(contentLp);
    }

    /**
     * Text-only form: it does no pause or delayed scroll, loads no image and leaves the count text
     * unchanged. Level is 1 and giftPrice is the gift name in the text.
     */
    public void showPlaneMessageText(int eventType, String name, String giftPrice, String roomId) {
        setBgInfo(eventType);
        CharacterHelper characterHelper = buildMessageForType(eventType, name, 1, "", roomId, "", giftPrice, "");
        leftTextView.setText(characterHelper.getBuilder());
        ConstraintLayout.LayoutParams contentLp = (ConstraintLayout.LayoutParams) contentParentView.getLayoutParams();
        contentLp.setMarginEnd(AppUtils.dp2px(marginDp));
        contentLp.setMarginStart(AppUtils.dp2px(marginDp));
        contentParentView.setLayoutParams(contentLp);
    }

    /**
     * Returns a new CharacterHelper and, as side effects, sets marginDp and the visibility of the
     * gift and count views (and, for types 4, 5 and 8, the luck view). Codes other than 1 to 8
     * throw IllegalStateException. For types 1, 2, 3 and 6 the luck badge follows level through
     * the builder; for 7 it is always hidden.
     */
    private CharacterHelper buildMessageForType(int eventType, String name, int level, String prefixText, String roomId, String giftImage, String giftPrice, String hero) {
        CharacterHelper characterHelper = null;
        switch (eventType) {
            case TYPE_5:
                 marginDp = 15;
                 giftImageView.setVisibility(View.VISIBLE);
                 giftCountView.setVisibility(View.GONE);
                 luckImageView.setVisibility(View.GONE);
                 // giftPrice is the gift name and hero the yellow content; among the types that
                 // show the picture, this is the only one that hides the count view.
                 characterHelper = buildHeroMessage(name, giftPrice, hero);
                break;

            case TYPE_4:
                marginDp = 30;
                giftImageView.setVisibility(View.VISIBLE);
                giftCountView.setVisibility(View.VISIBLE);
                luckImageView.setVisibility(View.GONE);
                characterHelper = buildRoomOpenMessage(name, prefixText, roomId);
                break;

            case TYPE_2:
                marginDp = 30;
                giftImageView.setVisibility(View.VISIBLE);
                giftCountView.setVisibility(View.VISIBLE);
                characterHelper = buildCongratsShortMessage(name, level, giftPrice);
                break;

            case TYPE_1:
                marginDp = 40;
                giftImageView.setVisibility(View.VISIBLE);
                giftCountView.setVisibility(View.VISIBLE);
                characterHelper = buildCongratsDefaultMessage(name, level, giftPrice);
                break;

            case TYPE_3:
                marginDp = 15;
                giftImageView.setVisibility(View.VISIBLE);
                giftCountView.setVisibility(View.VISIBLE);
                characterHelper = buildCongratsMessageWide(name, level, giftPrice);
                break;
            case TYPE_6:
                marginDp = 30;
                giftImageView.setVisibility(View.VISIBLE);
                giftCountView.setVisibility(View.VISIBLE);
                characterHelper = buildCongratsMessage(name, level, giftPrice);
                break;
            case TYPE_7:
                marginDp = 30;
                giftImageView.setVisibility(View.VISIBLE);
                giftCountView.setVisibility(View.VISIBLE);
                characterHelper = buildCongratsHiddenLuckMessage(name, giftPrice);
                break;
            case TYPE_8:
                marginDp = 15;
                giftImageView.setVisibility(View.GONE);
                giftCountView.setVisibility(View.GONE);
                luckImageView.setVisibility(View.GONE);
                characterHelper = buildRoomGiftMessage(name, giftPrice, roomId);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + eventType);
        }
        return characterHelper;
    }

    public void setViewElevation(float elevation) {
        this.setElevation(elevation);
    }


    /**
     * 显示礼物事件消息
     *
     * @param giftEvent 礼物事件
     * @param data      事件数据包
     */
    public void showGiftEvent(int giftEvent, Object data) {
        // Sizes the banner and picks the background first; for code 15, buildGiftEventMessage may
        // call setBgInfo again to replace it. This path leaves the gift, count and luck
        // visibilities as the last buildMessageForType call set them.
        setBgInfo(giftEvent);
        CharacterHelper ch = buildGiftEventMessage(giftEvent, data);
        leftTextView.setText(ch.getBuilder());
        leftTextView.pause();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                leftTextView.startScroll();
            }
        }, 1000);
    }

    /**
     * 礼物事件对应跑马灯话语
     *
     * @param giftEvent 礼物事件编号
     * @param data      礼物事件数据包
     * @return 跑马灯text
     */
    private CharacterHelper buildGiftEventMessage(int giftEvent, Object data) {
        // Always returns a non-null helper; for an unhandled code or data of the wrong type it
        // stays empty, and the image, count and margins are untouched. Unlike buildMessageForType,
        // this path sets margins directly in dp and leaves marginDp alone.
        CharacterHelper ch = new CharacterHelper();
        switch (giftEvent) {
            case 13:
                if (data instanceof RoomInfo) {
                    RoomInfo roomInfo = (RoomInfo) data;
                    //送礼用户
                    RoomInfo.UserInfo userInfo = roomInfo.getUserData();
                    //礼物
                    RoomInfo.GiftItem giftItem = roomInfo.getGiftItem();

                    String userImage = userInfo.getAvator();//用户头像
                    String userNickName = userInfo.getNickname();//用户昵称
                    String giftUserAvater = giftItem.getUserAvator();//收礼用户头像
                    String giftGiftNickName = giftItem.getUserName();//收礼用户昵称
                    // The count is shown as 'x' plus the number; for example, 3 gives "x3".
                    int botType = giftItem.getGiftNum();//礼物数量
                    String boxPicUrl = giftItem.getGiftImg();//礼物图片
                    String astr = "x";

                    // Avatars go into the text as 19 dp squares through RoomSpanTools, which is
                    // also handed leftTextView.
                    int widthHeight = AppUtils.dp2px(19);
                    RoomSpanTools.appendSquareTextWithView(getContext(), widthHeight, userImage, leftTextView, ch);
                    ch.appendColor(userNickName, Color.WHITE);
                    ch.appendColor(" 赠送给 ", Color.WHITE);
                    RoomSpanTools.appendSquareTextWithView(getContext(), widthHeight, giftUserAvater, leftTextView, ch);
                    ch.appendColor(giftGiftNickName, Color.WHITE);

                    AppUtils.loadImageDefault(getContext(), boxPicUrl, giftImageView);
                    giftCountView.setText(String.format("%s%s", astr, botType));

                    ConstraintLayout.LayoutParams contentLp = (ConstraintLayout.LayoutParams) contentParentView.getLayoutParams();
                    // Codes 13 and 14 use a 60 dp start margin and a 35 dp end margin; code 15,
                    // code 18 and the shared 11/12/19 case use 55 dp at the start.
                    contentLp.setMarginEnd(AppUtils.dp2px(35));
                    contentLp.setMarginStart(AppUtils.dp2px(60));
                    contentParentView.setLayoutParams(contentLp);
                }
                break;
            case 14:
                // Gives the same text, image, count and margins as code 13.
                if (data instanceof RoomInfo) {
                    RoomInfo roomInfo = (RoomInfo) data;
                    //送礼用户
                    RoomInfo.UserInfo userInfo = roomInfo.getUserData();
                    //礼物
                    RoomInfo.GiftItem giftItem = roomInfo.getGiftItem();

                    String userImage = userInfo.getAvator();//用户头像
                    String userNickName = userInfo.getNickname();//用户昵称
                    String giftUserAvater = giftItem.getUserAvator();//收礼用户头像
                    String giftGiftNickName = giftItem.getUserName();//收礼用户昵称
                    int botType = giftItem.getGiftNum();//礼物数量
                    String boxPicUrl = giftItem.getGiftImg();//礼物图片

                    int widthHeight = AppUtils.dp2px(19);
                    RoomSpanTools.appendSquareTextWithView(getContext(), widthHeight, userImage, leftTextView, ch);
                    ch.appendColor(userNickName, Color.WHITE);
                    ch.appendColor(" 赠送给 ", Color.WHITE);
                    RoomSpanTools.appendSquareTextWithView(getContext(), widthHeight, giftUserAvater, leftTextView, ch);
                    ch.appendColor(giftGiftNickName, Color.WHITE);

                    AppUtils.loadImageDefault(getContext(), boxPicUrl, giftImageView);
                    giftCountView.setText(String.format("x%s", botType));

                    ConstraintLayout.LayoutParams contentLp = (ConstraintLayout.LayoutParams) contentParentView.getLayoutParams();
                    contentLp.setMarginEnd(AppUtils.dp2px(35));
                    contentLp.setMarginStart(AppUtils.dp2px(60));
                    contentParentView.setLayoutParams(contentLp);
                }
                break;
            case 15:
                if (data instanceof HomeModuleConfig) {
                    HomeModuleConfig homeModuleConfig = (HomeModuleConfig) data;
                    int type = homeModuleConfig.getBgImg();
                    // A bgImg value of 3 switches the background to 17, any other value except 1
                    // switches it to 16; a value of 1 keeps the one set for 15.
                    if (type == 3) {
                        setBgInfo(17);
                    } else if (type != 1) {
                        setBgInfo(16);
                    }

                    int widthHeight = AppUtils.dp2px(19);
                    RoomSpanTools.appendSquareTextWithView(getContext(), widthHeight, homeModuleConfig.getUserData().getAvator(), leftTextView, ch);
                    ch.appendColor(homeModuleConfig.getUserData().getNickname(), Color.WHITE);
                    ch.appendColor(" 给 ", Color.WHITE);
                    RoomSpanTools.appendSquareTextWithView(getContext(), widthHeight, homeModuleConfig.getGift().getUserAvator(), leftTextView, ch);
                    ch.appendColor(homeModuleConfig.getGift().getUserName(), Color.WHITE);
                    // getTitle() fills the %s; for example, title "Box" gives " 赠送 Box 开出了 ",
                    // followed by the gift name and the price, e.g. "(100丸子)".
                    ch.appendColor(String.format(" 赠送 %s 开出了 ", homeModuleConfig.getTitle()), Color.WHITE);

                    //礼物名
                    ch.appendColor(homeModuleConfig.getGift().getGiftName(), Color.WHITE);
                    //礼物价格
                    ch.appendColor("(" + homeModuleConfig.getGift().getPrice() + "丸子)", Color.WHITE);

                    AppUtils.loadImageDefault(getContext(), homeModuleConfig.getGift().getGiftImg(), giftImageView);
                    giftCountView.setText(String.format("x%s", homeModuleConfig.getGift().getGiftNum()));

                    ConstraintLayout.LayoutParams contentLp = (ConstraintLayout.LayoutParams) contentParentView.getLayoutParams();
                    contentLp.setMarginEnd(AppUtils.dp2px(35));
                    contentLp.setMarginStart(AppUtils.dp2px(55));
                    contentParentView.setLayoutParams(contentLp);
                }

                break;
            case 18:
                // Builds the same text, image, count and margins as the shared 11/12/19 case
                // below.
                if (data instanceof ActivityInfo2) {
                    ActivityInfo2 activityInfo2 = (ActivityInfo2) data;
                    String userImage = activityInfo2.getAvatar();//用户头像
                    String userNickName = activityInfo2.getUsername();//用户昵称
                    String title = activityInfo2.getActivename();//活动名
                    String boxPicUrl = activityInfo2.getGiftImg();//礼物图片
                    int botType = activityInfo2.getCount();//礼物数量
                    int widthHeight = AppUtils.dp2px(19);
                    RoomSpanTools.appendSquareTextWithView(getContext(), widthHeight, userImage, leftTextView, ch);
                    ch.appendColor(userNickName, Color.WHITE);
                    // For example, activename "Wheel" gives "在Wheel中获得了".
                    ch.appendColor(String.format("在%s中获得了", title), Color.WHITE);
                    AppUtils.loadImageDefault(getContext(), boxPicUrl, giftImageView);
                    giftCountView.setText(String.format("x%s", botType));

                    ConstraintLayout.LayoutParams contentLp = (ConstraintLayout.LayoutParams) contentParentView.getLayoutParams();
                    contentLp.setMarginEnd(AppUtils.dp2px(35));
                    contentLp.setMarginStart(AppUtils.dp2px(55));
                    contentParentView.setLayoutParams(contentLp);
                }
                break;
            // Codes 11, 12 and 19 share this text; only the background set by setBgInfo differs
            // between them.
            case 19:
            case 11:
            case 12:
                if (data instanceof ActivityInfo2) {
                    ActivityInfo2 activityInfo2 = (ActivityInfo2) data;
                    String userImage = activityInfo2.getAvatar();//用户头像
                    String userNickName = activityInfo2.getUsername();//用户昵称
                    String title = activityInfo2.getActivename();//活动名
                    String boxPicUrl = activityInfo2.getGiftImg();//礼物图片
                    int botType = activityInfo2.getCount();//礼物数量

                    int widthHeight = AppUtils.dp2px(19);
                    RoomSpanTools.appendSquareTextWithView(getContext(), widthHeight, userImage, leftTextView, ch);
                    ch.appendColor(userNickName, Color.WHITE);
                    ch.appendColor(String.format("在%s中获得了", title), Color.WHITE);

                    AppUtils.loadImageDefault(getContext(), boxPicUrl, giftImageView);
                    giftCountView.setText(String.format("x%s", botType));

                    ConstraintLayout.LayoutParams contentLp = (ConstraintLayout.LayoutParams) contentParentView.getLayoutParams();
                    contentLp.setMarginEnd(AppUtils.dp2px(35));
                    contentLp.setMarginStart(AppUtils.dp2px(55));
                    contentParentView.setLayoutParams(contentLp);
                }
                break;
            // Codes 16 and 17, and any other code, leave the helper empty.
            default:
                break;
        }
        return ch;
    }
}
