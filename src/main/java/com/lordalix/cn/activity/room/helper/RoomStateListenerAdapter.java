/*
 * Supplies an empty body for each of the seven step callbacks it overrides, each taking author,
 * pid and homeTypeId, so a subclass only overrides the steps it needs.
 */
package com.lordalix.cn.activity.room.helper;

/**
 * Every override does nothing, so any step a subclass leaves alone is silently ignored.
 */
public class RoomStateListenerAdapter implements IntCallback {

    @Override
    public void onStep1(int author, int pid, int homeTypeId) {

    }

    @Override
    public void onStep2(int author, int pid, int homeTypeId) {
        
    }

    @Override
    public void onStep3(int author, int pid, int homeTypeId) {

    }

    @Override
    public void onStep4(int author, int pid, int homeTypeId) {

    }

    @Override
    public void onStep5(int author, int pid, int homeTypeId) {

    }

    @Override
    public void onStep6(int author, int pid, int homeTypeId) {

    }

    @Override
    public void onStep7(int author, int pid, int homeTypeId) {

    }
}
