package com.lordalix.cn.activity.room.helper;

/**
 * Implementers must handle all seven steps, and each step receives author, pid and homeTypeId.
 */
public interface IntCallback {
    void onStep1(int author, int pid, int homeTypeId);

    void onStep2(int author, int pid, int homeTypeId);

    void onStep3(int author, int pid, int homeTypeId);

    void onStep4(int author, int pid, int homeTypeId);

    void onStep5(int author, int pid, int homeTypeId);

    void onStep6(int author, int pid, int homeTypeId);

    void onStep7(int author, int pid, int homeTypeId);
}
