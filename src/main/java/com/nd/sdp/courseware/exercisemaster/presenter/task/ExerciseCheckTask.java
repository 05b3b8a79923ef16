/*
 * Posts one ExerciseCheckRequest to a server host in the background through ExerciseCheckDao, then
 * hands the returned ExerciseCheckCallback to an optional listener on the UI thread. The host is
 * fixed when the task is constructed. The listener must be set before the task completes, or the
 * result is dropped.
 */
package com.nd.sdp.courseware.exercisemaster.presenter.task;

import android.os.AsyncTask;

import com.nd.sdp.courseware.exercisemaster.maf.dao.ExerciseCheckDao;
import com.nd.sdp.courseware.exercisemaster.maf.model.ExerciseCheckCallback;
import com.nd.sdp.courseware.exercisemaster.maf.model.ExerciseCheckRequest;

public class ExerciseCheckTask extends AsyncTask<ExerciseCheckRequest, Void, ExerciseCheckCallback>{

    private String mHost;
    private ICheckListener mListener;

    public ExerciseCheckTask(String host) {
        mHost = host;
    }

    @Override
    protected ExerciseCheckCallback doInBackground(ExerciseCheckRequest... params) {
        // Only the first request is sent, and each run builds a new ExerciseCheckDao with the
        // stored host.
        ExerciseCheckRequest request = params[0];
        ExerciseCheckCallback result = new ExerciseCheckDao(mHost).post(request);
        return result;
    }

    @Override
    protected void onPostExecute(ExerciseCheckCallback result) {
        super.onPostExecute(result);
        if(null != mListener) {
            mListener.checkResult(result);
        }
    }

    public void setCheckListener(ICheckListener listener) {
        mListener = listener;
    }

    /**
     * 服务器检查结果回调
     */
    public interface ICheckListener {
        /**
         * 服务器检查结果回调
         *
         * @param callback
         */
        void checkResult(ExerciseCheckCallback callback);
    }
}
