/*
 * Callback that receives an activity result's request code, result code and returned intent.
 */
package com.ixrivex.common_data.callback;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
