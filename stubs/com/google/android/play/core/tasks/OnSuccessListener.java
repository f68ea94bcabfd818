// App-store stand-in for Play Core in-app updates, which no registry here serves: there is never an update.
package com.google.android.play.core.tasks;

/** Hears a task's result. */
public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
