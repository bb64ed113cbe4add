/*
 * Gives package code one shared SharedPreferences file and one Editor for it.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreferences 存储
 *
 */

public class SpStore {

    private static volatile SpStore instance;

    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;

    private final static String prefsName = "shanyan_share_data";

    private SpStore() {
    }

    public static SpStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SpStore.class) {
                if (instance == null) {
                    instance = new SpStore();
                    // The preferences and editor are static and set only once, from the first
                    // caller's context; later contexts are ignored.
                    sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = sp.edit();
                }
            }
        }
        return instance;
    }

    SharedPreferences getPreferences() {
        return sp;
    }

    /**
     * All callers get the same Editor, so pending changes from different callers are saved
     * together by whichever call commits or applies first.
     */
    SharedPreferences.Editor getEditor() {
        return editor;
    }
}
