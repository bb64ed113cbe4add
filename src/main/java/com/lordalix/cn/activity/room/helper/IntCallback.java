package com.lordalix.cn.activity.room.helper;

/**
 * Implementers must handle all seven steps, and each step receives y, w and h.
 */
public interface IntCallback {
    void onStep1(int y, int w, int h);

    void onStep2(int y, int w, int h);

    void onStep3(int y, int w, int h);

    void onStep4(int y, int w, int h);

    void onStep5(int y, int w, int h);

    void onStep6(int y, int w, int h);

    void onStep7(int y, int w, int h);
}
