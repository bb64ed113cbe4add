/*
 * Stores one music track in a Realm database: id, name, remote url, recommendation string, local
 * path, MD5 string, size string and a long time value. As a RealmObject subclass its fields become
 * persisted columns. Objects read from a Realm should be accessed through the getters and setters
 * rather than the fields.
 */
package com.lordalix.cn.room.model;

import android.view.View;

import io.realm.RealmObject;

public class MusicModel extends RealmObject implements View.OnClickListener {

    private String musicId;//音乐id
    private String musicName;//音乐名称
    private String musicUrl;//音乐远程的url
    private String musicStar;//推荐星
    private String localPath;//音乐在本地的存储路径
    private String fileMd5;//音乐的md5
    private String fileSize;//音乐的大小
    /**
     * The only numeric field; this class fixes no unit for it.
     */
    private long time;

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicStar() {
        return musicStar;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public long getTime() {
        return time;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicStar(String musicStar) {
        this.musicStar = musicStar;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setTime(long time) {
        this.time = time;
    }





    /**
     * Required by View.OnClickListener; the body is empty, so a model registered as a click
     * listener does nothing on click.
     */
    @Override
    public void onClick(View view) {

    }
}
