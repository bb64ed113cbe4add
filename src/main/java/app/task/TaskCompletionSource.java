/*
 * Producer side of a task: it owns one TaskImpl created with it, hands that out through getTask,
 * and forwards each setter to it.
 */
package app.task;

import androidx.annotation.NonNull;

public class TaskCompletionSource<TResult> {

    private TaskImpl<TResult> task=new TaskImpl<TResult>();

    public @NonNull
    Task<TResult> getTask(){
        return task;
    }
    public void setException(@NonNull Exception e){
        task.setException(e);
    }
    /**
     * Like TaskImpl.setResult, this fails when the task is already complete; the try variants
     * return false instead.
     */
    public void setResult(TResult result){
        task.setResult(result);
    }

    public boolean trySetException(@NonNull Exception e){
        return task.trySetException(e);
    }

    public boolean trySetResult(TResult result){
        return task.trySetResult(result);
    }
}
