/*
 * Shows a lecturer's photos in a swipeable pager with a row of dot indicators, and advances to the
 * next page every three seconds. bindData stores the lecturer, and initData then rebuilds the
 * photo id list, the dots, the pages and the list of full-size image entries for the photo viewer
 * before restarting the timer. The page listener highlights the dot whose child index equals the
 * selected page, which relies on initIndicator adding dots in page order. Tapping a dot jumps to
 * its page, tapping a photo opens the viewer at that index, and the timer is cancelled when the
 * view leaves the window.
 */
package nd.sdp.elearning.lecture.view.customview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.elearning.lecture.api.bean.LecturerBean;
import nd.sdp.elearning.lecture.util.GlidePhotoUtil;
import nd.sdp.elearning.lecture.util.ScreenUtil;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BannerView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "BannerView";
    private ViewPager mViewPager;
    private PageAdapter mPageAdapter;
    private LecturerBean mLecturerBean;
    /**
     * Photo ids from the bound lecturer, cleared and refilled by each initData; its size sets both
     * the page count and the dot count.
     */
    private List<String> mDataDentryIds = new ArrayList<>();
    private LinearLayout mIndicatorLayout;
    /**
     * Auto-advance timer, replaced by runLoop and unsubscribed on detach.
     */
    private Subscription subscription;
    /**
     * One viewer entry per photo id in the same order, so a page index also indexes this list.
     */
    private ArrayList<Info> infos = new ArrayList<>();

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The pager starts with an empty id list, so until data is bound it shows the single
     * placeholder page.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lecture_view_banner, this);
        mViewPager = (ViewPager) findViewById(R.id.lecture_head_viewpager);
        mIndicatorLayout = (LinearLayout) findViewById(R.id.lecture_head_viewpager_indicator);
        mPageAdapter = new PageAdapter();
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                if (mIndicatorLayout == null) {
                    return;
                }

                // Dots are matched to pages by child index; with a single photo no dots were
                // added, so this loop does nothing.
                for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
                    View view = mIndicatorLayout.getChildAt(i);
                    if (view instanceof ImageView) {
                        ImageView imgView = (ImageView) view;
                        if (i == position) {
                            imgView.setBackgroundResource(R.drawable.lecture_point_icon);
                        } else {
                            imgView.setBackgroundResource(R.drawable.lecture_point_icon_normal);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void bindData(LecturerBean item) {
        mLecturerBean = item;
        initData();
    }

    public void initData() {

        // Clearing first means a null lecturer or a null photo list leaves the banner empty rather
        // than keeping the previous photos.
        mDataDentryIds.clear();

        if(mLecturerBean!=null&&mLecturerBean.getPhoto_ids()!=null) {
            mDataDentryIds.addAll(mLecturerBean.getPhoto_ids());
        }

        initIndicator();

        mPageAdapter.notifyDataSetChanged();

        infos.clear();
        // Each id becomes a 960-size display uri for the full-screen viewer, while the pages
        // themselves load the raw id through showCircle.
        for (String dentryId : mDataDentryIds) {
            infos.add(PicInfo.newBuilder().url(GlidePhotoUtil.getDisplayUri(dentryId, CsManager.CS_FILE_SIZE.SIZE_960)).build());
        }

        runLoop();
    }

    private void runLoop() {
        // The count is 1 when there are no photos; the timer only starts with two or more pages,
        // so a single page never scrolls.
        final int count = mViewPager.getAdapter().getCount();
        if (count > 1) {

            // Any earlier timer is cancelled before a new one is made, so rebinding does not leave
            // two timers advancing the pager.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }

            // Ticks every three seconds after a three-second delay on the I/O scheduler, but the
            // page change is applied on the main thread because the pager may only be changed
            // there.
            subscription = Observable.interval(3, 3, TimeUnit.SECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // Wraps around: with count 3 and current page 2, (2 + 1) % 3 gives 0,
                            // which is the first photo. count is fixed when the timer starts.
                            int currentItem = (mViewPager.getCurrentItem() + 1) % count;
                            mViewPager.setCurrentItem(currentItem);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors are only logged, and only when they carry a non-empty
                            // message.
                            if (throwable != null) {
                                if (!TextUtils.isEmpty(throwable.getMessage())) {
                                    Log.e(TAG, throwable.getMessage());
                                }
                            }
                        }
                    });
        }
    }

    private void initIndicator() {
        mIndicatorLayout.removeAllViews();

        // The same 8 dp pixel value sets each dot's width, its height and its left and right
        // margins.
        int iMargin = (int) ScreenUtil.dp2px(getContext(), 8);
        for (int i = 0; i < mDataDentryIds.size(); i++) {
            ImageView point = new ImageView(getContext());
            if (i == 0) {
                point.setBackgroundResource(R.drawable.lecture_point_icon);
            } else {
                point.setBackgroundResource(R.drawable.lecture_point_icon_normal);
            }

            // The index stored as the tag is read back in onClick to choose the page.
            point.setTag(i);
            point.setOnClickListener(this);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iMargin, iMargin);
            layoutParams.setMargins(iMargin, 0, iMargin, 0);
            point.setLayoutParams(layoutParams);
            // a single photo gets no indicator
            if (mDataDentryIds.size() != 1) {
                mIndicatorLayout.addView(point);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The tag holds the Integer set in initIndicator; a view without one would fail to unbox
        // here.
        int position = (int) view.getTag();
        mViewPager.setCurrentItem(position);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the auto-advance when the view leaves the window, so the timer no longer changes
        // the pager.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Builds one page per photo id, or one placeholder page when there are none.
     */
    class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // without photos one placeholder page is shown
            return mDataDentryIds.size() == 0 ? 1 : mDataDentryIds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page objects are the inflated views themselves, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh and added to the container here, then removed in
            // destroyItem.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.lecture_activity_detail_banner, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.lecture_photo_iv);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With no photo ids the placeholder drawable is set directly; otherwise the id is
            // loaded as a circular image, passing the same drawable along.
            if (mDataDentryIds.size() != 0) {
                GlidePhotoUtil.showCircle(container.getContext().getApplicationContext(),
                        imageView, mDataDentryIds.get(position), R.drawable.lecture_header_small);
            } else {
                imageView.setImageResource(R.drawable.lecture_header_small);
            }
            // The page index as tag lets the click listener open the viewer at the matching entry
            // of infos.
            imageView.setTag(position);
            imageView.setOnClickListener(mImgClickListener);

            TextView levelTv = (TextView) view.findViewById(R.id.tv_level_name);
            levelTv.setVisibility(View.VISIBLE);
            List<String> level_names = mLecturerBean != null ? mLecturerBean.getLevel_names() : null;
            // Level names pair with pages by index. If there are fewer names than pages, the later
            // pages reuse the first name, so with one name page 2 shows name 0. When there are no
            // names the label is hidden.
            if (level_names != null && level_names.size() > 0) {
                if (level_names.size() > position) {
                    levelTv.setText(level_names.get(position));
                } else {
                    levelTv.setText(level_names.get(0));
                }
            } else {
                levelTv.setVisibility(View.GONE);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private OnClickListener mImgClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The placeholder page has no viewer entry, so clicks on it are ignored.
            if (mDataDentryIds.size() == 0) {
                return;
            }
            int tag = (int) v.getTag();
            // Casting the context requires the banner to be hosted in a FragmentActivity; any
            // other context throws ClassCastException here.
            PhotoViewPagerManager.startView((FragmentActivity) getContext(), (ImageView) v, infos, tag,null);
        }
    };
}
