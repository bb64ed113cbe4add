/*
 * Composes a post from text and selected media and hands it on as an AlbumInfo event. The host
 * supplies the post settings through onValue, which wires the edit box and media picker. It
 * supplies the top bar through setTopBar, which creates the publish button those listeners enable
 * and disable, so setTopBar has to run before either listener fires. A throttled publish tap
 * checks the text, tags each media item with an upload path by type, posts the album and closes
 * the screen.
 */
package com.lordalix.cn.activity.common.dynamic;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.helper.ViewBuilder;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.utils.SensitiveWordFilter;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.EditBoxView;
import com.ixrivex.common_data.view.media.MediaSelectView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lordalix.cn.dialog.DialogManager;
import com.lordalix.cn.nav.event.AlbumInfo;
import com.lordalix.cn.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:封装publish dynamic view
 */
public class PublishDynamicView extends BaseView implements PageView.TopBarHolder, PageView.ValueCallback<Payload> {
    @BindView(R.id.tv_edit_box)
    EditBoxView editBoxView;
    @BindView(R.id.media_select_view)
    MediaSelectView mediaSelectView;
    /**
     * Created in setTopBar, not bound from the layout.
     */
    private TextView publishButton;
    /**
     * The payload tag from onValue, sent as the album cover.
     */
    private String sourceId;
    private boolean jumpEnabled = false;
    /**
     * Payload code; the value 3 makes the back button ask before discarding.
     */
    private int publishType;

    public PublishDynamicView(@NonNull Context context) {
        super(context);
    }

    /**
     * Called from the throttled click stream on the publish button.
     */
    private synchronized void publish() {
        String content = editBoxView.getContent();
        List<LocalMedia> images = mediaSelectView.getSelectList();
        // Text is required even when media is selected: with an empty box and one image the button
        // is enabled, but this check stops the post with a toast.
        if ( null == content || content.length() < 1) {
            showCenterToast("请输入至少1个字");
            return;
        }
        if (SensitiveWordFilter.getInstance().matchesAnyPattern(content)) {
            showCenterToast("您输入的内容违反了《社区规则》，请更换发布内容");
            return;
        }

        // Video is checked first, then image, then audio; an item of any other type keeps its
        // existing upload path.
        for (LocalMedia e : images) {
            if (PictureMimeType.isHasVideo(e.getMimeType())) {
                e.setUploadTypePath("1008/");
            } else if (PictureMimeType.isHasImage(e.getMimeType())) {
                e.setUploadTypePath("1007/");
            } else if (PictureMimeType.isHasAudio(e.getMimeType())) {
                e.setUploadTypePath("1022/");
            }
        }


        AlbumInfo albumInfo = new AlbumInfo();
        albumInfo.setName(content);
        albumInfo.setImages(images);
        albumInfo.setCover(sourceId);

        // The album goes out over the default EventBus through post, and the screen closes. No
        // upload happens here.
        EventBus.getDefault().post(albumInfo);
        finishActivity();

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_publish_dynamic;
    }

    private void onBackClick(View v) {
        // Any other type closes at once; type 3 closes only if the dialog's confirm button is
        // pressed.
        if (publishType == 3) {
            DialogManager.showConfirmDefault(getFragmentManager(), "是否放弃保存？", new ConfirmDialogFragment.ButtonListenerAdapter() {
                @Override
                public void onConfirm(ConfirmDialogFragment dialog) {
                    finishActivity();
                }
            });
        } else {
            finishActivity();
        }

    }

    private void initMediaSelect() {
        mediaSelectView.setOnResultCallback(true);
        mediaSelectView.setCaptureEnabled(false);
        mediaSelectView.setMimeType(PictureMimeType.ofAll());
        mediaSelectView.setStatusListener(new MediaSelectView.ExStatusListener() {
            @Override
            public void onModeChanged(int mode) {

            }

            @Override
            public void onEmptyChanged(boolean empty) {
                // Enables publishing whenever at least one media item is selected, regardless of
                // the text.
                publishButton.setEnabled(!empty);
            }

            @Override
            public void onRecordShown() {
            }

            @Override
            public void onRecordCancelled() {
            }
        });
        mediaSelectView.setJumpListener(new MediaSelectView.JumpListener() {
            @Override
            public void onJump(boolean enabled) {
                // Records the picker's jump flag; onValue also assigns it.
                jumpEnabled = enabled;
            }
        });
        mediaSelectView.setAdapterIsShowSelectDialog(true);
        mediaSelectView.initAdapter();
    }

    @Override
    public void onValue(Payload value) {
        // Each call replaces the earlier values, so a later onValue resets the type, the flag and
        // the cover.
        publishType = value.getCode();
        jumpEnabled = value.isEnabled();
        sourceId = value.getTag();
        // 设置输入最小限制
        editBoxView.setMinInputLimit(1);
        editBoxView.setListener(new EditBoxView.OnValidityListener() {
            @Override
            public void onValidityChanged(boolean valid) {
                // The button is disabled only when both the text and the media list are empty.
                if (TextUtils.isEmpty(editBoxView.getContent())
                        && mediaSelectView.getSelectList().isEmpty()
                ) {
                    publishButton.setEnabled(false);
                } else {
                    publishButton.setEnabled(true);
                }
            }
        });
        initMediaSelect();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setTopBar(TopbarView topbarView) {
        topbarView.setShadow(false);
        publishButton = ViewBuilder.createRadioLabel(topbarView.getContext()
                , "发布"
                , false, R.drawable.selector_round_rect_press_gray_state_2);
        topbarView.addRightViewOnly(publishButton);
        // throttleFirst passes the first tap and drops any others for 2 seconds; taps at 0s, 1s
        // and 2.5s publish at 0s and 2.5s.
        RxView.clicks(publishButton)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        publish();
                    }
                });
        // The back arrow goes through onBackClick so type 3 can confirm before leaving.
        topbarView.addLeftIcon(R.mipmap.ic_arrow_back_black, v -> onBackClick(v));
    }
}
