/*
 * Routes room-channel JSON events, each tagged with a key string, to state changes on a room
 * controller and calls on a room view, and keeps the lists behind the chat screen.
 * processMsgAction either stores an event in cachedEvents for a later sendCacheEvents replay or
 * passes it straight to handleEvent. handleEvent drops events for other rooms, switches on the
 * key, updates seat, PK, karaoke, game and gift state, and builds RoomChatMsgModel entries through
 * the push methods for events that appear in chat. Those entries go into messageQueue through
 * addMessageInternal or addMessages, which trim the list and ask the view to refresh. Gift entries
 * are also collected in giftMsgList, and both lists reach a ChatListenerHolder once
 * createChatHolder and then loadChatHolder have run. The controller and view are reached through
 * getRoomHome and getRoomView, which install fallback objects when none is set; reset drops both
 * and empties the lists.
 */
package com.lordalix.cn.activity.room.helper;

import androidx.annotation.NonNull;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.helper.TimerHelper;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.lordalix.cn.activity.room.chatlist.ChatListDataListener;
import com.lordalix.cn.activity.room.main.gift.AllRewardHelper;
import com.lordalix.cn.activity.room.main.gift.GiftRewardHelper;
import com.lordalix.cn.activity.room.main.model.RoomChatMsgModel;
import com.lordalix.cn.activity.room.main.sub.ChatListListener;
import com.lordalix.cn.activity.room.main.sub.ChatListenerHolder;
import com.lordalix.cn.activity.room.midlistener.MidListenerReplaceImpl;
import com.lordalix.cn.activity.room.midlistener.RoomViewUpdater;
import com.lordalix.cn.data.json.JsonResponse;
import com.lordalix.cn.message.ChatMessage;
import com.lordalix.cn.message.UserInfo;
import com.lordalix.cn.model.bean.BadgeInfo;
import com.lordalix.cn.room.model.ActivityInfo2;
import com.lordalix.cn.room.model.GiftBroadcast;
import com.lordalix.cn.room.model.GuardTransferInfo;
import com.lordalix.cn.room.model.HomeModuleConfig;
import com.lordalix.cn.room.model.UserLabelInfo;
import com.lordalix.cn.model.rank.RankItem;
import com.lordalix.cn.room.model.BroadcastMessage;
import com.lordalix.cn.room.model.GoddessHolder;
import com.lordalix.cn.room.model.TeamBattleInfo;
import com.lordalix.cn.room.model.HomeFloatInfo;
import com.lordalix.cn.room.model.HomeRankInfo;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.room.model.RoomInfo;
import com.lordalix.cn.gift.bean.BlindBoxEvent;
import com.lordalix.cn.gift.bean.GiftDetail;
import com.lordalix.cn.gift.bean.RewardNotice;
import com.lordalix.cn.gift.bean.UserDetail;
import com.lordalix.cn.karaoke.PlayItem;
import com.lordalix.cn.karaoke.SongModel;
import com.lordalix.cn.pk.bean.PkContestInfo;
import com.lordalix.cn.pk.bean.PkInfo;
import com.lordalix.cn.model.bean.UserBrief;
import com.lordalix.cn.nav.event.EmptyEntry;
import com.lordalix.cn.nav.event.RequestHolder;
import com.lordalix.cn.user.DbHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 房间事件分发帮助类 【辅助】
 * 直播间用户的不同消息逻辑处理
 */
public class RoomEventHelper {

    /**
     * 消息列表最大条数
     */
    public static final int MAX_MESSAGES = 1000;

    /**
     * 超出上限时从头部删除的条数
     */
    public static final int TRIM_COUNT = 100;

    /**
     * 数据列表
     * msModelList
     */
    List<RoomChatMsgModel> messageQueue;

    /**
     * 礼物消息列表
     */
    List<RoomChatMsgModel> giftMsgList;


    /**
     * mic_lists
     */
    private List<RoomChatMsgModel> micMsgList;

    /**
     * 缓存的协议事件
     */
    List<JsonResponse<JSONObject>> cachedEvents;


    /**
     * 直播间主页控制器【非UI 逻辑业务】
     */
    private RoomHomeController roomHome;

    /**
     * 直播间UI控制器 【UI】
     */
    private RoomView roomView;


    /**
     * 在麦用户id表
     */
    private CopyOnWriteArraySet<String> userIdSet;

    /**
     * adapter 监听
     */
    private ChatListenerHolder chatHolder;

    /**
     * 日志标签
     */
    private final String logTag = "RoomEventHelper";

    /**
     * 初始化列表
     */
    public RoomEventHelper() {
        // The lists are created only here and this class only clears them afterwards, never
        // replacing them, so its own code never trips the null checks on them. The copy-on-write
        // type gives a reader iterating a list a stable snapshot while handlers keep appending.
        messageQueue = new CopyOnWriteArrayList<>();//线程安全的；
        giftMsgList = new CopyOnWriteArrayList<>();//线程安全的；
        cachedEvents = new CopyOnWriteArrayList<>();//线程安全的；
    }

    /**
     * 新的消息
     *
     * @param emMessage 消息体
     * @return 返回结果
     */
    @NonNull
    private RoomChatMsgModel newMessage(JsonResponse<JSONObject> emMessage) {
        // Every chat entry this class builds starts here as a new model filled from the raw event
        // by parseResponse. The push methods then decorate it, or clone it once per gift,
        // blind-box item or mic entry.
        RoomChatMsgModel msgModel = new RoomChatMsgModel();
        msgModel.parseResponse(emMessage);
        return msgModel;
    }

    /**
     * 队列添加更新消息
     *
     * @param msgModels 消息实体 - 集合
     */
    private void addUpdateList(List<RoomChatMsgModel> msgModels) {
        // Appends the whole batch and trims at most once. The view refresh with false is requested
        // even when the queue is missing. addMessages differs: it passes whether a trim happened
        // and can skip the refresh.
        if (messageQueue != null) {//更新
            messageQueue.addAll(msgModels);
            trimMessages();
        } else {
            Logger.logDebugTag(logTag, "addAllUpdateList:msgModelList null");
        }
        getRoomView().updatePublicScreenList(false);
    }

    /**
     * 过滤非本房间的消息
     *
     * @param emMessage 消息体
     * @param key       标识
     * @return 是否过滤
     */
    private boolean shouldFilter(JsonResponse<JSONObject> emMessage, String key) {
        // These keys skip the room check, so their events are handled whatever homeId they carry.
        // home135 repeats the check inside its own case after showing its broadcast animation, so
        // the animation appears for any room while the rest of that case runs only for this one.
        if ("system301".equals(key) || "draw500".equals(key) || "system304".equals(key) || "home132".equals(key)
                || "system307".equals(key) || "system308".equals(key) || "system311".equals(key)
                || "system312".equals(key) || "home135".equals(key)) {
            return false;
        }
        // Only events whose data carries a homeId are compared with the controller's room name.
        // Events without that key, or with null data, pass through. An exception while reading is
        // logged and the event is kept, so a failed check never drops an event.
        try {
            JSONObject data = emMessage.getData();
            if (data != null && data.containsKey("homeId")
                    && !TextUtils.equals(getRoomHome().getRoomName(), data.getString("homeId"))) {
                Logger.logVerbose(logTag, "processEvent: 不是本房间消息");
                return true;
            }
        } catch (Exception e) {
            Logger.logWithException(logTag, "checkFilterMixMsg: ", e);
        }
        return false;
    }


    /**
     * 消息过多时删除最早的部分
     *
     * @return 是否进行了删除
     */
    private boolean trimMessages() {
        // Trimming starts only once the list is strictly above MAX_MESSAGES, and each call removes
        // exactly TRIM_COUNT of the oldest entries. Example: 1001 entries become 901. A batch that
        // takes 1000 entries to 1250 ends at 1150. The return value tells callers whether entries
        // at the head were removed.
        boolean isTrim = false;
        if (messageQueue != null && messageQueue.size() > MAX_MESSAGES) {
            messageQueue.subList(0, TRIM_COUNT).clear();
            isTrim = true;
        }
        return isTrim;
    }


    /**
     * 添加实例化
     *
     * @return 返回数据
     */
    private List<RoomChatMsgModel> getMicMsgList() {
        // Created on demand because reset sets the field to null. The next access after a reset
        // builds a new empty list.
        if (micMsgList == null) {
            micMsgList = new CopyOnWriteArrayList<>();//线程安全的；
        }
        return micMsgList;
    }

    /**
     * 加入房间信息 -- 用户存储更新
     *
     * @return 返回信息
     */
    private JoinRoomInfoModel joinRoomInfo() {
        // Shorthand the handler cases use to reach the joined-room model, which they read and
        // change in place.
        return getRoomHome().getRoomData();
    }

    /**
     * 解析麦位信息
     *
     * @param emMessage 消息模型
     */
    @Nullable
    private RoomChatMsgModel parseMicLists(JsonResponse<JSONObject> emMessage) {
        // Returns null when subData has no mic_lists. Otherwise each parsed entry gets its own
        // clone of one base model, with that entry as payload. The clones become the contents of
        // the shared mic list and are appended to the chat queue. The base model is returned with
        // the whole parsed list as its payload.
        JSONObject data = emMessage.getSubData();
        if (data.containsKey("mic_lists")) {
            List<RewardNotice> rewardNotices = JSON.parseArray(emMessage.getSubData().getString("mic_lists"), RewardNotice.class);
            RoomChatMsgModel msgModel = newMessage(emMessage);
            // Clearing before refilling leaves the mic list with only the entries of the latest
            // mic_lists event, which the Pair from updateGiftInfo exposes.
            getMicMsgList().clear();
            for (RewardNotice rewardNotice : rewardNotices) {
                try {
                    RoomChatMsgModel updateMsgModel = msgModel.clone();
                    updateMsgModel.setPayload(rewardNotice);
                    getMicMsgList().add(updateMsgModel);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            addUpdateList(getMicMsgList());
            msgModel.setPayload(rewardNotices);
            return msgModel;
        }
        return null;
    }


    /**
     * 播放盲盒或礼物的路径动画
     *
     * @param userInfo   用户信息
     * @param getgiftMsg 盲盒事件
     * @param gifts      礼物事件
     * @param title      标题
     */
    private void dispatchGiftEvent(UserDetail userInfo, List<BlindBoxEvent> getgiftMsg, List<GiftDetail> gifts, String title) {
        //存储动画
        SparseArray<GiftRewardHelper.GiftSlot> giftPositions = null;
        // Only the blind-box list is used when both lists are non-null, and nothing happens when
        // both are null. Each item becomes a slot keyed by seat number in a SparseArray, so two
        // items for the same seat keep only the last one. The blind-box branch shows the caller's
        // title with mode 1; the gift branch shows the first gift's svga with mode 2.
        if (getgiftMsg != null) {
            BlindBoxEvent blindBoxEvent = getgiftMsg.get(0);
            // The events are stored on the user object before the view call, so the view gets a
            // sender that already carries them.
            userInfo.setBlindBoxEventVOSModel(getgiftMsg);
            GiftRewardHelper.RewardBatch rewardNotice = new GiftRewardHelper.RewardBatch();
            giftPositions = new SparseArray<>();
            for (BlindBoxEvent gift : getgiftMsg) {
                fillRewardSlot(rewardNotice, giftPositions, gift, null);
            }
            rewardNotice.setSlots(giftPositions);
            getRoomView().showGiftResult(title, rewardNotice, Arrays.asList(userInfo), 1);
        } else if (gifts != null) {
            // get(0) needs a non-empty list. Every caller in this class checks isEmpty before
            // passing gifts.
            String giftSvgaBaseModel = gifts.get(0).getGiftSvga();
            //存储动画
            userInfo.setGiftInfoList(gifts);
            GiftRewardHelper.RewardBatch rewardNotice = new GiftRewardHelper.RewardBatch();
            giftPositions = new SparseArray<>();
            for (GiftDetail gift : gifts) {
                fillRewardSlot(rewardNotice, giftPositions, null, gift);
            }
            rewardNotice.setSlots(giftPositions);
            //打开动画
            getRoomView().showGiftResult(giftSvgaBaseModel, rewardNotice, Arrays.asList(userInfo), 2);
        }

    }

    /**
     * 在麦位上显示文本
     *
     * @param state  文本
     * @param userId 用户ID
     */
    private void updatePlaceText(String state, String userId) {
        // The text is played as a seat animation only when the user id maps to a stored seat that
        // holds a user and has a bound view. In every other case the text is dropped without a
        // log.
        JoinRoomInfoModel.SeatUser userInfo = getRoomHome().getRoomAction().getBeanByUid(userId);
        if (userInfo != null && userInfo.isHasUser() && userInfo.isBindPlaceView()) {
            userInfo.getRoomPlaceBaseView().playGif(state);
        }
    }

    /**
     * 预加载礼物动画
     *
     * @param userInfo 用户信息
     * @param gifts    礼物信息
     */
    private void prefetchGiftSvga(UserDetail userInfo, List<GiftDetail> gifts) {
        String code = userInfo != null ? userInfo.getUserId() : null;
        List<String> codes = new ArrayList<>();
        //缓存礼物动画
        for (GiftDetail gift : gifts) {
            //当前礼物是发送者，不进行下载；
            if (TextUtils.equals(code, gift.getUserId())) {
                continue;
            }
            String giftSvgaBaseModel = gift.getGiftSvga();
            if (codes.contains(giftSvgaBaseModel)) {
                continue;
            }
            codes.add(giftSvgaBaseModel);
            getRoomView().loadGiftSvga(giftSvgaBaseModel);
        }
        codes.clear();
    }

    /**
     * 预加载礼物动画
     *
     * @param userInfo 用户信息
     * @param gifts    礼物信息
     */
    private void prefetchGiftSvga2(UserDetail userInfo, List<GiftDetail> gifts) {
        // Starts one download per distinct svga in the batch and skips gifts whose userId equals
        // the sender's. A null sender matches only gifts with a null userId. Example: sender A
        // with gifts to A, B and B that share one svga skips A's gift and loads that svga once.
        String code = userInfo != null ? userInfo.getUserId() : null;
        List<String> codes = new ArrayList<>();
        //缓存礼物动画
        for (GiftDetail gift : gifts) {
            //当前礼物是发送者，不进行下载；
            if (TextUtils.equals(code, gift.getUserId())) {continue;}
            String giftSvgaBaseModel = gift.getGiftSvga();
            // The seen list is local to this call, so duplicates are removed within one batch
            // only; the next event can request the same svga again.
            if (codes.contains(giftSvgaBaseModel)) {
                continue;
            }
            codes.add(giftSvgaBaseModel);
            getRoomView().loadGiftSvga(giftSvgaBaseModel);
        }
        codes.clear();
    }

    /**
     * 动画播放预处理
     *
     * @param userInfo 用户信息
     * @param gifts    礼物信息
     */
    private void playGiftAnim(UserDetail userInfo, List<GiftDetail> gifts) {
        String giftSvgaBaseModel = gifts.get(0).getGiftSvga();
        //存储动画
        userInfo.setGiftInfoList(gifts);
        //动画
        AllRewardHelper.GiftAnimTask giftAnimTask = new AllRewardHelper.GiftAnimTask();
        SparseArray<AllRewardHelper.GiftPosition> giftPositions = new SparseArray<>();
        for (GiftDetail gift : gifts) {
            fillPathGiftPos(giftAnimTask, giftPositions, gift);
        }
        giftAnimTask.setPositions(giftPositions);
        //打开动画
        getRoomView().showSendGift(giftSvgaBaseModel, giftAnimTask, Arrays.asList(userInfo));
    }

    /**
     * 处理k歌
     *
     * @param emMessage 消息体
     */
    private void handleKSong(JsonResponse<JSONObject> emMessage) {
        // Nothing changes unless the room is of the karaoke type or other users may sing. Without
        // a stateInfo the handler also returns before it touches any state.
        boolean hasKsong = getRoomHome().getRoomTypeHelper().isType16();
        //他人开启k歌权限
        boolean otherKsEnable = getRoomHome().getHomeInfo().isOtherKsEnable();
        if (!hasKsong && !otherKsEnable) {
            Logger.logDebug(logTag, "processEvent: K歌功能不可用");
            return;
        }
        JSONObject data = emMessage.getData();
        //UserInfo
        JoinRoomInfoModel.SeatUser userInfo = data.getObject("userInfo", JoinRoomInfoModel.SeatUser.class);
        //序号
        int orderId = data.getIntValue("orderId");
        //播放状态
        PlayItem.PlayState stateInfo = data.getObject("stateInfo", PlayItem.PlayState.class);
        SongModel songInfo = data.getObject("songInfo", SongModel.class);
        if (stateInfo == null) {
            Logger.logDebug(logTag, "processEvent: stateInfo == null");
            return;
        }
        // The flow state goes to the voice helper first. The stored PlayItem is then updated in
        // place, or created when the room data has none, so later readers of the room data see
        // this event's order, song, state and singer.
        JoinRoomInfoModel.VoiceBean voice = RoomVoiceHelper.getInstance().getVoiceBean();
        if (voice != null) {
            voice.setkSongFlowState(stateInfo.getState());
        }
        JoinRoomInfoModel roomData = getRoomHome().getRoomData();
        PlayItem kSongModel = roomData.getKSongModel();
        if (kSongModel == null) {
            kSongModel = new PlayItem();
        }
        kSongModel.setOrderId(orderId);
        kSongModel.setMusicModel(songInfo);
        kSongModel.setStateInfo(stateInfo);
        kSongModel.setUserInfo(userInfo);
        roomData.setKSongModel(kSongModel);
        // The song code reaches the voice helper only when songInfo is present. A missing song
        // leaves the earlier code there.
        if (songInfo != null) {
            RoomVoiceHelper.getInstance().setKSongMusicCode(songInfo.getSongCode());
        }
        String userId = userInfo.getUserId();
        //获取用户麦位控制帮助类
        RoomUserStateHelper myUserState = getRoomHome().getRoomTimer();
        myUserState.setHosting(getRoomHome().isBlocked(userId));
        JoinRoomInfoModel.SeatUser user = getRoomHome().getRoomAction().getBeanByUid(userId);
        if (user != null) {
            // A playing state marks the seat as singer. A switching state on the user's own seat
            // unmutes and resets the controller instead. Neither step runs when the singer has no
            // stored seat.
            if (stateInfo.isPlaying()) {
                user.setSinger(true);
            } else if (stateInfo.isSwitching() && user.isSelf()) {
                myUserState.setMuted(false);
                getRoomHome().reset();
            }
        }
        // Both the default state and the switching state stop any running audio mix. This happens
        // before the dialog is dismissed and before the playback decision.
        if (stateInfo.isDefault() || stateInfo.isSwitching()) {
            RoomVoiceHelper.getInstance().stopAudioMixing2();
        }
        getRoomHome().dismissRoomDialog();
        //接下来是判断是否播放
        int state = stateInfo.getState();
        // Only states 4 and 2 can start playback, and only while the room is silenced and
        // isBlocked holds for the singer. Otherwise the mix listener is cleared. When the song has
        // no URL info, a toast replaces playback.
        if (state == 4 || state == 2) {
            if (roomHome.isSilenced() && roomHome.isBlocked(userId)) {
                if (songInfo != null) {
                    SongModel.SongUrlInfo urlInfo = songInfo.getUrlInfo();
                    if (urlInfo != null) {
                        String playUrl = urlInfo.getPlayUrl();
                        String songCode = songInfo.getSongCode();
                        RoomVoiceHelper.getInstance().kSongPlayMusic(userId, playUrl, songCode);
                    } else {
                        ToastUtils2.showUpdatingToast("歌曲信息获取失败");
                    }
                }
            } else {
                RoomVoiceHelper.getInstance().setMixStateListener(null);
            }
        }
        //刷新麦位
        getRoomView().updateMusicView();
        EventBus.post(new EmptyEntry());
    }

    /**
     * 填充礼物动画的麦位坐标
     *
     * @param rewardNotice    动画批次
     * @param activePositions 麦位坐标
     * @param giftMsg         盲盒事件
     * @param member          礼物信息
     */
    private void fillRewardSlot(GiftRewardHelper.RewardBatch rewardNotice,
                                SparseArray<GiftRewardHelper.GiftSlot> activePositions
            , BlindBoxEvent giftMsg, GiftDetail member) {
        // For a blind-box event, the label is the event user's id as a string. A seated user with
        // a bound view gets a slot at that seat's on-screen centre, keyed and styled by seat
        // number. Anyone else gets a slot at {0,0} under key 0, so several unseated users
        // overwrite one another there.
        if (giftMsg != null) {
            String giftLabel = "" + giftMsg.getWorkUserDTO().getUserId();
            JoinRoomInfoModel.SeatUser beanSeat = getRoomHome().getRoomAction().getBeanByUid(giftLabel);
            if (beanSeat != null && beanSeat.isBindPlaceView()) {
                //麦位视图
                int[] temp = new int[2];
                beanSeat.getRoomPlaceBaseView().getCenterOnScreen(temp);
                int index = beanSeat.getSeatNum();
                GiftRewardHelper.GiftSlot giftSlot = new GiftRewardHelper.GiftSlot();
                giftSlot.setTargetPos(temp);
                giftSlot.setLabel(giftLabel);
                giftSlot.setStyle(index);
                giftSlot.setGifts(giftMsg.getGiftVOS());
                activePositions.put(index, giftSlot);
            } else {
                //未找到麦位触发
                int[] temp = new int[2];
                GiftRewardHelper.GiftSlot giftSlot = new GiftRewardHelper.GiftSlot();
                giftSlot.setTargetPos(temp);
                giftSlot.setLabel(giftLabel);
                giftSlot.setStyle(0);
                giftSlot.setGifts(giftMsg.getGiftVOS());
                activePositions.put(0, giftSlot);
            }
            // The batch's source tag comes from this event's first gift, using floatImg when
            // giftImg is empty. Each call overwrites it, so the last event in a batch decides the
            // tag. giftVOS must not be empty.
            if (TextUtils.isEmpty(giftMsg.getGiftVOS().get(0).getGiftImg())) {
                rewardNotice.setSourceTag(giftMsg.getGiftVOS().get(0).getFloatImg());
            } else {
                rewardNotice.setSourceTag(giftMsg.getGiftVOS().get(0).getGiftImg());
            }
        } else if (member != null) {
            // A plain gift needs a seated receiver with a bound view. There is no fallback slot,
            // so an unseated receiver adds nothing. The source tag is still set, using screenImg
            // when pathImg is empty.
            String giftLabel = member.getUserId();
            JoinRoomInfoModel.SeatUser beanSeat = getRoomHome().getRoomAction().getBeanByUid(giftLabel);
            if (beanSeat != null && beanSeat.isBindPlaceView()) {
                //麦位视图
                int[] temp = new int[2];
                beanSeat.getRoomPlaceBaseView().getCenterOnScreen(temp);
                int index = beanSeat.getSeatNum();
                GiftRewardHelper.GiftSlot giftSlot = new GiftRewardHelper.GiftSlot();
                giftSlot.setTargetPos(temp);
                giftSlot.setLabel(giftLabel);
                giftSlot.setStyle(index);
                activePositions.put(index, giftSlot);
            } //未找到麦位动画不触发
            if (TextUtils.isEmpty(member.getPathImg())) {
                rewardNotice.setSourceTag(member.getScreenImg());
            } else {
                rewardNotice.setSourceTag(member.getPathImg());
            }
        }
    }

    /**
     * 填充路径礼物的麦位坐标
     *
     * @param giftAnimTask    动画
     * @param activePositions 位置
     * @param member          成员
     */
    private void fillPathGiftPos(AllRewardHelper.GiftAnimTask giftAnimTask,
                                 SparseArray<AllRewardHelper.GiftPosition> activePositions, GiftDetail member) {
        if (member == null) {
            Logger.logDebug(logTag, "setPathGiftPosInfo: giftSvgaBaseModel == null");
            return;
        }
        String giftLabel = member.getUserId();
        JoinRoomInfoModel.SeatUser beanSeat = getRoomHome().getRoomAction().getBeanByUid(giftLabel);
        if (beanSeat != null && beanSeat.isBindPlaceView()) {
            //麦位视图
            int[] temp = new int[2];
            beanSeat.getRoomPlaceBaseView().getCenterOnScreen(temp);
            int index = beanSeat.getSeatNum();
            AllRewardHelper.GiftPosition giftSlot = new AllRewardHelper.GiftPosition();
            giftSlot.setSize(temp);
            giftSlot.setGiftId(giftLabel);
            giftSlot.setCount(index);
            activePositions.put(index, giftSlot);
        }
        if (TextUtils.isEmpty(member.getPathImg())) {
            giftAnimTask.setGiftId(member.getScreenImg());
        } else {
            giftAnimTask.setGiftId(member.getPathImg());
        }
    }

    /**
     * 同步处理麦上逻辑
     *
     * @param bean 消息体
     */
    private void syncSeatState(JoinRoomInfoModel.SeatUser bean) {
        // This block runs only for a seat whose uid passes isBlocked and which is not the owner's.
        // It marks the getRoomTimer state as seated with this bean, clears the forced flag, and
        // stops mixing when karaoke is possible but hosting is off. It then tells the view whether
        // the seat is newly taken.
        if (getRoomHome().isBlocked(bean.getUid()) && !bean.isOwner()) {
            //获取自我状态帮助类 -> 对自身权限进行管理
            RoomUserStateHelper userState = getRoomHome().getRoomTimer();
            // The earlier seated value is read before setOnPlaceWithUser overwrites it.
            // updateUpMicStatus therefore gets true only when the state was not seated before this
            // sync.
            boolean isMyOnPlace = userState.isOnPlace();
            userState.setOnPlaceWithUser(true, bean);
            userState.setForced(false);
            boolean flag = false;
            if (getRoomHome().getHomeInfo().isOtherKsEnable() || getRoomHome().getRoomTypeHelper().isType16()) {
                flag = true;
            }
            //是否开启K歌权限
            if (flag && !userState.isHosting()) {
                RoomVoiceHelper.getInstance().stopAudioMixing2();
            }
            getRoomView().updateUpMicStatus(bean, !isMyOnPlace);
        }
        //同步到麦位列表
        if (bean.isHasUser()) {
            roomHome.setUserRole(bean, false);
        } else {
            //下来清空数据
            if (bean.isSinger()) {
                bean.setSinger(false);
            }
            //移除
            getRoomHome().getRoomAction().removeSeat(bean.getSeatNum());
        }
    }

    /**
     * 消息传输 -【底层方法调用】
     *
     * @param emMessage 消息体
     */
    private void processSync(JsonResponse<JSONObject> emMessage) throws Exception {
        // Works like pushMessage but is declared to throw. The home6 case uses it to put its event
        // on the chat screen with a refresh.
        pushMessageInternal(true, emMessage);
    }


    /**
     * 将消息添加到消息集合
     *
     * @param message 消息体
     */
    public void addMessage(RoomChatMsgModel message) {
        // Counts the message toward the controller's level and always requests a view refresh.
        addMessageWithFlag(true, message);
    }

    /**
     * 添加消息带flag
     *
     * @param notifyAfterUpdate 更新后通知
     * @param message           消息体
     */
    public void addMessageWithFlag(boolean notifyAfterUpdate, RoomChatMsgModel message) {
        // Each push method that adds a single message comes through here, so each of them raises
        // the controller's level by one. Batches added through addMessages do not change the
        // level.
        addMessageInternal(true, notifyAfterUpdate, message);
    }


    /**
     * 批量添加消息
     *
     * @param notifyAfterUpdate 是否需要更新
     * @param msgModels         消息实体 - 集合
     */
    public void addMessages(boolean notifyAfterUpdate, List<RoomChatMsgModel> msgModels) {
        // Batch form. The queue grows by the whole list and is trimmed at most once. The view is
        // told to refresh only when notifyAfterUpdate is set, with true when nothing was trimmed;
        // when it is false, no view call happens at all.
        boolean isTrim = false;
        if (messageQueue != null) {//更新
            messageQueue.addAll(msgModels);
            isTrim = trimMessages();
        } else {
            Logger.logDebugTag(logTag, "addItemUpdateList:msgModelList null");
        }
        if (notifyAfterUpdate) {
            getRoomView().updatePublicScreenList(!isTrim);
        }
    }

    /**
     * 房间显示控制器
     *
     * @param roomView 房间显示控制器
     */
    public void setRoomView(RoomView roomView) {
        // Replaces the fallback that getRoomView installs. Passing null makes the next getRoomView
        // call create a new fallback.
        this.roomView = roomView;
    }


    /**
     * 队列添加更新消息 【处理/限制容量】
     *
     * @param increaseVolume    是否累加计数
     * @param notifyAfterUpdate 是否更新重绘
     * @param msgModel          消息实体
     */
    public void addMessageInternal(boolean increaseVolume, boolean notifyAfterUpdate, RoomChatMsgModel msgModel) {
        boolean isTrim = false;
        if (messageQueue != null) {
            if (increaseVolume) {
                // This reads the controller through getRoomHome(), so it is never null here. Each
                // counted add raises the level by 1.
                int level = getRoomHome().getLevel();
                getRoomHome().setVolume(level + 1);
            }
            //更新
            messageQueue.add(msgModel);
            isTrim = trimMessages();
        } else {
            Logger.logDebugTag(logTag, "addItemUpdateList:msgModelList null");
        }
        // The flag given to the view is true only when this add removed nothing from the head.
        if (notifyAfterUpdate) {
            getRoomView().updatePublicScreenList(!isTrim);
        }
    }


    /**
     * 清除 适配器
     */
    public void clearChatHolder() {
        // Once cleared, loadChatHolder logs and returns, and dispatchChatRefresh does nothing,
        // until createChatHolder runs again.
        chatHolder = null;
    }

    /**
     * 获取 适配器
     */
    public ChatListenerHolder getChatHolder() {
        // Returns null before createChatHolder and after clearChatHolder or reset.
        return chatHolder;
    }

    /**
     * 获取房间homeController 【非空】
     * 【一般初始化获取】
     *
     * @return 返回房间home
     */
    @NonNull
    public RoomHomeController getRoomHome() {
        // The fallback is created once and then kept, so repeated calls before setRoomHome return
        // the same object. Only this getter promises non-null; code that reads the roomHome field
        // directly sees null before setRoomHome and after reset.
        if (roomHome == null) {
            //当没有的时候设置空代理
            roomHome = new MidListenerReplaceImpl();
        }
        return roomHome;
    }

    public RoomView getRoomView() {
        // Same on-demand fallback for the view. Every UI call in this class goes through this
        // getter, so a missing view never causes a null dereference here.
        if (roomView == null) {
            roomView = new RoomViewUpdater();
        }
        return roomView;
    }

    /**
     * 加载 适配器
     *
     * @param listener 聊天列表监听
     */
    public void loadChatHolder(ChatListListener listener) {
        // createChatHolder must run first, or nothing is attached. The holder gets the listener
        // and then the whole current queue. A ChatListDataListener also receives the gift list.
        ChatListenerHolder holder = chatHolder;
        if (holder == null) {
            Logger.logFile(logTag, "loadChatPage: null");
            return;
        }
        holder.setListener(listener);
        //分发聊天
        chatHolder.dispatchAllMessages(messageQueue);
        if (listener instanceof ChatListDataListener) {
            ChatListDataListener chatList = (ChatListDataListener) listener;
            chatList.showGiftList(giftMsgList);
        }
    }

    /**
     * 创建适配器
     */
    public void createChatHolder() {
        // Each call builds a new holder and drops the listener set on the earlier one, so
        // loadChatHolder has to run again afterwards.
        chatHolder = new ChatListenerHolder();
    }

    /**
     * 分发刷新
     */
    public void dispatchChatRefresh() throws Exception {
        // Copying the field into a local first means a clearChatHolder between the check and the
        // call cannot make the call use null.
        ChatListenerHolder holder = chatHolder;
        if (holder != null) {
            holder.dispatchRefresh();
        }
    }


    /**
     * 事件分发的处理
     *
     * @param emMessage 队列信息
     * @return 需要展示的消息
     */
    public List<RoomChatMsgModel> handleEvent(JsonResponse<JSONObject> emMessage) throws Exception {
        // Returns the models added to the chat queue for events that appear in chat. Returns null
        // for events that only change state and for events dropped as belonging to another room.
        // The key must be non-null, because a Java switch on a null String throws. Exceptions are
        // thrown to the caller except where a case catches its own.
        String key = emMessage.getKey();
        // 分发过滤
        if (shouldFilter(emMessage, key)) {
            return null;
        }
        switch (key) {
            case "user202":
                // Only hands off to the controller's join step; nothing is queued.
                getRoomHome().joinRoom();
                return null;
            case "user203": {
                // Events flagged isRadioHall are ignored. Otherwise state 1 sets the owner's word
                // ban and any other state clears it, and msg becomes the title.
                JSONObject data = emMessage.getData();
                if (data.getBooleanValue("isRadioHall")) {
                    return null;
                }
                int state = data.getIntValue("state");
                String msg = data.getString("msg");
                joinRoomInfo().getOwnerInfo().setForbidenWord(state == 1);
                getRoomHome().setTitle(msg);
                return null;
            }
            case "user209": {
                // The data is mapped to a chat message and shown only as a bubble; it never enters
                // the chat queue.
                ChatMessage chatMessage = emMessage.getData().toJavaObject(ChatMessage.class);
                getRoomView().showGiftBubble(chatMessage);
                return null;
            }
            case "user210":
                try {
                    // A parse or view failure is printed and swallowed, so a bad payload never
                    // reaches the caller.
                    RoomInfo roomInfo = emMessage.getData().toJavaObject(RoomInfo.class);
                    getRoomView().startPlaneInfoNotice(roomInfo);
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case "user211": {
                // An empty or missing msg leaves the earlier reason in place.
                String stringFlag = emMessage.getData().getString("msg");
                if (!TextUtils.isEmpty(stringFlag)) {
                    getRoomHome().setReason(stringFlag);
                }
                return null;
            }
            case "user212": {
                //更新房主禁麦
                JSONObject data = emMessage.getData();
                // Same isRadioHall skip as user203. State 1 sets the owner's mic ban and any other
                // state clears it.
                if (data.getBooleanValue("isRadioHall")) {
                    return null;
                }
                int state = data.getIntValue("state");
                String msg = data.getString("msg");
                joinRoomInfo().getOwnerInfo().setForbiddenMic(state == 1);
                // A ban turns the mic off; its lift leaves it off until the user opens it.
                getRoomView().setMicEnabled(false);
                getRoomHome().setTitle(msg);
                return null;
            }
            case "user213":
                getRoomHome().refreshState();
                return null;
            case "user416": {
                // The toast shows first. pkMicEnable is stored only when seat 1 exists, and that
                // seat's view is refreshed if bound. The frame is hidden in either case.
                JSONObject data = emMessage.getData();
                ToastUtils2.showUpdatingToast(data.getString("msg"));
                boolean pkMicEnable = data.getBooleanValue("pkMicEnable");
                JoinRoomInfoModel.SeatUser seatUser = roomHome.getRoomAction().getUserBySeat(1);
                if (seatUser != null) {
                    getRoomHome().getHomeInfo().setPkMicEnable(pkMicEnable);
                    //绑定View
                    if (seatUser.isBindPlaceView()) {
                        seatUser.getRoomPlaceBaseView().onPlaceShown();
                    }
                }
                getRoomHome().hideFrame();
                return null;
            }
            case "home6": {
                JSONObject data = emMessage.getData();
                // The old author is read before the possible update so a change can be detected.
                // The new author is stored only when isBlocked holds for userId. refreshState
                // still runs whenever the two values differ, whether or not the new one was
                // stored.
                int author = getRoomHome().getRoomRankInfo().getAuthor();
                int newAuthor = data.getIntValue("author");
                String userId = data.getString("userId");
                if (getRoomHome().isBlocked(userId)) {
                    getRoomHome().getRoomRankInfo().setAuthor(newAuthor);
                }
                // The event goes to the chat queue before any state refresh.
                processSync(emMessage);
                if (author != newAuthor) {
                    getRoomHome().refreshState();
                }
                return null;
            }
            case "home101": {
                JoinRoomInfoModel roomData = joinRoomInfo();
                JSONObject data = emMessage.getData();
                // When homeCharm is present it updates both the room data and the view. This
                // happens before any messageType check, so it also applies to events that never
                // reach chat.
                if (data.containsKey("homeCharm")) {
                    String homeCharm = data.getString("homeCharm");
                    roomData.setHomeCharm(homeCharm);
                    getRoomView().setCharmInfo(homeCharm);
                }
                // messageType 6 never reaches chat. Types 1, 3 and 5 stop here when userData's id
                // equals getRoomId(). Type 1 then shows a seat update, type 5 plays msg on the
                // seat of the user whose id equals getRoomId(), and type 3 just returns. Any other
                // type, or a different id, falls through to a chat entry.
                if (data.containsKey("messageType")) {
                    int messageType = data.getIntValue("messageType");
                    if (messageType == 6) {
                        return null;
                    }
                    if (messageType == 1) {
                        UserBrief userData = data.getObject("userData", UserBrief.class);
                        if (userData != null && TextUtils.equals(String.valueOf(userData.getUserId()), roomHome.getRoomId())) {
                            userData.setMsg(data.getString("msg"));
                            getRoomView().showSeatUpdate(userData);
                            return null;
                        }
                    } else if (messageType == 3 || messageType == 5) {
                        UserBrief userData = data.getObject("userData", UserBrief.class);
                        if (userData != null && TextUtils.equals(String.valueOf(userData.getUserId()), roomHome.getRoomId())) {
                            if (messageType == 5) {
                                updatePlaceText(data.getString("msg"), getRoomHome().getRoomId());
                            }
                            return null;
                        }
                    }
                }
                // The multiplier is set from the sender's gradeId and the read flag from
                // isBirthDay. Type 5 then plays the message on the sender's seat, and type 1 shows
                // a seat update built from the raw userData with the parsed message text.
                RoomChatMsgModel msgModel = pushMessage(emMessage);
                if (msgModel != null) {
                    // The pushed model must carry userData, because getUserInfo() is dereferenced
                    // without a check.
                    msgModel.setMultiplier(msgModel.getUserInfo().getGradeId());
                    msgModel.setRead(msgModel.getUserInfo().isBirthDay());
                    if (msgModel.getMsgType() == 5) {
                        String userId = msgModel.getUserInfo().getUserId();
                        updatePlaceText(msgModel.getMessage(), userId);
                    } else if (msgModel.getMsgType() == 1) {
                        UserBrief userData = emMessage.getData().getObject("userData", UserBrief.class);
                        userData.setMsg(msgModel.getMessage());
                        getRoomView().showSeatUpdate(userData);
                    }
                    // Returning the model lets processMsgAction dispatch a chat refresh, which it
                    // does for home101 models.
                    return Arrays.asList(msgModel);
                }
                return null;
            }
            case "home102": {
                //刷新主页麦位消息
                List<JoinRoomInfoModel.SeatUser> models = emMessage.getData().getJSONArray("mic").toJavaList(JoinRoomInfoModel.SeatUser.class);
                CopyOnWriteArraySet<String> idSet = userIdSet;
                if (idSet == null) {
                    userIdSet = new CopyOnWriteArraySet<>();
                } else {
                    idSet.clear();
                }
                RoomPlaceListHelper roomAction = getRoomHome().getRoomAction();
                // The stored seat count is compared with the new list before updatePlaceList
                // replaces it. A change in count is one of the two conditions for onRoomClosed
                // below. Example: 8 stored seats and 9 received gives true.
                boolean isInto = roomAction.getMicPlaceCount() != models.size();
                //设置用户信息 【麦序更新】
                roomAction.updatePlaceList(models);
                //查看pk信息
                PkContestInfo pkInfoBean = joinRoomInfo().getInsidePkInfoBean();
                // Each seat is read back from the stored list after the update, and that stored
                // bean is what changes. Its arm image is set only during an active inside PK on an
                // occupied seat and cleared otherwise. Its state is then synced, and a bound view
                // is refreshed or else the view is asked to bind one.
                for (JoinRoomInfoModel.SeatUser seat : models) {
                    int seatNum = seat.getSeatNum();
                    JoinRoomInfoModel.SeatUser storedSeat = roomAction.getMicSeatBean(seatNum);
                    if (storedSeat == null) {
                        Logger.logDebug(logTag, "updateMicStatus: updatedModel == null");
                        continue;
                    }
                    //设置pk信息
                    if (pkInfoBean != null && pkInfoBean.isPKing() && storedSeat.isHasUser()) {
                        storedSeat.setArmImg(pkInfoBean.getArmImg(seatNum));
                    } else {
                        storedSeat.setArmImg(null);
                    }
                    //同步麦位状态
                    syncSeatState(storedSeat);
                    //绑定View
                    if (storedSeat.isBindPlaceView()) {
                        storedSeat.getRoomPlaceBaseView().onPlaceShown();
                        // The seat effect listener is attached only when a game id is set, a room
                        // config exists and that config's game state is not 2.
                        long homeGameId = getRoomHome().getRoomData().getHomeGameId();
                        if (homeGameId != 0L && getRoomHome().getRoomConfig() != null) {
                            if (getRoomHome().getRoomConfig().getGameState() != 2) {
                                storedSeat.getRoomPlaceBaseView().setOnEffectListener(getRoomHome().getRoomConfig());
                            }
                        }
                    } else {
                        getRoomView().bindPlaceView(seat);
                    }
                    //保存在麦上用户
                    userIdSet.add(seat.getUserId());
                }
                boolean needOpenMic = isInto;
                // openMic runs on every home102. onRoomClosed follows when the seat count changed
                // or the room uses the FM guard template 7.
                getRoomHome().openMic();
                if (needOpenMic || getRoomHome().getRoomTypeHelper().isFmGuardTemplate7()) {
                    getRoomView().onRoomClosed();
                }
                // When getRoomId() is not among the seated ids and the getRoomTimer state is
                // seated but not reserved, that state is cleared to off-seat. Mixing and effects
                // stop and the view shows the off-seat status.
                String currentRoomId = getRoomHome().getRoomId();
                if (!userIdSet.contains(currentRoomId)) {
                    RoomUserStateHelper roomUserState = getRoomHome().getRoomTimer();
                    if (roomUserState.isOnPlace() && !roomUserState.isReserved()) {
                        roomUserState.setOnPlaceSimple(false);
                        RoomVoiceHelper.getInstance().stopMixingAndEffects();
                        getRoomView().updateDownMicStatus();
                    }
                }
                if (getRoomHome().getRoomTypeHelper().isInsidePk()) {
                    getRoomView().showLoginPrompt();
                }
                // The camera request is posted on every home102, after all seats are processed.
                EventBus.post(new RequestHolder(RequestHolder.REQUEST_CAMERA));
                return null;
            }
            case "home104":
                // Only turns sound on; no other state changes.
                getRoomHome().setSoundEnabled(true);
                return null;
            case "home105":
            case "home118":
            case "home123":
            case "home135": {
                // All four keys share this body. home135 first shows the broadcast animation, then
                // stops when homeId names another room, because shouldFilter let it through.
                JSONObject data = emMessage.getData();
                if (key.equals("home135")) {
                    GiftBroadcast giftShowInfo = data.toJavaObject(GiftBroadcast.class);
                    getRoomView().showGiftAnimation(giftShowInfo);
                    if (data.containsKey("homeId")
                            && !TextUtils.equals(getRoomHome().getRoomName(), data.getString("homeId"))) {
                        return null;
                    }
                }
                //开启麦序
                getRoomHome().openMic();
                //判断是否开启礼物动画
                JSONArray gift = data.getJSONArray("gift");
                UserDetail userInfo = data.getObject("userData", UserDetail.class);
                boolean isAnimation = data.getBooleanValue("isAnimation");
                boolean isPath = data.getBooleanValue("isPath");
                List<GiftDetail> svgas = gift.toJavaList(GiftDetail.class);
                // Animation needs room gift play and the event's isAnimation flag. With isPath and
                // a template other than 4, a batch of several gifts always animates, and a single
                // gift animates only when its receiver differs from the sender; otherwise the
                // svgas are preloaded. Example: one gift from A to A with isPath gives no
                // animation, but the chat entry is still added.
                if (userInfo != null && svgas != null && !svgas.isEmpty()) {
                    if (getRoomHome().getRoomData().isGiftPlay() && isAnimation) {
                        if (isPath && getRoomHome().getHomeInfo().getTemplateId() != 4) {
                            if (svgas.size() > 1) {
                                dispatchGiftEvent(userInfo, null, svgas, "");
                            } else if (svgas.size() == 1) {
                                GiftDetail beanModel = svgas.get(0);
                                //如果对象相同则不播放
                                if (!TextUtils.equals(userInfo.getUserId(), beanModel.getUserId())) {
                                    dispatchGiftEvent(userInfo, null, svgas, "");
                                }
                            }
                        } else {
                            prefetchGiftSvga2(userInfo, svgas);
                        }
                    }
                    // Adds one chat entry per gift, each a clone of the same base model.
                    return pushGiftMsgs(true, emMessage, svgas);
                }
                Logger.logVerbose(logTag, "processEvent:svgaBeans null ");
                return null;
            }
            case "home106": {
                // The new home info replaces the stored one and any running countdown stops.
                JoinRoomInfoModel.HomeInfo homeInfo = emMessage.getData().getObject("homeInfo", JoinRoomInfoModel.HomeInfo.class);
                getRoomHome().setHomeInfoData(homeInfo);
                getRoomView().stopCountdown();
                return null;
            }
            case "home107": {
                JSONObject data = emMessage.getData();
                // The values reach the lucky state only when lucky info exists, but the progress
                // view updates in either case. Luck time is shown, with empty text, only when the
                // total is positive and equals diamond. Example: total 500 and diamond 500 shows
                // it; 0 and 0 does not.
                int state = data.getIntValue("state");
                int countdownTime = data.getIntValue("countdownTime");
                int totalDiamond = data.getIntValue("totalDiamond");
                int diamond = data.getIntValue("diamond");
                JoinRoomInfoModel.LuckyInfo lucky = joinRoomInfo().getLucky();
                if (lucky != null) {
                    JoinRoomInfoModel.LuckyInfo.LuckyState stateInfo = lucky.getStateInfo();
                    stateInfo.setState(state);
                    stateInfo.setCountdownTime(countdownTime);
                    stateInfo.setTotalDiamond(totalDiamond);
                    stateInfo.setDiamond(diamond);
                }
                getRoomView().updateLuckThroneProgress(totalDiamond, diamond);
                if (totalDiamond > 0 && totalDiamond == diamond) {
                    getRoomView().setLuckTimeShow(lucky, "");
                }
                return null;
            }
            case "home108": {
                // A missing rankList leaves both the stored list and the view unchanged.
                JSONArray rankArr = emMessage.getData().getJSONArray("rankList");
                if (rankArr != null) {
                    List<RankItem.UserInfo> rankList = rankArr.toJavaList(RankItem.UserInfo.class);
                    getRoomHome().getRoomData().setRankList(rankList);
                    getRoomView().setTopRankList(rankList);
                }
                return null;
            }
            case "home110": {
                // Mixing stops when isBlocked is false for the given userId.
                String userId = emMessage.getData().getString("userId");
                if (!getRoomHome().isBlocked(userId)) {
                    RoomVoiceHelper.getInstance().stopAudioMixing2();
                }
                return null;
            }
            case "home111": {
                // Same gating as the home105 group, except the broadcast step, but the result is a
                // single chat entry holding every gift and labelled with the sender's nickname.
                JSONObject data = emMessage.getData();
                getRoomHome().openMic();
                JSONArray gift = data.getJSONArray("gift");
                UserDetail userInfo = data.getObject("userData", UserDetail.class);
                boolean isAnimation = data.getBooleanValue("isAnimation");
                boolean isPath = data.getBooleanValue("isPath");
                List<GiftDetail> svgas = gift.toJavaList(GiftDetail.class);
                if (userInfo != null && svgas != null && !svgas.isEmpty()) {
                    if (getRoomHome().getRoomData().isGiftPlay() && isAnimation) {
                        if (isPath && getRoomHome().getHomeInfo().getTemplateId() != 4) {
                            if (svgas.size() > 1) {
                                dispatchGiftEvent(userInfo, null, svgas, "");
                            } else if (svgas.size() == 1) {
                                GiftDetail giftDetail = svgas.get(0);
                                //如果对象相同则不播放
                                if (!TextUtils.equals(userInfo.getUserId(), giftDetail.getUserId())) {
                                    dispatchGiftEvent(userInfo, null, svgas, "");
                                }
                            }
                        } else {
                            prefetchGiftSvga2(userInfo, svgas);
                        }
                    }
                    return pushGiftMsgsWithSvga(true, emMessage, svgas, userInfo.getNickname());
                }
                Logger.logVerbose(logTag, "processEvent:svgaBeans null ");
                return null;
            }
            case "home112": {
                // Reads the field directly, so when no controller was set nothing happens, and no
                // fallback controller is created.
                RoomHomeController home = roomHome;
                if (home != null) {
                    home.resetTop();
                    getRoomView().resetAllChats();
                }
                return null;
            }
            case "home113": {
                // A missing key reads as false and turns free mic off.
                boolean freeMic = emMessage.getData().getBooleanValue("freeMic");
                getRoomHome().getHomeInfo().setFreeMic(freeMic);
                return null;
            }
            case "home114": {
                // A missing key reads as false.
                boolean isPublic = emMessage.getData().getBooleanValue("isPublic");
                getRoomHome().getHomeInfo().setIsPublic(isPublic);
                return null;
            }
            case "home115": {
                // The karaoke flag is stored, the other-singer view refreshed, and any running mix
                // stopped, in that order.
                boolean isKsong = emMessage.getData().getBoolean("isKsong");
                getRoomHome().getHomeInfo().setKsongState(isKsong);
                getRoomView().updateOtherKSongView();
                RoomVoiceHelper.getInstance().stopAudioMixing2();
                return null;
            }
            case "home117": {
                //主题更换
                JSONObject data = emMessage.getData();
                // Theme fields change only when themeImg is present; themeSourceUrl is stored as
                // read, even when absent.
                if (data.containsKey("themeImg")) {
                    String themeImg = data.getString("themeImg");
                    String themeSourceUrl = data.getString("themeSourceUrl");
                    JoinRoomInfoModel.HomeInfo homeInfo = getRoomHome().getHomeInfo();
                    homeInfo.setThemeImg(themeImg);
                    homeInfo.setThemeSourceUrl(themeSourceUrl);
                    getRoomView().updateKSongThemeImg();
                }
                return null;
            }
            case "home120": {
                //切换麦位状态
                JSONObject data = emMessage.getData();
                // The mic state applies only when both userId and state are present, and only to a
                // seated user with a bound view. The case then breaks rather than returns, so the
                // goddess update after the switch also runs.
                if (data.containsKey("userId")) {
                    String userId = data.getString("userId");
                    if (data.containsKey("state")) {
                        JoinRoomInfoModel.SeatUser user = getRoomHome().getRoomAction().getBeanByUid(userId);
                        if (user != null && user.isBindPlaceView()) {
                            user.setOpenMic(data.getBooleanValue("state"));
                            user.getRoomPlaceBaseView().updateCloseMicVisibility();
                        }
                    }
                }
                break;
            }
            case "home121":
                try {
                    // A failure is printed and swallowed, so the caller always gets null.
                    String image = emMessage.getData().getString("giftAvga");
                    getRoomView().loadGiftSvgaJump(true, image);
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case "home122":
                // Does nothing itself; breaking out leads to the goddess update after the switch.
                break;
            case "home125": {
                JSONObject data = emMessage.getData();
                // When the room has no hall-war model, the values are discarded and only logged.
                int state = data.getIntValue("state");
                String ranking = data.getString("ranking");
                int red = data.getIntValue("red");
                int blue = data.getIntValue("blue");
                TeamBattleInfo hallWarModel = joinRoomInfo().getHallWarModel();
                if (hallWarModel != null) {
                    hallWarModel.setState(state);
                    hallWarModel.setRanking(ranking);
                    hallWarModel.setRed(red);
                    hallWarModel.setBlue(blue);
                    joinRoomInfo().setHallWarModel(hallWarModel);
                    getRoomView().updateHallWarView(hallWarModel);
                    return null;
                }
                Logger.logVerbose(logTag, "processEvent: E_HALL_WAR_RESP model is null");
                return null;
            }
            case "home126":
                // The entry is queued and the view refreshed, but null is returned, so
                // processMsgAction neither records it as a gift nor dispatches a chat refresh.
                pushMessage(emMessage);
                return null;
            case "home127": {
                // The flag is stored on the room data before the controller's permission check
                // runs.
                boolean allowRandomPk = emMessage.getData().getBooleanValue("allowRandomPk");
                joinRoomInfo().getHomeInfoBean().setAllowRandomPk(allowRandomPk);
                roomHome.hasPermission();
                return null;
            }
            case "home128": {
                // The count is stored as text on home info before the view reads it.
                String guardCount = emMessage.getData().getString("guardCount");
                getRoomHome().getHomeInfo().setFmGuardCount(guardCount);
                getRoomView().updateGuardCount();
                return null;
            }
            case "home130": {
                // The rank info goes straight to the view and is not stored.
                HomeRankInfo messageData = emMessage.getData().toJavaObject(HomeRankInfo.class);
                getRoomView().updateRoomHours(messageData);
                return null;
            }
            case "home131":
                // Clears the chat views only; the queue in this class stays as it is.
                getRoomView().resetAllChats();
                return null;
            case "home132": {
                // The join effect is shown for this user only; nothing enters the chat queue.
                UserInfo userEvent = emMessage.getData().toJavaObject(UserInfo.class);
                getRoomView().effectAddJoinUser(userEvent);
                return null;
            }
            case "home133":
                // Always returns a one-element list with the queued entry.
                return Arrays.asList(pushMessage(emMessage));
            case "home137": {
                // State 1 also calls onRoomEntered before the state is stored and shown.
                int blindState = emMessage.getData().getIntValue("blindState");
                if (blindState == 1) {
                    getRoomHome().onRoomEntered();
                }
                getRoomHome().getRoomData().setBlindState(blindState);
                getRoomView().setSwitchBlindState(blindState);
                return null;
            }
            case "home138":
                // Every list item must be a JSON object, because of the cast. Items whose seat
                // number is not in the stored list are skipped. The prompt is shown once, after
                // the loop.
                for (Object item : emMessage.getData().getJSONArray("list")) {
                    JSONObject userJson = (JSONObject) item;
                    //设置麦位信息
                    int seatNum = userJson.getIntValue("seatNum");
                    String userId = userJson.getString("userId");
                    String charmImg = userJson.getString("charmImg");
                    int lightState = userJson.getIntValue("lightState");
                    boolean heartbeatState = userJson.getBooleanValue("heartbeatState");
                    boolean heartbeatFlag = userJson.getBooleanValue("heartbeatFlag");
                    boolean mask = userJson.getBooleanValue("mask");
                    JoinRoomInfoModel.SeatUser user = getRoomHome().getRoomAction().getMicSeatBean(seatNum);
                    if (user != null) {
                        user.setUserId(userId);
                        user.setCharmImg(charmImg);
                        user.setLightState(lightState);
                        user.setHeartbeatState(heartbeatState);
                        user.setHeartbeatFlag(heartbeatFlag);
                        user.setMask(mask);
                        //刷新信息
                        if (user.isBindPlaceView()) {
                            user.getRoomPlaceBaseView().onPlaceShown();
                        }
                    }
                }
                getRoomView().showLoginPrompt();
                return null;
            case "home139": {
                JSONObject data = emMessage.getData();
                String userId = data.getString("userId");
                // The countdown applies only when the stored seat holds the same userId. A bound
                // view is refreshed and the handler returns. Without a view, timing runs on the
                // bean directly.
                int seatNum = data.getIntValue("seatNum");
                int countDown = data.getIntValue("countDown");
                JoinRoomInfoModel.SeatUser user = getRoomHome().getRoomAction().getMicSeatBean(seatNum);
                if (user != null && TextUtils.equals(userId, user.getUserId())) {
                    user.setCountDownResetSign();
                    user.setCountDown(countDown);
                    if (user.isBindPlaceView()) {
                        user.getRoomPlaceBaseView().onPlaceUpdated();
                        return null;
                    }
                    user.timing(countDown, null);
                }
                return null;
            }
            case "home140": {
                JSONObject data = emMessage.getData();
                // Results 3 and 4 update the room info, with the flag true only for 3. Result 1
                // plays the fail animation and calls onRoomEntered. Result 2 shows a toast only
                // when the mic seat is not 30 and a game has started or the user is seated. Any
                // other value does nothing.
                int blindResult = data.getIntValue("blindResult");
                JSONObject blindUserInfo = data.getJSONObject("blindUserInfo");
                JSONObject normalUserInfo = data.getJSONObject("normalUserInfo");
                if (blindResult != 3 && blindResult != 4) {
                    if (blindResult == 1) {
                        getRoomView().playXqFailAnim();
                        getRoomHome().onRoomEntered();
                        return null;
                    }
                    if (blindResult == 2 && getRoomHome().getRoomTimer().getMicSeat() != 30
                            && (getRoomHome().isGameStarted() || getRoomHome().isSeated())) {
                        ToastUtils2.showShortToast("交友嘉宾选择心动对象中");
                    }
                    return null;
                }
                getRoomView().updateRoomInfo2(blindUserInfo, normalUserInfo, blindResult == 3);
                return null;
            }
            case "home141": {
                // Ids are mapped to stored seat beans and unknown ids are dropped. A missing list
                // leaves the room users unchanged.
                JSONArray userArr = emMessage.getData().getJSONArray("list");
                if (userArr != null) {
                    List<JSONObject> userList = userArr.toJavaList(JSONObject.class);
                    ArrayList<JoinRoomInfoModel.SeatUser> mlmList = new ArrayList<>();
                    for (JSONObject userJson : userList) {
                        String userId = userJson.getString("userId");
                        JoinRoomInfoModel.SeatUser storeUer = roomHome.getRoomAction().getBeanByUid(userId);
                        if (storeUer != null) {
                            mlmList.add(storeUer);
                        }
                    }
                    getRoomHome().setRoomUsers(mlmList);
                }
                return null;
            }
            case "home142": {
                // Only diaType 1 and 2 set a tag line. Any other value is ignored.
                int diaType = emMessage.getData().getIntValue("diaType");
                if (diaType == 1) {
                    getRoomHome().setTagLine("1-6麦麦位为空，流程需重新开始");
                    return null;
                }
                if (diaType == 2) {
                    getRoomHome().setTagLine("相亲嘉宾麦位为空，流程需重新开始");
                }
                return null;
            }
            case "home143": {
                JSONObject data = emMessage.getData();
                // The toasts are decided from the state flags as they were before this event,
                // because the new values from the id arrays are written below.
                RoomUserStateHelper myUserState = getRoomHome().getRoomTimer();
                boolean orderFirst = data.getBooleanValue("isAdminClean");
                boolean finish = data.getBooleanValue("isAdminCleanBlind");
                if (myUserState.isForced()) {
                    boolean speaking = myUserState.isGuest();
                    boolean guesting = myUserState.isGuestUser();
                    if (orderFirst && speaking) {
                        ToastUtils2.showShortToast("已清空麦序");
                    } else if (finish && guesting) {
                        ToastUtils2.showShortToast("已清空麦序");
                    }
                }
                JSONArray orderUserIds = data.getJSONArray("orderUserIds");
                JSONArray blindOrderUserIds = data.getJSONArray("blindOrderUserIds");
                boolean forcedFlag = false;
                int mode = 0;
                // mode and lockedSeat are the sizes of the two id arrays, or 0 when an array is
                // missing. forced is set when getUserId2() is in either array. Example: order ids
                // [a, b, me] with no blind list gives mode 3, speaking true, guest false, forced
                // true and lockedSeat 0.
                if (orderUserIds != null) {
                    mode = orderUserIds.size();
                    //麦序中是否包含自己
                    forcedFlag = orderUserIds.contains(DbHelper.getUserId2());
                }
                boolean guestingFlag = false;
                int lockedSeat = 0;
                if (blindOrderUserIds != null) {
                    lockedSeat = blindOrderUserIds.size();
                    guestingFlag = blindOrderUserIds.contains(DbHelper.getUserId2());
                }
                myUserState.setForced(forcedFlag || guestingFlag);
                myUserState.setSpeaking(forcedFlag);
                myUserState.setGuest(guestingFlag);
                myUserState.setMode(mode);
                myUserState.setLockedSeat(lockedSeat);
                // While seated with no game, not seated by the controller's check, and not muted,
                // only a forced user gets the mic closed, and the view is left as it is. Every
                // other case shows the off-seat status and closes the mic.
                if (myUserState.isOnPlace() && !getRoomHome().isGameStarted() && !getRoomHome().isSeated() && !getRoomHome().isMuted()) {
                    if (myUserState.isForced()) {
                        getRoomHome().closeMic();
                    }
                    return null;
                }
                getRoomView().updateDownMicStatus();
                getRoomHome().closeMic();
                return null;
            }
            case "home144": {
                //拆礼物
                JSONObject data = emMessage.getData();
                // The mic opens first. blindBoxEventVOS must be present. Unlike the gift cases,
                // this gate checks only isAnimation and not room gift play, and every branch under
                // it dispatches the same blind-box animation with svga as the title.
                getRoomHome().openMic();
                List<BlindBoxEvent> getGiftEvents = data.getJSONArray("blindBoxEventVOS").toJavaList(BlindBoxEvent.class);
                String title = data.getString("title");
                String svga = data.getString("svga");
                int count = data.getInteger("count");
                UserDetail userInfo = data.getObject("userData", UserDetail.class);
                boolean isAnimation = data.getBooleanValue("isAnimation");
                boolean isPath = data.getBooleanValue("isPath");
                if (userInfo != null && getGiftEvents != null && !getGiftEvents.isEmpty()) {
                    if (isAnimation) {
                        if (isPath && getRoomHome().getHomeInfo().getTemplateId() != 4) {
                            if (getGiftEvents.size() > 1) {
                                dispatchGiftEvent(userInfo, getGiftEvents, null, svga);
                            } else if (getGiftEvents.size() == 1) {
                                dispatchGiftEvent(userInfo, getGiftEvents, null, svga);
                            }
                        } else {
                            dispatchGiftEvent(userInfo, getGiftEvents, null, svga);
                        }
                    }
                    // Adds one chat entry per blind-box item, each carrying the title and count.
                    return pushBlindBoxMsgs(true, emMessage, getGiftEvents, title, count);
                }
                Logger.logVerbose(logTag, "processEvent:svgaBeans null ");
                return null;
            }
            case "home145": {
                // A non-empty birthday svga is preloaded. The float entry is always added to chat.
                HomeFloatInfo messageData = emMessage.getData().toJavaObject(HomeFloatInfo.class);
                if (messageData.getBirthdaySvga() != null && !messageData.getBirthdaySvga().isEmpty()) {
                    getRoomView().loadGiftSvga(messageData.getBirthdaySvga());
                }
                return Arrays.asList(pushFloatInfo(true, emMessage, messageData));
            }
            case "home200":
                // All karaoke handling, including its own gating, lives in handleKSong.
                handleKSong(emMessage);
                return null;
            case "home400": {
                // 进入PGPK状态 展示界面
                JSONObject data = emMessage.getData();
                // An existing inside-PK bean has both scores reset to 0; otherwise a new bean is
                // created and stored. The status is copied to home info, then the result dialog is
                // hidden and the countdown started.
                String task = data.getString("task");
                int countDown = data.getIntValue("countDown");
                PkContestInfo pkInfoBean = joinRoomInfo().getInsidePkInfoBean();
                if (pkInfoBean == null) {
                    pkInfoBean = new PkContestInfo();
                    joinRoomInfo().setInsidePkInfoBean(pkInfoBean);
                } else {
                    pkInfoBean.setPgRed(0);
                    pkInfoBean.setPgBlue(0);
                }
                // 设置开始状态
                pkInfoBean.setPkStartStatus();
                //设置任务 + 倒计时
                pkInfoBean.setTask(task);
                pkInfoBean.setCountDown(countDown);
                getRoomHome().getHomeInfo().setInsidePkStatus(pkInfoBean.getStatus());
                getRoomView().hidePkResultDialog();
                getRoomView().startContestCountDown();
                return null;
            }
            case "home401": {
                JSONObject data = emMessage.getData();
                String task = data.getString("task");
                int countDown = data.getIntValue("countDown");
                int red = data.getIntValue("red");
                int blue = data.getIntValue("blue");
                boolean refreshTime = data.getBooleanValue("refreshTime");
                String redArmsImg = data.getString("redArmsImg");
                String blueArmsImg = data.getString("blueArmsImg");
                // A missing bean is created with its refresh-once flag set. The seat timer's total
                // is set when the timer exists. refreshTime marks a change, and the mic is opened
                // when the bean reports change status.
                PkContestInfo pkInfoBean = joinRoomInfo().getInsidePkInfoBean();
                if (pkInfoBean == null) {
                    pkInfoBean = new PkContestInfo();
                    pkInfoBean.setRefreshPlaceOnce();
                    joinRoomInfo().setInsidePkInfoBean(pkInfoBean);
                }
                //设置PK中
                pkInfoBean.setPKingStatus();
                pkInfoBean.setTask(task);
                pkInfoBean.setCountDown(countDown);
                TimerHelper timer = getRoomHome().getSeatInfo();
                if (timer != null) {
                    timer.setTotalSeconds(countDown);
                }
                if (refreshTime) {
                    pkInfoBean.setChangeStatus();
                }
                //设置红蓝总评分
                pkInfoBean.setPgRed(red);
                pkInfoBean.setPgBlue(blue);
                pkInfoBean.setRedArmsImg(redArmsImg);
                pkInfoBean.setBlueArmsImg(blueArmsImg);
                getRoomHome().getHomeInfo().setInsidePkStatus(pkInfoBean.getStatus());
                if (pkInfoBean.isChangeStatus()) {
                    getRoomHome().openMic();
                }
                getRoomView().updatePkPg();
                return null;
            }
            case "home402": {
                // 关闭房间里面的PK状态 并且展示pk结束的信息
                JSONObject data = emMessage.getData();
                // redList and blueList must be present. The bean is updated only when it exists,
                // but in every case the inside-PK bean is then removed from room data, the mic
                // opened and the seat timer finished.
                int winner = data.getIntValue("winner");
                PkContestInfo.PkMember mvp = data.getObject("mvp", PkContestInfo.PkMember.class);
                List<PkContestInfo.PkMember> redList = data.getJSONArray("redList").toJavaList(PkContestInfo.PkMember.class);
                List<PkContestInfo.PkMember> blueList = data.getJSONArray("blueList").toJavaList(PkContestInfo.PkMember.class);
                PkContestInfo pkInfoBean = joinRoomInfo().getInsidePkInfoBean();
                if (pkInfoBean != null) {
                    //设置PK结束状态
                    pkInfoBean.setPkNonStatus();
                    //设置双方比赛结果
                    pkInfoBean.setWinner(winner);
                    pkInfoBean.setMVP(mvp);
                    pkInfoBean.setRedList(redList);
                    pkInfoBean.setBlueList(blueList);
                    pkInfoBean.setRedArmsImg("");
                    pkInfoBean.setBlueArmsImg("");
                    pkInfoBean.setRefreshPlaceOnce();
                    getRoomHome().getHomeInfo().setInsidePkStatus(pkInfoBean.getStatus());
                    getRoomView().endContest();
                }
                joinRoomInfo().setInsidePkInfoBean(null);
                getRoomHome().openMic();
                getRoomHome().getSeatInfo().handleFinish();
                return null;
            }
            case "home411": {
                JSONObject data = emMessage.getData();
                // A new outside-PK bean replaces any earlier one. Any exception is logged, and
                // refreshStatus runs in the finally block on every path.
                try {
                    int countDown = data.getIntValue("countDown"); //倒计时
                    String task = data.getString("task"); //任务
                    PkInfo.PkTeamInfo beanSenior = data.getObject("redHomeInfo", PkInfo.PkTeamInfo.class); //红队信息
                    PkInfo.PkTeamInfo beanJunior = data.getObject("blueHomeInfo", PkInfo.PkTeamInfo.class); //蓝队信息
                    PkInfo pkInfoBean = new PkInfo();
                    pkInfoBean.setPkStartStatus();
                    pkInfoBean.setTask(task);
                    // 设置倒计时
                    pkInfoBean.setCountDown(countDown);
                    pkInfoBean.setRealCountDown(countDown);
                    pkInfoBean.setRedInfo(beanSenior);
                    pkInfoBean.setBlueInfo(beanJunior);
                    pkInfoBean.processReceiverRole(roomHome.getRoomName());
                    joinRoomInfo().setOutsidePkInfoBean(pkInfoBean);
                    getRoomHome().getHomeInfo().setOutsidePkStatus(pkInfoBean.getStatus());
                    getRoomHome().getSeatInfo().handleFinish();
                    getRoomView().startOutsidePk();
                } catch (Exception e) {
                    Logger.logWithException(logTag, "processEvent: E_PK_OUT_PREPARE_RESP", e);
                } finally {
                    getRoomHome().refreshStatus();
                }
                return null;
            }
            case "home412": {
                JSONObject data = emMessage.getData();
                // The other host is added as a contest seat after the mic flag is stored, and the
                // view then processes it.
                JoinRoomInfoModel.SeatUser beanSenior = data.getObject("otherHostInfo", JoinRoomInfoModel.SeatUser.class);
                boolean otherPkMicEnable = data.getBooleanValue("otherPkMicEnable");
                getRoomHome().getHomeInfo().setOtherPkMicEnable(otherPkMicEnable);
                getRoomHome().getRoomAction().addContestBean(beanSenior);
                getRoomView().processContestBean();
                return null;
            }
            case "home413": {
                JSONObject emMessageData = emMessage.getData();
                int countDown = emMessageData.getIntValue("countDown"); //剩余倒计时
                int red = emMessageData.getIntValue("red"); //红队总评分
                int blue = emMessageData.getIntValue("blue"); //蓝队总评分
                // Team info comes from the event when no bean exists yet, and also when an
                // existing bean lacks one side. The countdown and scores are written in every
                // case.
                PkInfo pkInfoBean = joinRoomInfo().getOutsidePkInfoBean();
                if (pkInfoBean == null) {
                    PkInfo.PkTeamInfo beanSenior = emMessageData.getObject("redHomeInfo", PkInfo.PkTeamInfo.class); //红队信息
                    PkInfo.PkTeamInfo beanJunior = emMessageData.getObject("blueHomeInfo", PkInfo.PkTeamInfo.class); //蓝队信息
                    pkInfoBean = new PkInfo();
                    pkInfoBean.setRedInfo(beanSenior);
                    pkInfoBean.setBlueInfo(beanJunior);
                    pkInfoBean.processReceiverRole(roomHome.getRoomName());
                    joinRoomInfo().setOutsidePkInfoBean(pkInfoBean);
                }
                // 设置剩余时间
                pkInfoBean.setCountDown(countDown);
                pkInfoBean.setRealCountDown(countDown);
                if (pkInfoBean.getRedInfo() == null) {
                    pkInfoBean.setRedInfo(emMessageData.getObject("redHomeInfo", PkInfo.PkTeamInfo.class));
                }
                if (pkInfoBean.getBlueInfo() == null) {
                    pkInfoBean.setBlueInfo(emMessageData.getObject("blueHomeInfo", PkInfo.PkTeamInfo.class));
                }
                // 设置红蓝分数
                pkInfoBean.setRedPgScore(red);
                pkInfoBean.setBluePgScore(blue);
                pkInfoBean.setPkIngStatus();
                getRoomHome().getHomeInfo().setOutsidePkStatus(pkInfoBean.getStatus());
                getRoomHome().getSeatInfo().handleFinish();
                getRoomView().updatePkPg();
                return null;
            }
            case "home414": {
                // The bean gets its result only when it exists. The cleanup runs in either case:
                // top hidden, outside PK ended in the view, PK reset, contest seats cleared, relay
                // channel stopped, PK panel shown and seat timer finished.
                PkInfo.PkResult resultBean = emMessage.getData().toJavaObject(PkInfo.PkResult.class);
                PkInfo pkInfoBean = joinRoomInfo().getOutsidePkInfoBean();
                if (pkInfoBean != null) {
                    pkInfoBean.setPkEndStatus();
                    // 设置PK结果
                    pkInfoBean.setResultBean(resultBean);
                    getRoomHome().getHomeInfo().setOutsidePkStatus(pkInfoBean.getStatus());
                }
                roomHome.hideTop();
                getRoomView().endOutsidePk();
                getRoomHome().resetPk();
                getRoomHome().getRoomAction().clearContestPlaces();
                RoomVoiceHelper.getInstance().stopRelayChannel();
                getRoomHome().showPkPanel();
                getRoomHome().getSeatInfo().handleFinish();
                return null;
            }
            case "home417": {
                // The flag is stored and the frame hidden, as in user416.
                boolean shareChannelEnable = emMessage.getData().getBooleanValue("shareChannelEnable");
                getRoomHome().getHomeInfo().setShareChannelEnable(shareChannelEnable);
                getRoomHome().hideFrame();
                return null;
            }
            case "home501": {
                JSONObject data = emMessage.getData();
                // Events carrying the user's own id from getUserId2() are ignored. showRoomUsers
                // runs when a game id was already set before this event. The new id is then
                // stored, and the game starts in the view only when it is non-zero.
                if (!data.getString("userId").equals(DbHelper.getUserId2())) {
                    long gameId = data.getLong("gameId");
                    boolean gameStart = data.getBooleanValue("gameStart");
                    if (getRoomHome().getRoomData().getHomeGameId() > 0L) {
                        getRoomHome().showRoomUsers();
                    }
                    getRoomHome().getHomeInfo().setGameStart(gameStart);
                    getRoomHome().getRoomData().setHomeGameId(gameId);
                    if (gameId != 0L) {
                        getRoomView().gameStart();
                        return null;
                    }
                }
                return null;
            }
            case "home502":
                // Clears every piece of game state this class tracks, then lets the view tear down
                // the game.
                getRoomHome().getHomeInfo().setBeingDestroyed(false);
                getRoomHome().getRoomData().setHomeGameId(0L);
                getRoomHome().getHomeInfo().setGameStart(false);
                getRoomHome().getRoomAction().resetGameStatus();
                getRoomView().gameDestroy();
                return null;
            case "home503": {
                // The gift panel opens only when the event's userId equals getUserId2().
                String userId = emMessage.getData().getString("userId");
                if (DbHelper.getUserId2().equals(userId)) {
                    getRoomHome().showGiftPanel();
                }
                return null;
            }
            case "system301": {
                // Shown for any room, since this key skips the room filter.
                RoomInfo banner = emMessage.getData().toJavaObject(RoomInfo.class);
                getRoomView().startPlaneInfoNoticeFirst(banner);
                return null;
            }
            case "system304": {
                // Shown for any room, since this key skips the room filter.
                UserLabelInfo banner = emMessage.getData().toJavaObject(UserLabelInfo.class);
                getRoomView().showLuckMarkDialog(banner);
                return null;
            }
            case "system305":
                // Queued with a refresh, but null is returned, so processMsgAction takes no
                // further step.
                pushMessage(emMessage);
                return null;
            case "system307": {
                // Shown for any room, since this key skips the room filter.
                BadgeInfo systemMessage = emMessage.getData().toJavaObject(BadgeInfo.class);
                getRoomView().startPlaneInfoOpenNoble(systemMessage);
                return null;
            }
            case "system308": {
                // Shown for any room, since this key skips the room filter.
                GuardTransferInfo banner = emMessage.getData().toJavaObject(GuardTransferInfo.class);
                getRoomView().showRedPacket(banner);
                return null;
            }
            case "system309":
                // Only occupied seats with a bound view are stopped.
                for (JoinRoomInfoModel.SeatUser user : getRoomHome().getRoomAction().getUserPlaceList()) {
                    if (user.isHasUser() && user.isBindPlaceView()) {
                        user.getRoomPlaceBaseView().onStopped();
                    }
                }
                return null;
            case "system311": {
                // The notice shows only when the wallet grade is at least the banner limit.
                // Example: grade 5 with limit 10 drops it.
                HomeModuleConfig bannerInfo = emMessage.getData().toJavaObject(HomeModuleConfig.class);
                if (DbHelper.getMyWallet().getGradeId() < bannerInfo.getBannerLimit()) {
                    return null;
                }
                getRoomView().startPlaneLotteryNotice(bannerInfo);
                return null;
            }
            case "system312":
                //跑马灯消息；
                if (DbHelper.getMyWallet().getAnchorStatus() == 1) {
                    return Arrays.asList(pushBroadcast(true, emMessage,
                            emMessage.getData().toJavaObject(BroadcastMessage.class)));
                }
                return null;
            case "screen_notify_info":
                // Queued with a refresh; the result is not returned.
                pushMessage(emMessage);
                return null;
            case "draw500": {
                // Same grade gate as system311.
                ActivityInfo2 bannerInfo = emMessage.getData().toJavaObject(ActivityInfo2.class);
                if (DbHelper.getMyWallet().getGradeId() < bannerInfo.getBannerLimit()) {
                    return null;
                }
                getRoomView().showPkResult(bannerInfo);
                return null;
            }
            default:
                // Unknown keys are ignored.
                return null;
        }
        // home120 与 home122 执行到此处：更新女神状态
        try {
            // Every goddess value is overwritten from the data, and a missing key becomes 0 or
            // false. Nothing changes when the room data has no goddess bean. Exceptions are
            // logged, not thrown.
            JSONObject data = emMessage.getData();
            GoddessHolder.GoddessData goddessBean = roomHome.getRoomData().getGoddessBean();
            if (goddessBean != null) {
                goddessBean.setOpenValue(data.getIntValue("openValue"));
                goddessBean.setCurrentValue(data.getIntValue("currentValue"));
                goddessBean.setDynamicOpenValue(data.getIntValue("dynamicOpenValue"));
                goddessBean.setCurrentDynamicValue(data.getIntValue("currentDynamicValue"));
                goddessBean.setStatus(data.getBooleanValue("status"));
                goddessBean.setCurrentTime(data.getIntValue("currentTime"));
                getRoomView().updateGoddessProgress(goddessBean);
            }
        } catch (Exception e) {
            Logger.logWithException(logTag, "processEvent:E_UPDATE_GODDESS_STATUS ", e);
        }
        return null;
    }

    /**
     * 处理消息措施
     *
     * @param inEmMessage 队列信息
     * @param isCacheMsg  是否缓存消息
     * @throws Exception 错误
     */
    public void processMsgAction(JsonResponse<JSONObject> inEmMessage, boolean isCacheMsg) throws Exception {
        // Cached events are only stored, and run later when sendCacheEvents is called.
        Logger.logFile(logTag, "processMsgAction isCacheMsg : " + inEmMessage.getKey());
        if (isCacheMsg) {
            Logger.logFile(logTag, "processMsgAction isCacheMsg : " + inEmMessage.getKey());
            List<JsonResponse<JSONObject>> events = cachedEvents;
            if (events != null) {
                //缓存事件中添加；
                events.add(inEmMessage);
            }
        } else {
            // Live events go through handleEvent. Returned models with a gift key are also added
            // to giftMsgList. A chat refresh is dispatched once when any returned model has a gift
            // key or home101.
            List<RoomChatMsgModel> msgModels = handleEvent(inEmMessage);
            //分发消息
            if (msgModels != null && msgModels.size() > 0) {
                boolean dispatch = false;
                for (RoomChatMsgModel model : msgModels) {
                    //过滤礼物
                    if ("home105".equals(model.getKey())
                            || "home135".equals(model.getKey())
                            || "home118".equals(model.getKey())
                            || "home123".equals(model.getKey())
                            || "home144".equals(model.getKey())) {
                        giftMsgList.add(model);
                        dispatch = true;
                    } else if ("home101".equals(model.getKey())) {
                        dispatch = true;
                    }
                }
                if (dispatch) {
                    dispatchChatRefresh();
                }
            }
        }
    }

    /**
     * 重置
     * 【roomHome == null】
     * 【micMsgList == null】
     * 【roomView == null】
     * 【chatHolder == null】
     */
    public void reset() {
        // Controller and view are dropped, so the next getter call installs fallbacks. The lists
        // are cleared in place rather than replaced. userIdSet is left as it is.
        roomHome = null;
        micMsgList = null;
        roomView = null;
        clearChatHolder();
        messageQueue.clear();
        giftMsgList.clear();
        List<JsonResponse<JSONObject>> events = cachedEvents;
        if (events != null) {
            events.clear();
        }
    }

    /**
     * 消息处理核心方法
     *
     * @param model 消息模型
     */
    public void onMsgProcessed(RoomChatMsgModel model) throws Exception {
        // Adds without raising the level count, and always asks the view to refresh.
        Logger.logFile(logTag, "processedMsgAction: " + model.getKey());
        //更新
        addMessageInternal(false, true, model);
    }


    /**
     * 发送事件队列 - 缓存
     *
     * @param roomId 房间Id
     */
    public void sendCacheEvents(String roomId) {
        // The replay filters by the roomId given here, and handleEvent then checks again against
        // getRoomName(). Null entries are skipped, as are entries with null data, except that a
        // screen_notify_info entry with null data is handled. A failing event is logged and the
        // loop goes on. The list is cleared at the end.
        List<JsonResponse<JSONObject>> events = cachedEvents;
        if (events != null && !events.isEmpty()) {
            for (JsonResponse<JSONObject> next : cachedEvents) {
                try {
                    if (next == null) {
                        Logger.logFile(logTag, "sendCacheEventMsg: next == null");
                        continue;
                    }
                    JSONObject data = next.getData();
                    if (data == null) {
                        if ("screen_notify_info".equals(next.getKey())) {
                            handleEvent(next);
                        }
                        Logger.logFile(logTag, "sendCacheEventMsg: data == null");
                        continue;
                    }
                    if (data.containsKey("homeId")
                            && !TextUtils.equals(roomId, data.getString("homeId"))) {
                        Logger.logFile(logTag, "sendCacheEventMsg: 不是当前房间的消息");
                        continue;
                    }
                    Logger.logFile(logTag, "sendCacheEventMsg: " + next.getKey());
                    handleEvent(next);
                } catch (Exception e) {
                    Logger.logWarn(logTag, "sendCacheEventMsg: ", e);
                }
            }
            cachedEvents.clear();
        }
    }

    /**
     * 添加消息到消息集合
     *
     * @param emMessage 消息体
     */
    public RoomChatMsgModel pushMessage(JsonResponse<JSONObject> emMessage) {
        // Always requests a view refresh.
        return pushMessageInternal(true, emMessage);
    }

    /**
     * 管理麦位
     *
     * @param emMessage 消息体
     */
    public Pair<RoomChatMsgModel, List<RoomChatMsgModel>> updateGiftInfo(JsonResponse<JSONObject> emMessage) {
        Logger.logFile(logTag, "updateGiftInfo() called with: emMessage = [" + emMessage + "]");
        // Returns null without mic_lists. Otherwise the first element is the base model and the
        // second is the shared mic list object itself, which the next mic_lists event clears and
        // refills.
        if (emMessage.getSubData().containsKey("mic_lists")) {
            return Pair.create(parseMicLists(emMessage), getMicMsgList());
        }
        return null;
    }

    /**
     * 设置房间显示状态
     *
     * @param isSetting 是否显示
     */
    public void setLiveState(boolean isSetting) {
        // The controller's visibility flag and the view's seat display are set from one value.
        getRoomHome().setHomeVisible(isSetting);
        getRoomView().showMicSeat(isSetting);
    }

    /**
     * 设置房间主控制器
     *
     * @param roomHome 房间主控制器
     */
    public void setRoomHome(RoomHomeController roomHome) {
        // Replaces the fallback that getRoomHome installs. Passing null makes the next getRoomHome
        // create a new fallback.
        this.roomHome = roomHome;
    }


    /**
     * 消息核心方法 ：浮层消息
     *
     * @param isNotListener 是否通知刷新
     * @param emMessage     消息体
     * @param floatInfo     浮层信息
     */
    public RoomChatMsgModel pushFloatInfo(boolean isNotListener,
                                          JsonResponse<JSONObject> emMessage, HomeFloatInfo floatInfo) {
        // The float info is attached as the badge before the entry is added, so listeners never
        // see the entry without it.
        RoomChatMsgModel msgModel = newMessage(emMessage);
        msgModel.setBadge(floatInfo);
        addMessageWithFlag(isNotListener, msgModel);
        return msgModel;
    }

    /**
     * 消息核心方法：更新盲盒列表
     *
     * @param eventMsg    消息体
     * @param svgaBeans   动画
     * @param title       标题
     */
    public ArrayList<RoomChatMsgModel> pushBlindBoxMsgs(boolean isNotifyListener,
                            JsonResponse<JSONObject> eventMsg,
                            List<BlindBoxEvent> svgaBeans, String title, int goods) {
        // Returns null for empty input without touching the queue. The sender check reads the
        // roomHome field, so it creates no fallback, and setSwitch(true) follows when isBlocked
        // holds. One clone per item is queued, failed clones are logged and skipped, and the
        // returned list is exactly what was added.
        if (svgaBeans == null || svgaBeans.isEmpty()) {
            Logger.logVerbose(logTag, "updateGiftPublicScreenList: svgaBeans null");
            return null;
        }
        RoomChatMsgModel msgModel = newMessage(eventMsg);
        //判断发送者是否在麦上
        String userId = msgModel.getUserId();
        if (roomHome != null && getRoomHome().isBlocked(userId)) {
            getRoomHome().setSwitch(true);
        }
        //更新礼物信息
        ArrayList<RoomChatMsgModel> msgModels = new ArrayList<>();
        for (BlindBoxEvent beanModel : svgaBeans) {
            try {
                RoomChatMsgModel updateMsgModel = msgModel.clone();
                updateMsgModel.setBubble(title);
                updateMsgModel.setCoins(goods);
                updateMsgModel.setExtraInfo(beanModel);
                msgModels.add(updateMsgModel);
            } catch (CloneNotSupportedException e) {
                Logger.logWarn(logTag, "updateGiftPublicScreenList: ", e);
            }
        }
        //添加到队列
        addMessages(isNotifyListener, msgModels);
        return msgModels;
    }

    /**
     * 消息核心方法：更新动画列表
     *
     * @param emMessage 消息体
     * @param svgaBeans 队列
     * @param msg       具体消息
     */
    public ArrayList<RoomChatMsgModel> pushGiftMsgsWithSvga(boolean isNotifyListener,
                            JsonResponse<JSONObject> emMessage,
                            List<GiftDetail> svgaBeans, String msg) {
        // Same null return and sender check as the blind-box form, but the result is a single
        // clone holding all gifts, with msg stored as its nickname. A failed clone leaves an empty
        // list to add and return.
        if (svgaBeans == null || svgaBeans.isEmpty()) {
            Logger.logVerbose(logTag, "updateGiftPublicScreenList: svgaBeans null");
            return null;
        }
        RoomChatMsgModel msgModel = newMessage(emMessage);
        //判断发送者是否在麦上
        String userId = msgModel.getUserId();
        if (roomHome != null && getRoomHome().isBlocked(userId)) {
            getRoomHome().setSwitch(true);
        }
        //更新礼物信息
        ArrayList<RoomChatMsgModel> msgModels = new ArrayList<>();
        try {
            RoomChatMsgModel updateMsgModel = msgModel.clone();
            updateMsgModel.setNickname(msg);
            updateMsgModel.setMembers(svgaBeans);
            msgModels.add(updateMsgModel);
        } catch (CloneNotSupportedException e) {
            Logger.logWarn(logTag, "updateGiftPublicScreenList: ", e);
        }
        //添加到队列
        addMessages(isNotifyListener, msgModels);
        return msgModels;
    }

    /**
     * 消息核心方法：更新动画列表
     *
     * @param emMessage 消息体
     * @param svgaBeans 队列
     */
    public ArrayList<RoomChatMsgModel> pushGiftMsgs(boolean isNotifyListener,
                                                    JsonResponse<JSONObject> emMessage,
                                                    List<GiftDetail> svgaBeans) {
        // Same sender check, then one clone per gift, each carrying that gift as its reply data.
        // All clones are added as one batch, so the trim runs at most once.
        if (svgaBeans == null || svgaBeans.isEmpty()) {
            Logger.logVerbose(logTag, "updateGiftPublicScreenList: svgaBeans null");
            return null;
        }
        RoomChatMsgModel msgModel = newMessage(emMessage);
        //判断发送者是否在麦上
        String userId = msgModel.getUserId();
        if (roomHome != null && getRoomHome().isBlocked(userId)) {
            getRoomHome().setSwitch(true);
        }
        //更新礼物信息
        ArrayList<RoomChatMsgModel> msgModels = new ArrayList<>();
        for (GiftDetail beanModel : svgaBeans) {
            try {
                RoomChatMsgModel updateMsgModel = msgModel.clone();
                updateMsgModel.setReplyMsg(beanModel);
                msgModels.add(updateMsgModel);
            } catch (CloneNotSupportedException e) {
                Logger.logWarn(logTag, "updateGiftPublicScreenList: ", e);
            }
        }
        //添加到队列
        addMessages(isNotifyListener, msgModels);
        return msgModels;

    }

    /**
     * 添加广播消息
     *
     * @param msgModel 广播内容
     */
    public RoomChatMsgModel pushBroadcast(boolean isNotifyListener,
                                          JsonResponse<JSONObject> emMessage, BroadcastMessage msgModel) {
        // The broadcast is attached as the entry's style before the entry is added.
        RoomChatMsgModel model = newMessage(emMessage);
        model.setStyle(msgModel);
        addMessageWithFlag(isNotifyListener, model);
        return model;
    }

    /**
     * 消息处理队列
     * - 核心方法
     *
     * @param isNotifyListener 是否通知刷新
     * @param emMessage        消息体
     */
    public RoomChatMsgModel pushMessageInternal(boolean isNotifyListener, JsonResponse<JSONObject> emMessage) {
        // The core single-message path. The model is built, setSwitch(true) runs when a controller
        // is set and isBlocked holds for the sender, and the model is then added with a level
        // increment.
        RoomChatMsgModel msgModel = newMessage(emMessage);
        //判断发送者是否在麦上
        String userId = msgModel.getUserId();
        if (roomHome != null && getRoomHome().isBlocked(userId)) {
            getRoomHome().setSwitch(true);
        }
        addMessageWithFlag(isNotifyListener, msgModel);
        return msgModel;
    }
}
