package com.lordalix.cn.model.im;

/**
 * One official news item of the system news list.
 */
public class OfficialNewsModel {
    private String title;
    private String sendTime;
    private String resume;
    private String img;
    private String url;
    /** When it was sent ("yyyy-MM-dd HH:mm:ss"); the news list remembers the newest one seen. */
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
