/*
 * Shows a single quiz, picked by its index, on a "view example" page. start() puts the index in
 * the launch intent, and afterCreate reads it back. afterCreate then looks up that quiz in the
 * problem context held by the ExpCacheManager singleton and inflates a quiz player view for it
 * into the page's container. The header title and back action are set up before the quiz is
 * loaded.
 */
package com.nd.ele.android.exp.core.ai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.extra.helper.QuizPlayerViewHelper;
import com.nd.hy.android.problem.core.model.quiz.Quiz;

/**
 * 查看示例页
 */
public class ExampleAssistActivity extends BaseCoreCompatActivity {
    private int mPosition;
    private ExpComSkinHeader mSimpleHeader;
    private FrameLayout mFlContainer;

    /**
     * 开始跳转，非 Activity 的 context 时增加 NEW_TASK 标记
     *
     * @param context
     * @param position 题目顺序
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, ExampleAssistActivity.class);
        if (!(context instanceof Activity)) {
            // Calling startActivity() from outside of an Activity  context requires the FLAG_ACTIVITY_NEW_TASK flag. Is this really what you want?
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The extra key "position" must match the key that afterCreate reads. Only the index is
        // passed in the intent; the quiz itself is looked up later from the cache.
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_activity_example_assist;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // findView runs after the base class has set getLayoutId()'s layout, so both ids must
        // exist in that layout.
        mSimpleHeader = (ExpComSkinHeader) findView(R.id.simple_header);
        mFlContainer = (FrameLayout) findView(R.id.fl_container);

        mSimpleHeader.setCenterText(R.string.ele_exp_core_assist_examples);
        mSimpleHeader.bindBackAction(this);

        // If the extra is missing, the index defaults to 0, so the quiz at index 0 is shown.
        mPosition = getIntent().getIntExtra("position", 0);
        // The quiz comes from the singleton cache, not the intent. The cache's problem context
        // must already hold a quiz at this index before the page opens.
        Quiz quiz = ExpCacheManager.getInstance().getProblemContext().getQuiz(mPosition);

        QuizPlayerViewHelper.inflateQuizPlayerView(this, quiz, null, mFlContainer, 32);
    }
}
