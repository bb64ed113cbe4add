/*
 * Callback that receives the exception a task failed with.
 */
package app.task;

import androidx.annotation.NonNull;

public interface OnFailureListener {

    void onFailure(@NonNull Exception e);
}
