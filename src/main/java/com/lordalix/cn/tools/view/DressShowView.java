/*
 * Previews a dress-up item on the current user's profile pieces, all within one layout of
 * ButterKnife-bound views. showDress is the entry point: it fetches the user from the account API
 * when none is given. bindDressInfo then stores that user in userInfo, shows the panel for the
 * category code and requests that category's items from the mall or the knapsack endpoint. The
 * first returned record goes to showDressItem, which draws the item's image, colour and title over
 * the panel already shown. The item pass reads avatar, nickname and grade icon from userInfo, so
 * without a stored user it fetches the user again before drawing.
 */
package com.lordalix.cn.tools.view;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.sysavia.common_lib.CommonManager;
import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.model.user3.PageResult;
import com.lordalix.cn.model.user3.DressUpPageInfo;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.NobleIconKt;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.roomspan.RoomSpanTools;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.tools.view.user.UserImageSvgaView;

import java.io.IOException;
import java.net.URL;

/**
 * Category codes 1, 2, 3, 5, 6, 7 and 8 each choose a panel in bindDressInfo and an item view in
 * showDressItem. Any other code, 4 included, falls through both switches, so only the bubble text
 * and the stored user change.
 */
public class DressShowView extends BaseView {
    @Override
    public int getLayoutId() {
        return R.layout.view_dress_up_wall;
    }

    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.civ_image)
    CircleImageView civ_image;
    @BindView(R.id.person_home)
    UserImageSvgaView person_frame;
    @BindView(R.id.person_db_home)
    UserImageSvgaView person_db_home;
    @BindView(R.id.iv_new_user)
    ImageView iv_new_user;

    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.topic_detail_img)
    ImageView topic_detail_img;
    @BindView(R.id.topic_detail_img_fl)
    RelativeLayout topic_detail_img_fl;

    @BindView(R.id.iv_plane_bg)
    ImageView ivPlaneBg;
    @BindView(R.id.qipao)
    RelativeLayout qipao;
    @BindView(R.id.cs_mpbg)
    ImageView cs_mpbg;
    @BindView(R.id.mpbg)
    UserImageSvgaView mpbg;

    @BindView(R.id.tv_qp_name)
    TextView tv_qp_name;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.zb_name)
    TextView zb_name;


    @BindView(R.id.iv_gender)
    ImageView ivGrader;
    @BindView(R.id.iv_grade)
    ImageView ivGrade;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.cb_gender)
    CheckBox cb_gender;
    @BindView(R.id.ziliao)
    RelativeLayout ziliao;
    @BindView(R.id.piaoping)
    RelativeLayout piaoping;
    @BindView(R.id.iv_noble)
    ImageView ivNoble;
    /**
     * Source of the avatar, nickname and grade icon used by the item pass. It is set by
     * bindDressInfo and storeDressInfoAndShow, and stays null until one of them runs with a
     * non-null user.
     */
    private UserInfo2 userInfo;


    public DressShowView(@NonNull Context context) {
        super(context);
    }

    public DressShowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies one dress-up item to the preview. type is a category code as in bindDressInfo,
     * picLink is the item image, and title becomes the zb_name label. color is a string for
     * Color.parseColor, read only by categories 3 and 6.
     */
    public void showDressItem(int type, String picLink, String title, String color) {
        // With a user already stored, the category branch runs here and then runs a second time,
        // with the same arguments, through showDressItemNow at the end of this method.
        if (userInfo != null) {
            boolean isSvgaFile = AppUtils.isSvga(picLink);
            String avator = userInfo.getAvator();
            String nickname = userInfo.getNickname();
            String number = userInfo.getNumber();
            String nobleId = userInfo.getNobleId();
            String gradeIcon = userInfo.getGradeIcon();
            // Every branch hides person_db_home except category 7, which shows it and loads the
            // item image into it. An unmatched type draws nothing.
            switch (type) {
                case 1:    //头像框
                    person_db_home.setVisibility(View.GONE);
                    topic_detail_img.setVisibility(View.VISIBLE);
                    person_frame.setVisibility(VISIBLE);
                    person_frame.setImageUrl(picLink);
                    zb_name.setText(title);
                    break;
                case 2://名片背景
                    person_db_home.setVisibility(View.GONE);
                    cs_mpbg.setVisibility(GONE);
                    mpbg.setImageUrl(picLink);
                    zb_name.setText(title);
                    break;
                case 3://公屏气泡
                    person_db_home.setVisibility(View.GONE);
                    // Color.parseColor throws IllegalArgumentException for text it cannot parse,
                    // such as an empty string. Categories 3 and 6 therefore need a value such as
                    // "#FFFFFF".
                    tv_content.setTextColor(Color.parseColor(color));
                    // An empty link gives the bubble the translucent white rounded shape.
                    // Otherwise asDotNineDrawable loads the link and hands the drawable, or null,
                    // to applyContentBackground, which falls back to the same shape on null.
                    if(TextUtils.isEmpty(picLink)){
                        tv_content.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_rect_translucent_white));
                    }else {
                        ImageUtilsKt.asDotNineDrawable(picLink,this::applyContentBackground);
                    }
                    zb_name.setText(title);
                    break;
                case 8://座驾
                    person_db_home.setVisibility(View.GONE);
                    person_frame.setVisibility(VISIBLE);
                    person_frame.setImageUrl(picLink);
                    zb_name.setText(title);
                    break;
                case 5://铭牌
                    person_db_home.setVisibility(View.GONE);
                    iv_new_user.setVisibility(VISIBLE);
                    AppUtils.loadImageDefault(getContext(), picLink, iv_new_user);
                    zb_name.setText(title);
                    break;
                case 6://进场飘屏
                    person_db_home.setVisibility(View.GONE);
                    // Builds the entry banner as spans, in order: an avatar square of dp 19, a
                    // grade icon of dp 34 by 15, then the nickname and the fixed entry text, both
                    // in the item colour.
                    CharacterHelper helper = new CharacterHelper();
                    int squareSize = AppUtils.dp2px(19);
                    RoomSpanTools.appendSquareTextWithView(getContext(), squareSize, avator, tv_left, helper);
                    int svaWidth = AppUtils.dp2px(34);
                    int svaHeight = AppUtils.dp2px(15);
                    // The grade icon is skipped when isEmpty2 reports it empty, so the nickname
                    // follows the avatar directly.
                    if (!isEmpty2(gradeIcon))
                        RoomSpanTools.appendTextWithView(getContext(), svaWidth, svaHeight, gradeIcon, tv_left, helper);
                    helper.appendColor(nickname, Color.parseColor(color));
                    helper.appendColor("进入房间", Color.parseColor(color));
                    // The text is set only after all spans are appended, so the view shows the
                    // whole line at once.
                    tv_left.setText(helper.getBuilder());
                    tv_left.setVisibility(VISIBLE);
                    AppUtils.loadImageDefault(getContext(), picLink, ivPlaneBg);
                    zb_name.setText(title);

                    break;
                case 7://爱心星光麦位光波
                    topic_detail_img.setVisibility(VISIBLE);
                    person_db_home.setVisibility(View.VISIBLE);
                    person_db_home.setImageUrl(picLink);
                    zb_name.setText(title);

                    break;
            }
        }
        // Without a user, the id from DbHelper.getUserId2 is used to fetch the profile, and the
        // item is drawn once the profile arrives.
        if (userInfo == null){
            ApiFactory.getAccountApi().getUserInfo(DbHelper.getUserId2())
                    .compose(RequestTransformer.singleWithFlag(getContext(), true))
                    .subscribe((info) -> storeDressInfoAndShow(type, picLink, title, color, info));
        }else {
            showDressItemNow(type, picLink, title, color);
        }

    }

    /**
     * The fetched user is stored first because showDressItemNow draws nothing while userInfo is
     * null.
     */
    private void storeDressInfoAndShow(int type, String picLink, String title, String color, final UserInfo2 info) throws Exception {
        userInfo = info;
        showDressItemNow(type, picLink, title, color);
    }

    /**
     * Same category branches as showDressItem, but it never fetches; with userInfo null it does
     * nothing. Category 3 routes the loaded bubble image through setContentBackground, which falls
     * back on null just like applyContentBackground.
     */
    public void showDressItemNow(int type, String picLink, String title, String color){

        if (userInfo != null) {
            boolean isSvgaFile = AppUtils.isSvga(picLink);
            String avator = userInfo.getAvator();
            String nickname = userInfo.getNickname();
            String number = userInfo.getNumber();
            String nobleId = userInfo.getNobleId();
            String gradeIcon = userInfo.getGradeIcon();
            switch (type) {
                case 1:    //头像框
                    person_db_home.setVisibility(View.GONE);
                    topic_detail_img.setVisibility(View.VISIBLE);
                    person_frame.setVisibility(VISIBLE);
                    person_frame.setImageUrl(picLink);
                    zb_name.setText(title);
                    break;
                case 2://名片背景
                    person_db_home.setVisibility(View.GONE);
                    cs_mpbg.setVisibility(GONE);
                    mpbg.setImageUrl(picLink);
                    zb_name.setText(title);
                    break;
                case 3://公屏气泡
                    person_db_home.setVisibility(View.GONE);
                    tv_content.setTextColor(Color.parseColor(color));
                    if(TextUtils.isEmpty(picLink)){
                        tv_content.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_rect_translucent_white));
                    }else {
                        ImageUtilsKt.asDotNineDrawable(picLink,this::setContentBackground);
                    }
                    zb_name.setText(title);
                    break;
                case 8://座驾
                    person_db_home.setVisibility(View.GONE);
                    person_frame.setVisibility(VISIBLE);
                    person_frame.setImageUrl(picLink);
                    zb_name.setText(title);

                    break;
                case 5://铭牌
                    person_db_home.setVisibility(View.GONE);
                    iv_new_user.setVisibility(VISIBLE);
                    AppUtils.loadImageDefault(getContext(), picLink, iv_new_user);
                    zb_name.setText(title);

                    break;
                case 6://进场飘屏
                    person_db_home.setVisibility(View.GONE);
                    CharacterHelper helper = new CharacterHelper();
                    int squareSize = AppUtils.dp2px(19);
                    RoomSpanTools.appendSquareTextWithView(getContext(), squareSize, avator, tv_left, helper);
                    int svaWidth = AppUtils.dp2px(34);
                    int svaHeight = AppUtils.dp2px(15);
                    if (!isEmpty2(gradeIcon))
                        RoomSpanTools.appendTextWithView(getContext(), svaWidth, svaHeight, gradeIcon, tv_left, helper);
                    helper.appendColor(nickname, Color.parseColor(color));
                    helper.appendColor("进入房间", Color.parseColor(color));
                    tv_left.setText(helper.getBuilder());
                    tv_left.setVisibility(VISIBLE);
                    AppUtils.loadImageDefault(getContext(), picLink, ivPlaneBg);
                    zb_name.setText(title);


                    break;
                case 7://爱心星光麦位光波
                    topic_detail_img.setVisibility(VISIBLE);
                    person_db_home.setVisibility(View.VISIBLE);
                    person_db_home.setImageUrl(picLink);
                    zb_name.setText(title);

                    break;
            }
        }

    }

    /**
     * Shows the first record of a mall page. The record's dressUpId is passed as the category
     * code, so an id outside the handled codes draws nothing. An empty list leaves the preview as
     * bindDressInfo set it.
     */
    private void applyDressUpRecord(DressUpPageInfo dressUpPageInfos) throws Exception {
        if (dressUpPageInfos.getRecords().size() > 0) {
            showDressItem(dressUpPageInfos.getRecords().get(0).getDressUpId(),
                    dressUpPageInfos.getRecords().get(0).getDressUpImg(), dressUpPageInfos.getRecords().get(0).getDressUpName(), dressUpPageInfos.getRecords().get(0).getColor());
        }
    }

    /**
     * Same as applyDressUpRecord, but for a knapsack PageResult.
     */
    private void applyDressUpRecordList(PageResult dressUpPageInfos) throws Exception {
        if (dressUpPageInfos.getRecords().size() > 0) {
            showDressItem(dressUpPageInfos.getRecords().get(0).getDressUpId(),
                    dressUpPageInfos.getRecords().get(0).getDressUpImg(), dressUpPageInfos.getRecords().get(0).getDressUpName(), dressUpPageInfos.getRecords().get(0).getColor());
        }
    }

    /**
     * Returns Unit so that the method reference fits the Kotlin callback that asDotNineDrawable
     * takes; null is the value handed back.
     */
    @Nullable
    private Unit setContentBackground(Drawable ninDrawable) {
        if(ninDrawable != null){
            tv_content.setBackground(ninDrawable);
        }else {
            tv_content.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_rect_translucent_white));
        }
        return null;
    }


    /**
     * Loads a drawable on a background thread and sets it as the bubble background on the UI
     * thread. doInBackground reads only urls[0], so execute must be given at least one URL.
     */
    private class DrawableLoadTask extends AsyncTask<String, Void, Drawable> {

        /**
         * 这里的String参数和
         * AsyncTask<String, Void, Drawable>中的第一个参数对应
         * Drawable返回值对应AsyncTask的第三个参数
         * 该方法并不运行在UI线程当中，主要用于异步操作，所有在该方法中不能对UI当中的空间进行设置
         * 我们的异步操作，应该放到该方法当中来运行
         */
        @Override
        protected Drawable doInBackground(String... urls) {
            return downloadDrawable(urls[0]);
        }

        /**
         * 在该方法中更新我们当中的UI组件，比如Button,TextView等
         * 运行在UI线程上，它在doInBackground完成后调用，并且doInBackgroud方法的放回值
         * 将作为次方法的参数，从而我们可以在次方法中对UI组件进行更新
         */
        @Override
        protected void onPostExecute(Drawable result) {

            // A null result, which downloadDrawable returns on any IOException, removes the bubble
            // background.
            tv_content.setBackgroundDrawable(result);
        }
    }

    /**
     * Opens the URL stream and decodes it with Drawable.createFromStream. Any IOException,
     * including MalformedURLException from a bad link, leaves the result null. This does network
     * I/O, so it must run off the UI thread, as it does from doInBackground.
     */
    private Drawable downloadDrawable(String url) {
        URL imageUrl;
        Drawable drawable = null;
        try {
            imageUrl = new java.net.URL(url);
            drawable = Drawable.createFromStream(imageUrl.openStream(), null);
        } catch (IOException e) {
            e.getMessage();
        }
        return drawable;
    }

    /**
     * Callback used by showDressItem for the bubble. It falls back to the rounded shape when the
     * nine-patch load yields null.
     */
    private Unit applyContentBackground(Drawable ninDrawable) {
        if(ninDrawable != null){
            tv_content.setBackground(ninDrawable);
        }else {
            tv_content.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_rect_translucent_white));
        }
        return null;
    }

    /**
     * Sets up the preview for one dress-up category. With a null user the current user is
     * fetched first. After the profile fields are bound, the category's items are requested.
     */
    @SuppressLint("CheckResult")
    public void showDress(UserInfo2 user, int code, boolean dresstable) {
        // A null user is fetched as the current user and then bound. A given user is bound at once
        // on the caller's thread.
        if (user == null) {
            ApiFactory.getAccountApi().getUserInfo(DbHelper.getUserId2())
                    .compose(RequestTransformer.singleWithFlag(getContext(), true))
                    .subscribe((info) -> bindFetchedDressInfo(code, dresstable, info));
        } else {
            bindDressInfo(user, code, dresstable);
        }
    }

    /**
     * Adapter that lets the subscribe lambda pass the fetched user in bindDressInfo's argument
     * order.
     */
    private void bindFetchedDressInfo(int code, boolean dresstable, UserInfo2 info) throws Exception {
        bindDressInfo(info, code, dresstable);
    }

    /**
     * Shows the profile panel for one category, then loads that category's items. For codes 1, 2,
     * 3, 5, 6, 7 and 8, exactly one of topic_detail_img_fl, ziliao, qipao and piaoping is left
     * visible. Other codes keep whatever the last call left.
     */
    @SuppressLint("CheckResult")
    private void bindDressInfo(UserInfo2 info, int code, boolean dresstable) {
        String num = code + "";
        if (info != null) {
            String avator = info.getAvator();
            String nickname = info.getNickname();
            String number = info.getNumber();
            String nobleId = info.getNobleId();
            String gradeIcon = info.getGradeIcon();
            // The bubble sample text is reset on every call with a non-null user, before the
            // category branch runs.
            this.tv_content.setText("你好啊，可爱的丸子");
            if (info == null) {
                return;
            }
            // Storing the user here lets showDressItem, reached through the item request below,
            // draw without a second profile fetch.
            this.userInfo = info;
            switch (code) {
                case 1:
                    AppUtils.loadImageDefault(getContext(), info.getAvator(), topic_detail_img);
                    topic_detail_img.setVisibility(VISIBLE);
                    topic_detail_img_fl.setVisibility(VISIBLE);
                    person_db_home.setVisibility(View.GONE);
                    ziliao.setVisibility(GONE);
                    qipao.setVisibility(GONE);
                    piaoping.setVisibility(GONE);
                    zb_name.setText("头像");
                    break;
                case 2: {
                    int age = info.getAge();
                    int sex = info.getSex();

                    cs_mpbg.setVisibility(VISIBLE);
                    AppUtils.loadImageDefault(getContext(), avator, civHead);
                    tv_name.setText(AppUtils.defaultIfEmpty(nickname));
                    tv_number.setText(AppUtils.defaultIfEmpty(number));
                    cb_gender.setText(String.valueOf(age));
                    // The age is the gender box label. The box is checked when the user's sex
                    // equals CommonManager's male value.
                    cb_gender.setChecked(sex == CommonManager.getInstance().getMaleSex());

                    if (isEmpty2(gradeIcon)) {
                        ivGrade.setVisibility(GONE);
                    } else {
                        ivGrade.setVisibility(VISIBLE);
                        AppUtils.loadImageFallback(getContext(), gradeIcon, ivGrade, 0);
                    }
                    // The noble badge is visible only when nobleId is neither "" nor "0". Its icon
                    // is loaded either way.
                    ViewUtils.setVisible(ivNoble, !"".equals(nobleId) && !"0".equals(nobleId));
                    AppUtils.loadImageFallback(getContext(), NobleIconKt.getNobleIconById(
                            nobleId
                    ), ivNoble, 0);
                    topic_detail_img_fl.setVisibility(GONE);
                    person_db_home.setVisibility(View.GONE);
                    ziliao.setVisibility(VISIBLE);
                    qipao.setVisibility(GONE);
                    piaoping.setVisibility(GONE);
                    zb_name.setText("资料卡");
                    break;
                }
                case 3://公屏气泡
                    // Categories 3 and 5 put the grade icon into the view bound to iv_gender, not
                    // into ivGrade.
                    if (isEmpty2(gradeIcon)) {
                        ivGrader.setVisibility(GONE);
                    } else {
                        ivGrader.setVisibility(VISIBLE);
                        AppUtils.loadImageFallback(getContext(), gradeIcon, ivGrader, 0);
                    }
                    // Category 3 loads the avatar into both civHead and civ_image; category 5
                    // loads it only into civ_image.
                    AppUtils.loadImageDefault(getContext(), avator, civHead);
                    AppUtils.loadImageDefault(getContext(), avator, civ_image);
                    ViewUtils.setVisible(ivNoble, !nobleId.equals("") && !nobleId.equals("0"));
                    AppUtils.loadImageDefault(getContext(), NobleIconKt.getNobleIconById(
                            nobleId
                    ), ivNoble);
                    tv_qp_name.setText(nickname);
                    topic_detail_img_fl.setVisibility(GONE);
                    ziliao.setVisibility(GONE);
                    qipao.setVisibility(VISIBLE);
                    piaoping.setVisibility(GONE);
                    zb_name.setText("公屏气泡");
                    person_db_home.setVisibility(View.GONE);
                    break;
                case 5://铭牌
                    if (isEmpty2(gradeIcon)) {
                        ivGrader.setVisibility(GONE);
                    } else {
                        ivGrader.setVisibility(VISIBLE);
                        AppUtils.loadImageFallback(getContext(), gradeIcon, ivGrader, 0);
                    }
                    AppUtils.loadImageDefault(getContext(), avator, civ_image);
                    ViewUtils.setVisible(ivNoble, !nobleId.equals("") && !nobleId.equals("0"));
                    AppUtils.loadImageDefault(getContext(), NobleIconKt.getNobleIconById(
                            nobleId
                    ), ivNoble);
                    tv_qp_name.setText(nickname);
                    topic_detail_img_fl.setVisibility(GONE);
                    person_db_home.setVisibility(View.GONE);
                    ziliao.setVisibility(GONE);
                    qipao.setVisibility(VISIBLE);
                    piaoping.setVisibility(GONE);
                    zb_name.setText("盛夏新秀铭牌");
                    break;
                // The banner is built here in white. showDressItem later rebuilds the same line in
                // the item's colour.
                case 6: {//房间内飘屏
                    CharacterHelper helper = new CharacterHelper();
                    int squareSize = AppUtils.dp2px(19);
                    RoomSpanTools.appendSquareTextWithView(getContext(), squareSize, avator, tv_left, helper);
                    int svaWidth = AppUtils.dp2px(34);
                    int svaHeight = AppUtils.dp2px(15);
                    if (!isEmpty2(gradeIcon))
                        RoomSpanTools.appendTextWithView(getContext(), svaWidth, svaHeight, gradeIcon, tv_left, helper);
                    helper.appendColor(nickname, Color.WHITE);
                    helper.appendColor("进入房间", Color.WHITE);
                    tv_left.setText(helper.getBuilder());
                    tv_left.setVisibility(VISIBLE);
                    topic_detail_img_fl.setVisibility(GONE);
                    person_db_home.setVisibility(View.GONE);
                    ziliao.setVisibility(GONE);
                    qipao.setVisibility(GONE);
                    piaoping.setVisibility(VISIBLE);
                    zb_name.setText("摇曳风铃进场欢迎");
                    break;
                }
                case 7://爱心星光
                    AppUtils.loadImageDefault(getContext(), info.getAvator(), topic_detail_img);
                    topic_detail_img.setVisibility(VISIBLE);
                    topic_detail_img_fl.setVisibility(VISIBLE);
                    person_frame.setVisibility(View.GONE);
                    person_db_home.setVisibility(View.VISIBLE);
                    ziliao.setVisibility(GONE);
                    qipao.setVisibility(GONE);
                    piaoping.setVisibility(GONE);
                    zb_name.setText("爱心星光麦位光波");
                    break;
                case 8://座驾
                    person_frame.setVisibility(View.GONE);
                    AppUtils.loadImageDefault(getContext(), info.getAvator(), topic_detail_img);
                    // INVISIBLE hides the avatar but keeps its space in the frame, unlike GONE, so
                    // the vehicle preview keeps the frame's size.
                    topic_detail_img.setVisibility(View.INVISIBLE);
                    topic_detail_img_fl.setVisibility(View.VISIBLE);
                    person_db_home.setVisibility(View.GONE);
                    ziliao.setVisibility(GONE);
                    qipao.setVisibility(GONE);
                    piaoping.setVisibility(GONE);
                    zb_name.setText("座驾");
                    break;
                default:
                    break;
            }

        }
        // dresstable chooses the mall catalogue over the user's knapsack. Both requests pass the
        // code with the fixed values 10 and 1, and only record 0 of the result is used.
        if (dresstable) {
            ApiFactory.getAccountApi().getMallDressPage(code, 10, 1).compose(RequestTransformer.singleWithFlag(getContext(), true))
                    .subscribe((result) -> applyDressUpRecord(result));
        } else {
            ApiFactory.getAccountApi().getDressUpKnapsackPage(code, 10, 1).compose(RequestTransformer.singleWithFlag(getContext(), true))
                    .subscribe((pageResult) -> applyDressUpRecordList(pageResult));
        }
    }
}
