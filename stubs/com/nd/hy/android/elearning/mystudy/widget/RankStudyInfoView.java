// Stand-in for the my-study module's header widget (widget.RankStudyInfoView, absent from the sources): the user's
// name, the study statistics line, and the user's study data (from the cache, then the server), shown when the
// project's rank module is on.
package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;

import rx.Observable;
import rx.Observer;

public class RankStudyInfoView extends LinearLayout {

    private final TextView mTvName;
    private final TextView mTvStatistics;
    private int mRankStatus;
    private EleMyStudyData mStudyData;

    public RankStudyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTvName = new TextView(context);
        mTvName.setTextSize(18);
        mTvStatistics = new TextView(context);
        addView(mTvName);
        addView(mTvStatistics);
    }

    public void setUserDisplayName(String name) {
        mTvName.setText(name);
    }

    public void setStudyStatistics(String statistics) {
        mTvStatistics.setText(statistics);
    }

    /** The rank module's status (1 on) from the project's settings, from the cache or the server. */
    public void setmRankStatus(int status, boolean isCache) {
        mRankStatus = status;
    }

    public int getRankStatus() {
        return mRankStatus;
    }

    public EleMyStudyData getStudyData() {
        return mStudyData;
    }

    public Observable<EleMyStudyData> requestStudyData() {
        return MyStudyStore.get().requestStudyData();
    }

    public Observable<EleMyStudyData> getStudyDataLoader() {
        return MyStudyStore.get().bindStudyData();
    }

    public Observer<EleMyStudyData> getStudyDataObserver() {
        return new Observer<EleMyStudyData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(EleMyStudyData data) {
                if (data != null) {
                    mStudyData = data;
                }
            }
        };
    }
}
