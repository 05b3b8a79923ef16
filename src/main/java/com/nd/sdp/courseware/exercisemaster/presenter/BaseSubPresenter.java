/*
 * Base for sub-presenters that attach to a parent presenter and report results back to it as JSON
 * events. create stores the parent and, when the parent has an activity, takes the application
 * context and adds itself to the parent. finish runs the subclass's destroy first and then removes
 * itself from the parent. sendCallbackToH5 builds a typed callback with a status code and an
 * optional id, url and thumbnail, serializes it and fires it on the parent under the given event
 * name.
 */
package com.nd.sdp.courseware.exercisemaster.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.courseware.exercise.common.util.ObjectMapperUtils;
import com.nd.sdp.courseware.exercisemaster.model.player.BaseData;
import com.nd.sdp.courseware.exercisemaster.model.player.PlayerBaseCallback;

/**
 * 所有子Prsenter的基类
 */
public abstract class BaseSubPresenter implements ISubPresenter {
    private final String TAG = "BaseSubPresenter";
    protected IParentPresenter mParent;
    protected Context mContext;

    protected final int STATUS_CODE_FAIL = -1;
    protected final int STATUS_CODE_SUCCESS = 0;

    /**
     * 创建子presenter
     */
    @Override
    public ISubPresenter create(@NonNull IParentPresenter presenter) {
        mParent =  presenter;
        // Without an activity, mContext stays unset and the presenter is not added to the parent,
        // yet it is still returned.
        if (mParent.getActivity() == null) {
            Log.e(TAG,"mParent.getActivity() is null");
        } else {
            mContext = mParent.getActivity().getApplicationContext();
            mParent.addSubPresenter(this);
        }
        return this;
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {

    }

    /**
     * 结束
     */
    protected void finish() {
        destroy();
        mParent.removeSubPresenter(this);
    }

    /**
     * 发送事件给H5
     */
    protected void sendCallbackToH5(String processEventName, String cmd, int code, String id, String url) {
        // Passes an empty thumbnail, which the overload below then leaves off the data.
        sendCallbackToH5(processEventName, cmd, code, id, url, "");
    }
    protected void sendCallbackToH5(String processEventName, String cmd, int code, String id, String url
            , String thumbUrl) {
        PlayerBaseCallback<BaseData> callback = new PlayerBaseCallback<>();
        callback.setType(cmd);
        callback.setStatus(code);
        BaseData data = new BaseData();
        // Null or empty values are left unset on the data object rather than set as empty strings.
        if (!TextUtils.isEmpty(id)) {
            data.setId(id);
        }
        if (!TextUtils.isEmpty(url)) {
            data.setUrl(url);
        }
        if (!TextUtils.isEmpty(thumbUrl)) {
            data.setThumbUrl(thumbUrl);
        }
        callback.setData(data);
        String playCallback = ObjectMapperUtils.writeValueAsString(callback);
        Log.d(TAG, "playCallback:" + playCallback);
        mParent.triggerEvent(processEventName, playCallback);
    }
}
