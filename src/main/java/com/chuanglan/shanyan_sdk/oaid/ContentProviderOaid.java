/*
 * Reads an identifier string from another app's content provider, addressed by the authority and
 * path given to the constructor. init checks once per instance whether the package manager can
 * resolve the authority, storing the answer per instance and also in a static flag shared by every
 * instance and subclass. getOAID builds a content URI, queries it and keeps the first row's
 * "value" column in a static cache, so one non-empty result is returned by every later call on any
 * instance.
 */
package com.chuanglan.shanyan_sdk.oaid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class ContentProviderOaid implements OaidProvider {
    private String authority;
    private String path;
    protected static boolean supported;
    protected boolean checked = false;
    private boolean instanceSupported;
    private static String cachedOaid;
    private String[] queryColumns;

    public ContentProviderOaid(String authority, String path) {
        this.authority = authority;
        this.path = path;
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    @Override
    public boolean init(Context context) {
        if (this.checked) {
            return this.instanceSupported;
        }
        if (context == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // resolveContentProvider returns null when no installed app publishes this authority.
            supported = (pm != null) && (pm.resolveContentProvider(this.authority, 0) != null);
        } catch (Throwable e) {
            supported = false;
        }
        this.checked = true;
        this.instanceSupported = supported;
        return supported;
    }

    public void setQueryColumns(String[] columns) {
        this.queryColumns = columns;
    }

    @Override
    public String getOAID(Context context) {
        if (TextUtils.isEmpty(cachedOaid)) {
            Cursor cursor = null;
            try {
                Uri uri = Uri.parse("content://" + this.authority + "/" + this.path);
                // queryColumns goes in the selection-arguments position and stays null unless
                // setQueryColumns ran first.
                cursor = context.getContentResolver().query(uri, null, null, this.queryColumns, null);
                if (cursor != null) {
                    // With no row or no "value" column, getString throws and the catch leaves the
                    // cache null, so the next call queries again.
                    cursor.moveToFirst();
                    cachedOaid = cursor.getString(cursor.getColumnIndex("value"));
                }
            } catch (Throwable e) {
                cachedOaid = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return cachedOaid;
    }
}
