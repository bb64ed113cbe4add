/*
 * Implements RoomView with methods that change no screen and at most write one fixed line to the
 * log file under a single tag, so code that drives a room view can run against it without any UI.
 * Most methods ignore their arguments; effectAddJoinUser, startPlaneLotteryNotice, showPkResult,
 * loadGiftSvga and showSkyFallBoxH5 also append the argument's string form. getSeatList is the
 * only method that keeps state, handing every caller one lazily created list. The last nine
 * overrides do nothing at all, and no method depends on an earlier call, so calls may arrive in
 * any order.
 */
package com.lordalix.cn.activity.room.midlistener;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.activity.room.main.gift.AllRewardHelper;
import com.lordalix.cn.activity.room.main.gift.GiftRewardHelper;
import com.lordalix.cn.activity.room.view.RoomCommentBarrageView;
import com.lordalix.cn.activity.room.helper.RoomView;
import com.lordalix.cn.model.bean.BadgeInfo;
import com.lordalix.cn.room.model.GuardTransferInfo;
import com.lordalix.cn.model.rank.RankItem;
import com.lordalix.cn.room.model.GoddessHolder;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.room.model.ActivityInfo2;
import com.lordalix.cn.room.model.HomeModuleConfig;
import com.lordalix.cn.room.model.RoomInfo;
import com.lordalix.cn.room.model.GiftRankItem;
import com.lordalix.cn.room.model.HomeRankInfo;
import com.lordalix.cn.room.model.GiftBroadcast;
import com.lordalix.cn.message.ChatMessage;
import com.lordalix.cn.room.model.UserLabelInfo;
import com.lordalix.cn.room.model.TeamBattleInfo;
import com.lordalix.cn.gift.bean.UserDetail;
import com.lordalix.cn.message.UserInfo;
import com.lordalix.cn.model.bean.UserBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * 只记录日志的房间视图实现，不更新任何界面
 */
public class RoomViewUpdater implements RoomView {

		/**
		 * Created on the first getSeatList call and never filled here. Every caller gets this
		 * same list, so entries one caller adds are seen by later callers.
		 */
		private ArrayList<JoinRoomInfoModel.SeatUser> seatList;

		/**
		 * Every line this class writes uses this tag, so filtering the log file by it collects all
		 * of them.
		 */
		private final String roomTitleTag = "MRoomUpdateShow";

		/**
		 * Single path to the logger; changing the tag or the sink here changes every logging
		 * method below.
		 */
		private void log(String text) {
			Logger.logFile(roomTitleTag, text);
		}

		@Override
		public void updateMusicView() {
			log("updateKSongThemeImg: ");
		}

		@Override
		public void updateKSongThemeImg() {
			log("hideEmptyView() called");
		}

		@Override
		public void updateRoomHours(HomeRankInfo info) {
			log("updateRoomHours: ");
		}

		@Override
		public void showCollect() {
			log("refreshMicList() called");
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
		public void setTopRankList(List<RankItem.UserInfo> list) {
			// The list is not read, so a null, empty or long list all produce the same line.
			log("updateRank: ");
		}

		@Override
		public void removeUserGiftInBanner() {
			log("removeUserGiftInBanner: ");
		}

		@Override
		public void startPlaneInfoNotice(RoomInfo planeInfo) {
			log("startPlaneInfoNotice: ");
		}

		@Override
		public void onRoomClosed() {
			log("onRoomClosed() called");
		}

		@Override
		public void notifyOutsidePkInvite() {
			log("notifyOutsidePkInvite: ");
		}

		@Override
		public void loadGiftCount(Object gift, UserDetail user) {
			// gift is typed Object and never inspected, so any value, including null, is accepted.
			log("loadGiftCount: ");
		}

		@Override
		public void startPlaneInfoOpenNoble(BadgeInfo info) {
			log("startPlaneInfoOpenNoble: ");
		}

		@Override
		public List<JoinRoomInfoModel.SeatUser> getSeatList() {
			log("getPlaceList: ");
			// The first call creates the list and later calls reuse it: if caller A adds a seat
			// and caller B then calls, B sees that seat.
			if (seatList == null)
				seatList = new ArrayList<>();
			// The field itself is returned, so a caller that clears it clears it for every later
			// caller.
			return seatList;
		}

		@Override
		public void showRedPacket(GuardTransferInfo info) {
			log("startUpgradeInfoNotice: ");
		}

		/**
		 * All three arguments are ignored, so isSkyFall has no effect through this class.
		 */
		@Override
		public void updateRoomInfo2(JSONObject firstUser, JSONObject secondUser, boolean isSkyFall) {
			log("playXqSuccessAnim: ");
		}

		@Override
		public void startOutsidePk() {
			log("startOutsidePk: ");
		}

		@Override
		public void hideCollect() {
			log("showRankDialog() called");
		}

		@Override
		public void startPlaneInfoNoticeFirst(RoomInfo planeInfo) {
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
		public void hideToolbar() {
			log("orderMicInfoUpdateView: ");
		}

		@Override
		public void setMicEnabled(boolean enable) {
			log("setMicEnableView: ");
		}

		@Override
		public void startCountdown() {
			log("startCountdown() called");
		}

		@Override
		public void setLuckTimeShow(JoinRoomInfoModel.LuckyInfo info, String titleBarPic) {
			// Neither info nor titleBarPic is read, so null for either is harmless here.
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
			// visible is ignored, so showing and hiding the seats leave identical log lines.
			log("showMicSeat: ");
		}

		@Override
		public void updateOtherKSongView() {
			log("updateOtherKSongView: ");
		}

		@Override
		public void effectAddJoinUser(UserInfo userData) {
			// String concatenation goes through String.valueOf, so a null userData is logged as
			// "[null]" rather than throwing.
			log("effectAddJoinUser() called with: userData = [" + userData + "]");
		}

		@Override
		public void startPlaneLotteryNotice(HomeModuleConfig lotteryPlaneModel) {
			log("startPlaneLotteryNotice() called with: lotteryPlaneModel = [" + lotteryPlaneModel + "]");
		}

		@Override
		public void updatePublicScreenList(boolean allowed) {
			log("updatePublicScreenList: ");
		}

		@Override
		public void updateLuckThroneProgress(int totalDiamond, int diamond) {
			// The two numbers are neither compared nor checked; diamond 500 with totalDiamond 100
			// logs exactly like 50 of 100.
			log("updateLuckThroneProgress: ");
		}

		@Override
		public void setSwitchBlindState(int state) {
			log("setSwitchBlindState: ");
		}

		@Override
		public void clearTimer() {
			// This writes the same text as startOutsidePk, so in the log file the two calls look
			// alike.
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
		public void setMute(boolean lock) {
			// lock is dropped, so muting and unmuting cannot be told apart in the log.
			log("lockBanMic: ");
		}

		@Override
		public void hidePkResultDialog() {
			log("hidePkResultDialog: ");
		}

		@Override
		public void showPkResult(ActivityInfo2 lotteryPlaneModel) {
			// The line matches startPlaneLotteryNotice's text, so only the appended argument
			// separates the two calls in the log file.
			log("startPlaneLotteryNotice() called with: lotteryPlaneModel = [" + lotteryPlaneModel + "]");
		}

		@Override
		public void showTip(String targetUid, int giftRank) {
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
			// The seat passed in is not stored and seatList is not touched, so getSeatList does
			// not reflect bound seats.
			log("bindPlaceView: ");
		}

		@Override
		public void endContest() {
			log("endContest: ");
		}

		/**
		 * The URL, the task and the user list are all ignored; nothing is read from
		 * userList.
		 */
		@Override
		public void showSendGift(String svgaUrl, AllRewardHelper.GiftAnimTask giftAnimTask, List<UserDetail> userList) {
			log("loadGiftCount1: ");
		}

		@Override
		public void updateTimeLuckThroneView(int seconds) {
			log("updateTimeLuckThroneView: ");
		}

		@Override
		public void loadGiftSvga(String giftSvgaUrl) {
			// A null URL is logged as "[null]"; nothing is loaded, so the value is never
			// validated.
			log("loadGiftSvga() called with: giftSvgaUrl = [" + giftSvgaUrl + "]");
		}

		/**
		 * Like showSendGift, every argument including addMode is dropped.
		 */
		@Override
		public void showGiftResult(String svgaUrl, GiftRewardHelper.RewardBatch rewardBatch, List<UserDetail> userList, int addMode) {
			log("loadBlindGiftCount: ");
		}

		@Override
		public void setLocked(boolean locked) {
			log("updateGroupChat: ");
		}

		@Override
		public void gameDestroy() {
			log("gameDestroy: ");
		}

		@Override
		public void updateTimeGoddessView(String countdownText) {
			log("updateTimeGoddessView: ");
		}

		@Override
		public void showSkyFallBoxH5(String luckyChestUrl) {
			// As with loadGiftSvga, the URL only ends up in the log text and is never opened.
			log("showSkyFallBoxH5() called with: lucky_chest_url = [" + luckyChestUrl + "]");
		}

		@Override
		public void showLoginPrompt() {
			log("updateXqMaskView: ");
		}

		@Override
		public void showTags(List<String> words) {
			log("addCandidateWordView: ");
		}

		@Override
		public void showBarrage(RoomCommentBarrageView.BarrageData data) {
			log("addCommentBarrage: ");
		}

		@Override
		public void gameStart() {
			log("gameStart: ");
		}

		@Override
		public void updateUpMicStatus(JoinRoomInfoModel.SeatUser user, boolean refreshUserPanel) {
			// user is not added to or removed from seatList, so seat changes reported here never
			// show up through getSeatList.
			log("updateUpMicStatus: ");
		}

		@Override
		public void setCharmInfo(String charm) {
			log("setPopularity: ");
		}

		/**
		 * From here on the overrides write nothing, so these calls leave no trace in the log file.
		 */
		@Override
		public void showGiftAnimation(GiftBroadcast info) {

		}

		@Override
		public void showLuckMarkDialog(UserLabelInfo info) {

		}

		@Override
		public void setPlaceViewGameStatus(int gameStatus) {
		}

		@Override
		public void showWeeksStar(GiftRankItem info) {

		}

		@Override
		public void stopCountdown() {

		}

		@Override
		public void showSeatUpdate(UserBrief user) {

		}

		@Override
		public void showGiftBubble(ChatMessage info) {

		}

		@Override
		public void resetAllChats() {

		}

		@Override
		public void setCountdown(long pkGroupId) {

		}

	}
