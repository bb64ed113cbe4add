/*
 * Form screen that either creates a guild or edits an existing one, chosen by the mode code in the
 * Payload passed to onValue. onValue stores the mode, plus the GuildInfo in edit mode, and then
 * runs initViews. initViews prefills or styles the inputs, creates the uploader and image picker,
 * and wires the save button. A save click validates the name and introduction, uploads the picked
 * cover image through FileUploader if there is one, then calls addGuild or editGuild and finishes
 * the activity on success. Image picks come back through onActivityResult, which hands them to the
 * picker and the media selector and then updates the license delete icon and the cover label.
 */
package com.lordalix.cn.activity.common.guild;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.common_data.callback.ActivityResultListener;
import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.dialog.ListDialogFragment;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.upload.FileUploader;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.helper.ImagePickerHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.EditBoxView;
import com.ixrivex.common_data.view.InputBoxView;
import com.ixrivex.common_data.view.image.MImageView;
import com.ixrivex.common_data.view.item.ItemCusView;
import com.ixrivex.common_data.view.media.MediaSelectView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.luck.picture.lib.entity.LocalMedia;
import com.lordalix.cn.guild.model.GuildInfo;
import com.lordalix.cn.guild.model.GuildPolicy;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.nav.event.EmptyToken;
import com.lordalix.cn.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CreateGuildView extends BaseView implements  PageView.TopBarHolder,ActivityResultListener,PageView.ValueCallback<Payload> {
    /**
     * Mode codes compared against Payload.getCode() in onValue; initViews and the save handler
     * treat any code other than MODE_CREATE as edit.
     */
    public static final int MODE_CREATE = 1;
    public static final int MODE_EDIT = 2;

    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.room_name)
    InputBoxView inputHomeName;
    @BindView(R.id.item_cus_room_name)
    ItemCusView itemCusRoomName;
    @BindView(R.id.bg_pic_cover)
    MImageView bgPicCover;
    @BindView(R.id.guild_cover)
    ItemCusView guildCover;
    @BindView(R.id.guild_type)
    ItemCusView guildType;
    @BindView(R.id.guild_introduce)
    EditBoxView guildIntroduce;
    @BindView(R.id.input_phone)
    InputBoxView inputPhone;
    @BindView(R.id.input_code)
    InputBoxView inputCode;
    @BindView(R.id.input_wechat)
    InputBoxView inputWechat;
    @BindView(R.id.input_qq)
    InputBoxView inputQQ;
    @BindView(R.id.input_company_name)
    InputBoxView inputCompanyName;
    @BindView(R.id.bg_pic_license)
    MImageView bgPicLicense;
    @BindView(R.id.guild_photo)
    MediaSelectView mediaSelectView;
    @BindView(R.id.tv_save)
    TextView tvSave;


    @BindView(R.id.guild_info)
    ItemCusView guildInfo;
    @BindView(R.id.guild_company_info)
    ItemCusView guildCompanyInfo;
    @BindView(R.id.item_create_type_fl)
    FrameLayout itemCreateTypeFl;
    @BindView(R.id.iv_del)
    ImageView delImg;
    @BindView(R.id.bg_pic_cover_replace)
    TextView bgPicCoverReplace;
    @BindView(R.id.input_company_remark)
    TextView inputCompanyRemark;


    /**
     * Created in initViews, so it is null until onValue has run; onActivityResult checks for that,
     * while onClick calls it directly.
     */
    private ImagePickerHelper photoPicker;
    /**
     * Uploads the cover image before submission; it is also created in initViews.
     */
    private FileUploader uploader;
    private ArrayList<LocalMedia> selectedMedia;
    /**
     * Set from the payload in onValue and read by initViews, the save handler and
     * onActivityResult.
     */
    private int mode;
    private LocalMedia licenseMedia;
    /**
     * Reassigned from the cover image on each save; the upload callbacks read this field after the
     * upload finishes, not a copy taken when it started.
     */
    private LocalMedia coverMedia;
    private String licenseUrl;
    /**
     * Holds the deposit of the last guild type picked in showGuildTypePicker.
     */
    private String deposit;
    private String typeId;
    private String coverUrl;

    private String guildTypeName;
    /**
     * Guild being edited; set only when onValue receives MODE_EDIT, and read by fillGuildInfo and
     * submitEdit.
     */
    private GuildInfo guildData;
    private int guildTypeId;

    public CreateGuildView(@NonNull Context context) {
        super(context);
    }

    /**
     * Lays the photo strip out as a horizontal row of size-108 items with a delete badge offset by
     * 8dp converted to pixels. The adapter is built after the layout settings and before the
     * add-button placement and the five-item selection limit are set.
     */
    private void setupMediaSelect(){
        mediaSelectView.setHorizontal(true);
        mediaSelectView.setDelPicRes(R.mipmap.ic_media_pic_del);
        mediaSelectView.setDelMargin(AppUtils.dp2px(8));
        mediaSelectView.setItemSize(108);
        mediaSelectView.initAdapter();
        mediaSelectView.setActionPutEnd(false);
        mediaSelectView.setSelectMax(5);
    }

    private void showCreateNotice(FragmentManager fragmentManager, final ConfirmDialogFragment.ButtonListenerAdapter l) {
        final ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        ConfirmDialogFragment dialog = dialogFragment;
        dialog.setTitleWithClose("创建公会须知", false);
        dialog.setWidthRatio(0.75f);
        dialog.setHeightRatio(0.6f);
        dialog.enableConfirmWithText("创建公会");
        dialog.enableCancelWithText("取消");
        dialog.setShowTreatyText(true);
        dialog.setConfirmBackgroundRes(R.drawable.enable_main_color_awj_dis_70_alpha1);
        dialog.setStyle(1);
        dialog.setWebUrl("http://front.example/#/agreement?type=ghxuzhi");
        dialog.setDismissOnMessageClick(false);
        dialog.setCancelOnTouchOutside(false);
        dialog.blockBackKey();
        dialog.setSpanClickListener(new ConfirmDialogFragment.SpanClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setButtonListener(l);
        dialog.show(fragmentManager, "show_guild_create_notice");
    }
    /**
     * Checks the name first, then the introduction, and stops at the first empty one with a toast,
     * so an empty name is reported even when the introduction is empty too. When both are present
     * it submits with or without a cover, as below. On success both paths toast and finish the
     * activity.
     */
    @SuppressLint("CheckResult")
    private void submitCreate(){
        if (TextUtils.isEmpty(inputHomeName.getContent())){
            showCenterToast("请输入公会名称");
            return;
        }
        if (TextUtils.isEmpty(guildIntroduce.getContent())){
            showCenterToast("请输入公会介绍");
            return;
        }
        // Shown before any upload starts; every later branch, on error and on success, clears it
        // through dismissAllWaitDialogs.
        DialogManager.showWaitDialog(getContext());
        coverMedia = bgPicCover.getLocalMedia();
        // When the cover image holds a picked file it is uploaded first; otherwise the guild is
        // submitted with a null cover.
        if (coverMedia != null){
            List<LocalMedia> list = new ArrayList<>();
            list.add(coverMedia);
            // Upload the cover first, then submit with its remote URL
            uploader.uploadList(list, new FileUploader.FileUploadDoneListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onComplete() {
                    // Read inside the callback so the URL comes from the media after uploadList
                    // has finished; this local shadows the field of the same name.
                    String coverUrl = coverMedia.getUrl();
                    ApiFactory.getAccountApi().addGuild(inputHomeName.getContent(),
                            coverUrl, guildIntroduce.getContent())
                            .compose(RequestTransformer.singleWithLoadingCallback(getContext(), false, new ResponseTransformers.ErrorCallback() {
                                @Override
                                public void onError(String msg) throws Exception {
                                    DialogManager.dismissAllWaitDialogs();
                                }
                            })).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            DialogManager.dismissAllWaitDialogs();
                            showCenterToast("提交成功");

                            finishActivity();
                        }
                    });
                }
            });

        }else{
            // No picked cover: addGuild receives a null cover argument between the name and the
            // introduction.
            ApiFactory.getAccountApi().addGuild(inputHomeName.getContent(),
                    null, guildIntroduce.getContent())
                    .compose(RequestTransformer.singleWithLoadingCallback(getContext(), false, new ResponseTransformers.ErrorCallback() {
                        @Override
                        public void onError(String msg) throws Exception {
                            DialogManager.dismissAllWaitDialogs();
                        }
                    })).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    DialogManager.dismissAllWaitDialogs();
                    showCenterToast("提交成功");
                    finishActivity();
                }
            });
        }
    }

    /**
     * Runs the same two checks as submitCreate, then calls editGuild with guildData's id, so
     * guildData must have been set by onValue in edit mode. Unlike create, it shows no wait
     * dialog. On success it posts an EmptyToken on the default EventBus before finishing, for any
     * subscribers of that event.
     */
    @SuppressLint("CheckResult")
    private void submitEdit(){
        if (TextUtils.isEmpty(inputHomeName.getContent())){
            showCenterToast("请输入公会名称");
            return;
        }
        if (TextUtils.isEmpty(guildIntroduce.getContent())){
            showCenterToast("请输入公会介绍");
            return;
        }

        coverMedia = bgPicCover.getLocalMedia();

        if (coverMedia != null){
            List<LocalMedia> list = new ArrayList<>();
            list.add(coverMedia);
            uploader.uploadList(list, new FileUploader.FileUploadDoneListener() {
                @Override
                public void onComplete() {
                    String coverUrl = coverMedia.getUrl();
                    ApiFactory.getAccountApi().editGuild(guildData.getGuildId(),
                            inputHomeName.getContent(), coverUrl, guildIntroduce.getContent())
                            .compose(RequestTransformer.transformDefault()).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            EventBus.getDefault().post(new EmptyToken());
                            finishActivity();
                        }
                    });
                }
            });
        }else{
            // No new cover picked: editGuild receives null for the cover alongside the existing
            // id, the name and the introduction.
            ApiFactory.getAccountApi().editGuild(guildData.getGuildId(),
                    inputHomeName.getContent(), null, guildIntroduce.getContent())
                    .compose(RequestTransformer.transformDefault()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    EventBus.getDefault().post(new EmptyToken());

                    finishActivity();
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    private void getGuildType(){
    }
    private List<GuildPolicy> guildTypes = new ArrayList<>();
    private List<String> guildTypeNames = new ArrayList<>();

    /**
     * Handles the five ids bound in CreateGuildView_ViewBinding. Tapping either image binds it as
     * the picker's target so the picked file lands in that view; the result itself arrives later
     * through onActivityResult.
     */
    @OnClick({R.id.bg_pic_cover, R.id.bg_pic_license, R.id.guild_type, R.id.guild_type_introduce, R.id.iv_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bg_pic_cover:
                photoPicker.bindTargetImage(bgPicCover);
                break;
            case R.id.bg_pic_license:
                photoPicker.bindTargetImage(bgPicLicense);
                break;
            case R.id.guild_type:
                showGuildTypePicker();
                break;
            // Opens a web page about guild types, titled with the given text.
            case R.id.guild_type_introduce:
                RouterManager.openWebLink(getContext(),
                        "http://front.example/#/agreement?type=ghleixing", "公会类型", true);
                break;
            // Returns the license image to its empty add-picture state: hides the delete icon,
            // clears the drawable, restores the placeholder background and drops the local media.
            // It falls through into default, which only breaks.
            case R.id.iv_del:
                delImg.setVisibility(View.GONE);

                bgPicLicense.setImageDrawable(null);
                bgPicLicense.setBackgroundResource(R.mipmap.ic_add_pic);
                bgPicLicense.setLocalMedia(null);
            default:
                break;
        }
    }

    /**
     * Returns without showing anything while either the names list or the policy list is empty;
     * the names are what the bottom list displays.
     */
    private void showGuildTypePicker() {
        if (guildTypeNames.isEmpty() ||guildTypes.isEmpty()) {
            return;
        }
        DialogManager.showBottomListDialogWithTag(getFragmentManager(), new ListDialogFragment.EmptySelectCallback(){
            @Override
            public void onSelect(String title) {
                super.onSelect(title);

                // Shows the chosen title on the type row, then scans every policy for that title.
                // There is no break, so with duplicate titles the last match sets guildTypeId and
                // deposit. The deposit goes into the remark through %s; for example, a deposit of
                // "200" appears as 200 inside the note.
                guildTypeName = title;
                guildType.setTopRightTitle(guildTypeName);
                for (GuildPolicy type : guildTypes){
                    if (type.getTitle().equals(guildTypeName)){
                        guildTypeId = type.getId();
                        deposit = type.getDeposit();

                        inputCompanyRemark.setText(String.format("（注：未上传营业执照需支付%s丸子，解散公会时退还）",deposit));
                    }
                }

            }
        },guildTypeNames, "showGuildType");
    }

    /**
     * Prefills the name, cover image and introduction from guildData and shows the replace label
     * over the cover; onActivityResult hides that label again once a new cover is picked in edit
     * mode.
     */
    private void fillGuildInfo(){
        inputHomeName.setText(guildData.getName());

        AppUtils.loadImageDefault(getContext( ), guildData.getIcon(), bgPicCover);

        guildIntroduce.setContentCur(guildData.getIntroduction());

        bgPicCoverReplace.setVisibility(View.VISIBLE);

    }

    /**
     * Called only in create mode. Each hint gets the same colour resource. Phone and code hide the
     * required mark with GONE, which removes its space, while WeChat and QQ use INVISIBLE, which
     * keeps the space.
     */
    private void setupInputStyles(){
        inputHomeName.setHintTextColor(getResources().getColor(R.color.color_999999));

        inputCompanyName.setHintTextColor(getResources().getColor(R.color.color_999999));

        inputPhone.setHintTextColor(getResources().getColor(R.color.color_999999));

        inputCode.setHintTextColor(getResources().getColor(R.color.color_999999));

        inputWechat.setHintTextColor(getResources().getColor(R.color.color_999999));

        inputQQ.setHintTextColor(getResources().getColor(R.color.color_999999));

        inputPhone.setRequiredSignVisible(View.GONE);
        inputCode.setRequiredSignVisible(View.GONE);
        inputWechat.setRequiredSignVisible(View.INVISIBLE);
        inputQQ.setRequiredSignVisible(View.INVISIBLE);
    }


    /**
     * Must run after onValue has set mode, and guildData for edit, because the edit branch reads
     * guildData right away through fillGuildInfo.
     */
    @SuppressLint("CheckResult")
    private void initViews() {
        if (mode == MODE_CREATE){
            getGuildType();
            tvSave.setText("创建公会");
        }else{
            fillGuildInfo();
            tvSave.setText("保存");
        }

        // These three rows are hidden in both modes.
        ViewUtils.hideViews(guildInfo,guildCompanyInfo,itemCreateTypeFl);

        // The uploader and picker are created here rather than in the constructor, so clicks and
        // activity results that arrive before onValue find no picker.
        uploader = new FileUploader(getContext());

        photoPicker = new ImagePickerHelper(getActivity());

        // The phone and code inputs get their styling and listeners only when creating.
        if (mode == MODE_CREATE) {
            setupInputStyles();
            setupMediaSelect();
            // updateVerifyState receives true only when the input is final and checkPhone accepts
            // it; a partial number, or a final one that fails the check, passes false along with
            // the raw text.
            inputPhone.setInputListener(new InputBoxView.InputListener() {
                @Override
                public void onCheckResult(boolean isFinal, String phone) {
                    // The code input becomes usable once a valid phone number is entered
                    inputCode.updateVerifyState(true, isFinal
                                    && (AppUtils.checkPhone(phone)),
                            phone);
                }
            });

            // Results from the code input are received and ignored.
            inputCode.setInputListener(new InputBoxView.InputListener() {
                @Override
                public void onCheckResult(boolean isFinal, String code) {
                }
            });
        }

        // throttleFirst lets the first tap through and drops further taps for 3 seconds. For
        // example, taps at 0 s, 1 s and 3.5 s submit twice, at 0 s and at 3.5 s, which limits
        // repeated addGuild or editGuild requests.
        RxView.clicks(tvSave)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (mode == MODE_CREATE){
                            submitCreate();
                        }else{
                            submitEdit();
                        }
                    }
                });
    }


    /**
     * Removes the top bar shadow for this page.
     */
    @Override
    public void setTopBar(TopbarView topbarView) {
        topbarView.setShadow(false);
    }

    /**
     * Layout used by this view; its ids must match those looked up in CreateGuildView_ViewBinding.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_create_guild;
    }

    /**
     * Every result goes to both the picker and the media selector. The picker's bound target id
     * then decides the follow-up: a license pick shows the delete icon, and a cover pick in edit
     * mode hides the replace label. Both checks run after the picker has handled the result,
     * whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (photoPicker != null) {
            photoPicker.onActivityResult(requestCode, resultCode, data);


            if (photoPicker.getTargetImageId() == R.id.bg_pic_license){
                delImg.setVisibility(View.VISIBLE);
            }else if (photoPicker.getTargetImageId() == R.id.bg_pic_cover && mode == MODE_EDIT ){
                bgPicCoverReplace.setVisibility(View.GONE);
            }
        }
        if (mediaSelectView != null) {
            mediaSelectView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts the page: it stores the mode, casts the payload data to GuildInfo only in edit mode,
     * then builds the views. Calling it again would create a new uploader and picker and subscribe
     * another save handler.
     */
    @Override
    public void onValue(Payload payload) {
        mode = payload.getCode();

        if (mode == MODE_EDIT){
            guildData = (GuildInfo) payload.getData();
        }

        initViews();
    }


}
