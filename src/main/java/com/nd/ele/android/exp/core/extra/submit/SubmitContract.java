package com.nd.ele.android.exp.core.extra.submit;

import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;

/**
 * Contract between the hand-in dialogs and their presenter.
 */
public interface SubmitContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void setLoadingContent(int textId);

        boolean isViewAdd();

        void disableBack(boolean disable);

        void showToast(String message);

        /**
         * The paper can no longer be handed in (e.g. it was handed in already): leave the player.
         */
        void exitByStateError(String message);

        void onSubmitSuccess(UserPaperAnswer userPaperAnswer);

        void onSubmitError(String message);

        boolean isDialogFragmentShowing();
    }

    interface Presenter {

        /**
         * Sends the answers not sent yet, then hands the paper in.
         *
         * @param isAutoSubmit handed in because the time is up
         */
        void submitAnswerAndPaper(boolean isAutoSubmit);

        void unSubscribe();
    }
}
