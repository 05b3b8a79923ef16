/*
 * Resolves the display text for a user id by asking the remark-name key-value provider first. It
 * falls back to the inherited user-center lookup when that gives empty text or throws. Observers
 * are registered twice: the parent registers with the user cache provider, and this class also
 * registers with the remark provider. The observer is kept under a second view tag so that
 * removeObserver can detach it from both providers.
 */
package com.nd.sdp.android.common.ui.uctextview.textloader;

import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

public class RemarkNameTextLoader extends UcUserTextLoader {

    private static final String TAG = "RemarkNameTextLoader";

    /**
     * 备注昵称数据提供者名称
     */
    private static final String PROVIDER_NAME_REMARK_NICK_NAME = "com.nd.sdp.component.remark-name-mo.remark-name";

    private IKvDataProvider mRemarkNickNameProvider;

    @Override
    public CharSequence loadText(long id) throws Exception {
        CharSequence charSequence = null;
        try {
            // Any exception here is logged and swallowed, so the fallback below still runs. This
            // includes the NullPointerException raised when no provider is available.
            charSequence = getRemarkNickNameProvider().getString(String.valueOf(id));
        } catch (Exception e) {
            Logger.e(TAG, PROVIDER_NAME_REMARK_NICK_NAME + ":" + e.getMessage());
        }

        // Null or empty remark text falls back to the parent's chain, which ends at the id itself,
        // so a value that is returned is never empty.
        if (TextUtils.isEmpty(charSequence)) {
            charSequence = super.loadText(id);
        }

        return charSequence;
    }

    @Override
    public void addObserver(View view, long id, IKvDataObserver observer) {
        super.addObserver(view, id, observer);

        if (getRemarkNickNameProvider() != null) {
            getRemarkNickNameProvider().addObserver(String.valueOf(id), observer);
        }

        // The same observer is also stored under the remark tag, separate from the parent's user
        // tag, so removeObserver can find it for the remark provider.
        view.setTag(R.id.sdp_common_text_textview_remark_name_observer_tag, observer);
    }

    @Override
    public void removeObserver(View view) {
        // The remark tag is read and handled before super.removeObserver runs, and the parent only
        // reads its own tag.
        Object observerObj = view.getTag(R.id.sdp_common_text_textview_remark_name_observer_tag);

        if (observerObj instanceof IKvDataObserver && getRemarkNickNameProvider() != null) {
            getRemarkNickNameProvider().removeObserver((IKvDataObserver) observerObj);
        }

        super.removeObserver(view);
    }

    /**
     * A null lookup result is not kept, so the data center is queried again on the next call.
     */
    private IKvDataProvider getRemarkNickNameProvider() {
        if (mRemarkNickNameProvider == null) {
            mRemarkNickNameProvider = AppFactory.instance().getIApfData().getDataCenter().getKvProvider(PROVIDER_NAME_REMARK_NICK_NAME);
        }

        return mRemarkNickNameProvider;
    }
}
