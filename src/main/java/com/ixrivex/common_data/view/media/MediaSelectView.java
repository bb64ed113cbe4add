/*
 * Shows chosen images or videos in a grid or horizontal strip, launches the PictureSelector
 * gallery to add more, and can swap the list for a voice recording bar. initAdapter must run
 * before most calls: it creates selectList and the GridImageAdapter that getMediaCount,
 * setSelectMax, setActionPutEnd and the result handlers use, and it reads the styling fields, so
 * their setters only matter before it. Tapping the adapter's add item goes through
 * checkStoragePermission to a type dialog or openPictureSelector. Picks return through
 * appendSelectedMedia in callback mode or onActivityResult with request code 188; both keep
 * http-URL items and append the new ones. mode moves between the three MODE_ constants and is
 * reported to ExStatusListener.
 */
package com.ixrivex.common_data.view.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysavia.common_lib.R;
import com.sysavia.common_lib.CommonManager;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.dialog.ListDialogFragment;
import com.ixrivex.common_data.dialog.permission.PermissionDialog;
import com.ixrivex.common_data.image.GlideImageEngine;
import com.ixrivex.common_data.image.PictureSelectorStyles;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.media.gridimage.GridImageAdapter;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaSelectView extends BaseView {

    /**
     * IDLE is set when the media list empties or the recording is closed, ACTIVE after a non-empty
     * pick, RECORD while the recording bar is shown.
     */
    public static final int MODE_IDLE = 0;
    public static final int MODE_ACTIVE = 1;
    public static final int MODE_RECORD = 2;

    /**
     * When statusListener is set, it alone receives onEmptyChanged and exStatusListener gets none;
     * mode and record callbacks go only to exStatusListener.
     */
    private StatusListener statusListener;
    private ExStatusListener exStatusListener;
    private boolean hideWhenEmpty = false;
    private GridImageAdapter mediaAdapter;
    private LocalMedia voiceMedia;
    /**
     * The same instance is handed to the adapter and to selectionData, and is cleared and refilled
     * in place rather than replaced, except by initAdapter.
     */
    private List<LocalMedia> selectList;
    /**
     * These four styling values are read only in initAdapter.
     */
    @DrawableRes
    private int delPicRes;
    @DrawableRes
    private int addPicRes;
    private int delMargin;
    private int itemSize;
    private boolean horizontal;
    private JumpListener jumpListener;
    /**
     * Used when the add item is tapped and the type dialog is off; openPictureSelector overwrites
     * it.
     */
    private int mimeType = PictureMimeType.ofImage();
    private int mode = MODE_IDLE;
    private int spanCount = 3;
    private boolean adapterShowSelectDialog = false;
    /**
     * These labels are both shown in the bottom dialog and matched in its onSelect switch, so both
     * uses change together.
     */
    private static final String KEY_IMAGE = "图片";
    private static final String KEY_VIDEO = "视频";
    /**
     * True delivers picks through a listener straight into appendSelectedMedia; false relies on
     * onActivityResult.
     */
    private boolean onResultCallback = false;
    /** Whether the gallery offers taking a photo or video. */
    private boolean captureEnabled = true;

    public MediaSelectView(@NonNull Context context) {
        this(context, null);
    }

    public MediaSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
                .MediaSelectView);
        // The XML attribute overrides the default of 3 columns, used for both the adapter and the
        // grid layout.
        spanCount = typedArray.getInt(R.styleable.MediaSelectView_media_select_span_count, 3);
        typedArray.recycle();
        listView = findView(R.id.rv_list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_common_list;
    }

    public int getMediaCount() {
        try {
            // Any exception, such as the adapter not yet being created, is logged and counted as
            // 0.
            return mediaAdapter.getMediaList().size();
        } catch (Exception e) {
            Logger.logWithException("BaseView", "getMediaCount: ", e);
        }
        return 0;
    }


    /**
     * 获取已经添加的列表
     *
     * @return 列表
     */
    public List<LocalMedia> getSelectList() {
        // Returns the field itself, null before initAdapter.
        return selectList;
    }

    MListView listView;

    /**
     * 之所以会有录音为空的情况,是因为我压根没有点击选择录音
     *
     * @return 录音
     */
    @Nullable
    public LocalMedia getVoiceLocalMedia() {
        return voiceMedia;
    }

    public void setHideWhenEmpty(boolean hideWhenEmpty) {
        this.hideWhenEmpty = hideWhenEmpty;
    }

    /**
     * Calling again discards the previous list and adapter. The adapter's empty callback drives
     * refreshSelectState and its add callback starts the permission check.
     */
    public void initAdapter() {
        selectList = new ArrayList<>();
        mediaAdapter = new GridImageAdapter(getContext(), spanCount);
        mediaAdapter.setDeleteIconRes(delPicRes);
        mediaAdapter.setAddIconRes(addPicRes);
        mediaAdapter.setDeleteMargin(delMargin);
        mediaAdapter.setFixedItemSize(itemSize);
        mediaAdapter.setMediaList(selectList);
        mediaAdapter.setOnEmptyListener(this::refreshSelectState);
        mediaAdapter.setOnAddClickListener(this::checkStoragePermission);
        // The horizontal layout ignores spanCount for layout; the adapter still receives it.
        if (horizontal) {
            listView.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
        } else {
            listView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        }
        listView.setAdapter(mediaAdapter);
    }

    public void fillSelectList(List<LocalMedia> list) {
        // Only fills an initialized, currently empty list; for example, with 2 items already
        // present the call does nothing.
        if (selectList != null && selectList.size() <= 0) {
            selectList.clear();
            selectList.addAll(list);
            mediaAdapter.notifyDataSetChanged();
        }
    }

    // 移除临时展示的媒体
    private void removeTempShowMedia() {
        // Removing through the iterator avoids a ConcurrentModificationException that list.remove
        // inside a for-each would raise.
        Iterator<LocalMedia> iterator = selectList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isTempShow()) {
                iterator.remove();
            }
        }
    }

    private void checkStoragePermission() {
        String pkgName = getActivity().getPackageName();
        // Only checks the current grant with checkPermission; nothing here requests it from the
        // system.
        int writePerm = getActivity().getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, pkgName);
        boolean writePermission = writePerm == PackageManager.PERMISSION_GRANTED;
        if (writePermission) {
            if (adapterShowSelectDialog) {
                showMediaTypeDialog();
            } else {
                // Reuses the adapter's current max count, so the limit set by the last
                // openPictureSelector or setSelectMax still applies.
                openPictureSelector(mimeType, 2, mediaAdapter.getMaxCount());
            }
        } else {
            String title = String.format(getResources().getString(R.string.permission_prompt),
                    "示例应用", "示例应用", "读写手机存储权限");
            PermissionDialog permissionDialog = new PermissionDialog();
            permissionDialog.setCancelableOnTouchOutside(false);
            permissionDialog.setTitle("读写手机权限提醒");
            permissionDialog.showList(1);
            permissionDialog.showPrompt(title);
            // Confirming continues exactly as the granted branch does; cancelling does nothing.
            permissionDialog.setListener(new PermissionDialog.PermissionListener() {
                @Override
                public void onConfirm(PermissionDialog dialog) {
                    dialog.dismissSilently();
                    if (adapterShowSelectDialog) {
                        showMediaTypeDialog();
                    } else {
                        openPictureSelector(mimeType, 2, mediaAdapter.getMaxCount());
                    }
                }

                @Override
                public void onCancel(PermissionDialog dialog) {
                }
            });
            permissionDialog.show(getFragmentManager(), "permission_dialog");
        }
    }

    /**
     * Image allows up to 9 picks and video 1; openPictureSelector also writes that limit into the
     * adapter. Any other item is ignored.
     */
    private void showMediaTypeDialog() {
        DialogManager.showBottomArrayDialog(getFragmentManager(), new ListDialogFragment.EmptySelectCallback() {
            @Override
            public void onSelect(String item) {
                super.onSelect(item);
                switch (item) {
                    case KEY_IMAGE:
                        openPictureSelector(PictureMimeType.ofImage(),
                                2, 9);
                        return;
                    case KEY_VIDEO:
                        openPictureSelector(PictureMimeType.ofVideo(),
                                2, 1);
                        return;
                    default:
                }
            }
        }, KEY_IMAGE, KEY_VIDEO);

    }

    /**
     * Called through the adapter's empty listener; an empty list also drops mode back to IDLE.
     */
    private void refreshSelectState() {
        if (hideWhenEmpty) {
            setVisibility(GONE);
        }
        boolean isMediaEmpty = mediaAdapter.isMediaEmpty();
        if (statusListener != null) {
            statusListener.onEmptyChanged(isMediaEmpty);
        } else if (exStatusListener != null) {
            exStatusListener.onEmptyChanged(isMediaEmpty);
        }
        if (isMediaEmpty) {
            setMode(MODE_IDLE);
        }
    }


    private void setMode(int mode) {
        // Repeating the current mode is a no-op, so onModeChanged fires only on real transitions,
        // e.g. a second non-empty pick while ACTIVE reports nothing.
        if (this.mode == mode) return;
        this.mode = mode;
        if (exStatusListener != null) {
            exStatusListener.onModeChanged(mode);
        }
    }

    //*************************\\
    //    ——————————————
    //   |  资源选择器  |
    //    ——————————————
    //*************************\\
    public void launchPictureSelector(Activity activity,
                                      int mimeType,
                                      int selectMode,
                                      int maxSelectNum) {
        // selectionData(selectList) preselects what is already chosen. Photos under 30 KB skip
        // compression. Recorded and chosen videos must last 5 to
        // 30 seconds.
        PictureSelectionModel selectModel = PictureSelector.create(activity)
                .openGallery(mimeType)
                .setPictureUIStyle(PictureSelectorStyles.createDefaultStyle())
                .imageEngine(GlideImageEngine.getInstance())
                .maxSelectNum(maxSelectNum)
                .isWebp(false)
                .isGif(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(selectMode)
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(true) // 是否可播放音频
                .isCamera(captureEnabled)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .imageFormat(".jpeg")// 拍照保存图片格式后缀
                .isCompress(true)// 是否压缩
                .compress(true)
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(3, 4)// 裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .isOpenClickSound(false)// 是否开启点击声音
                .selectionData(selectList)
                .isDragFrame(true)// 是否可拖动裁剪框
                .minimumCompressSize(30)// 小于多少kb的图片不压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .videoQuality(0)// 视频录制质量 0 or 1
                .recordVideoSecond(30)//录制视频秒数
                .recordVideoMinSecond(5)//录制视频最小秒数
                .videoMinSecond(5)// 选择视频最小时长
                .videoMaxSecond(30)// 选择视频最大时长
                .cropImageWideHigh(2000, 2000);

        // In callback mode onJump(true) fires only for a non-empty result before merging; onCancel
        // does nothing. Otherwise the result must arrive in onActivityResult, which checks the
        // same code 188.
        if (onResultCallback) {
            selectModel
                    .forResult(188, new OnResultCallbackListener() {
                        public void jumpPublishDynamic(boolean empty) {
                            if (jumpListener != null) {
                                jumpListener.onJump(!empty);
                            }
                        }

                        @Override
                        public void onResult(List result) {
                            if (jumpListener != null && !result.isEmpty()) {
                                jumpListener.onJump(true);
                            }
                            appendSelectedMedia(result);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            selectModel.forResult(188);
        }
    }

    public void openPictureSelector(int mimeType, int selectMode, int maxSelectNum) {
        // Storing mimeType makes later add taps reopen the gallery with this type and limit.
        this.mimeType = mimeType;
        mediaAdapter.setMaxCount(maxSelectNum);
        launchPictureSelector(getActivity(), mimeType, selectMode, maxSelectNum);
    }

    public void openAllMedia() {
        // Mode 2 with up to 9 items of any media type.
        openPictureSelector(PictureMimeType.ofAll(), 2, 9);
    }

    public void showRecordBar(String path, int second) {
        // The first call builds the bar and its close button; later calls find it by this id and
        // restart it instead.
        int id = R.id.record_sound_bar;
        View findBar = findViewById(id);
        if (findBar == null) {
            setVoiceMedia(path, second);
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                    , FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.START;
            layout.setLayoutParams(layoutParams);
            // The host creates both views; the bar must implement RecordBar, because the reuse
            // branch casts to it.
            View recordBar = CommonManager.getHost().createRecordSoundBar(path, second);
            recordBar.setId(id);
            layout.addView(recordBar);
            View close = CommonManager.getHost().createRecordCloseView();
            // Closing stops the bar, hides its container, notifies, returns to IDLE and drops
            // voiceMedia. The list stays hidden until a later pick re-shows it.
            close.setOnClickListener(v -> {
                if (recordBar instanceof RecordBar) {
                    ((RecordBar) recordBar).stop();
                }
                View recent = findViewById(R.id.record_sound_bar_parent);
                if (recent != null) {
                    recent.setVisibility(GONE);
                }
                if (exStatusListener != null) {
                    exStatusListener.onRecordCancelled();
                }
                setMode(MODE_IDLE);
                voiceMedia = null;
            });
            layout.addView(close);
            // The container id lets both the close handler and the reuse branch toggle its
            // visibility.
            layout.setId(R.id.record_sound_bar_parent);
            addView(layout);
            setVisibility(VISIBLE);
            // The list is hidden while the recording bar is shown.
            listView.setVisibility(GONE);
        } else {
            setVoiceMedia(path, second);
            ((RecordBar) findBar).start(path, second);
            View recent = findViewById(R.id.record_sound_bar_parent);
            if (recent != null) {
                recent.setVisibility(VISIBLE);
            }
        }
        // Fires on both branches, followed by the switch to RECORD.
        if (exStatusListener != null) {
            exStatusListener.onRecordShown();
        }
        setMode(MODE_RECORD);
    }


    /**
     * Keeps only earlier entries whose URL starts with "http" and then appends the result. For
     * example, adapter [http A, local B] plus result [C] gives [A, C].
     */
    public void appendSelectedMedia(List<LocalMedia> result) {
        // 保留之前已有的网络媒体
        List<LocalMedia> prevList = new ArrayList<>();
        List<LocalMedia> mediaList = mediaAdapter.getMediaList();
        for (LocalMedia local : mediaList) {
            String localUrl = local.getUrl();
            if (!TextUtils.isEmpty(localUrl) && localUrl.startsWith("http")) {
                prevList.add(local);
            }
        }
        selectList.clear();
        selectList.addAll(0, prevList);
        selectList.addAll(result);
        if (mediaAdapter == null) {
            return;
        }
        mediaAdapter.setMediaList(selectList);
        mediaAdapter.notifyDataSetChanged();
        boolean empty = mediaAdapter.isMediaEmpty();
        // Same listener precedence and empty handling as refreshSelectState, but a non-empty list
        // also makes the view visible and ACTIVE.
        if (statusListener != null) {
            statusListener.onEmptyChanged(empty);
        } else if (exStatusListener != null) {
            exStatusListener.onEmptyChanged(empty);
        }
        if (empty) {
            if (hideWhenEmpty) {
                setVisibility(GONE);
            }
            setMode(MODE_IDLE);
        } else {
            setMode(MODE_ACTIVE);
            setVisibility(VISIBLE);
        }
        // Re-shows the list in case showRecordBar hid it.
        if (listView.getVisibility() != VISIBLE) {
            listView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with code 188 is handled; it merges
        // PictureSelector.obtainMultipleResult(data) the same way appendSelectedMedia does.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            // 结果回调
            List<LocalMedia> prevList = new ArrayList<>();
            List<LocalMedia> mediaList = mediaAdapter.getMediaList();
            for (LocalMedia local : mediaList) {
                String localUrl = local.getUrl();
                if (!TextUtils.isEmpty(localUrl) && localUrl.startsWith("http")) {
                    prevList.add(local);
                }
            }
            selectList.clear();
            selectList.addAll(0, prevList);
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            if (mediaAdapter == null) {
                return;
            }
            mediaAdapter.setMediaList(selectList);
            mediaAdapter.notifyDataSetChanged();
            boolean empty = mediaAdapter.isMediaEmpty();
            if (statusListener != null) {
                statusListener.onEmptyChanged(empty);
            } else if (exStatusListener != null) {
                exStatusListener.onEmptyChanged(empty);
            }
            if (empty) {
                if (hideWhenEmpty) {
                    setVisibility(GONE);
                }
                setMode(MODE_IDLE);
            } else {
                setMode(MODE_ACTIVE);
                setVisibility(VISIBLE);
            }
            if (listView.getVisibility() != VISIBLE) {
                 listView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Read when the gallery is launched, so it affects the next launch.
     */
    public void setCaptureEnabled(boolean captureEnabled) {
        this.captureEnabled = captureEnabled;
    }

    public void setActionPutEnd(boolean show) {
        // Requires initAdapter to have run first.
        mediaAdapter.setShowAddButton(show);
    }

    public void setAdapterIsShowSelectDialog(boolean adapterIsShowSelectDialog) {
        this.adapterShowSelectDialog = adapterIsShowSelectDialog;
    }

    /**
     * Like the other styling setters, this only takes effect if called before initAdapter.
     */
    public void setAddPicRes(int addPicRes) {
        this.addPicRes = addPicRes;
    }

    public void setDelMargin(int delMargin) {
        this.delMargin = delMargin;
    }

    public void setDelPicRes(@DrawableRes int delPicRes) {
        this.delPicRes = delPicRes;
    }

    public void setExStatusListener(ExStatusListener exStatusListener) {
        this.exStatusListener = exStatusListener;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setJumpListener(JumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public void setOnResultCallback(boolean onResultCallback) {
        this.onResultCallback = onResultCallback;
    }

    /**
     * Reuses one object, overwriting MIME type, path and duration on each recording.
     */
    private void setVoiceMedia(String path, int second) {
        if (voiceMedia == null) {
            voiceMedia = new LocalMedia();
        }
        voiceMedia.setMimeType("audio/mpeg");
        voiceMedia.setRealPath(path);
        voiceMedia.setDurationSecond(second);
    }

    public void setSelectMax(int max) {
        // A later openPictureSelector overwrites this limit.
        mediaAdapter.setMaxCount(max);
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public interface StatusListener {

        void onEmptyChanged(boolean empty);

    }

    /**
     * Extends StatusListener, yet it receives onEmptyChanged only while no plain statusListener is
     * set.
     */
    public interface ExStatusListener extends StatusListener {

        void onModeChanged(int activeMode);

        void onRecordShown();

        void onRecordCancelled();

    }

    public interface JumpListener {
        /**
         * Called with true only after a non-empty callback-mode pick.
         */
        void onJump(boolean toJump);
    }

    /**
     * Recording bars created by the host must implement this for reuse and closing to work.
     */
    public interface RecordBar {

        void start(String filePath, int duration);

        void stop();

    }

}
