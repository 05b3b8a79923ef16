/*
 * Pages through a list of activity images and lets the current user delete the ones they uploaded.
 * mImages backs the pager adapter. A click stores the image in mDeleting and asks the presenter to
 * delete it. A successful result and a not-found result both remove that image and set RESULT_OK.
 * The screen finishes once the list is empty.
 */
package com.nd.sdf.activityui.images;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.images.presenter.ActImagePagePresenter;
import com.nd.sdf.activityui.images.view.IActImagePageView;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 活动图片大图：左右翻看 "ACT_IMAGEMODLE_OBJLIST" 里的图片，从 "POSITION" 起；自己上传的图片可删除
 */
public class ActActivityImagePageActivity extends BaseActivity implements IActImagePageView {

    /**
     * Injected through actCmp in setupComponent, attached to this view in onCreate and detached in
     * onDestroy.
     */
    @Inject
    ActImagePagePresenter mImagePagePresenter;

    /**
     * The adapter, showDelete and removeCurrent all read this list, so any change to it must be
     * followed by notifyDataSetChanged.
     */
    private final List<ActActivityImageModule> mImages = new ArrayList<>();
    private ViewPager mViewPager;
    private View mDelete;
    /**
     * The image whose delete request is in flight; removeCurrent removes this exact object even if
     * the pager has moved to another page since the click.
     */
    private ActActivityImageModule mDeleting;

    @SuppressWarnings("unchecked")
    @Override
    protected void setupComponent(ActCmp actCmp) {
        actCmp.inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_page_activity);
        List<ActActivityImageModule> images = (List<ActActivityImageModule>) getIntent().getSerializableExtra("ACT_IMAGEMODLE_OBJLIST");
        // A missing extra leaves the list empty, so the pager shows nothing and showDelete hides
        // the button.
        if (images != null) {
            mImages.addAll(images);
        }
        mViewPager = (ViewPager) findViewById(R.id.act_image_pager);
        mDelete = findViewById(R.id.act_image_delete);
        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDelete(position);
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the result arrives so a second click cannot send a second delete;
                // showDelete and the failure path enable it again.
                mDelete.setEnabled(false);
                mDeleting = mImages.get(mViewPager.getCurrentItem());
                mImagePagePresenter.deleteActivityImage(mDeleting.getImage_id());
            }
        });
        mImagePagePresenter.onViewAttach(this);
        // showDelete is called directly because onPageSelected does not fire when the page does
        // not change, for example when the start position is 0.
        int position = getIntent().getIntExtra("POSITION", 0);
        mViewPager.setCurrentItem(position);
        showDelete(position);
    }

    private void showDelete(int position) {
        // The bounds check covers an empty list. The uid is compared as text, so user 42 matches
        // an image uid of "42".
        boolean mine = position < mImages.size()
                && String.valueOf(ActUserUtil.getUid()).equals(mImages.get(position).getUid());
        mDelete.setVisibility(mine ? View.VISIBLE : View.GONE);
        mDelete.setEnabled(true);
    }

    @Override
    public void handleDeleteImage(boolean result) {
        if (!result) {
            mDelete.setEnabled(true);
            EntToastUtil.show(this, getString(R.string.act_image_delete_failed));
            return;
        }
        removeCurrent();
    }

    @Override
    public void handleDeleteImageNotFount() {
        removeCurrent();
    }

    /**
     * Example: deleting one of three images leaves two, POSITION_NONE makes the pager rebuild its
     * pages, and the button follows whichever page is now current.
     */
    private void removeCurrent() {
        mImages.remove(mDeleting);
        if (mImages.isEmpty()) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        showDelete(mViewPager.getCurrentItem());
        setResult(RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        mImagePagePresenter.onViewDetach();
        super.onDestroy();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ActImageLoaderUtils.displayImageByDentryId(imageView, mImages.get(position).getImage_id(),
                    R.drawable.act_activity_list_icon_picture_default, R.drawable.act_activity_list_icon_picture_default);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Reporting every page as stale after notifyDataSetChanged makes removed images disappear
         * instead of keeping their old views.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
