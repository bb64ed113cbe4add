/*
 * Plain data holder for one queued notice: taskId and tag for matching and removal, plus content,
 * images, priority, width and delay.
 */
package com.lordalix.cn.activity.room.main.gift;

import com.lordalix.cn.activity.room.dialog.GiftDialog;

import java.util.List;

/**
 * 任务对象基类
 */
public class NoticeTask {

    //当前任务的tag
    public String tag;
    //当前主任务的id
    public String taskId;
    //当前略显任务的内容
    public String content;
    public List<String> imageUrls;
    //当前任务的优先级
    public int priority;
    public GiftDialog user;
    //当前礼物显示的宽度
    public int width;
    //定义任务显示的延时时间
    public int duration;
}
