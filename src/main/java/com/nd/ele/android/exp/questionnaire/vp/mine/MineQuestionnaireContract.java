/*
 * Declares the two sides of the user's questionnaire list. The View adds pages, or replaces the
 * list on refresh, and reports how many items it holds.
 */
package com.nd.ele.android.exp.questionnaire.vp.mine;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.questionnaire.ResourceVo;

import java.util.List;

/**
 * The user's questionnaires: a list paged from the resource search, refreshed, loaded further and deleted.
 */
interface MineQuestionnaireContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void setLoadingMoreIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);

        void showEmpty();

        /**
         * Appends the items to the rows already shown.
         */
        void addQuestionnaireList(List<ResourceVo> resourceVoList);

        /**
         * Drops the shown rows first, which is how a refresh is handled.
         */
        void addQuestionnaireListAndClearOld(List<ResourceVo> resourceVoList);

        int getQuestionnaireCount();
    }

    interface Presenter extends BasePresenter {

        void onRefreshing();

        /**
         * Takes the number of items already listed, the same count the view reports through
         * getQuestionnaireCount.
         */
        void onLoadingMore(int listItemCount);

        /**
         * Takes the id of the item to delete.
         */
        void deleteQuestionnaire(String targetId);
    }
}
