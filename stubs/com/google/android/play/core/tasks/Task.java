// Stand-in for Google Play Core's Task: an already completed task (with a result or an exception); listeners
// added to it are called at once.
package com.google.android.play.core.tasks;

public class Task<ResultT> {

    private final ResultT mResult;
    private final Exception mException;

    private Task(ResultT result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public static <T> Task<T> forException(Exception e) {
        return new Task<T>(null, e);
    }

    public boolean isSuccessful() {
        return mException == null;
    }

    public Exception getException() {
        return mException;
    }

    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        if (mException == null) {
            listener.onSuccess(mResult);
        }
        return this;
    }

    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        if (mException != null) {
            listener.onFailure(mException);
        }
        return this;
    }
}
