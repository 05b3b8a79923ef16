// Stand-in for part of the maker's live module (com.nd.sdp.live.core.mapply.presenter), absent from the sources: contract of a live page and its presenter.
package com.nd.sdp.live.core.mapply.presenter;

import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.mapply.dao.req.ApplySubmitRequest;

/**
 * Contract of a live page and its presenter.
 */
public class IApplyFormBodyContract {

    public interface Presenter {
        /** Fills the proposer and the presenter (both the current user) of a new form. */
        void requestPageBaseData();
        /** Gives the view the first push type of the live server's list. */
        void requestProduct();
    }

    public interface View extends BaseContractView {
        ApplySubmitRequest getApplySubmitRequest();
        OrgConfigResp getOrgConfig();
        void setProposerName(String name);
        void setPresenterData(String name);
        void setProduct(Product product);
    }
}
