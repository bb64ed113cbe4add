/*
 * Holds a process-wide static map from a GIF's local file name to its full local path, filled from
 * GifMapModel records stored in Realm. The map is created when the class loads, so init only
 * touches the getter and adds nothing.
 */
package com.lordalix.cn.activity.room.helper;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.room.model.GifMapModel;
import com.lordalix.cn.user.DbHelper;

import java.util.HashMap;
import java.util.List;

public class GifCacheHelper {
    private static final String TAG = "InitHelper";
    private static HashMap<String, String> gifPathMap = new HashMap<>();

    @NonNull
    public static HashMap<String, String> getGifPathMap() {
        // Returns the live shared map, not a copy, so callers' changes affect every reader.
        return gifPathMap;
    }

    public static void init() {
        getGifPathMap();
    }

    /**
     * Adds one entry per stored record without clearing first. A name already present is
     * overwritten by the later record, and entries from earlier loads stay.
     */
    public static void loadDbGifToMap() {
        Logger.logFile(TAG, "loadDbGifToMap: ");
        List<GifMapModel> gifs = DbHelper.getRealm()
                .where(GifMapModel.class)
                .findAll();
        for (GifMapModel item : gifs) {
            String name = item.getLocalFileName();
            String path = item.getLocalFullPath();
            gifPathMap.put(name, path);
        }
    }

}
