// Stand-in for azhon AppUpdate 3.x (com.azhon.appupdate, JCenter only; Central has the 4.x Builder API): download events.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
