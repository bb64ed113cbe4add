/*
 * Resolves the SDK's database directory inside the app's private files directory and creates files
 * in it on demand. setAppContext must be called before getDatabaseDir, because the directory is
 * built from that context.
 */
package com.chuanglan.shanyan_sdk.database;

import android.content.Context;

import java.io.File;

/**
 * StorageDirs:存储目录获取类
 */
class StorageDirs {

    private static final String defaultDirName = "chuanglan_shanyan";
    private static final String databaseDirName = "database";
    private static Context appContext;
    private static final String separator = File.separator;
    /**
     * The directory is cached after the first lookup, so later context changes do not move it.
     */
    private static File databaseDir = null;


    public static File getDatabaseDir() {
        if (databaseDir == null) {
            databaseDir = ensureDir(appContext, getRootDirName() + separator + databaseDirName);
        }
        return databaseDir;
    }

    /**
     * Relative to context.getFilesDir(). The mkdirs result is ignored, so the returned File may
     * not exist on disk.
     */
    private static File ensureDir(Context context, String dirName) {
        File dir;
        // 使用应用私有目录
        dir = new File(context.getFilesDir(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * @param parent 父目录
     * @param child  文件名称
     * @return java.io.File
     * @Description 在指定目录下，获取或者创建文件
     */
    public static File getOrCreateFile(File parent, String child) {
        // Creation errors are only printed, and the File object is returned either way, so callers
        // cannot tell whether the file exists.
        File file = new File(parent, child);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


    public static void setAppContext(Context context) {
        appContext = context;
    }


    private static String getRootDirName() {
        if (appContext != null) {
            return "chuanglan";
        } else {
            return defaultDirName;
        }
    }
}
