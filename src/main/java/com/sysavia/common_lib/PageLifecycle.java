/*
 * Single-method callback interfaces named for start, resume, pause, stop and an extra hook;
 * FullLifecycle extends all five, so one implementer receives each.
 */
package com.sysavia.common_lib;

public interface PageLifecycle {
    interface StartListener {
        void onStart2();
    }

    interface ResumeListener {
        void onResume();
    }

    interface PauseListener {
        void onPause();
    }

    interface StopListener {
        void onStop();
    }

    interface ExtraCallback {
        void onExtra();
    }

    interface FullLifecycle extends StartListener, ExtraCallback, ResumeListener, StopListener, PauseListener {}
}
