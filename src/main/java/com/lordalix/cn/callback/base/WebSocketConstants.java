/*
 * Holds the string and number constants for WebSocket messages: JSON field names, event keys, exit
 * events, notification codes and result codes. WebSocketClient.onMessage matches some of these
 * keys exactly and others by substring, and its first branch is a substring test. As a result,
 * home, user and system keys listed here can reach roomHandler before any exact comparison runs.
 * Several groups mix int and String constants, so a comparison must use the matching type and, for
 * strings, equals.
 */
package com.lordalix.cn.callback.base;

import java.util.Arrays;
import java.util.List;

/**
 * WebSocket 相关常量
 */

public class WebSocketConstants {

    /**
     * An inner class, but its fields are compile-time constants, so
     * WebSocketConstants.ValueTypes.TYPE_1 can be read without an outer instance.
     */
    public class ValueTypes {
        public static final int TYPE_2 = 2;
        public static final int TYPE_1 = 1;
    }

    /** 用户信息字段名 */
    public interface UserKeys {
        String ACCOUNT = "account";
        String HEAD_IMG = "head_img";
        String NAME = "name";
        String STATE = "state";
        String IS_BAN = "is_ban";
        String TYPE = "type";
        String IS_FRAGMENT = "is_fragment";
        String ANCHOR = "anchor";
    }

    /**
     * STATE_ONE and STATE_ONE_ALT are both 1. An equality test cannot tell them apart, and a
     * switch cannot use both as case labels.
     */
    public class ReconnectStates {
        public static final int STATE_ZERO = 0;
        public static final int STATE_ONE = 1;
        public static final int STATE_TWO = 2;
        public static final int STATE_THREE = 3;
        public static final int STATE_FOUR = 4;
        public static final int STATE_ONE_ALT = 1;
    }

    /** 长链消息 JSON 字段名 */
    public class JsonKeys {
        /**
         * DATA and MSG match the "data" and "msg" fields that WebSocketClient.onMessage reads,
         * though onMessage writes those names as literals.
         */
        public static final String RESPONSE = "response";
        public static final String DATA = "data";
        public static final String EVENTS = "events";
        public static final String EDITION = "edition";
        public static final String EXT = "ext";
        public static final String TEXT = "text";
        public static final String CODE = "code";
        public static final String MSG = "msg";
    }

    /** 消息的 key */
    public static class EventTypes {

        /**
         * onMessage compares USER_204, USER_208 and USER_209 exactly with equals.
         */
        public static final String USER_204 = "user204";
        public static final String USER_205 = "user205";
        public static final String USER_208 = "user208";
        public static final String USER_209 = "user209";

        /**
         * These two are the only keys that onMessage sends to the radio handler.
         */
        public static final String RADIO_11 = "radio11";
        public static final String RADIO_119 = "radio119";
        public static final String GROUP = "group";
        public static final String REVOKE = "revoke";
        /**
         * ONE_CHAT, RETURN_ONE_CHAT and USER_208 are the keys that onMessage sends to the event
         * handler.
         */
        public static final String ONE_CHAT = "oneChat";
        public static final String RETURN_ONE_CHAT = "returnOneChat";
        /**
         * Ints and strings share this class. The TYPE_ values are ints, while the CODE_ values are
         * strings and must be compared with equals, not ==.
         */
        public static final int TYPE_1 = 1;
        public static final int TYPE_3 = 3;
        public static final int TYPE_5 = 5;
        public static final String CODE_5002 = "5002";
        public static final String CODE_5003 = "5003";
        public static final String CODE_5005 = "5005";
        public static final String CODE_5004 = "5004";
        public static final String CODE_5007 = "5007";
        public static final String CODE_5008 = "5008";
        public static final String CODE_5009 = "5009";
        public static final String CODE_5011 = "5011";
        public static final String CODE_5010 = "5010";
        public static final String CODE_5006 = "5006";
    }

    /** 事件 key */
    public static class HomeEventTypes {

        /**
         * Every key here containing "home" reaches roomHandler through onMessage's substring test.
         * Keys such as screen_notify_info, room_op_msg and room_simulate_msg match none of
         * onMessage's tests, so onMessage only returns them.
         */
        public static final String HOME_1 = "home1";
        public static final String SCREEN_NOTIFY_INFO = "screen_notify_info";
        public static final String SCREEN_NOTIFY_INFO2 = "screen_notify_info2";
        public static final String HOME_2 = "home2";
        public static final String HOME_3 = "home3";
        public static final String HOME_4 = "home4";
        public static final String HOME_5 = "home5";
        public static final String HOME_6 = "home6";
        public static final String HOME_7 = "home7";
        public static final String HOME_8 = "home8";
        public static final String HOME_9 = "home9";
        public static final String HOME_10 = "home10";
        public static final String HOME_101 = "home101";
        public static final String HOME_102 = "home102";
        public static final String HOME_104 = "home104";
        public static final String HOME_105 = "home105";
        public static final String HOME_106 = "home106";
        public static final String HOME_107 = "home107";
        public static final String HOME_108 = "home108";
        public static final String HOME_110 = "home110";
        public static final String HOME_111 = "home111";
        public static final String HOME_112 = "home112";
        public static final String HOME_113 = "home113";
        public static final String HOME_114 = "home114";
        public static final String HOME_115 = "home115";
        public static final String HOME_116 = "home116";
        public static final String HOME_117 = "home117";
        public static final String HOME_118 = "home118";
        public static final String HOME_120 = "home120";
        public static final String HOME_121 = "home121";
        public static final String HOME_122 = "home122";
        public static final String HOME_123 = "home123";
        public static final String HOME_125 = "home125";
        public static final String HOME_126 = "home126";
        public static final String HOME_127 = "home127";
        public static final String HOME_130 = "home130";
        public static final String HOME_131 = "home131";
        public static final String HOME_128 = "home128";
        public static final String HOME_132 = "home132";
        public static final String HOME_133 = "home133";
        public static final String HOME_135 = "home135";
        public static final String HOME_137 = "home137";
        public static final String HOME_139 = "home139";
        public static final String HOME_141 = "home141";
        public static final String HOME_143 = "home143";
        public static final String HOME_401 = "home401";
        public static final String HOME_402 = "home402";
        public static final String HOME_501 = "home501";
        public static final String HOME_502 = "home502";
        public static final String ROOM_OP_MSG = "room_op_msg";
        public static final String HOME_400 = "home400";
        public static final String HOME_138 = "home138";
        public static final String HOME_200 = "home200";
        public static final String HOME_140 = "home140";
        /**
         * SYSTEM_304 and the other system and user codes in this class appear in onMessage's first
         * branch. They therefore reach roomHandler rather than the general system branch.
         */
        public static final String SYSTEM_304 = "system304";
        /**
         * VALUE_99 is an int, unlike ExitEventTypes.EXIT_99, which is the string "99". The two
         * cannot be used interchangeably in comparisons.
         */
        public static final int VALUE_99 = 99;
        public static final String DRAW_500 = "draw500";
        public static final String ROOM_SIMULATE_MSG = "room_simulate_msg";
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final String SYSTEM_308 = "system308";
        public static final int VALUE_3 = 3;
        public static final String SYSTEM_310 = "system310";
        public static final String SYSTEM_311 = "system311";
        public static final String SYSTEM_312 = "system312";
        public static final String HOME_144 = "home144";
        public static final String SYSTEM_305 = "system305";
        public static final String SYSTEM_309 = "system309";
        public static final String SYSTEM_301 = "system301";
        public static final String SYSTEM_307 = "system307";
        public static final int VALUE_5 = 5;
        public static final String HOME_145 = "home145";
        public static final int VALUE_6 = 6;
        public static final String HOME_411 = "home411";
        public static final String HOME_413 = "home413";
        public static final String HOME_414 = "home414";
        public static final String HOME_412 = "home412";
        public static final String HOME_417 = "home417";
        public static final String HOME_503 = "home503";
        public static final String HOME_142 = "home142";
        public static final String USER_202 = "user202";
        public static final String USER_203 = "user203";
        public static final String USER_210 = "user210";
        public static final String USER_211 = "user211";
        public static final String USER_212 = "user212";
        public static final String USER_213 = "user213";
        public static final String USER_410 = "user410";
        public static final String USER_415 = "user415";
        public static final String USER_416 = "user416";
    }

    /**
     * onMessage matches EXIT_99, USER_201, USER_206 and USER_222 exactly. SYSTEM_302 and
     * SYSTEM_303 are not in its first branch, so they reach the system handler through the
     * contains("system") test.
     */
    public static class ExitEventTypes {
        public static final String EXIT_99 = "99";
        public static final String USER_201 = "user201";
        public static final String USER_206 = "user206";
        public static final String USER_222 = "user222";
        public static final String SYSTEM_303 = "system303";
        public static final String SYSTEM_302 = "system302";
    }

    /**
     * Mixes types: CODE_3502 and CODE_4001 are ints, and the other codes are strings.
     */
    public static class NotifyCodes {

        public static final int CODE_3502 = 3502;
        public static final int CODE_4001 = 4001;
        public static final String CODE_4002 = "4002";
        public static final String CODE_4004 = "4004";
        public static final String CODE_4006 = "4006";
        public static final String CODE_4005 = "4005";
        public static final String CODE_4008 = "4008";
        public static final String PAYLOAD_TEXT = "隐藏头条广播内容";
    }

    /** 返回码 */
    public static class ErrorCodes {
        /**
         * Fifteen codes. 10086 and 99 have constants below but are not among them, so
         * VALID_CODE_LIST.contains(99) is false while contains(13) is true.
         */
        public static final Integer[] VALID_CODES = new Integer[]{0, 1, 2, 3, 13, 7, 8, 9, 12, 11, 100, 101, 102, 103, 104};
        /**
         * Arrays.asList gives a fixed-size list backed by VALID_CODES. add or remove throws
         * UnsupportedOperationException, and changing an array slot also changes the list.
         */
        public static final List<Integer> VALID_CODE_LIST = Arrays.asList(VALID_CODES);
        public static final int CODE_0 = 0;
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_13 = 13;
        public static final int CODE_7 = 7;
        public static final int CODE_8 = 8;
        public static final int CODE_9 = 9;
        public static final int CODE_10086 = 10086;
        public static final int CODE_12 = 12;
        public static final int CODE_11 = 11;
        public static final int CODE_100 = 100;
        public static final int CODE_101 = 101;
        public static final int CODE_102 = 102;
        public static final int CODE_103 = 103;
        public static final int CODE_104 = 104;
        public static final int CODE_99 = 99;
    }

}
