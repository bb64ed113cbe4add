package com.lordalix.cn.activity.room.midlistener;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.activity.room.main.gift.AllRewardHelper;
import com.lordalix.cn.activity.room.main.gift.GiftRewardHelper;
import com.lordalix.cn.activity.room.view.RoomCommentBarrageView;
import com.lordalix.cn.activity.room.helper.RoomView;
import com.lordalix.cn.data.notice.OpenNobleInfo;
import com.lordalix.cn.data.notice.UpgradeInfo;
import com.lordalix.cn.model.rank.RankItem;
import com.lordalix.cn.room.model.GoddessHolder;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.data.room.LotteryNoticeInfo;
import com.lordalix.cn.data.room.LotteryPlaneModel;
import com.lordalix.cn.data.room.PlaneInfo;
import com.lordalix.cn.data.room.RoomEventInfo;
import com.lordalix.cn.data.room.RoomHoursInfo;
import com.lordalix.cn.data.room.RoomModeInfo;
import com.lordalix.cn.data.room.RoomStateInfo;
import com.lordalix.cn.data.room.RoomThemeInfo;
import com.lordalix.cn.room.model.TeamBattleInfo;
import com.lordalix.cn.gift.bean.UserDetail;
import com.lordalix.cn.data.user.JoinUser;
import com.lordalix.cn.model.bean.UserBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * 只记录日志的房间视图实现，不更新任何界面
 */
public class RoomViewUpdater implements RoomView {

		/**
		 * Created on the first getPlaceList call and never filled here. Every caller gets this
		 * same list, so entries one caller adds are seen by later callers.
		 */
		private ArrayList<JoinRoomInfoModel.SeatUser> seatList;

		/**
		 * Every log line is written to file under this tag, so filtering on it lists each call
		 * this class received.
		 */
		private final String roomTitleTag = "MRoomUpdateShow";

		/**
		 * All overrides only pass a fixed text through here and never touch a View. A call
		 * therefore has no visible effect, only a file log entry.
		 */
		private void log(String text) {
			Logger.logFile(roomTitleTag, text);
		}

		@Override
		public void updateKSongThemeImg() {
			log("updateKSongThemeImg: ");
		}

		@Override
		public void updateMusicView() {
			log("updateMusicView() called");
		}

		@Override
		public void updateRoomHours(RoomHoursInfo info) {
			log("updateRoomHours: ");
		}

		@Override
		public void cancelCollect() {
			log("cancelCollect() called");
		}

		@Override
		public void initTitleInfo() {
			log("initTitleInfo: ");
		}

		@Override
		public void updateBlindRoomInfo() {
			log("updateblindRoomInfo() called");
		}

		@Override
		public void updateGuardCount() {
			log("updateGuardCount: ");
		}

		@Override
		public void updateRank(List<RankItem.UserInfo> list) {
			log("updateRank: ");
		}

		@Override
		public void removeUserGiftInBanner() {
			log("removeUserGiftInBanner: ");
		}

		@Override
		public void startPlaneInfoNotice(PlaneInfo planeInfo) {
			log("startPlaneInfoNotice: ");
		}

		@Override
		public void updatePlaceViewData() {
			log("updatePlaceViewData() called");
		}

		@Override
		public void notifyOutsidePkInvite() {
			log("notifyOutsidePkInvite: ");
		}

		@Override
		public void loadGiftCount(Object gift, UserDetail user) {
			log("loadGiftCount: ");
		}

		@Override
		public void startPlaneInfoOpenNoble(OpenNobleInfo info) {
			log("startPlaneInfoOpenNoble: ");
		}

		/**
		 * Never returns null. The first call creates an empty list, and later calls return that
		 * same instance.
		 */
		@Override
		public List<JoinRoomInfoModel.SeatUser> getPlaceList() {
			log("getPlaceList: ");
			if (seatList == null)
				seatList = new ArrayList<>();
			return seatList;
		}

		@Override
		public void startUpgradeInfoNotice(UpgradeInfo info) {
			log("startUpgradeInfoNotice: ");
		}

		/**
		 * All three arguments are ignored, so needSync has no effect through this class.
		 */
		@Override
		public void playXqSuccessAnim(JSONObject room, JSONObject encodeRoom, boolean needSync) {
			log("playXqSuccessAnim: ");
		}

		@Override
		public void startOutsidePk() {
			log("startOutsidePk: ");
		}

		@Override
		public void addCollect() {
			log("addCollect() called");
		}

		@Override
		public void startPlaneInfoNoticeFirst(PlaneInfo planeInfo) {
			log("startPlaneInfoNoticeFirst: ");
		}

		@Override
		public void updateDownMicStatus() {
			log("updateDownMicStatus: ");
		}

		@Override
		public void updateGoddessProgress(GoddessHolder.GoddessData data) {
			log("updateGoddessProgress: ");
		}

		@Override
		public void orderMicInfoUpdateView() {
			log("orderMicInfoUpdateView: ");
		}

		@Override
		public void setMicEnableView(boolean enable) {
			log("setMicEnableView: ");
		}

		@Override
		public void updateRoomInfo() {
			log("updateRoomInfo() called");
		}

		@Override
		public void setLuckTimeShow(JoinRoomInfoModel.LuckyInfo info, String coin) {
			log("setLuckTimeShow: ");
		}

		@Override
		public void updateHallWarView(TeamBattleInfo warInfo) {
			log("updateHallWarView: ");
		}

		@Override
		public void updateGameView(View view) {
			log("updateGameView: ");
		}

		@Override
		public void processContestBean() {
			log("processContestBean: ");
		}

		@Override
		public void showMicSeat(boolean visible) {
			log("showMicSeat: ");
		}

		@Override
		public void updateOtherKSongView() {
			log("updateOtherKSongView: ");
		}

		/**
		 * Only a few methods put their argument into the log text. String concatenation turns a
		 * null argument into "null" rather than throwing.
		 */
		@Override
		public void effectAddJoinUser(JoinUser userData) {
			log("effectAddJoinUser() called with: userData = [" + userData + "]");
		}

		@Override
		public void startPlaneLotteryNotice(LotteryPlaneModel lotteryPlaneModel) {
			log("startPlaneLotteryNotice() called with: lotteryPlaneModel = [" + lotteryPlaneModel + "]");
		}

		@Override
		public void updatePublicScreenList(boolean show) {
			log("updatePublicScreenList: ");
		}

		@Override
		public void updateLuckThroneProgress(int aScore, int bScore) {
			log("updateLuckThroneProgress: ");
		}

		@Override
		public void setSwitchBlindState(int state) {
			log("setSwitchBlindState: ");
		}

		@Override
		public void refreshOutsidePk() {
			log("startOutsidePk: ");
		}

		@Override
		public void endOutsidePk() {
			log("endOutsidePk: ");
		}

		@Override
		public void updatePkPg() {
			log("updatePkPg: ");
		}

		@Override
		public void startContestCountDown() {
			log("startContestCountDown: ");
		}

		@Override
		public void lockBanMic(boolean lock) {
			log("lockBanMic: ");
		}

		@Override
		public void hidePkResultDialog() {
			log("hidePkResultDialog: ");
		}

		@Override
		public void startLotteryPlaneNotice(LotteryNoticeInfo lotteryPlaneModel) {
			log("startPlaneLotteryNotice() called with: lotteryPlaneModel = [" + lotteryPlaneModel + "]");
		}

		@Override
		public void addLotteryUser(String user, int count) {
			log("addLotteryUser: ");
		}

		@Override
		public void loadGiftSvgaJump(boolean jump, String url) {
			log("loadGiftSvgaJump: ");
		}

		@Override
		public void playXqFailAnim() {
			log("playXqFailAnim: ");
		}

		@Override
		public void bindPlaceView(JoinRoomInfoModel.SeatUser seatUser) {
			log("bindPlaceView: ");
		}

		@Override
		public void endContest() {
			log("endContest: ");
		}

		/**
		 * The count, the task and the user list are all ignored; nothing is read from
		 * selectUserList.
		 */
		@Override
		public void loadGiftCount1(String roomUserCount, AllRewardHelper.GiftAnimTask animTask, List<UserDetail> selectUserList) {
			log("loadGiftCount1: ");
		}

		@Override
		public void updateTimeLuckThroneView(int showTime) {
			log("updateTimeLuckThroneView: ");
		}

		/**
		 * The URL is logged as received, with no check or change.
		 */
		@Override
		public void loadGiftSvga(String giftSvgaUrl) {
			log("loadGiftSvga() called with: giftSvgaUrl = [" + giftSvgaUrl + "]");
		}

		/**
		 * Like loadGiftCount1, every argument including count is dropped.
		 */
		@Override
		public void loadBlindGiftCount(String roomUserCount, GiftRewardHelper.BlindGiftTask giftTask, List<UserDetail> selectUserList, int count) {
			log("loadBlindGiftCount: ");
		}

		@Override
		public void updateGroupChat(boolean show) {
			log("updateGroupChat: ");
		}

		@Override
		public void gameDestroy() {
			log("gameDestroy: ");
		}

		@Override
		public void updateTimeGoddessView(String time) {
			log("updateTimeGoddessView: ");
		}

		@Override
		public void showSkyFallBoxH5(String luckyChestUrl) {
			log("showSkyFallBoxH5() called with: lucky_chest_url = [" + luckyChestUrl + "]");
		}

		@Override
		public void updateXqMaskView() {
			log("updateXqMaskView: ");
		}

		@Override
		public void addCandidateWordView(List<String> words) {
			log("addCandidateWordView: ");
		}

		@Override
		public void addCommentBarrage(RoomCommentBarrageView.BarrageData data) {
			log("addCommentBarrage: ");
		}

		@Override
		public void gameStart() {
			log("gameStart: ");
		}

		@Override
		public void updateUpMicStatus(JoinRoomInfoModel.SeatUser member, boolean offline) {
			log("updateUpMicStatus: ");
		}

		@Override
		public void setCharmInfo(String charm) {
			log("setPopularity: ");
		}

		/**
		 * From here on the methods do not log at all. Calls to them leave no trace in the file.
		 */
		@Override
		public void updateRoomMode(RoomModeInfo info) {

		}

		@Override
		public void updateRoomTheme(RoomThemeInfo info) {

		}

		@Override
		public void setOnlineCount(int onlineCount) {
		}

		@Override
		public void updateRoomEvent(RoomEventInfo info) {

		}

		@Override
		public void refreshRoomView() {

		}

		@Override
		public void updateUserBrief(UserBrief user) {

		}

		@Override
		public void updateRoomState(RoomStateInfo info) {

		}

		@Override
		public void clearRoomView() {

		}

		@Override
		public void setCountdown(long time) {

		}

	}
