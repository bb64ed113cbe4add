/*
 * Holds integer message codes as implicit public static final constants, compared against codes
 * carried by messages. Most names repeat their value. Three pairs share a value, so code reading a
 * value cannot tell which of a pair was meant.
 */
package com.lordalix.cn.activity.common;

public interface MessageCode {
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_3 = 3;
    int CODE_4 = 4;
    int CODE_5 = 5;
    int CODE_6 = 6;
    int CODE_7 = 7;
    int CODE_8 = 8;
    int CODE_9 = 9;
    int CODE_16 = 16;
    int CODE_17 = 17;
    int CODE_18 = 18;
    int CODE_19 = 19;
    int CODE_20 = 20;
    int CODE_21 = 21;
    int CODE_22 = 22;

    int CODE_323= 323;
    int CODE_24 = 24;
    int CODE_25 = 25;
    int CODE_32 = 32;
    int CODE_33 = 33;
    int CODE_34 = 34;
    int CODE_56 = 56;
    int CODE_40 = 40;
    int CODE_39 = 39;
    int CODE_41 = 41;
    int CODE_48 = 48;
    int CODE_49 = 49;

    int CODE_51 = 51;
    int CODE_57 = 57;
    int CODE_52 = 52;
    int CODE_53 = 53;
    int CODE_35 = 35;
    int CODE_36 = 36;
    int CODE_38 = 38;
    int CODE_37 = 37;

    int CODE_54 = 54;
    int CODE_55 = 55;

    int CODE_50 = 50;
    int CODE_274 = 274;
    /**
     * Same value as CODE_64B, so the two cannot both be case labels in one switch.
     */
    int CODE_64A = 64;
    int CODE_512 = 512;
    int CODE_513 = 513;
    int CODE_514 = 514;
    int CODE_515 = 515;
    int CODE_516 = 516;
    int CODE_64B = 64;
    /**
     * CODE_65A and CODE_65B are both 65.
     */
    int CODE_65A = 65;
    int CODE_65B = 65;
    /**
     * CODE_66A and CODE_66B are both 66.
     */
    int CODE_66A = 66;
    int CODE_66B = 66;

    int CODE_259 = 259;
    int CODE_262 = 262;
    int CODE_263 = 263;
    int CODE_264 = 264;
    int CODE_265 = 265;
    int CODE_279 = 279;
    int CODE_281 = 281;
    int CODE_288 = 288;


    int CODE_67 = 67;
    int CODE_69 = 69;
    int CODE_70 = 70;
    int CODE_71 = 71;
    int CODE_72 = 72;
    int CODE_328 = 328;


    int CODE_68 = 68;

    int CODE_548 = 548;

}
