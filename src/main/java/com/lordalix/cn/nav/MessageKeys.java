/*
 * String constants shared as keys and action names across the app. Only their text matters at
 * runtime, so a value must stay identical wherever the same key is written and read.
 */
package com.lordalix.cn.nav;

public class MessageKeys {
    /**
     * Values are compared as text; changing one breaks any code or stored data that still uses the
     * old string.
     */
    public static final String ITEM_ROBOTS = "item_robots";
    public static final String ITEM_NEW_FRIENDS = "item_new_friends";
    public static final String ITEM_GROUPS = "item_groups";
    public static final String ITEM_CHATROOM = "item_chatroom";

    /**
     * Each value here is the lowercase snake_case form of its constant name, and all five are
     * distinct.
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String USER_FORBIDDEN = "user_forbidden";
    public static final String CONFLICT = "conflict";
    public static final String KICKED_BY_CHANGE_PASSWORD = "kicked_by_change_password";
    public static final String KICKED_BY_ANOTHER_DEVICE = "kicked_by_another_device";


    //群组变动更新
    public static final String MSG_TYPE = "msgtype";
    /**
     * Unlike MSG_TYPE, whose value is msgtype with no underscore, these action values keep the
     * underscores of their constant names.
     */
    public static final String ACTION_GROUP_CHANGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANGED = "action_contact_changed";




    /**
     * PASSWORD and CONFERENCE_PASSWORD further down share the value password, so both address the
     * same entry in any map or bundle. CONF_ID (confId) and CONFERENCE_ID (conferenceId) are
     * distinct camelCase keys.
     */
    public static final String PASSWORD = "password";
    public static final String CONF_ID = "confId";
    public static final String INVITER = "inviter";
    public static final String IS_CREATOR = "is_creator";

    /**
     * Keys read together in one payload need distinct values, and the compiler does not check
     * this, so a new constant's string must be compared against every other value in the class.
     */
    public static final String TICKET_TYPE = "ticket_type";
    public static final String GROUP_ID = "group_id";
    public static final String TICKET_ID = "ticket_id";
    public static final String GUILD_ID = "guild_id";
    public static final String AMOUNT_MONEY = "amount_money";
    public static final String ORDER_ID = "order_id";
    public static final String TICKET_MONEY = "ticket_money";
    public static final String WITHDRAW_STATE = "withdraw_state";
    public static final String GUILD_NOTICE = "guild_notice";
    public static final String PRESIDENT_ID = "president_id";
    public static final String GUILD_MEMBER_ID = "guild_member_id";

    public static final String GUILD_WATER_DETAIL_TYPE = "guild_water_detail_type";
    public static final String IS_FROM_GUILD_DETAIL = "is_from_guild_detail";
    public static final String IS_GIFT = "is_gift";
    public static final String GUILD_SEARCH_TYPE = "guild_search_type";

    /**
     * The value keeps fishboss as one word, as do the other FISHBOSS_ keys below, so the string
     * must be typed exactly that way.
     */
    public static final String FISHBOSS_TYPE = "fishboss_type";
    
    public static final String GUILD_SEARCH_TIME = "guild_search_time";
    public static final String GUILD_SEARCH_SINGLE_TAB = "guild_search_single_tab";
    public static final String GUILD_WITHDRAW_ID = "guild_withdraw_id";
    public static final String UNBIND_TYPE = "unbind_type";
    public static final String GAME_ID = "game_id";
    public static final String GAME_NAME = "game_name";
    public static final String FROM_SHARE_ROOM_ID = "from_share_room_id";
    public static final String DETAIL_TIME = "detail_time";

    public static final String ROOM_ID = "room_id";
    public static final String ROOM_TYPE = "room_type";
    public static final String FISHBOSS_OPT_RESULT = "fishboss_opt_result";
    public static final String FISHBOSS_ID = "fishboss_id";
    public static final String FISHBOSS_RECORD_TYPE = "fishboss_record_type";
    public static final String FISHBOSS_OPT_TYPE = "fishboss_opt_type";

    //是否为发现宝藏分享
    public static final String DISCOVER_TREASURE_SHARE = "discover_treasure_share";

    public static final String P2P_VOICE_IS_STARTER = "p2p_voice_is_starter";

    /**
     * CONFERENCE_ID is camelCase while most values are snake_case, so a value cannot be derived
     * from its constant name.
     */
    public static final String CONFERENCE_ID = "conferenceId";
    public static final String CONFERENCE_PASSWORD = "password";

    public static final String MSG_EXTENSION = "msg_extension";

    /**
     * The EM_CONFERENCE_ keys have em_-prefixed values, so they never collide with CONFERENCE_ID
     * or CONFERENCE_PASSWORD.
     */
    public static final String EM_CONFERENCE_OP = "em_conference_op";
    public static final String EM_CONFERENCE_ID = "em_conference_id";
    public static final String EM_CONFERENCE_PASSWORD = "em_conference_password";
    public static final String EM_CONFERENCE_TYPE = "em_conference_type";

    public static final String EM_MEMBER_NAME = "em_member_name";

    public static final String INVITE = "invite";
    /**
     * The value uses tobe as one word, as does request_tobe_speaker on the next line, unlike the
     * TO_BE in the constant names.
     */
    public static final String REQUEST_TO_BE_AUDIENCE = "request_tobe_audience";
    public static final String REQUEST_TO_BE_SPEAKER = "request_tobe_speaker";

    /**
     * Separate from DISCOVER_TREASURE_SHARE above: the is_ prefix makes it a different key.
     */
    public static final String IS_DISCOVER_TREASURE_SHARE = "is_discover_treasure_share";
    public static final String HEARTBEAT_BG = "heartbeat_bg";

    public static final String PRIVATE_SHARE_SINGLE_CHOOSE = "private_share_single_choose";

    public static final String AUTO_RECEIVE = "auto_receive";

    public static final String NOBLE_FROM_RENEW = "noble_from_renew";
}
