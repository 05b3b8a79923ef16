/*
 * Fragment counterpart of the activity wrapper: weakWrap drops results unless the fragment is
 * attached and still has its view, so wrapped callbacks can assume the view exists.
 */
package com.nd.pbl.pblcomponent.base;

import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.ui.StarSmartCanFragment;

/**
 * 生活组件片段的基类：weakWrap 包装的回调只在片段仍挂在页面上时送达
 */
public abstract class BaseFragment extends StarSmartCanFragment {

    protected <T> StarCallBack<T> weakWrap(final StarCallBack<T> callBack) {
        return new StarCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                // getView() is null after onDestroyView even while the fragment is still added,
                // for example on the back stack.
                if (isAdded() && getView() != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (isAdded() && getView() != null) {
                    callBack.onFail(e);
                }
            }
        };
    }
}
