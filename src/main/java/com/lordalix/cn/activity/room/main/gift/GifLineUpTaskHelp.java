package com.lordalix.cn.activity.room.main.gift;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Process-wide queue of gift sends (tag No9527): one task runs at a time; the listener gets the
 * next one when the running task is completed.
 */
public class GifLineUpTaskHelp<T extends ConsumptionTask> {
    private static GifLineUpTaskHelp<ConsumptionTask> instance;
    private final LinkedList<ConsumptionTask> tasks = new LinkedList<>();
    private OnTaskListener<ConsumptionTask> listener;

    public static synchronized GifLineUpTaskHelp<ConsumptionTask> getInstance() {
        if (instance == null) {
            instance = new GifLineUpTaskHelp<>();
        }
        return instance;
    }

    public void setOnTaskListener(OnTaskListener<ConsumptionTask> listener) {
        this.listener = listener;
    }

    /** The task runs at once when nothing else is queued, else after the tasks before it. */
    public void addTask(ConsumptionTask task) {
        boolean idle;
        synchronized (tasks) {
            idle = tasks.isEmpty();
            tasks.add(task);
        }
        if (idle && listener != null) {
            listener.onTask(task);
        }
    }

    /** Takes the task off the queue and starts the next one. */
    public void completeTask(ConsumptionTask task) {
        ConsumptionTask next;
        synchronized (tasks) {
            tasks.remove(task);
            next = tasks.peek();
        }
        if (listener != null) {
            if (next != null) {
                listener.onTask(next);
            } else {
                listener.onQueueEmpty();
            }
        }
    }

    /** Drops every queued task filed under this tag. */
    public void clearTasks(String tag) {
        synchronized (tasks) {
            Iterator<ConsumptionTask> it = tasks.iterator();
            while (it.hasNext()) {
                if (tag.equals(it.next().getQueueTag())) {
                    it.remove();
                }
            }
        }
    }

    public interface OnTaskListener<T> {
        void onTask(T task);

        void onQueueEmpty();
    }
}
