/*
 * Keeps one shared FIFO of notice tasks in which the head is the task currently shown and the rest
 * wait their turn. offer appends and fires onTaskStart only when the queue was empty. remove drops
 * the finished task by id, then either starts the new head or reports onQueueEmpty, so remove must
 * be called whenever a task ends for the next one to start. removeById and removeByTag prune
 * entries without notifying the listener.
 */
package com.lordalix.cn.activity.room.main.gift;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;

public class GiftQueue<T extends NoticeTask> {
    private LinkedList<NoticeTask> queue = new LinkedList<>();
    private QueueListener listener;
    private static GiftQueue instance;

    private GiftQueue() {
    }

    /**
     * Lazily creates the one shared instance, so every caller shares both the queue and the single
     * listener set on it.
     */
    public static GiftQueue getInstance() {
        if (instance == null) instance = new GiftQueue<>();
        return instance;
    }

    public GiftQueue<T> setListener(QueueListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The listener is told before the task is appended, so during onTaskStart the queue does not
     * yet hold it and isBusy() is still false. If a task is already queued, the new one only waits
     * for remove to start it.
     */
    public void offer(NoticeTask task) {
        if (queue != null) {
            String msg = "任务加入排队中" + task.taskId;
            if (!isBusy()) {
//            不是繁忙状态
                if (this.listener != null) {
                    this.listener.onTaskStart(task);
                }
            }
            queue.addLast(task);
        }
    }

    /**
     * Drops only the first entry whose taskId matches, comparing ids rather than object identity.
     */
    private void removeExisting(NoticeTask task) {
        if (queue != null) {
            for (int i = 0; i < queue.size(); i++) {
                NoticeTask noticeTask = queue.get(i);
                if (task.taskId.equals(noticeTask.taskId)) {
                    queue.remove(noticeTask);
                    return;
                }
            }

        }
    }

    public boolean isBusy() {
        return queue != null && queue.size() > 0;
    }

    /**
     * Removes every entry with this tag, the head included, and fires no callback. An empty or
     * null tag removes nothing.
     */
    public void removeByTag(String tag) {
        if (queue != null) {
            Iterator<NoticeTask> iterator = queue.iterator();
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            while (iterator.hasNext()) {
                NoticeTask next = iterator.next();
                if (next.tag.equals(tag)) {
                    iterator.remove();
                }
            }
        }
    }

    public void remove(NoticeTask task) {
        removeExisting(task);
        if (queue != null) {
            // 结束一个任务后，检查是否有任务在等待
            if (isBusy()) {
                NoticeTask taskPoll = queue.getFirst();
                if (this.listener != null) {
                    this.listener.onTaskStart(taskPoll);
                }
            } else {
                if (this.listener != null) {
                    this.listener.onQueueEmpty();
                }
            }
        }
    }

    /**
     * Works like removeByTag but stops after the first matching id.
     */
    public void removeById(String taskId) {
        if (queue != null) {
            Iterator<NoticeTask> iterator = queue.iterator();
            if (TextUtils.isEmpty(taskId)) {
                return;
            }
            while (iterator.hasNext()) {
                NoticeTask next = iterator.next();
                if (next.taskId.equals(taskId)) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * LinkedList.getFirst throws NoSuchElementException on an empty list, so check isBusy first.
     * Null comes back only when queue itself is null.
     */
    public NoticeTask getCurrent() {
        return queue != null ? queue.getFirst() : null;
    }

    public interface QueueListener<T extends NoticeTask> {
        void onTaskStart(T task);

        void onQueueEmpty();
    }
}
