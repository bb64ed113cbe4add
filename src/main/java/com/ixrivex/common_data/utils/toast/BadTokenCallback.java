/*
 * Callback that receives the Toast whose display failed with a bad window token.
 */
package com.ixrivex.common_data.utils.toast;

import android.widget.Toast;

import androidx.annotation.NonNull;

public interface BadTokenCallback {
    void onBadToken(@NonNull Toast toast);
}
