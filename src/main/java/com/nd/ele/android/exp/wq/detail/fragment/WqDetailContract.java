/*
 * Declares the two sides of one wrong question's detail page. The View shows the question, its
 * counts, its flags, its source, reasons and note, and opens the reason picker. The Presenter
 * loads the detail, handles the four button clicks, and takes back edited reasons and notes.
 */
package com.nd.ele.android.exp.wq.detail.fragment;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.WqReasonProperty;
import com.nd.ele.android.exp.wq.model.NoteReturn;

import java.util.ArrayList;
import java.util.List;

/**
 * One wrong question's detail page: what its presenter asks of the view and what the view asks of its presenter.
 */
public interface WqDetailContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        /**
         * Receives the question content with its answer subs, the user's mark and a total count.
         */
        void showQuestionAndAnswer(String content, List<UserAnswerInfo.Sub> subs, UserQuestionMark userQuestionMark,
                                   int total);

        /**
         * The answer count comes first and the wrong count second.
         */
        void showWrongCount(int answerTimes, int wrongTimes);

        void showIsMarkKey(boolean isMarkKey);

        void showIsMastered(boolean isMastered);

        void showSource(String source);

        void showWrongReason(List<String> wrongReasons);

        void showNote(String note);

        void showErrorIndicator(Throwable throwable);

        /**
         * Receives the question id and its current reasons so the picker can start from them.
         */
        void showSelectWrongReason(String wrongQuestionId, ArrayList<UserTag> wrongReasons);

        void showToastMessage(int resId);
    }

    interface Presenter extends BasePresenter {

        void loadWrongQuestionDetail();

        void handleWrongReasonClick();

        /**
         * Returns a boolean, which WqDetailFragment does not use.
         */
        boolean refreshWrongReasons(WqReasonProperty wqReasonProperty);

        /**
         * Also returns a boolean, which WqDetailFragment does not use either.
         */
        boolean refreshNote(NoteReturn noteReturn);

        void refreshWrongReasonsView();

        void handleNoteClick();

        void handleMarkMasteredClick();

        void handleMarkKeyClick();

        void setTotal(int total);

        void refreshQuestion();
    }
}
