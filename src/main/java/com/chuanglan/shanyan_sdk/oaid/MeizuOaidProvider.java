/*
 * Adds a support check and an "oaid" query to the content-provider reader for this authority.
 * querySupport first reuses the parent's resolve check; only if that fails does it query the root
 * URI with selection argument "support" and read the "value" column. fetchOaid sets "oaid" as the
 * selection argument and reads through the parent's getOAID, sharing its static cache.
 */
package com.chuanglan.shanyan_sdk.oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class MeizuOaidProvider extends ContentProviderOaid {
    private boolean queried = false;
    private boolean meizuSupported = false;

    public MeizuOaidProvider() {
        // The empty path makes the parent's URI end in a bare slash, the same URI querySupport
        // queries.
        super("com.meizu.flyme.openidsdk", "");

    }

    public boolean querySupport(Context context) {
        boolean defaultSupport = super.init(context);
        if (defaultSupport) {
            meizuSupported = true;
            queried = true;
            return meizuSupported;
        }
        Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, new String[]{"support"}, null);
            // A null cursor returns false without setting queried or meizuSupported.
            if (cursor == null) {
                return false;
            }
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex("value");
            if (columnIndex >= 0) {
                String result = cursor.getString(columnIndex);
                // An empty value returns false and leaves queried unset, while a missing column
                // records false and marks the check done.
                if (TextUtils.isEmpty(result)) {
                    return false;
                }
                // Only the exact string "0" counts as supported; "1" or any other value gives
                // false.
                meizuSupported = "0".equals(result);
            } else {
                meizuSupported = false;
            }
        } catch (Throwable e) {
            meizuSupported = false;
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        queried = true;
        return meizuSupported;
    }

    public String fetchOaid(Context context) {
        setQueryColumns(new String[]{"oaid"});
        String result = super.getOAID(context);
        return result;
    }
}
