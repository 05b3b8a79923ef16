/*
 * Contract of a live page split by category. The presenter loads category data from an offset, and
 * the View gets the category list or a failure message.
 */
package com.nd.sdp.live.core.list.presenter;

import android.support.annotation.NonNull;
import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.config.entity.LiveCategoryEntity;
import java.util.List;

/**
 * Contract of a live page and its presenter.
 */
public class ILivePartContract {

    public interface Presenter extends BaseContractPresenter {
        void getPagerData(int offset);
    }

    public interface View extends BaseContractView {
        void loadFragmentSuccess(List<LiveCategoryEntity> datas);
        void loadFragmentFail(String msg);
    }
}
