/*
 * Pairs the list page's view and presenter. The presenter calls View to show the first or an
 * appended page, the loading, refresh and bottom states, toasts and the progress dialog. It also
 * calls View to open the redo, similar practice, catalogue, reason analysis, detail and material
 * choice pages. The view reports user actions and filter or sort changes to Presenter. It also
 * answers getItemCount and getWrongQuestions, which the presenter uses as the paging offset and as
 * the ids for exam sessions.
 */
package com.nd.ele.android.exp.wq.wqlist;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The wrong question list page: what its presenter asks of the view and what the view asks of its presenter.
 */
public interface WqListContract {

    interface View extends BaseView<Presenter> {

        /**
         * Replaces the shown list, while showMoreWrongQuestions appends to it.
         */
        void showLatestWqList(List<WrongQuestion> wrongQuestions);

        void showMoreWrongQuestions(List<WrongQuestion> wrongQuestions);

        /**
         * Used by the presenter as the next page's offset and to tell whether all questions are
         * loaded.
         */
        int getItemCount();

        /**
         * Takes the RecyclerViewLoadMoreUtil bottom-state constants: idle, no more data, or load
         * failed.
         */
        void setRecyclerViewBottomState(int state);

        void setLoadingIndicator(boolean showLoading);

        void setRefreshing(boolean refreshing);

        void showErrorIndicator(Throwable throwable);

        void setEmptyViewVisible(boolean visible);

        void showToastMessage(String msg);

        void showToastMessage(int id);

        void showProgressDialog(boolean visible);

        void jumpToWrongRedo(UserExamSession userExamSession);

        void jumpToSimilarDo(UserExamSession userExamSession);

        /**
         * selectedParam is the chapter currently applied, or null.
         */
        void showCatalogueDialog(TagParam tagParam, TagParam selectedParam);

        void showReasonAnalysisActivity(ArrayList<TagParam> idParam, ArrayList<TagParam> questionTypeParam,
                                        ArrayList<TagParam> wrongReasonParam, TagParam masterParam,
                                        TagParam markKeyParam, TagParam chapterParam, String title);

        void showWrongQuestionDetail(ArrayList<WrongQuestion> wrongQuestions, int currentIndex, int total,
                                     WrongQuestionConfig config);

        ArrayList<WrongQuestion> getWrongQuestions();

        void showMaterialChoiceDialog(int current);

        void refreshCurrentMaterial(int index);
    }

    interface Presenter extends BasePresenter {

        /**
         * Loads the first page, offset 0, and replaces the list.
         */
        void loadLeastWqList();

        void loadMoreData();

        void setSortParams(List<SortParam> sortParams);

        /**
         * In WqListPresenter this and the other setters only store values; the list changes only
         * on the next loadLeastWqList.
         */
        void setConditions(Boolean isMastered, Boolean isMarkKey, ArrayList<TagStat> questionTypeTags,
                           ArrayList<TagStat> wrongReasonTags, String startTime, String endTime);

        void setChapterParam(TagParam chapterParam);

        void selectMaterial(int index);

        void handleMaterialBtnClick();

        void onCatalogueBtnClick();

        void onReasonAnalysisBtnClick();

        void onSimilarBtnClick();

        void onWrongRedoBtnClick();

        void onListItemClick(ArrayList<WrongQuestion> wrongQuestions, int position);
    }
}
