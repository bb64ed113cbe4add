/*
 * Opens SQLite databases either through SQLiteOpenHelper's default location or, when useDefaultDir
 * is false, from a file under StorageDirs.getDatabaseDir().
 */
package com.chuanglan.shanyan_sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * FileDatabaseHelper:外存数据库帮助类
 */
class FileDatabaseHelper extends SQLiteOpenHelper {
    private File dbFile;

    FileDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, boolean useDefaultDir) {
        super(context, name, factory, version);
        // In the custom-directory case the file is created at construction time, so StorageDirs
        // must already have its context set.
        this.dbFile = useDefaultDir ? null : StorageDirs.getOrCreateFile(StorageDirs.getDatabaseDir(), name);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // A direct openOrCreateDatabase bypasses the helper's version tracking, so onUpgrade is
        // never driven from here. onCreate runs on every open, so any code placed there must cope
        // with existing tables.
        SQLiteDatabase db = dbFile == null ? super.getReadableDatabase() :
                SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        onCreate(db);
        return db;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = dbFile == null ? super.getWritableDatabase() :
                SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        onCreate(db);
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
