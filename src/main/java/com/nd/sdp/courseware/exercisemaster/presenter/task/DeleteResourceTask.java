/*
 * Deletes one file path on a background thread and reports through an optional listener whether
 * the deletion ended without an IOException. Set the listener before calling execute so that
 * onPostExecute, which runs on the UI thread, can deliver the boolean result.
 */
package com.nd.sdp.courseware.exercisemaster.presenter.task;

import android.os.AsyncTask;
import android.util.Log;

import com.nd.sdp.courseware.exercisemaster.utils.FileUtils;

import java.io.IOException;

public class DeleteResourceTask extends AsyncTask<String, Void, Boolean>{

    private final String TAG = "DeleteResourceTask";
    private IDeleteListener mListener;
    @Override
    protected Boolean doInBackground(String... params) {
        // Stays false when no path is passed or FileUtils.deleteFile throws IOException; only the
        // first argument is used and any later ones are ignored.
        boolean result = false;
        if(null != params && params.length > 0) {
            String url = params[0];
            try {
                FileUtils.deleteFile(url);
                result = true;
            } catch (IOException e) {
                Log.e(TAG, "delete file fail:" + e.getMessage());
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if(null != mListener) {
            mListener.deleteResult(result);
        }
    }

    public void setDeleteListener(IDeleteListener listener) {
        mListener = listener;
    }

    /**
     * 删除结果回调
     */
    public interface IDeleteListener {
        /**
         * 删除结果回调
         *
         * @param result
         */
        void deleteResult(boolean result);
    }
}
