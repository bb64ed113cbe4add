/*
 * Holds string constants used as event identifiers; interface fields are implicitly public static
 * final, so they act as shared constants for any importer. Each value is a fixed string that must
 * match the other side exactly. The values use two prefixes, CallH5_ and H5_.
 */
package com.sysavia.common_lib.h5;

public interface H5Events {
    String NEW_VERSION = "CallH5_NewVersion";
    String DISMISS = "H5_Dismiss";
    String CLOSE_POPUP = "H5_ClosePopup";
    String GOTO_RECHARGE_PAGE = "H5_gotoRechargePage";
    String GOTO_PERSON_HOME = "H5_gotoPersonHome";
    String TOKEN = "CallH5_Token";
    String DOUBLE_ANIMATION = "H5_DoubleAnimation";
    String GET_TOKEN_AND_HOME_ID = "CallH5_GetTokenAndHomeID";
    String GO_TO_ROOM = "H5_GoToRoom";
    String PAGE_VISIBLE_STATUS = "CallH5_PageVisibleStatus";
    String TREASURE_BOX = "CallH5_TreasureBox";
    String QUIT_ROOM = "H5_QuitRoom";
    String GAME_JOIN_AGORA = "H5_GameJoinAgora";
    /**
     * Distinct from IS_IN_ROOM_CALL below: "H5_Is_In_Room" and "CallH5_isInRoom" differ in both
     * prefix and casing, so they never match each other.
     */
    String IS_IN_ROOM = "H5_Is_In_Room";
    String GAME_LEAVE_AGORA = "H5_GameLeaveAgora";
    String GAME_SPEAKING = "H5_GameSpeaking";
    String JOIN_GAME_ROOM = "CallH5_JoinGameRoom";
    String GAME_QUIET_SWITCH = "H5_GameQuietSwitch";
    String IS_IN_ROOM_CALL = "CallH5_isInRoom";
    String APP_NEED_UPDATE = "H5_AppNeedUpdate";
    /**
     * This is the only value that starts with neither the CallH5_ nor the H5_ prefix.
     */
    String SKY_BOX_DISMISS = "Sky_Box_Dismiss";
    String LEAVE_GAME_BACK = "CallH5_LeaveGameBack";
    String NIAN_SEND_GIFT = "H5_NianSendGift";
    String INVITE_CHAT_MSG = "H5_InviteChatMsg";
    String GET_LUCK_NUM = "H5_GetLuckNum";
    String JUMP_WEB_VIEW = "H5_JumpWebView";
    /**
     * A different string from GET_TOKEN_AND_HOME_ID, so the two events are told apart by exact
     * value.
     */
    String GET_TOKEN_AND_HOME_ID_LUCK_NUM = "CallH5_GetTokenAndHomeIDLuckNum";
    /**
     * 通用跳转
     */
    String JUMP_ACT = "H5_JumpAct";

    String SHOW_SHARE_DIALOG = "H5_ShowShareDialog";
    String RELOAD_LUCK_LABEL_NUM = "CallH5_reloadLuckLabelNum";

}
