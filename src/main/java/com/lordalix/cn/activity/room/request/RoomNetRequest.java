/*
 * Issues the room screen's server requests and hands each result to a callback instead of
 * returning it. Most public methods take an RxJava Observable from ApiFactory's account or session
 * API, compose a RequestTransformer transformer, and subscribe the caller's Consumer or
 * SimpleObserver. Static methods fetch data that needs no room, such as banners, gift lists and
 * song activity lists. Instance methods scope their calls to the room held in homeInfo, which the
 * constructor and setRoomInfo set, and most of them read its id through getHomeId. A call made
 * after setRoomInfo replaces the room goes to the new room id. Subscriptions are not kept, so the
 * Disposables returned by subscribe are discarded.
 */
package com.lordalix.cn.activity.room.request;

import io.reactivex.Observable;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.lordalix.cn.activity.room.helper.RoomVoiceHelper;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.action.ActivityNavigator;
import com.lordalix.cn.room.model.ActivityCrystalInfo;
import com.lordalix.cn.room.model.GiftNumBean;
import com.lordalix.cn.room.model.GoddessHolder;
import com.lordalix.cn.room.model.HomeActivityConfig;
import com.lordalix.cn.room.model.HomeGiftStat;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.room.model.NobleProduct;
import com.lordalix.cn.bean.room.BelowActivityList;
import com.lordalix.cn.room.model.WaitingQueueItem;
import com.lordalix.cn.room.model.user.CharmInfo;
import com.lordalix.cn.room.model.bean.UserPermission;
import com.lordalix.cn.room.model.KeyValueItem;
import com.lordalix.cn.gift.bean.KnapsackItem;
import com.lordalix.cn.room.model.record.AuthorRecord;
import com.lordalix.cn.karaoke.AudioSettings;
import com.lordalix.cn.karaoke.PlayItem;
import com.lordalix.cn.room.model.income.GiftRecord;
import com.lordalix.cn.room.model.income.GiftSender;
import com.lordalix.cn.guard.GuardInfo;
import com.lordalix.cn.message.UserInfo;
import com.lordalix.cn.model.user3.UserInfo2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Applied at class level because nearly every method discards the Disposable that subscribe
 * returns, which Android lint would otherwise flag as an ignored result.
 */
@SuppressLint("CheckResult")
public class RoomNetRequest {

    /**
     * Tag passed to Logger in every log call of this class.
     */
    private static final String TAG = "RoomNetRequest";
    /**
     * Only mutable state of an instance; a null value makes getHomeId return an empty string and
     * getHomeTypeId return 0, so requests still go out with those values.
     */
    private JoinRoomInfoModel.HomeInfo homeInfo;

    /**
     * The model must be non-null: setRoomInfo dereferences it, so a null argument throws
     * NullPointerException here.
     */
    public RoomNetRequest(JoinRoomInfoModel model) {
        setRoomInfo(model);
    }

    /**
     * Requests the CMS banners for the "roomLucky" slot; failures reach consumerError, while
     * loadRoomList uses the "room" slot with the same transformer.
     */
    public static void loadLuckyList(Consumer<List<BannerModel>> callback, Consumer<Throwable> consumerError) {
        ApiFactory.getAccountApi().getCmsBanner("roomLucky")
                .compose(RequestTransformer.transformDefault())
                .subscribe(callback, consumerError);
    }

    @SuppressLint("CheckResult")
    public static void loadKnapsackList(final Consumer<List<KnapsackItem>> consumer) {
        // Errors are only written to the log file, so the consumer gets no call when the request
        // fails.
        ApiFactory.getSessionApi().listKnapsacks()
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.logFile(TAG, "accept() called with: throwable = [" + throwable + "]");
                    }
                });
    }

    /**
     * Calls listBelowActivities with songId; singleWithLoadingCallback gets a null context and
     * false, and server error messages reach errorCallBack, while stream errors reach
     * consumerError.
     */
    public static void loadSongSet(int songId, Consumer<BelowActivityList> callback, Consumer<Throwable> consumerError, ResponseTransformers.ErrorCallback errorCallBack) {
        ApiFactory.getSessionApi().listBelowActivities(songId)
                .compose(RequestTransformer.singleWithLoadingCallback(null, false, errorCallBack))
                .subscribe(callback, consumerError);
    }

    /**
     * Same pattern as loadSongSet, but it calls listHomeActivities and delivers a
     * HomeActivityConfig.
     */
    public static void loadSongDetail(int songId, Consumer<HomeActivityConfig> callback, Consumer<Throwable> consumerError, ResponseTransformers.ErrorCallback errorCallBack) {
        ApiFactory.getSessionApi().listHomeActivities(songId)
                .compose(RequestTransformer.singleWithLoadingCallback(null, false, errorCallBack))
                .subscribe(callback, consumerError);
    }

    /**
     * Same pattern as loadSongSet, but it calls listHomeAboveActivities and delivers an
     * ActivityCrystalInfo.
     */
    public static void loadSongInfo(int songId, Consumer<ActivityCrystalInfo> callback, Consumer<Throwable> consumerError, ResponseTransformers.ErrorCallback errorCallBack) {
        ApiFactory.getSessionApi().listHomeAboveActivities(songId)
                .compose(RequestTransformer.singleWithLoadingCallback(null, false, errorCallBack))
                .subscribe(callback, consumerError);
    }

    public static void loadRoomList(Consumer<List<BannerModel>> callback, Consumer<Throwable> consumerError) {
        ApiFactory.getAccountApi().getCmsBanner("room")
                .compose(RequestTransformer.transformDefault())
                .subscribe(callback, consumerError);
    }

    /**
     * Calls listEmojiGifts and passes no error consumer to subscribe.
     */
    public static void loadRoomCategories(Consumer<List<NobleProduct>> consumer) {
        ApiFactory.getSessionApi().listEmojiGifts()
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    @SuppressLint("CheckResult")
    public static void loadGiftList(String kind, Consumer<List<KnapsackItem>> consumer, Consumer<Throwable> consumerError) {
        // Returns before any request when AppUtils.hasNull reports true for the two consumers,
        // leaving the caller with no callback at all.
        if (AppUtils.hasNull(new Consumer[]{consumer, consumerError})) {
            Logger.logVerbose(TAG, "giftList: exist null");
            return;
        }
        ApiFactory.getSessionApi().listGiftsByType(kind)
                .compose(RequestTransformer.singleWithoutContextLoading(new ResponseTransformers.ErrorCallback() {
                    @Override
                    public void onError(String message) throws Exception {
                        if (consumerError != null) {
                            consumerError.accept(new Throwable(message));
                        }
                    }
                }))
                .subscribe(consumer, consumerError);
    }

    /**
     * Returns 0 as a fallback when no room info is set, and logs the failure.
     */
    private int getHomeTypeId() {
        if (homeInfo == null) {
            Logger.logVerbose(TAG, "homeTypeId 获取失败!!");
            return 0;
        }
        return homeInfo.getHomeTypeId();
    }

    /**
     * Every room-scoped request reads the id through this method. With no room info it logs and
     * returns "", so requests carry an empty id, and callers that run Integer.parseInt on it throw
     * NumberFormatException.
     */
    private String getHomeId() {
        if (homeInfo == null) {
            Logger.logVerbose(TAG, "homeId 获取失败!!");
            return "";
        }
        return homeInfo.getId();
    }

    @SuppressLint("CheckResult")
    public static void loadGiftCountList(Consumer<List<GiftNumBean>> callback) {
        // Calls listGiftNum, and loadBlindBoxCountList below calls getBlindBoxNum; neither passes
        // an error consumer.
        ApiFactory.getSessionApi().listGiftNum()
                .compose(RequestTransformer.transformDefault())
                .subscribe(callback);
    }

    @SuppressLint("CheckResult")
    public static void loadBlindBoxCountList(Consumer<List<GiftNumBean>> callback) {
        ApiFactory.getSessionApi().getBlindBoxNum()
                .compose(RequestTransformer.transformDefault())
                .subscribe(callback);
    }

    @SuppressLint("CheckResult")
    public static void loadBlindBoxList(final Consumer<List<KnapsackItem>> consumer) {
        // As in loadKnapsackList, failures are only logged and the consumer is not called.
        ApiFactory.getSessionApi().listBlindBoxGifts()
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.logFile(TAG, "accept() called with: throwable = [" + throwable + "]");
                    }
                });
    }

    /**
     * Calls forbidRoom with the room id, the sender and an action code; approveJoinRequest passes
     * 1 and rejectJoinRequest passes 2.
     */
    public void operateSeatUser(String sender, int action, Consumer<Object> callback) {
        Observable observable = ApiFactory.getSessionApi().forbidRoom(getHomeId(), sender, action)
                .compose(RequestTransformer.transformDefault());
        // In RxJava 2, subscribe(Consumer) throws NullPointerException for a null consumer, so a
        // null callback falls back to the no-argument subscribe that still sends the request; the
        // other methods that null-check their consumer follow this pattern.
        if (callback == null) {
            observable.subscribe();
        } else {
            observable.subscribe(callback);
        }
    }

    @SuppressLint("CheckResult")
    public static void loadRecommendRooms(final Consumer<List<KnapsackItem>> consumer) {
        // Calls listLuckyGifts; as in loadKnapsackList, errors are only logged.
        ApiFactory.getSessionApi().listLuckyGifts()
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.logFile(TAG, "accept() called with: throwable = [" + throwable + "]");
                    }
                });
    }

    /**
     * Calls setHomeAdmin with content, jsonContent and type, all passed through unchanged; the
     * SimpleObserver receives the full event stream.
     */
    public static void postRoomEvent(String content, String jsonContent, int type, SimpleObserver<Object> observer) {
        ApiFactory.getSessionApi().setHomeAdmin(content, jsonContent, type)
                .compose(RequestTransformer.transformDefault())
                .subscribe(observer);
    }

    /**
     * Calls listHomeOrders for the current room; getAdminArrangeMicList uses getNotOnWheat, and
     * loadWaitingQueue uses listBlindOrders with the same callback type.
     */
    public void getArrangeMicList(Consumer<WaitingQueueItem> callback) {
        ApiFactory.getSessionApi().listHomeOrders(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(callback);
    }

    public void getAdminArrangeMicList(Consumer<WaitingQueueItem> callback) {
        ApiFactory.getSessionApi().getNotOnWheat(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(callback);
    }

    public void loadWaitingQueue(final Consumer<WaitingQueueItem> callback) {
        ApiFactory.getSessionApi().listBlindOrders(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(callback);
    }

    @SuppressLint("CheckResult")
    public void closeRoom() {
        // Sends closeHome and ignores the result, since onNext is empty; use closeRoom(Consumer)
        // to react to success.
        ApiFactory.getSessionApi().closeHome(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(@NonNull Object o) {

                    }
                });
    }

    /**
     * Calls the pauseSong endpoint with PlayState.STATE_PAUSE; resumeSong calls the same endpoint
     * with STATE_PLAYING, so only that argument tells the two apart.
     */
    public void pauseSong(final String toUid, final Consumer<HomeGiftStat> consumer) {

        Observable observable = ApiFactory.getSessionApi().pauseSong(getHomeId(), toUid, PlayItem.PlayState.STATE_PAUSE)
                .compose(RequestTransformer.transformDefault());
        if (consumer == null) {
            observable.subscribe();
        } else {
            observable.subscribe(consumer);
        }
    }

    /**
     * Builds a JSON-like array string from the map entries; the result is not sent anywhere.
     */
    @Deprecated
    @SuppressLint("CheckResult")
    public void buildParamArray(HashMap<String, String> giftNumSet) {
        // The early return matters: with an empty map, deleteCharAt would remove the opening
        // bracket.
        if (giftNumSet == null || giftNumSet.size() == 0) {
            return;
        }
        // Only the logging side effect of a missing room id remains, because the returned id is
        // discarded.
        getHomeId();
        StringBuilder stringBuilder = new StringBuilder();
        try {
            stringBuilder.append("[");
            for (Map.Entry<String, String> entry : giftNumSet.entrySet()) {
                // Each entry becomes one object. For example, entries a=1 and b=2 give
                // [{"a":"1"},{"b":"2"}], in HashMap iteration order. Keys and values are inserted
                // without escaping.
                stringBuilder.append(String.format("{\"%s\":\"%s\"}", entry.getKey(), entry.getValue()));
                stringBuilder.append(",");
            }
            // Drops the comma after the last entry; this is safe because the guard above ensures
            // at least one entry.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            stringBuilder.append("]");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logException(TAG, e);
        }

    }

    /**
     * Calls listTransferStatisticsByUserId. The same PagingHelper is handed to both the API call
     * and listWithLoading, which gets the application as its context.
     */
    public void loadRoomSearch(String userId, PagingHelper pager, Consumer<List<HomeGiftStat>> consumer) {
        ApiFactory.getSessionApi().listTransferStatisticsByUserId(getHomeId(), userId, pager)
                .compose(RequestTransformer.listWithLoading(AppBase.getApplication(), pager))
                .subscribe(consumer);
    }

    /**
     * Calls listCharmStatisticsLogs; loadDefaultRoomPage calls this with a null userId.
     */
    public void loadRoomPage(String userId, PagingHelper pager, Consumer<List<HomeGiftStat>> consumer) {
        ApiFactory.getSessionApi().listCharmStatisticsLogs(getHomeId(), userId, pager)
                .compose(RequestTransformer.listWithLoading(AppBase.getApplication(), pager))
                .subscribe(consumer);
    }

    public void loadDefaultRoomPage(PagingHelper pager, Consumer<List<HomeGiftStat>> consumer) {
        loadRoomPage(null, pager, consumer);
    }

    /**
     * Calls cleanArrangeMic; clearAllMicOrder calls cleanBlindList instead.
     */
    public void clearMicOrder(Consumer<Object> consumer) {
        ApiFactory.getSessionApi().cleanArrangeMic(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    public void clearAllMicOrder(Consumer<Object> consumer) {
        ApiFactory.getSessionApi().cleanBlindList(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    public void closeRoom(Consumer<Object> consumer) {
        ApiFactory.getSessionApi().closeHome(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Calls clearHomeCharm for the whole room, and on success shows a fixed short toast.
     */
    public void clearSeatValue() {
        ApiFactory.getSessionApi().clearHomeCharm(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ToastUtils2.showShortToast("麦位值已清零");
                    }
                });
    }

    /**
     * Calls clearUserCharm for one uid and shows the same toast as clearSeatValue, so it sends no
     * message of its own.
     */
    public void sendMessage(String uid) {
        ApiFactory.getSessionApi().clearUserCharm(getHomeId(), uid)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ToastUtils2.showShortToast("麦位值已清零");
                    }
                });
    }

    /**
     * Delegates to updateRoomField with a null json, which calls deleteTransferStatistics.
     */
    public void loadOnlineUsers(Consumer<Object> consumer) {
        updateRoomField(null, consumer);
    }

    public void setFreeMic(boolean toLock, Consumer<Object> consumer) {
        // Passes toLock straight to setFreeMic; the callback must be non-null, because there is no
        // null fallback here.
        ApiFactory.getSessionApi().setFreeMic(getHomeId(), toLock)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Calls confirmSong and ignores the result.
     */
    public void singerReady() {
        ApiFactory.getSessionApi().confirmSong(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe();
    }

    /**
     * Tells the room over the socket which music is mixed in now (home9); no HTTP request is made.
     */
    public void report(String value) {
        ImHelper.getImState().sendMusic(getHomeId(), value);
    }

    /**
     * Calls deleteTransferStatistics with the room id and the given json, which may be null as
     * loadOnlineUsers passes it.
     */
    public void updateRoomField(String json, Consumer<Object> consumer) {
        Observable observable = ApiFactory.getSessionApi().deleteTransferStatistics(getHomeId(), json)
                .compose(RequestTransformer.transformDefault());
        if (consumer == null) {
            observable.subscribe();
        } else {
            observable.subscribe(consumer);
        }
    }

    public void resumeSong(String value, Consumer<Object> consumer) {
        Observable observable = ApiFactory.getSessionApi().pauseSong(getHomeId(), value, PlayItem.PlayState.STATE_PLAYING)
                .compose(RequestTransformer.transformDefault());
        if (consumer == null) {
            observable.subscribe();
        } else {
            observable.subscribe(consumer);
        }
    }

    /**
     * Calls exactPkInvite with the json unchanged; randomPkInvite below sends only the room id.
     */
    public void invitePk(String json, Consumer<Object> consumer) {
        ApiFactory.getSessionApi().exactPkInvite(getHomeId(), json)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    public void randomPkInvite(Consumer<Object> consumer) {
        ApiFactory.getSessionApi().randomPkInvite(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Calls celebrateBirthday with the room id passed last, after method and content; the result
     * is ignored.
     */
    public void reportUser(String method, String content) {
        ApiFactory.getSessionApi().celebrateBirthday(method, content, getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe();
    }

    /**
     * Calls openLuckyBox with the tag.
     */
    public void setRoomTag(String tag, Consumer<Object> consumer) {
        ApiFactory.getSessionApi().openLuckyBox(getHomeId(), tag)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Calls forbidWords; updateRoomPassword below calls forbidApp with the same argument shape,
     * and both ignore the result.
     */
    public void operateUser(String method, int value) {
        ApiFactory.getSessionApi().forbidWords(getHomeId(), method, value)
                .compose(RequestTransformer.transformDefault())
                .subscribe();
    }

    /**
     * Loads option lists that need no room: listForbiddenWordOptions here, listForbiddenAppOptions
     * in loadPlatformBanTimes, and listForbiddenRoomOptions in loadKickOutTimes.
     */
    public void loadForbiddenTimes(Consumer<List<KeyValueItem>> consumer) {
        ApiFactory.getSessionApi().listForbiddenWordOptions()
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    @SuppressLint("CheckResult")
    public void getRelayToken(String type, Consumer<JSONObject> consumer) {
        // Calls getPkAgoraInfo and delivers the raw fastjson JSONObject, without mapping it to a
        // model.
        ApiFactory.getSessionApi().getPkAgoraInfo(getHomeId(), type)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Calls forbidMic with type and setting unchanged, and ignores the result.
     */
    public void setUserFlag(String type, String setting) {
        ApiFactory.getSessionApi().forbidMic(getHomeId(), type, setting)
                .compose(RequestTransformer.transformDefault())
                .subscribe();
    }

    public void loadPlatformBanTimes(Consumer<List<KeyValueItem>> consumer) {
        ApiFactory.getSessionApi().listForbiddenAppOptions()
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    public void updateRoomPassword(String method, int value) {
        ApiFactory.getSessionApi().forbidApp(getHomeId(), method, value)
                .compose(RequestTransformer.transformDefault())
                .subscribe();
    }

    /**
     * Calls getHomeDesc and delivers its String result.
     */
    public void loadNotice(Consumer<String> consumer) {
        ApiFactory.getSessionApi().getHomeDesc(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * A paged request like loadRoomSearch, but listWithLoading gets AppBase.getContext() instead
     * of the application.
     */
    public void loadAuthorChangeLog(PagingHelper pager, Consumer<List<AuthorRecord>> consumer) {
        ApiFactory.getSessionApi().listHomeAuthorLogs(getHomeId(), pager)
                .compose(RequestTransformer.listWithLoading(AppBase.getContext(), pager))
                .subscribe(consumer);
    }

    /**
     * The from argument is fixed at "-1". On success the view updates its down-mic status, and
     * voice mixing and effects are stopped.
     */
    public void leaveMic(String content, com.lordalix.cn.activity.room.helper.RoomView roomView) {
        // The second argument is the from value; kickOffSeat sends this same downMic request with
        // caller-supplied from and to.
        ApiFactory.getSessionApi().downMic(getHomeId(), "-1", content)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(@NonNull Object object) {
                        // The view must be non-null, since it is dereferenced only when the
                        // response arrives. Voice mixing stops only on success.
                        roomView.updateDownMicStatus();
                        RoomVoiceHelper.getInstance().stopMixingAndEffects();
                    }
                });
    }

    /**
     * Calls getGuardInfo with seatIndex passed as a String.
     */
    public void getGuardInfo(String seatIndex, Consumer<GuardInfo> consumer) {
        ApiFactory.getSessionApi().getGuardInfo(getHomeId(), seatIndex)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Calls hugMic with the seat index, seat value and lock flag unchanged; sendRoomEmoji sends
     * the same hugMic request.
     */
    public void pullOnSeat(int seatIndex, String seatValue, String locken, Consumer<Object> consumer) {
        Observable observable = ApiFactory.getSessionApi().hugMic(getHomeId(), seatIndex, seatValue, locken)
                .compose(RequestTransformer.transformDefault());
        if (consumer == null) {
            observable.subscribe();
        } else {
            observable.subscribe(consumer);
        }
    }

    /**
     * Calls publishBlind for the current room.
     */
    public void publish(Consumer<Object> consumer) {
        ApiFactory.getSessionApi().publishBlind(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    public void release() {

    }

    /**
     * Calls giveUpPk and ignores the result.
     */
    public void surrender() {
        ApiFactory.getSessionApi().giveUpPk(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe();
    }

    /**
     * Example: approveJoinRequest("42", cb) becomes forbidRoom(homeId, "42", 1); rejectJoinRequest
     * sends 2 instead.
     */
    public void approveJoinRequest(String sender, Consumer<Object> callback) {
        operateSeatUser(sender, 1, callback);
    }

    public void rejectJoinRequest(String sender, Consumer<Object> callback) {
        operateSeatUser(sender, 2, callback);
    }

    /**
     * Unlike most instance methods, this keys the request on DbHelper.getUserId2() instead of the
     * room id, and passes the five values in the order given.
     */
    public void saveKSongSetting(int kSongSetVoice, int kSongSetMusic, int customVolumes, boolean reverb, boolean bannedStatus, Consumer<Object> responsCallback) {
        ApiFactory.getSessionApi().setSongSettings(DbHelper.getUserId2(), kSongSetVoice, kSongSetMusic, customVolumes, reverb, bannedStatus)
                .compose(RequestTransformer.transformDefault())
                .subscribe(responsCallback);
    }

    public void setOriginal(AudioSettings audioSettings, boolean bannedStatus, Consumer<Object> responsCallback) {
        // Both guards return silently after a verbose log, so a missing settings object or
        // callback sends no request.
        if (audioSettings == null) {
            Logger.logVerbose(TAG, "kSongSet: kSongSetDetailModel == null");
            return;
        }
        if (responsCallback == null) {
            Logger.logVerbose(TAG, "kSongSet: consumer == null");
            return;
        }
        // Maps the settings onto setSongSettings positions: soundEffects in the voice slot,
        // accompanyVolume in the music slot, micVolume in the custom-volume slot, and isBack in
        // the reverb slot.
        ApiFactory.getSessionApi().setSongSettings(DbHelper.getUserId2(), audioSettings.getSoundEffects(), audioSettings.getAccompanyVolume(), audioSettings.getMicVolume(), audioSettings.isBack(), bannedStatus)
                .compose(RequestTransformer.transformDefault())
                .subscribe(responsCallback);
    }

    /**
     * Calls getSongSettingInfo for the current room and delivers an AudioSettings.
     */
    public void getKSongSetting(Consumer<AudioSettings> callback) {
        ApiFactory.getSessionApi().getSongSettingInfo(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(callback);
    }

    /**
     * Calls updateSongTheme with seatPos.
     */
    public void getSeatInfo(int seatPos, @NonNull Consumer<Object> consumer) {
        ApiFactory.getSessionApi().updateSongTheme(getHomeId(), seatPos)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    public void kickOffSeat(String from, String to, SimpleObserver<Object> observer) {
        ApiFactory.getSessionApi().downMic(getHomeId(), from, to)
                .compose(RequestTransformer.transformDefault())
                .subscribe(observer);
    }

    public void loadKickOutTimes(Consumer<List<KeyValueItem>> callback) {
        ApiFactory.getSessionApi().listForbiddenRoomOptions()
                .compose(RequestTransformer.transformDefault())
                .subscribe(callback);
    }

    /**
     * Example: state "1" with seatType 3 sends setBlindLight(homeId, 3, 1). A non-numeric state
     * throws NumberFormatException before any request.
     */
    public void setRoomSeatState(String state, int seatType, Consumer<Object> callback) {
        ApiFactory.getSessionApi().setBlindLight(getHomeId(), seatType, Integer.parseInt(state))
                .compose(RequestTransformer.transformDefault())
                .subscribe(callback);
    }

    public void clearUnread() {
        // Captures the id once for the IM exit request; the HTTP call below reads it again through
        // getHomeId.
        String oldHomeId = getHomeId();
        // The socket exit request goes out before the leaveHome HTTP request is started.
        ImHelper.getImState().requestRoomExit(oldHomeId);
        ActivityNavigator.doNothing();
        // Tells the server the user leaves, keyed by DbHelper.getUserId2(), and ignores the
        // result.
        ApiFactory.getSessionApi().leaveHome(getHomeId(), DbHelper.getUserId2())
                .compose(RequestTransformer.transformDefault())
                .subscribe();
    }


    /**
     * Calls finishPkInRoom; requestPkOvertime calls overPkInRoom with the same shape.
     */
    public void requestPkFinish(Consumer<Object> callback) {
        ApiFactory.getSessionApi().finishPkInRoom(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(callback);
    }

    /**
     * Passes toOpen unchanged to setHomeCollection.
     */
    public void collectRoom(boolean toOpen, Consumer<Object> callback) {
        ApiFactory.getSessionApi().setHomeCollection(getHomeId(), toOpen)
                .compose(RequestTransformer.transformDefault())
                .subscribe(callback);
    }

    @SuppressLint("CheckResult")
    public void cancelArrangeMic() {
        // Calls cancelUpMic and ignores the result.
        ApiFactory.getSessionApi().cancelUpMic(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe();
    }

    /**
     * Replaces the room for all later room-scoped calls; requests already sent keep the id they
     * were built with.
     */
    public void setRoomInfo(JoinRoomInfoModel joinRoomInfoModel) {
        this.homeInfo = joinRoomInfoModel.getHomeInfoBean();
    }

    public void unlockRoom(SimpleObserver<Object> consumer) {
        ApiFactory.getSessionApi().unlockHomeDeblock(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Calls sendWarning with both texts; sendGlobalWarn sends the same call with a null notice.
     */
    public void sendUserWarn(String notice, String notify, SimpleObserver<Object> observer) {
        ApiFactory.getSessionApi().sendWarning(getHomeId(), notice, notify)
                .compose(RequestTransformer.transformDefault())
                .subscribe(observer);
    }

    /**
     * The caller chooses the error routing: server messages go to errorCallback through
     * singleWithoutContextLoading, and stream errors go to consumerError.
     */
    public void switchRoomSetting(boolean toEmpty, ResponseTransformers.ErrorCallback errorCallback, @NonNull Consumer<Object> consumer, Consumer<Throwable> consumerError) {
        ApiFactory.getSessionApi().setShareChannel(getHomeId(), toEmpty)
                .compose(RequestTransformer.singleWithoutContextLoading(errorCallback))
                .subscribe(consumer, consumerError);
    }

    /**
     * Calls sendBlindHeartbeat with seatPos; a null consumer uses the no-argument subscribe.
     */
    public void requestHeartbeat(int seatPos, Consumer<Object> consumer) {
        Observable observable = ApiFactory.getSessionApi().sendBlindHeartbeat(getHomeId(), seatPos)
                .compose(RequestTransformer.transformDefault());
        if (consumer == null) {
            observable.subscribe();
        } else {
            observable.subscribe(consumer);
        }
    }

    /**
     * Example: seatPos 2 with seatType 1 sends setBlindLight(homeId, 2, 1). This keeps the
     * opposite argument order from setRoomSeatState.
     */
    public void requestLightAction(int seatPos, int seatType, Consumer<Object> consumer) {
        Observable observable = ApiFactory.getSessionApi().setBlindLight(getHomeId(), seatPos, seatType)
                .compose(RequestTransformer.transformDefault());
        if (consumer == null) {
            observable.subscribe();
        } else {
            observable.subscribe(consumer);
        }
    }

    /**
     * Calls mendBlind with type.
     */
    public void loadRoomUser(String type, Consumer<Object> consumer) {
        ApiFactory.getSessionApi().mendBlind(getHomeId(), type)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Calls getHourRank for the current room.
     */
    public void loadRoomRank(Consumer<Object> consumer) {
        ApiFactory.getSessionApi().getHourRank(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Passes toOpen to resetBlind; a null consumer uses the no-argument subscribe.
     */
    public void confirmReset(boolean toOpen, Consumer<Object> consumer) {
        Observable observable = ApiFactory.getSessionApi().resetBlind(getHomeId(), toOpen)
                .compose(RequestTransformer.transformDefault());
        if (consumer == null) {
            observable.subscribe();
        } else {
            observable.subscribe(consumer);
        }
    }

    /**
     * Needs no room info: it asks the account API's getUserInfo with the given id and delivers a
     * UserInfo2, just as getUserCard does.
     */
    public void loadRoomById(String homeId, Consumer<UserInfo2> consumer) {
        ApiFactory.getAccountApi().getUserInfo(homeId)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Writes a file log entry before sending nextSong with micIndex.
     */
    public void nextSong(int micIndex, Consumer<Object> consumer) {
        Logger.logFile(TAG, "switchSongNext: ");
        ApiFactory.getSessionApi().nextSong(getHomeId(), micIndex)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Calls cancelRoom for the current room.
     */
    public void offlineRoom(SimpleObserver<Object> consumer) {
        ApiFactory.getSessionApi().cancelRoom(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Calls getBlindRules, which needs no room id, and delivers the raw JSONObject.
     */
    public void fetchRules(Consumer<JSONObject> consumer) {
        ApiFactory.getSessionApi().getBlindRules()
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Calls getUserState with type and delivers a UserPermission.
     */
    public void loadUserPermission(String type, Consumer<UserPermission> consumer) {
        ApiFactory.getSessionApi().getUserState(getHomeId(), type)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Calls takeOffBlindMask; nextBlind below uses the same null-safe subscribe pattern.
     */
    public void unmask(Consumer<Object> consumer) {
        Observable observable = ApiFactory.getSessionApi().takeOffBlindMask(getHomeId())
                .compose(RequestTransformer.transformDefault());
        if (consumer == null) {
            observable.subscribe();
        } else {
            observable.subscribe(consumer);
        }
    }

    public void nextBlind(Consumer<Object> consumer) {
        Observable observable = ApiFactory.getSessionApi().nextBlind(getHomeId())
                .compose(RequestTransformer.transformDefault());
        if (consumer == null) {
            observable.subscribe();
        } else {
            observable.subscribe(consumer);
        }
    }

    /**
     * A paged request: getTransferStatistics gets type, text, userId and the pager, and
     * listWithLoading gets AppBase.getContext().
     */
    public void loadRoomSearchResult(String type, String text, String userId, PagingHelper pagingHelper, Consumer<List<GiftRecord>> consumer) {
        ApiFactory.getSessionApi().getTransferStatistics(getHomeId(), type, text, userId, pagingHelper)
                .compose(RequestTransformer.listWithLoading(AppBase.getContext(), pagingHelper))
                .subscribe(consumer);
    }

    public void joinInsidePk(String signal) {
        // Uses defaultSingleTransformer instead of transformDefault; the response is only logged.
        ApiFactory.getSessionApi().startPkInRoom(getHomeId(), signal)
                .compose(RequestTransformer.defaultSingleTransformer())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Logger.logFile(TAG, "accept() called with: o = [" + o + "]");
                    }
                });
    }

    /**
     * Passes toMute to setMicState and ignores the result.
     */
    public void syncMicState(boolean toMute) {
        ApiFactory.getSessionApi().setMicState(getHomeId(), toMute)
                .compose(RequestTransformer.transformDefault())
                .subscribe();
    }

    /**
     * Calls setCountDown with userId, seatNum and countDown unchanged.
     */
    public void setSeatTimer(String userId, int seatNum, int countDown, Consumer<Object> consumer) {
        ApiFactory.getSessionApi().setCountDown(getHomeId(), userId, seatNum, countDown)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    public void requestPkOvertime(Consumer<Object> consumer) {
        ApiFactory.getSessionApi().overPkInRoom(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Calls the same setPublicScreen endpoint as setPublicScreen below, but ignores the result.
     */
    public void setKSongMode(boolean isPublic) {
        ApiFactory.getSessionApi().setPublicScreen(getHomeId(), isPublic)
                .compose(RequestTransformer.transformDefault())
                .subscribe();
    }

    public void loadRoomOverview(Consumer<Object> consumer) {
        ApiFactory.getSessionApi().clearScreen(getHomeId())
                .compose(RequestTransformer.singleWithoutContext(new ResponseTransformers.SuccessCallback() {
                    @Override
                    public void onSuccess(String message) {
                        ToastUtils2.showShortToast(message);
                    }
                }))
                .subscribe(consumer);
    }

    /**
     * Calls getHomeUserCharmInfo with type and delivers a CharmInfo.
     */
    public void loadUserInfo(String type, Consumer<CharmInfo> consumer) {
        ApiFactory.getSessionApi().getHomeUserCharmInfo(getHomeId(), type)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    public void getUserCard(String roomId, SimpleObserver<UserInfo2> consumer) {
        ApiFactory.getAccountApi().getUserInfo(roomId)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    public void embraceUpMic(int seatId, String shutContent, String auth, SimpleObserver<Object> consumer) {
        // Example: homeId "1001", seatId 3, shutContent "0", auth "1" send upMic(1001, 3, 0, 1). A
        // non-numeric string, including the "" returned when no room info is set, throws
        // NumberFormatException before any request.
        ApiFactory.getSessionApi().upMic(Integer.parseInt(getHomeId()), seatId, Integer.parseInt(shutContent), Integer.parseInt(auth))
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Calls listHomeTopRank and delivers a list of UserInfo.
     */
    public void loadRoomGiftRank(Consumer<List<UserInfo>> consumer) {
        ApiFactory.getSessionApi().listHomeTopRank(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    public void sendRoomEmoji(int type, String binded, String block, SimpleObserver<Object> consumer) {
        ApiFactory.getSessionApi().hugMic(getHomeId(), type, binded, block)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    public void lockSeat(boolean isToFollow, int uid, SimpleObserver<Object> consumer) {
        // A true flag calls closeMic for uid, and false calls openMic; both use the same observer.
        if (isToFollow) {
            ApiFactory.getSessionApi().closeMic(getHomeId(), uid)
                    .compose(RequestTransformer.transformDefault())
                    .subscribe(consumer);
        } else {
            ApiFactory.getSessionApi().openMic(getHomeId(), uid)
                    .compose(RequestTransformer.transformDefault())
                    .subscribe(consumer);
        }
    }

    public void sendGlobalWarn(String textMessage, SimpleObserver<Object> observer) {
        // The null notice is the only difference from sendUserWarn.
        ApiFactory.getSessionApi().sendWarning(getHomeId(), null, textMessage)
                .compose(RequestTransformer.transformDefault())
                .subscribe(observer);
    }

    public void setAutoUpSeat(boolean isSelfShown, Consumer<Object> consumer) {
        ApiFactory.getSessionApi().setAutoUpseat(getHomeId(), isSelfShown)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    public void setGiftEffect(boolean toPrivate, Consumer<Object> consumer) {
        // Needs no room id: only toPrivate is sent to setGiftPlay.
        ApiFactory.getSessionApi().setGiftPlay(toPrivate)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Calls lockRoom with the room id and textMessage.
     */
    public void lockRoom(String textMessage, SimpleObserver<Object> observer) {
        ApiFactory.getSessionApi().lockRoom(getHomeId(), textMessage)
                .compose(RequestTransformer.transformDefault())
                .subscribe(observer);
    }

    public void upSeat(int point, String sign) {
        // Same upMic call as embraceUpMic, with -1 fixed in the third slot. Example: point 2, sign
        // "1" sends upMic(homeId, 2, -1, 1). The response is ignored.
        ApiFactory.getSessionApi().upMic(Integer.parseInt(getHomeId()), point, -1, Integer.parseInt(sign))
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(@NonNull Object o) {

                    }
                });
    }

    public void setPublicScreen(boolean isShown, Consumer<Object> consumer) {
        ApiFactory.getSessionApi().setPublicScreen(getHomeId(), isShown)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    /**
     * Paged call to getHomeConsumeDetail with gift id, count, feed type and time passed unchanged.
     */
    public void loadRoomFeedList(int giftId, int giftNumber, String feedType, String time, PagingHelper pagingHelper, Consumer<List<GiftSender>> consumer) {
        ApiFactory.getSessionApi().getHomeConsumeDetail(getHomeId(), giftId, giftNumber, feedType, time, pagingHelper)
                .compose(RequestTransformer.listWithLoading(AppBase.getContext(), pagingHelper))
                .subscribe(consumer);
    }

    /**
     * Passes isSilent to setKsong.
     */
    public void switchKSong(boolean isSilent, Consumer<Object> consumer) {
        ApiFactory.getSessionApi().setKsong(getHomeId(), isSilent)
                .compose(RequestTransformer.transformDefault())
                .subscribe(consumer);
    }

    public void syncRelayStatus() {

        // Calls pushOtherHost for the current room and ignores the result.
        ApiFactory.getSessionApi().pushOtherHost(getHomeId())
                .compose(RequestTransformer.transformDefault())
                .subscribe();
    }
}
