/*
 * Builds a titled two-column grid of Recommendation items from the given Recommendations. It has
 * only a programmatic constructor, so it is created in code rather than from XML. bizContextId is
 * passed to the binder used for every item.
 */
package com.nd.sdp.social3.activitypro.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.ui.adapter.RecommendationViewBinder;
import com.nd.sdp.social3.conference.entity.Recommendation;
import com.nd.sdp.social3.conference.entity.Recommendations;

/**
 * 推荐列表展示
 */
public class RecommendationView extends FrameLayout {
    public RecommendationView(@NonNull Context context, Recommendations recommendations, String bizContextId) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.act_view_recommendation, null, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        addView(view);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(recommendations.getTitle());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Vertical scrolling is turned off, so the grid never scrolls by itself.
        GridLayoutManager layout = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layout);

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Only Recommendation is registered; items of any other type have no binder.
        adapter.register(Recommendation.class, new RecommendationViewBinder(bizContextId));
        recyclerView.setAdapter(adapter);

        // Items are set after the adapter is attached to the RecyclerView.
        adapter.setItems(recommendations.getItems());
    }
}
