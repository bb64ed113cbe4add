/*
 * Stores, as a Realm object, the mapping from a local file name to a title and to the file's
 * parent and full paths. It has plain getters and setters with no null handling.
 */
package com.lordalix.cn.room.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class GifMapModel extends RealmObject {

    /**
     * The local file name is the primary key, so no two stored records can share the same file
     * name.
     */
    @PrimaryKey
    String localFileName;
    String title;

    String localParentPath;
    String localFullPath;

    public GifMapModel(){

    }

    public String getLocalFileName() {
        return localFileName;
    }

    public String getLocalFullPath() {
        return localFullPath;
    }

    public String getLocalParentPath() {
        return localParentPath;
    }

    public String getTitle() {
        return title;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public void setLocalFullPath(String localFullPath) {
        this.localFullPath = localFullPath;
    }

    public void setLocalParentPath(String localParentPath) {
        this.localParentPath = localParentPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
