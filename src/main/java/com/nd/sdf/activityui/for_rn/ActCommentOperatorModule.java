/*
 * Exposes one React Native method that posts a comment on an activity for the current user. It
 * reads the comment text and activity id from the JS map and creates the comment through the
 * shared comments operator. It then resolves the promise with the created comment serialized as a
 * fastjson string under "postCommentResult", so JS must parse that string itself. A DaoException
 * from the operator is logged and rejects the promise.
 */
package com.nd.sdf.activityui.for_rn;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdf.activityui.comments.CommentsOperator;
import com.nd.sdf.activityui.comments.ICommentsOperator;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.smartcan.frame.exception.DaoException;

public class ActCommentOperatorModule extends ReactContextBaseJavaModule {


    private static final String TAG = "ActCommentModule";

    private ICommentsOperator mCommentsOperator;

    public ActCommentOperatorModule(ReactApplicationContext reactContext) {
        super(reactContext);

        // The operator is fetched once from the CommentsOperator singleton, and every post from
        // this module instance goes through it.
        mCommentsOperator = CommentsOperator.instance();
    }

    @Override
    public String getName() {
        // JS looks the module up under this name.
        return "ActCommentOperatorModule";
    }

    @ReactMethod

    public void postComment(ReadableMap paramMap, Promise promise) {
        // The cast assumes the bridge hands over a native map, which is what React Native passes
        // for JS objects.
        String comment = ((ReadableNativeMap) paramMap).getString("comment");
        String activityId = ((ReadableNativeMap) paramMap).getString("activityId");
        try {
            CmtIrtComment cmtComment = mCommentsOperator.createComment(activityId, ActUserUtil.getUid(), comment);
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("postCommentResult", JSON.toJSONString(cmtComment));
            promise.resolve(writableMap);
        } catch (DaoException e){
            Log.e(TAG, e.getMessage(), e);
            promise.reject(e);
        }
    }


}
