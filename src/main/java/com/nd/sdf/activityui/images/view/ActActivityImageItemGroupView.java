/*
 * Shows one uploader's group of activity images, with an optional user-info header above a
 * FlowLayout of square ActActivityImageItemView tiles. setData reuses the header and the existing
 * tiles, adding or removing children until their count matches the images, then binds each tile.
 * Tapping a tile posts an EventBus Message carrying the activity id and that image's id. The
 * constructor inflates the layout that setData and onClick depend on.
 */
package com.nd.sdf.activityui.images.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import de.greenrobot.event.EventBus;

public class ActActivityImageItemGroupView extends LinearLayout implements View.OnClickListener {

    /**
     * Width and height given to every tile when it is added to the FlowLayout.
     */
    private final int mItemSize;
    /**
     * Used as both the horizontal and the vertical spacing between tiles.
     */
    private final int mItemMargin;
    private ViewGroup mUserInfoViewWrapper;
    private FlowLayout mFlowLayout;

    private IUserInfoGroupView mUserInfoView;
    /**
     * Obtained from the user info group component when this view is built. It creates the header
     * once and rebinds it on later setData calls.
     */
    private final IGroupViewManager mManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
    private ActActivityImageModule mImageModule;


    public ActActivityImageItemGroupView(Context context, int itemSize, int itemMargin) {
        super(context);
        this.mItemSize = itemSize;
        this.mItemMargin = itemMargin;
        setOrientation(VERTICAL);
        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.act_activity_image_item_group_view, this, true);

        this.mUserInfoViewWrapper = (ViewGroup) findViewById(R.id.act_detail_user_info);
        this.mFlowLayout = (FlowLayout) findViewById(R.id.act_detail_flowLayout);
        mFlowLayout.setHorizontalSpacing(mItemMargin);
        mFlowLayout.setVerticalSpacing(mItemMargin);
    }


    /**
     * A null module leaves the current contents unchanged. A uid of 0 hides the header. A null or
     * non-numeric uid makes parseLong throw; the exception is logged, the header keeps its
     * previous state, and the images are still bound.
     */
    public void setData(ActActivityImageModule imageModule) {

        mImageModule = imageModule;
        if (mImageModule != null) {

            try {

                long uid = Long.parseLong(mImageModule.getUid());
                if(uid == 0) {
                    mUserInfoViewWrapper.setVisibility(View.GONE);
                } else {
                    mUserInfoViewWrapper.setVisibility(View.VISIBLE);
                    GroupRequestBuilder mRequestBuilder =
                            GroupRequestBuilder.obtain()
                                    .setUid(uid)
                                    .setComponentId("A30")
                                    .setContext(getContext())
                                    .setWidth(0)
                                    .setDefaultViewType(4);
                    // The first bind creates the header view and adds it to the wrapper. Later
                    // binds recycle that same view through setRecycleUIV, so the wrapper receives
                    // only one header view.
                    if (mUserInfoView == null) {
                        mUserInfoView = mManager.getGroupView(mRequestBuilder);
                        mUserInfoViewWrapper.addView(mUserInfoView.getView(), LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                    } else {
                        mRequestBuilder.setRecycleUIV(mUserInfoView);
                        mManager.bindGroupView(mRequestBuilder);
                    }
                }
            } catch (Exception e) {
                Log.e("ImageItemGroupView", e.getMessage(), e);
            }

            ActActivityImageModule[] images = mImageModule.getImages();

            // A module without a nested images array is shown as a single tile of itself.
            if (images == null) {
                images = new ActActivityImageModule[]{imageModule};
            }

            // add views if the size is not enough
            while (mFlowLayout.getChildCount() < images.length) {
                // New tiles get this view as their click listener and the fixed square size;
                // existing tiles are kept and only rebound.
                ActActivityImageItemView imageItemView = new ActActivityImageItemView(getContext());
                imageItemView.setOnClickListener(this);
                mFlowLayout.addView(imageItemView, mItemSize, mItemSize);
            }

            // remove views if the size is too big
            while (mFlowLayout.getChildCount() > images.length) {
                // Removing from the end keeps child i aligned with images[i]. For example, 5
                // children and 3 images leaves children 0 to 2.
                mFlowLayout.removeViewAt(mFlowLayout.getChildCount() - 1);
            }

            for (int i = 0; i < images.length; i++) {
                ActActivityImageItemView imageItemView = (ActActivityImageItemView) mFlowLayout.getChildAt(i);
                imageItemView.setData(images[i]);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // The tile's position in the FlowLayout is used as the index into getImages(), which
        // relies on setData keeping them aligned. In the single-tile case getImages() is null, so
        // nothing is posted.
        int index = mFlowLayout.indexOfChild(v);
        if (mImageModule != null && mImageModule.getImages() != null && index >= 0 && index < mImageModule.getImages().length) {

            ActActivityImageModule activityImage = mImageModule.getImages()[index];
            Message msg = new Message();
            // Receivers tell this message apart by its what value and read activity_id and
            // image_id from its data bundle.
            msg.what = 65670;
            Bundle data = new Bundle();
            data.putString("activity_id", mImageModule.getActivity_id());
            data.putString("image_id", activityImage.getImage_id());
            msg.setData(data);

            EventBus.getDefault().post(msg);

        }
    }
}
