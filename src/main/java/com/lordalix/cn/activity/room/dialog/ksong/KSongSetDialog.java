/*
 * Shows a bottom dialog for karaoke audio settings: original-track and ear-back switches, two
 * volume bars, a voice-effect list and a theme list. setRoomInfo must supply the controller before
 * the view is created, because onViewCreated calls loadAdminList on it. That result fills the
 * state fields through setSettings, and syncUiFromState then rebuilds the lists, applies the
 * values, loads themes and attaches the listeners. Each user change updates one field, sends the
 * full set through pushAudioSettings and notifies the optional KSongSetListener. EventBus events
 * fetch a fresh controller from RoomService and recheck whether themes are shown.
 */
package com.lordalix.cn.activity.room.dialog.ksong;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.ext_kt.RecyclerViewExtKt;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.SwitchButton;
import com.lordalix.cn.karaoke.AudioSettings;
import com.lordalix.cn.karaoke.EffectResource;
import com.lordalix.cn.karaoke.ThemeInfo;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.event.EmptyEntry;
import com.lordalix.cn.nav.event.RequestHolder;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.helper.RoomVoiceHelper;
import com.lordalix.cn.activity.room.service.RoomService;
import com.lordalix.cn.activity.room.view.ksong.adapter.EffectAdapter;
import com.lordalix.cn.activity.room.view.ksong.adapter.TopicAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * k歌设置界面
 */
public class KSongSetDialog extends BaseDialogFragment {

    /**
     * Tag used for every log line here.
     */
    private static final String TAG = "KSongSetDialog";
    /**
     * Parsed from the controller's room name in setRoomInfo.
     */
    private int currentUserId;
    /**
     * Set once the views are bound; syncUiFromState does nothing while it is null.
     */
    private View rootView;

    /**
     * Callbacks fired after the matching field has been updated from a user action in this dialog.
     */
    public interface KSongSetListener {
        void onSpeakerVolumeChanged(int progress);

        void onEarBackChanged(boolean checked);

        void onVoiceEffectChanged(int effectId);

        void onOriginalChanged(boolean checked);

        void onAccompanyVolumeChanged(int progress);

        void onThemeChanged(int themeId);
    }

    //控件
    private SwitchButton originSwitch;
    private SwitchButton earBackSwitch;
    private SeekBar speakerVolumeBar;
    private SeekBar accompanyVolumeBar;
    private RecyclerView voiceEffectList;
    private RecyclerView topicList;
    private View earBackView;

    //数据
    private List<EffectResource> voiceEffects = new ArrayList<>();
    private List<ThemeInfo> topics = new ArrayList<>();

    /**
     * Current settings, first filled from loadAdminList and then changed by user actions;
     * pushAudioSettings sends all of them together.
     */
    private int themeId;
    private int accompanyVolume;
    private int speakerVolume;
    private int effectId;
    private boolean earBackEnabled;
    private boolean originalEnabled;

    /**
     * Optional; every call site checks it for null.
     */
    private KSongSetListener listener;
    /**
     * Set by setRoomInfo and replaced by loadRoomInfo whenever an event reloads it.
     */
    private RoomHomeController roomMidListener;
    private EffectAdapter effectAdapter;
    private TopicAdapter topicAdapter;
    private View topicSelectView;
    private ImageView reduceSpeakerButton;
    private ImageView addSpeakerButton;
    private ImageView reduceAccompanyButton;
    private ImageView addAccompanyButton;

    //region 行为操作
    private Unit initVoiceEffectList(RecyclerView recyclerView) {
        // The list is rebuilt before the adapter is created, and the adapter starts highlighting
        // the current effectId.
        addVoiceEffects();
        effectAdapter = new EffectAdapter(voiceEffects, effectId);
        effectAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Any exception here, such as a null controller inside pushAudioSettings, is logged
            // and not rethrown.
            try {
                EffectResource bean = voiceEffects.get(position);
                //effectId 代表了我用了的什么音效
                effectId = bean.getEffectId();
                effectAdapter.setSelectedId(effectId);
                if (listener != null) {
                    listener.onVoiceEffectChanged(effectId);
                }
                // Sends the new effect together with all the other current values.
                pushAudioSettings();
            } catch (Exception e) {
                Logger.logWithException(TAG, "initRecyclerViews: ", e);
            }
        });
        recyclerView.setAdapter(effectAdapter);
        // Returns Unit so the method reference fits the Kotlin function type that initLinear
        // takes.
        return null;
    }

    private void addVoiceEffects() {
        // Clearing keeps each refreshLists call from appending another copy of the ten entries;
        // the first entry uses effect id 0.
        voiceEffects.clear();
        voiceEffects.add(new EffectResource(R.mipmap.k_song_effect_ys, 0));
        voiceEffects.add(new EffectResource(R.mipmap.k_song_effect_ktv, 33620224));
        voiceEffects.add(new EffectResource(R.mipmap.k_song_effect_ych, 33620480));
        voiceEffects.add(new EffectResource(R.mipmap.k_song_effect_lyp, 33620736));
        voiceEffects.add(new EffectResource(R.mipmap.k_song_effect_lsj, 33620992));
        voiceEffects.add(new EffectResource(R.mipmap.k_song_effect_lts, 33621248));
        voiceEffects.add(new EffectResource(R.mipmap.k_song_effect_kk, 33621504));
        voiceEffects.add(new EffectResource(R.mipmap.k_song_effect_kl, 33621760));
        voiceEffects.add(new EffectResource(R.mipmap.k_song_effect_3d, 33622016));
        voiceEffects.add(new EffectResource(R.mipmap.k_song_effect_dy, 33816832));
    }

    private Unit initTopicList(RecyclerView recyclerView) {
        topicAdapter = new TopicAdapter(topics);
        topicAdapter.setSelectedId(themeId);
        topicAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                int packId = topics.get(position).getThemeId();
                themeId = packId;
                topicAdapter.setSelectedId(themeId);
                // Redraws the rows so the highlight moves to the new theme.
                topicAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onThemeChanged(packId);
                }
                // The chosen theme is sent to the controller; the response is not used here.
                roomMidListener.requestPk(themeId, new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                });
            } catch (Exception e) {
                Logger.logWithException(TAG, "initTopicRecycler: ", e);

            }
        });
        recyclerView.setAdapter(topicAdapter);
        return null;
    }

    //region　设置界面
    //专辑可见不可见
    private void updateTopicVisibility() {
        // Themes are shown only in a type16 room where the author value is 1 or a game has
        // started. For example, a type16 room with author 0 and no game keeps them hidden.
        boolean isK = roomMidListener.getRoomTypeHelper().isType16();
        boolean isShowTopic = isK && (roomMidListener.getAuthor() == 1 || roomMidListener.isGameStarted());
        if (isShowTopic) {
            if (topicAdapter!=null){
                topicAdapter.setSelectedId(themeId);
            }
            // Creates a new topic adapter each time this runs while themes are shown.
            RecyclerViewExtKt.initLinear(topicList, true, this::initTopicList);
        }
        topicList.setVisibility(isShowTopic ? View.VISIBLE : View.GONE);
        // INVISIBLE, unlike the GONE used on the list, keeps the header's space in the layout.
        topicSelectView.setVisibility(isShowTopic ? View.VISIBLE : View.INVISIBLE);
    }

    //region初始化
    private void initViews(@NonNull View rootView) {
        //原唱
        originSwitch = rootView.findViewById(R.id.switch_origin);
        //耳返
        earBackSwitch = rootView.findViewById(R.id.switch_ear_back);
        //人声音量调整
        speakerVolumeBar = rootView.findViewById(R.id.seek_speaker_volume);
        //伴奏音量调整
        accompanyVolumeBar = rootView.findViewById(R.id.seek_accompany_volume);
        //音效rv
        voiceEffectList = rootView.findViewById(R.id.recycler_voice_effect);
        //专辑
        topicSelectView = rootView.findViewById(R.id.topic_select);
        //耳返view
        earBackView = rootView.findViewById(R.id.view_ear_back);
        //专辑rv
        topicList = rootView.findViewById(R.id.recycler_topic);
        //人声音量减
        reduceSpeakerButton = rootView.findViewById(R.id.iv_reduce_speaker_volume);
        //人声音量加
        addSpeakerButton = rootView.findViewById(R.id.iv_add_speaker_volume);
        //伴奏音量减
        reduceAccompanyButton = rootView.findViewById(R.id.iv_reduce_accompany_volume);
        //伴奏音量加
        addAccompanyButton = rootView.findViewById(R.id.iv_add_accompany_volume);

        // Runs last in initViews, once earBackView has been found.
        bindEarBackView();
    }

    private Unit onTopicsLoaded(List<ThemeInfo> themeInfos) {
        // Replaces the contents instead of appending; refreshLists then rebuilds both lists.
        this.topics.clear();
        this.topics.addAll(themeInfos);
        refreshLists();
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void kSongUserUpDownMic(RequestHolder event) {
        // Only REQUEST_CAMERA is handled. It reloads the controller and theme visibility but
        // leaves the audio settings as they are.
        if (event.getCode() == RequestHolder.REQUEST_CAMERA) {
           this.loadRoomInfo();
        }
    }

    private void loadRoomInfo() {
        RoomService roomService = (RoomService) ARouter.getInstance().build("/module/IRoomService").navigation();
        roomMidListener = roomService.getMicManager();
        updateTopicVisibility();
    }

    //主题
    private void loadTopics() {
        // Rooms that are not type16 skip the request, so topics stays empty.
        if (!roomMidListener.getRoomTypeHelper().isType16()) {
            Logger.logFile(TAG,"getTopics: 不是K歌房没有主题设置");
            return;
        }
        // On success the theme list goes to onTopicsLoaded.
        RequestKt.request(ApiFactory.getSessionApi().listSongThemes(), this::onTopicsLoaded);
    }

    private void bindEarBackView() {
        // The overlay is shown when isSpeakerRouted returns false, and tapping it only shows a
        // toast asking the user to plug in headphones.
        boolean state = RoomVoiceHelper.getInstance().isSpeakerRouted();
        earBackView.setVisibility(state ? View.GONE : View.VISIBLE);
        // The callback is registered on a singleton and cleared in onDestroyView. The captured
        // state is passed along, but onEarBackStateChanged reads only the second argument.
        RoomVoiceHelper.getInstance().setRouteCallback(b -> onEarBackStateChanged(state, b));
        earBackView.setOnClickListener(v -> {
            onEarBackClick(v);
        });
    }

    private void onEarBackClick(View v) {
        showToast("请插入耳机后重试");
    }

    public void setRoomInfo(RoomHomeController roomInfo) {
        // Integer.parseInt throws NumberFormatException if the room name is not a decimal integer,
        // and the controller is then not stored.
        currentUserId =  Integer.parseInt(roomInfo.getRoomName());
        this.roomMidListener = roomInfo;
    }

    private void refreshLists() {
        // Rebuilds the effect list from scratch, then rechecks theme visibility.
        RecyclerViewExtKt.initLinear(voiceEffectList, true, this::initVoiceEffectList);
        updateTopicVisibility();
    }

    public void setListener(KSongSetListener listener) {
        this.listener = listener;
    }

    //region 事件绑定
    private void observeSettings() {
        // Requires roomMidListener to be set; the loaded settings arrive in onSettingsLoaded.
        roomMidListener.loadAdminList(this::onSettingsLoaded);
    }

    /**
     * Arguments are matched to setSettings by position, so getMicVolume fills the accompanyVolume
     * parameter and getAccompanyVolume fills speakerVolume.
     */
    private void onSettingsLoaded(AudioSettings KGRoomAdminSettings) throws Exception {
        this.setSettings(
                KGRoomAdminSettings.isOriginal(),
                KGRoomAdminSettings.isBack(),
                KGRoomAdminSettings.getMicVolume(),
                KGRoomAdminSettings.getAccompanyVolume(),
                KGRoomAdminSettings.getSoundEffects(),
                KGRoomAdminSettings.getThemeId()
        );
        syncUiFromState();
    }

    /**
     * Only stores the values. Nothing on screen changes and nothing is sent until syncUiFromState
     * or a user action runs.
     */
    public void setSettings(
            boolean isOriginEnabled,
            boolean isEarBackEnabled,
            int accompanyVolume,
            int speakerVolume,
            int effectId,
            int themeId
    ) {
        this.originalEnabled = isOriginEnabled;
        this.earBackEnabled = isEarBackEnabled;
        this.accompanyVolume = accompanyVolume;
        this.speakerVolume = speakerVolume;
        this.effectId = effectId;
        this.themeId = themeId;
    }

    private void syncUiFromState() {
        // Skips the sync if the loaded settings arrive before the views are bound.
        if (rootView == null) {
            return;
        }
        // Runs first so the new effect adapter highlights the loaded effectId.
        refreshLists();
        // The values are applied before the listeners below are attached, so on the first sync
        // they do not call pushAudioSettings.
        originSwitch.setChecked(originalEnabled);
        earBackSwitch.setChecked(earBackEnabled);
        speakerVolumeBar.setProgress(accompanyVolume);
        accompanyVolumeBar.setProgress(speakerVolume);
        // Placed after the controller is known; non-type16 rooms return early inside.
        loadTopics();
        originSwitch.setOnCheckedChangeListener(this::onOriginalSwitchChanged);
        earBackSwitch.setOnCheckedChangeListener(this::onEarBackSwitchChanged);
        // Only onStopTrackingTouch acts, so a drag sends one update when released rather than one
        // per step.
        speakerVolumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = seekBar.getProgress();
                // The speaker bar reads and writes the accompanyVolume field, matching how the bar
                // is filled in this method.
                accompanyVolume = value;
                pushAudioSettings();
                if (listener != null) {
                    listener.onSpeakerVolumeChanged(value);
                }
            }
        });

        accompanyVolumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = seekBar.getProgress();
                // The accompaniment bar reads and writes the speakerVolume field, matching how the
                // bar is filled in this method.
                speakerVolume = value;
                pushAudioSettings();
                if (listener != null) {
                    listener.onAccompanyVolumeChanged(value);
                }
            }
        });
    }

    private void onOriginalSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // The field is updated before pushAudioSettings so the new value is included in what is
        // sent.
        originalEnabled = isChecked;
        pushAudioSettings();
        if (listener != null) {
            listener.onOriginalChanged(isChecked);
        }
    }

    private void onEarBackSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        earBackEnabled = isChecked;
        pushAudioSettings();
        if (listener != null) {
            listener.onEarBackChanged(isChecked);
        }
    }

    /**
     * Sends the whole current state on each change; the response is ignored.
     */
    private void pushAudioSettings() {
        Consumer<Object> obs = new Consumer<Object>() {
            @Override
            public void accept(Object t) throws Exception {

            }
        };
        roomMidListener.requestRoomEnter(effectId, speakerVolume, accompanyVolume, earBackEnabled, originalEnabled, obs);
    }

    private Unit onEarBackStateChanged(boolean isEarbackState, Boolean isEnabled) {
        // Boolean.TRUE.equals treats null as false, so a null route state shows the overlay.
        earBackView.setVisibility(Boolean.TRUE.equals(isEnabled) ? View.GONE : View.VISIBLE);
        return null;
    }

    //endregion

    //region 基础
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPicker(true);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Set after initViews and before observeSettings, so the guard in syncUiFromState passes
        // even if the settings callback runs synchronously.
        this.rootView = view;
        observeSettings();
    }

    @Override
    public void onDestroyView() {
        // Clears the singleton's callback so it no longer points at this dialog's destroyed views.
        RoomVoiceHelper.getInstance().setRouteCallback(null);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateKSongUi(EmptyEntry event) {
        // Reloads the controller and theme visibility, as REQUEST_CAMERA does.
        loadRoomInfo();
    }

    //endregion


    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_awj_k_song_set;
    }
}
