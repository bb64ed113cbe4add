package com.lordalix.cn.activity.room.helper;

/**
 * Every IntCallback step is a no-op, so subclasses override only the steps they need.
 */
public class RoomStateListenerAdapter implements IntCallback {

    @Override
    public void onStep1(int i, int i1, int i2) {

    }

    @Override
    public void onStep2(int i, int i1, int i2) {
        
    }

    @Override
    public void onStep3(int i, int i1, int i2) {

    }

    @Override
    public void onStep4(int i, int i1, int i2) {

    }

    @Override
    public void onStep5(int i, int i1, int i2) {

    }

    @Override
    public void onStep6(int i, int i1, int i2) {

    }

    @Override
    public void onStep7(int i, int i1, int i2) {

    }
}
