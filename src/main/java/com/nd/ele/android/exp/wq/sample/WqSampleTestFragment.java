/*
 * Test screen whose buttons open wrong-question pages with fixed sample values and render one quiz
 * preview in place. afterCreate binds each button. One builds a page URL from the user id typed in
 * the text field. Others launch the reason analysis activity, the response container with a fixed
 * session id, and the result dialog with a fixed configuration. The preview button reads a
 * question JSON from assets and wraps it in a Quiz inside a one-quiz ProblemContext with a fixed
 * answer. It then builds a QTI preview adapter and swaps that adapter's view into the container.
 */
package com.nd.ele.android.exp.wq.sample;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.data.model.QtiQuestion;
import com.nd.ele.android.exp.core.data.quiztype.qti.object.QtiSingleQuizType;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.QtiPreviewQuizPlayerAdapterFactory;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.reason.ReasonAnalysisActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;
import com.nd.ele.android.exp.wq.result.WqResultConfig;
import com.nd.ele.android.exp.wq.result.WqResultDialogFragment;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class WqSampleTestFragment extends BaseWqFragment {

    public static final String TAG = "WqSampleTestFragment";
    public static final String EXAM_ID = "218a107f-5ff4-464f-a40a-90b7c8549e5e";

    EditText mEtUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mEtUserId = (EditText)findView(R.id.et_user_id);
        findView(R.id.btn_wq_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is trimmed and appended as the user_id query value at the end of the
                // URL, so an empty field yields an empty value.
                String url = "cmp://com.nd.sdp.component.elearning-exam-player/wq_set?type=&user_id=" + mEtUserId.getText().toString().trim();
                ExpGoPageHelper.goPage(getContext(), url);
            }
        });

        findView(R.id.btn_pie_chart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReasonAnalysisActivity.class);
                startActivity(intent);
            }
        });

        findView(R.id.btn_response).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WqResponseContainerActivity.launch(getContext(),
                        new WqResponseContainerConfig.Builder()
                                .setSessionId("cdf7eaa1-ca41-4d76-a47d-d533c9981e7b")
                                .build());
            }
        });

        findView(R.id.btn_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown through the child fragment manager, so it belongs to this
                // fragment; response type 1 is later forwarded by the result presenter when redo
                // builds the response config.
                WqResultDialogFragment.showDialog(getChildFragmentManager(), new WqResultConfig.Builder()
                        .setUserExamSessionId("df1ae2b2-144b-40e2-9830-c4a0657b9383")
                        .setUserLatestAnswerTime("2017-05-26T17:10:00.000+0800")
                        .setPaperId("c9a1edae-9700-4bda-a68c-c46914327cbc")
                        .setFullScreen(true)
                        .setResponseType(1)
                        .build());
            }
        });

        findView(R.id.btn_show_quiz_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuizPreviewPlayer();
            }
        });
    }

    private void showQuizPreviewPlayer() {
        // The context holds exactly one quiz at index 0, the same index the adapter's view is
        // requested for below.
        ProblemContext problemContext = new ProblemContext();
        problemContext.setTotalQuizCount(1);
        problemContext.setProblemType(17);
        Quiz quiz = new Quiz();
        // getFileJson returns null when the asset cannot be read, and the quiz content is then set
        // to null.
        String json = getFileJson("ele/exp/wq/question.json");
        quiz.setContent(json);

        problemContext.updateQuizByIndex(0, quiz);

        // One empty QtiSingleQuizType sub-quiz is added for each item parsed from the question, so
        // a question with 3 items gets 3 sub-quizzes.
        QtiQuestion qtiQuestion = ExpResourceManager.transferQtiQuestion(quiz);
        List<QtiQuestion.Item> items = qtiQuestion.getItems();
        for (QtiQuestion.Item item : items) {
            QtiSingleQuizType singleQuizType = new QtiSingleQuizType();
            Quiz subQuiz = new Quiz(singleQuizType);
            quiz.addSubQuiz(subQuiz);
        }


        Answer answer = new Answer();
        // A fixed answer JSON is attached at the same index 0 as the quiz, so the preview shows it
        // with the question.
        String answerContent = "{\"RESPONSE_1-1\":{\"state\":\"FAILED\",\"value\":[\"A\"]}}";
        answer.setContent(answerContent);

        problemContext.updateAnswerByIndex(0, answer);

        QtiPreviewQuizPlayerAdapterFactory factory = new QtiPreviewQuizPlayerAdapterFactory();
        QuizPlayerAdapter quizPlayerAdapter = factory.buildAdapter(QuizPlayerType.QTI, getContext(), problemContext, null);

        View quizView = quizPlayerAdapter.getQuizView(0);
        FrameLayout frameLayout = (FrameLayout)findView(R.id.fl_container);
        // Existing children are removed first so repeated taps replace the previous preview rather
        // than stacking views.
        frameLayout.removeAllViews();
        frameLayout.addView(quizView);

    }

    // 获取assets目录下的文件
    public String getFileJson(String name) {
        // Reads the whole asset into one string; on IOException the trace is printed and null is
        // returned, and the stream is closed in finally on both paths.
        InputStream inputStream = null;
        String res = null;
        try {
            inputStream = AppContextUtil.getContext().getAssets().open(name);
            res = IOUtils.readToString(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.silentlyClose(inputStream);
        }

        return res;
    }
}
