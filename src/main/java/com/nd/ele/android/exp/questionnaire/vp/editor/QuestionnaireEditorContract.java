/*
 * Declares the two sides of the questionnaire editor. The View shows the loaded questionnaire, a
 * progress dialog around saving, messages and errors, and can close the page. The Presenter loads
 * and saves.
 */
package com.nd.ele.android.exp.questionnaire.vp.editor;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireParam;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireVo;

/**
 * The QuestionnaireEditor page: what its presenter asks of the view and what the view asks of its presenter.
 */
public interface QuestionnaireEditorContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void initData(QuestionnaireVo vo);

        void showErrorIndicator(Throwable e);

        /**
         * Meant to be paired with dismissProgressDialog.
         */
        void showProgressDialog();

        void dismissProgressDialog();

        void finishPage();

        void showMessage(String msg);

        void showError(Throwable e);

        /**
         * Takes a flag with the same name as the second argument of saveQuestionnaire.
         */
        void setNeedUploadCover(boolean needUploadCover);

    }

    interface Presenter extends BasePresenter {

        void unSubscribe();

        void start();

        /**
         * Takes the edited parameters together with whether a cover needs to be uploaded.
         */
        void saveQuestionnaire(QuestionnaireParam param, boolean isNeedUploadCover);

    }
}
