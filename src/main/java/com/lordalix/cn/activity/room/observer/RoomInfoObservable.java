package com.lordalix.cn.activity.room.observer;

import com.ixrivex.common_data.utils.Logger;

import java.util.Vector;

/**
 * 实现观察者模式的可观察类
 *
 * @param <M> 被观察者数据类型
 *            <p>
 *            当前支持多线程
 */
public class RoomInfoObservable<M> {
    private static final String TAG = "RoomInfoObservable";

    /**
     * Only hasChanged reads this flag. notifyObservers neither checks nor clears it, so it does
     * not gate notification.
     */
    private boolean changed = false;

    protected synchronized void setChanged() {
        changed = true;
    }

    public synchronized void addObserver(Observer2<M> observer) {
        if (observer == null) Logger.logVerbose(TAG, "addObserver: observer null");
        // Vector.contains uses equals, so an observer equal to one already present is added once.
        // A null observer is only logged, then stored, and later skipped when notifying.
        if (!observers.contains(observer)) {
            observers.addElement(observer);
        }
    }

    protected synchronized void clearChanged() {
        changed = false;
    }

    public synchronized int countObservers() {
        return observers.size();
    }

    public synchronized void deleteObservers() {
        observers.removeAllElements();
    }

    public synchronized void deleteObserver(Observer2 observer) {
        observers.removeElement(observer);
    }

    public synchronized boolean hasChanged() {
        return changed;
    }

    /**
     * Iterates over a copy of the observers. Adding or removing an observer during this loop,
     * including from onValueChanged, does not affect the current notification.
     * Every observer receives the same value object given to the constructor.
     */
    public void notifyObservers() {

        for (Observer2<M> observer : new Vector<>(observers)) {
            if (observer != null) observer.onValueChanged(value);
        }
    }

    private M value;

    private Vector<Observer2<M>> observers;

    public RoomInfoObservable(M value) {
        this.value = value;
        this.observers = new Vector<>();
    }

    /**
     * 获取对应数据的被观察对象
     *
     * @param value 被观察数据类型
     * @param <T>   由 value 确定的泛型
     * @return 对应的被观察者对象
     */
    public static <T> RoomInfoObservable<T> of(T value) {
        return new RoomInfoObservable<>(value);
    }

    /**
     * 观察者接口，需由房间里功能需要监听特定数据的对象实现
     *
     * @param <T> 被观察类型
     */
    public interface Observer2<T> {
        void onValueChanged(T value);
    }
}
