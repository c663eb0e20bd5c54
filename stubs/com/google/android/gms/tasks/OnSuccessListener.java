package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' success callback of a Task.
 */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
