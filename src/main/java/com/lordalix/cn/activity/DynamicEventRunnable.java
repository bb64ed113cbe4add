package com.lordalix.cn.activity;

/**
 * Holds the event arguments so the send can run later. The source id is read from
 * owner.publishDynamicEvent only when run() executes, not when this object is built.
 */
class DynamicEventRunnable implements Runnable {

    final MainActivity.PublishCallback owner;
    final String type;
    final String title;
    final String content;
    final String extra;
    final float amount;

    DynamicEventRunnable(MainActivity.PublishCallback owner, String type, String title, String content, String extra, float amount) {
        this.owner = owner;
        this.type = type;
        this.title = title;
        this.content = content;
        this.extra = extra;
        this.amount = amount;
    }

    @Override
    public void run() {
        owner.activity.sendDynamicEvent(type, title, content, extra, amount, owner.publishDynamicEvent.getCover());
    }
}
