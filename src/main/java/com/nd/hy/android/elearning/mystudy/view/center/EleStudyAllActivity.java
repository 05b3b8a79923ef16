/*
 * Builds a scrolling vertical list in code and fills it once with learning cards for the user's
 * units of the course_barrier_group group in statuses 0, 1 and 2. The single request runs on the
 * IO scheduler and its result is handled on the main thread, where each unit becomes a
 * LearningCard view added in order. A failure shows a toast. The subscription is kept so onDestroy
 * can stop a pending request from touching the destroyed page.
 */
package com.nd.hy.android.elearning.mystudy.view.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.PagerResultUserStudyUnitVoStore;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * All the user's courses of the study center's group (studying, then finished), one card each.
 */
public class EleStudyAllActivity extends AppCompatActivity {

    private static final String GROUP_NAME = "course_barrier_group";
    /**
     * Only the first page is requested, so at most 50 units are shown and the rest are not loaded.
     */
    private static final int PAGE_SIZE = 50;

    private LinearLayout mLlStudy;
    private Subscription mSubscription;

    /**
     * A null context opens nothing.
     */
    public static void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, EleStudyAllActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        mLlStudy = new LinearLayout(this);
        mLlStudy.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mLlStudy);
        setContentView(scrollView);
        // The status array, group, page size and page 0 go to the store together, and the request
        // starts here in onCreate.
        mSubscription = PagerResultUserStudyUnitVoStore.get().getUserStudyUnitVoListWithoutExam(new int[]{0, 1, 2}, GROUP_NAME, PAGE_SIZE, 0)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo page) {
                        // A null page or a null list adds no cards, leaving the screen empty.
                        if (page != null && page.getItems() != null) {
                            List<UserStudyUnitVo> items = page.getItems();
                            for (LearningUnit unit : CommonUtils.convertData(items, false, false, true, true)) {
                                // Each card's view type comes from its unit, and the holder is
                                // created with mLlStudy as parent before its view is added there.
                                RecyclerView.ViewHolder holder = LearningCard.createViewHolder(mLlStudy,
                                        LearningCard.getViewTypeByUnit(unit));
                                LearningCard.bindViewHolder(unit, holder);
                                mLlStudy.addView(holder.itemView);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(EleStudyAllActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy keeps a late result from adding views to this
        // finished activity.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
