/*
 * One deferred reaction, called by DispatchQueue.drain with the task being drained.
 */
package app.task;

import androidx.annotation.NonNull;

interface Dispatcher<TResult> {

    void dispatch(@NonNull Task<TResult> task);
}
