/*
 * Turns a broadcast carrying a VR average score into a progress upload for the course resource
 * whose ids are cached in the VRProgress preferences. The receiver reads the score, wraps it in
 * JSON with a timestamp session id, encodes it and sends it through UploadVrProgressStore on the
 * io scheduler. A successful upload triggers a progress refresh through MethodBridgeUtil.
 */
package com.nd.hy.android.lesson.plugins.vr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.data.model.CourseVRProgress;
import com.nd.hy.android.lesson.data.model.ProgressData;
import com.nd.hy.android.lesson.data.store.UploadVrProgressStore;
import com.nd.hy.android.lesson.utils.UploadProgressUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VRPlayerParamReceiver extends BroadcastReceiver {

    /**
     * Name of the preferences store; the ids must be written under these keys before the broadcast
     * arrives, or the score is dropped.
     */
    public static final String IDENTIFIER = "VRProgress";
    public static final String KEY_COURSE_ID = "CourseId";
    public static final String KEY_RES_ID = "ResId";

    public static final String EXTRA_SCORE = "AVERAGE_SCORE";

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing extra yields a score of 0, which is still uploaded.
        int score = intent.getIntExtra(EXTRA_SCORE, 0);
        Log.i("LESSON_VR", "onReceive LESSON_VR score = " + score);

        Log.i("LESSON_VR", "receive study score event");
        // 获取缓存的资源信息
        SharedPrefCache<String, String> mSharedPrefCache = new SharedPrefCache<String, String>(context, IDENTIFIER, String.class);
        String cacheCourseId = mSharedPrefCache.get(KEY_COURSE_ID, null);
        String cacheResId = mSharedPrefCache.get(KEY_RES_ID, null);


        // Skips only when both ids are absent; if just one was cached, the upload goes ahead with
        // the other set to null.
        if (cacheCourseId == null && cacheResId == null) {
            Log.w("LESSON_VR", "mCurrentResource is empty, failed to upload score " + score);
            return;
        }


        CourseVRProgress courseVRProgress = new CourseVRProgress();
        courseVRProgress.setVrId(cacheResId);
        courseVRProgress.setCourseId(cacheCourseId);
        ProgressData progressData = new ProgressData();
        JSONObject jsonObject = new JSONObject();


        try {
            // Current epoch milliseconds, as a string, serve as the session id for this one
            // upload.
            jsonObject.put("session_id", System.currentTimeMillis() + "");
            jsonObject.put("score", score);

            progressData.setEncode(UploadProgressUtil.encodeProgressData(jsonObject.toString()));
            courseVRProgress.setProgressData(progressData);
            Log.i("LESSON_VR", "courseId = " + courseVRProgress.getCourseId() + ", resourceId = " + courseVRProgress.getVrId() + ", progress = " + jsonObject.toString());
            // 将进度上传到服务器
            UploadVrProgressStore.get(courseVRProgress)
                    .query()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String  s) {
                            Log.i("LESSON_VR", "upload vr progress success");
                            MethodBridgeUtil.refreshAfterProgress(true);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("LESSON_VR", "upload vr progress failed, score = " + score, throwable);
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("LESSON_VR", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LESSON_VR", e.getMessage());
        }

    }
}
