/*
 * Binds Recommendation items to rows that each hold one rounded image; tapping a row opens the
 * item's mobile URL within the given business context. The context needed for navigation is
 * captured when a holder is created and reused by all click handlers.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.conference.entity.Recommendation;
import com.nd.sdp.social3.view.RoundImageView;
import com.nd.social3.cshelper.CSHelper;

public class RecommendationViewBinder extends ItemViewBinder<Recommendation, RecommendationViewBinder.ItemViewHolder> {

    private static final String TAG = "Recommendation";

    private String mBizContextId;
    /**
     * Set from the parent in onCreateViewHolder, so it holds the context of the last RecyclerView
     * that created a row and stays null until a row exists.
     */
    private Context mContext;

    public RecommendationViewBinder(String bizContextId) {
        mBizContextId = bizContextId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    protected ItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        mContext = parent.getContext();
        View itemView = inflater.inflate(R.layout.act_item_recommdation, parent, false);

        return new ItemViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ItemViewHolder holder, @NonNull Recommendation item) {
        // Loads the image by its dentry id at the 320 size from CSHelper.
        ImageUtil.displayImageByDentryId(item.getImage(), holder.photo, CSHelper.CS_IMAGE_SIZE.SIZE_320);
        // The click target is the item bound now, so recycled rows open the right recommendation.
        holder.itemView.setOnClickListener(view -> gotoRecommendationDetail(item));
    }


    private void gotoRecommendationDetail(Recommendation item) {
        // A null item only logs an error, and no page is opened.
        if (item == null) {
            Log.e(TAG, "Recommendation, Course is empty");
        } else {
            String url = item.getUrlMobile();
            CommonHelper.goPageWithBiz(mContext, url, mBizContextId);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        RoundImageView photo;

        ItemViewHolder(View itemView) {
            super(itemView);
            photo = ((RoundImageView) itemView.findViewById(R.id.photo));
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
