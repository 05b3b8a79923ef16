/*
 * Shows a compact preview of an activity's photos: a clickable title row, a grid of at most three
 * images and a no-data label. The constructor injects the presenter, attaches itself to it,
 * inflates the layout and wires listeners. The host then calls setParam and refresh, which checks
 * the network and asks the presenter for images. handleImages merges the images of every returned
 * group, keeps the three newest and shows them newest first. Clicking the title opens the full
 * list screen, clicking a cell opens the pager at that image, and onDestroy releases the adapter
 * and presenter.
 */
package com.nd.sdf.activityui.images.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.images.ActActivityImageListActivity;
import com.nd.sdf.activityui.images.ActActivityImagePageActivity;
import com.nd.sdf.activityui.images.adapter.ActActivityImageAdapter;
import com.nd.sdf.activityui.images.presenter.ActImagePresenter;
import com.nd.sdf.activityui.widget.ActNoScrollGridView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

public class ActActivityImageView extends ActBaseViewContainer implements View.OnClickListener, AdapterView.OnItemClickListener, IActImageView {

    /**
     * Number of images requested and shown in the grid; also the capacity of the ordering map in
     * handleImages.
     */
    private static final int INT_SHOW_COUNT = 3;
    @Inject
    ActImagePresenter mImagePresenter;
    private RelativeLayout mLayoutTitle;
    private ImageView mIvMore;
    private ActNoScrollGridView mGridView;
    private ActActivityImageAdapter mAdapter;
    private ActivityModule mActivityDetail;

    private Context mContext;

    private Activity mActivity;

    private TextView mTvNoData;

    public ActActivityImageView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActActivityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Injection must come before onViewAttach, because mImagePresenter stays null until the
        // component fills it.
        Dagger.instance.actCmp().inject(this);
        mImagePresenter.onViewAttach(this);
        // The layout is inflated before initComponent, whose findViewById calls depend on it.
        setContentView(R.layout.act_view_activity_image);
        initComponent();
        initComponentValue();
        initEvent();
    }

    /**
     * Must be called before refresh or any title click, since onClick starts the list screen
     * through mActivity and refresh needs mActivityDetail.
     */
    public void setParam(Activity activity, ActivityModule activityDetail) {
        mActivity = activity;
        mActivityDetail = activityDetail;
    }

    public void initComponent() {
        mLayoutTitle = (RelativeLayout) findViewById(R.id.act_view_layout_activity_image);
        mIvMore = (ImageView) findViewById(R.id.iv_act_view_detail_image_more);
        mGridView = (ActNoScrollGridView) findViewById(R.id.act_gv_detail_image);
        mGridView.setOnItemClickListener(this);

        mTvNoData = (TextView) findViewById(R.id.act_tv_detail_image_no_data);
        setHideContentWhenInitLoading(false);
        // The whole container stays hidden until handleImages or handleImagesError makes it
        // visible.
        setVisibility(GONE);
    }

    public void initComponentValue() {
        // An existing adapter is reused; one is only created when none exists.
        if (mAdapter == null) {
            mAdapter = new ActActivityImageAdapter(mContext);
        }
        mGridView.setAdapter(mAdapter);
    }

    public void initEvent() {
        mLayoutTitle.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
    }

    /**
     * Does nothing until setParam has supplied activity details.
     */
    public void refresh() {
        if (mActivityDetail != null) {
            doGetActivityImagesTask(mActivityDetail.getActivityId());
        }
    }

    public void doGetActivityImagesTask(String activityId) {
        // Without a network it only shows a toast and requests nothing, so the view keeps its
        // current state.
        if (!EntNetworkUtil.isNetworkAvaiable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
        } else {
            // Passes 0, INT_SHOW_COUNT and "desc" to the presenter; this view handles the reply in
            // handleImages or handleImagesError.
            mImagePresenter.getActivityImages(activityId, 0, INT_SHOW_COUNT, "desc");
        }
    }

    @Override
    public void onClick(View v) {
        // Both the title row and the more icon open the full image list for the current activity.
        if (R.id.act_view_layout_activity_image == v.getId() || R.id.iv_act_view_detail_image_more == v.getId()) {
            Intent intent = new Intent();
            intent.setClass(mActivity, ActActivityImageListActivity.class);
            intent.putExtra("activity", mActivityDetail);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Afterwards the adapter and presenter are null, so refresh or handleImages must not run again
     * on this view.
     */
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.onDestroy();
            mAdapter = null;
        }
        mImagePresenter.onViewDetach();
        mImagePresenter = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter != null) {
            List<ActActivityImageModule> list = mAdapter.getData();
            // Guards against a position beyond the adapter's current data.
            if (list != null && position < list.size()) {
                Intent intent = new Intent();
                intent.setClass(mContext, ActActivityImagePageActivity.class);
                // Copied into an ArrayList because Bundle.putSerializable needs a Serializable
                // type, while getData returns a plain List.
                ArrayList<ActActivityImageModule> slist = new ArrayList<ActActivityImageModule>(list);
                Bundle bu = new Bundle();
                bu.putSerializable("ACT_IMAGEMODLE_OBJLIST", slist);
                bu.putParcelable("activity", mActivityDetail);
                bu.putInt("POSITION", position);
                intent.putExtras(bu);
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void handleImages(ActResultGetActImages result) {
        // Made visible even when no group comes back, so the no-data label can show.
        setVisibility(VISIBLE);
        List<ActActivityImageModule> list = result.getList();

        TreeMap<Long, ActActivityImageModule> orderMap = new TreeMap<>();

        // Added to each key so images with the same creation time still get distinct TreeMap keys;
        // the later image in the loop gets the larger key and so counts as newer.
        long incAdd = 0;
        if (list != null && !list.isEmpty()) {
            for (ActActivityImageModule it : list) {
                List<ActActivityImageModule> im = it.getImages() == null ? null : Arrays.asList(it.getImages());
                if (im != null) {
                    for (ActActivityImageModule item : im) {
                        // 由于时间相同的会被过滤掉，递增1
                        long time = item.getCreated_at().getTime() * 1000 + incAdd;
                        incAdd++;
                        //取按时间降序的前3条
                        if (orderMap.size() < INT_SHOW_COUNT) {
                            // The group's uid is copied onto an image only when that image is
                            // kept.
                            item.setUid(it.getUid());
                            orderMap.put(time, item);
                        } else {
                            // Once the map is full, a new image replaces the smallest key only if
                            // it is larger; with keys 5, 7, 9 a new 8 leaves 7, 8, 9, while a new
                            // 4 is dropped.
                            if (time > orderMap.firstKey()) {
                                orderMap.remove(orderMap.firstKey()); //去掉最小的
                                item.setUid(it.getUid());
                                orderMap.put(time, item);
                            }
                        }
                    }
                }
            }

            // TreeMap yields values in ascending key order, so inserting each at index 0 reverses
            // them to newest first.
            List<ActActivityImageModule> copyList = new ArrayList<>();
            for (ActActivityImageModule item : orderMap.values()) {
                copyList.add(0, item);   // 9,  8, 7
            }
            // A non-empty group list whose groups carry no images still takes this branch and
            // shows an empty grid rather than the no-data label.
            mAdapter.setData(copyList);
            mTvNoData.setVisibility(View.GONE);
            mGridView.setVisibility(VISIBLE);
        } else {
            mGridView.setVisibility(GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void handleImagesError(String msg) {
        // On error only the container is shown; the grid and label keep their previous visibility.
        setVisibility(View.VISIBLE);
    }

    /**
     * The paging callbacks and showError do nothing here; this view only shows the first request's
     * result.
     */
    @Override
    public void handleMoreImages(ActResultGetActImages result) {

    }

    @Override
    public void handleMoreImagesError(String msg) {

    }

    @Override
    public void showError(Throwable throwable) {

    }
}
