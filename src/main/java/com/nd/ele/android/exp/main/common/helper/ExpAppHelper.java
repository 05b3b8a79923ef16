/*
 * Provides one shared instance that sets up exam-wide state in create and tears it down in
 * destroy, keeping the context in between for getContext. Create must run before anything that
 * needs the data layer or a quiz player adapter.
 */
package com.nd.ele.android.exp.main.common.helper;

import android.content.Context;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapterManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.icplayer.IcQuizPlayerAdapterFactory;
import com.nd.ele.android.exp.core.player.quiz.adapter.oral.OralQuizPlayerAdapterFactory;
import com.nd.ele.android.exp.core.player.quiz.adapter.pr.PrQuizPlayerAdapterFactory;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.QtiQuizPlayerAdapterFactory;

/**
 * 易考应用级的初始化与销毁：创建数据层、登记各类试题的播放器，销毁时清空作答缓存
 */
public class ExpAppHelper {

    private static final ExpAppHelper INSTANCE = new ExpAppHelper();

    private Context mContext;

    public static ExpAppHelper getInstance() {
        return INSTANCE;
    }

    public void create(Context context) {
        // Keeps the application context rather than the caller's. A null argument leaves it null,
        // and that null is passed on to the data layer.
        mContext = context == null ? null : context.getApplicationContext();
        ExpDataLayerHelper.INSTANCE.init(mContext);
        // Each call to create registers four new factory instances, so repeated calls add them
        // again unless the manager merges them.
        QuizPlayerAdapterManager manager = QuizPlayerAdapterManager.getInstance();
        manager.addFactory(new QtiQuizPlayerAdapterFactory());
        manager.addFactory(new IcQuizPlayerAdapterFactory());
        manager.addFactory(new OralQuizPlayerAdapterFactory());
        manager.addFactory(new PrQuizPlayerAdapterFactory());
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * After destroy, getContext returns null until create runs again.
     */
    public void destroy() {
        ExpCacheManager.getInstance().clear();
        mContext = null;
    }
}
