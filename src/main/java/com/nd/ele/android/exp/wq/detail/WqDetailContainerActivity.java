/*
 * Opens the wrong-question detail screen. launch puts the question list, the current index, the
 * component, the overall total, the wrong-question config and the user id into intent extras. The
 * @Restore fields read those extras back under the same keys. onCreateFragment then copies them
 * into a WqDetailContainerConfig and hands it to WqDetailContainerFragment, which does all the
 * work. The overall total can exceed the size of the list passed in, and the fragment uses the
 * difference to decide whether more questions can be loaded.
 */
package com.nd.ele.android.exp.wq.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.base.BaseWqSingleFragmentActivity;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;
import com.nd.hy.android.commons.data.Restore;

import java.util.ArrayList;

public class WqDetailContainerActivity extends BaseWqSingleFragmentActivity<WqDetailContainerFragment> {
    /**
     * This key is public, unlike the other keys.
     */
    public static final String USER_ID = "user_id";
    private static final String WRONG_QUESTIONS = "wrong_questions";
    private static final String CURRENT_QUESTION_INDEX = "current_question_index";
    private static final String COMPONENT = "component";
    private static final String TOTAL = "total";
    private static final String CONFIG = "config";
    @Restore(TOTAL)
    private int mTotal;
    @Restore(WRONG_QUESTIONS)
    private ArrayList<WrongQuestion> mWrongQuestions;
    @Restore(CONFIG)
    private WrongQuestionConfig mWrongQuestionConfig;
    @Restore(COMPONENT)
    private String mComponent;
    @Restore(CURRENT_QUESTION_INDEX)
    private int mCurrentIndex;
    @Restore(USER_ID)
    private String mUserId;

    public WqDetailContainerActivity() {
    }

    public static void launch(Context context, ArrayList<WrongQuestion> wrongQuestions, int currentIndex, String component,
                              int total, WrongQuestionConfig wrongQuestionConfig, String userId) {
        Intent intent = new Intent(context, WqDetailContainerActivity.class);

        Bundle bundle = new Bundle();
        // The question list travels as a Parcelable array list, while the config travels as a
        // Serializable.
        bundle.putParcelableArrayList(WRONG_QUESTIONS, wrongQuestions);
        bundle.putInt(CURRENT_QUESTION_INDEX, currentIndex);
        bundle.putString(COMPONENT, component);
        bundle.putSerializable(CONFIG, wrongQuestionConfig);
        bundle.putInt(TOTAL, total);
        bundle.putString(USER_ID, userId);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Left empty because all setup happens through onCreateFragment.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected WqDetailContainerFragment onCreateFragment() {
        // The Builder copies each restored field one to one, so a missing extra reaches the
        // fragment as null or 0.
        WqDetailContainerConfig wqDetailContainerConfig = new WqDetailContainerConfig.Builder()
                .setWrongQuestions(mWrongQuestions)
                .setCurrentIndex(mCurrentIndex)
                .setComponent(mComponent)
                .setTotal(mTotal)
                .setWrongQuestionConfig(mWrongQuestionConfig)
                .setUserId(mUserId)
                .build();
        return WqDetailContainerFragment.newInstance(wqDetailContainerConfig);
    }
}
