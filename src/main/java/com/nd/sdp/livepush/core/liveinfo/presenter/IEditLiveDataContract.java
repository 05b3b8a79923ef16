/*
 * Pairs the view and the presenter of the screen that edits live broadcast info. The presenter
 * loads data with refreshUiData, saves with uploadLiveData and decides how to leave with exitEdit.
 * It reports each outcome back through the view: a full page fill via refreshPageData, a reminder
 * about an invalid field, or a save result. The presenter's getters expose the loaded categories
 * and the ids of the loaded broadcast.
 */
package com.nd.sdp.livepush.core.liveinfo.presenter;

import com.nd.sdp.livepush.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.livepush.core.base.presenter.BaseContractView;
import com.nd.sdp.livepush.core.liveinfo.dao.req.EditBroadcastInfoReq;
import com.nd.sdp.livepush.core.liveinfo.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;

/**
 * 编辑直播信息
 */

public class IEditLiveDataContract {
    public interface View extends BaseContractView {


        void refreshPageData(String name, String presenter, String summary, String banner_url, boolean showCategory, String catalogName, String watchLimit, boolean webGuestState, boolean webGuestEnable, boolean videoOpen, boolean videoCanModify, boolean infoEditable, long liveLimit, long CopyType, long loginType);

        void refreshPageDataError(Throwable throwable);

        void remindErrorPassword();

        void remindNoTitle();

        void remindNoPresenter();

        void askExit();

        void directExit();

        void updateInfoSuccess(Broadcast broadcast, boolean isJump);

        void updateInfoFail();
    }


    public interface Presenter extends BaseContractPresenter {
        LiveCategoryRspEntity getCategories();

        String getBannerID();

        long getCatalogID();

        String getBID();

        void refreshUiData();

        /**
         * In EditLiveDataPresenter, isJump is handed back unchanged to updateInfoSuccess.
         */
        void uploadLiveData(String bid, EditBroadcastInfoReq req, String password, boolean isJump);

        void exitEdit(String bid, EditBroadcastInfoReq req);
    }
}
