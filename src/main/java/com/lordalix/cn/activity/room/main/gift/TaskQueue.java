/*
 * Keeps one shared ordered list of NoticeTask entries whose head is the task to display, and
 * reports head changes to a single callback. enqueue announces a task at once only when the list
 * was empty; removeTask drops a finished task by taskId and announces the new head or an empty
 * queue, while removeByTag and removeByTaskId remove without notifying.
 */
package com.lordalix.cn.activity.room.main.gift;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 任务队列
 */
public class TaskQueue<T extends NoticeTask> {

    private LinkedList<NoticeTask> tasks = new LinkedList<>();
    private QueueCallback callback;
    /**
     * Created lazily on the first getInstance call and shared by every caller; the type parameter
     * plays no part in the instance.
     */
    private static TaskQueue instance;

    /**
     * Removes only the first entry whose taskId equals the given task's; task.taskId must be
     * non-null.
     */
    private void removeSameTask(NoticeTask task) {
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                NoticeTask noticeTask = tasks.get(i);
                if (task.taskId.equals(noticeTask.taskId)) {
                    tasks.remove(noticeTask);
                    break;
                }
            }
        }
    }

    private TaskQueue() {
        //私有
    }

    public static TaskQueue getInstance() {
        if (instance == null) {
            instance = new TaskQueue();
        }
        return instance;
    }

    public TaskQueue<T> setCallback(QueueCallback<T> queueCallback) {
        this.callback = queueCallback;
        return this;
    }

    /**
     * The callback fires before the task is appended and only when the list was empty, so a task
     * queued behind others is announced later by removeTask.
     */
    public void enqueue(NoticeTask task) {
        if (tasks != null) {
            String logInfo = "\u4efb\u52a1\u52a0\u5165\u6392\u961f\u4e2d" + task.taskId;
            if (!hasPending()) {
                if (callback != null)
                    callback.onTaskReady(task);
            }
            tasks.addLast(task);
        }
    }

    public boolean hasPending() {
        return tasks != null && tasks.size() > 0;
    }

    public void removeByTag(String tag) {
        if (tasks != null) {
            Iterator<NoticeTask> it = tasks.iterator();
            // An empty or null tag removes nothing; any entry with a null tag would throw when
            // compared.
            if (TextUtils.isEmpty(tag)) return;
            while (it.hasNext()) {
                NoticeTask next = it.next();
                if (next.tag.equals(tag)) {
                    it.remove();
                }
            }
        }
    }

    public void removeTask(NoticeTask task) {
        removeSameTask(task);
        if (tasks != null) {
            if (hasPending()) {
                if (callback != null)
                    callback.onTaskReady(tasks.getFirst());
            } else {
                if (callback != null)
                    callback.onQueueEmpty();
            }
        }
    }

    public void removeByTaskId(String taskId) {
        if (tasks != null) {
            Iterator<NoticeTask> it = tasks.iterator();
            if (TextUtils.isEmpty(taskId)) return;
            while (it.hasNext()) {
                NoticeTask next = it.next();
                if (next.taskId.equals(taskId)) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * LinkedList.getFirst throws NoSuchElementException on an empty list, so check hasPending
     * first.
     */
    public NoticeTask peek() {
        if (tasks != null) {
            return tasks.getFirst();
        }
        return null;
    }

    public interface QueueCallback<T extends NoticeTask> {

        void onTaskReady(T task);

        void onQueueEmpty();
    }
}
