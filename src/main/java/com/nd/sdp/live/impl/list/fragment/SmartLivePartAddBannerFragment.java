/*
 * Hosts a banner carousel above a tab strip of category pages, both filled from one presenter call
 * that returns banners and categories together. onViewCreated configures the banner and asks the
 * presenter for the page; onPagePreparedSuccess then builds one list fragment per category, adding
 * a common tab or a single untitled fallback page where needed, and either loads the banner images
 * or collapses the banner area. Banner taps are resolved by position in the presenter's banner
 * list and open a live, replay or web target. onDestroyView stops the carousel and destroys the
 * presenter.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torsavio.banner.Banner;
import com.torsavio.banner.listener.OnBannerListener;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.config.entity.LiveCategoryEntity;
import com.nd.sdp.live.core.list.presenter.ILivePartAddBannerContract;
import com.nd.sdp.live.core.list.presenter.imp.LivePartAddBannerPresenter;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.host.core.alarm.bean.VideoLiveBroadcastAlarm;
import com.nd.sdp.live.host.core.alarm.dao.GetVideoLiveBroadcastAlarmInfoDao;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.ListTabFragmentAdapter;
import com.nd.sdp.live.impl.list.widget.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SmartLivePartAddBannerFragment extends BaseFragment implements ILivePartAddBannerContract.View,OnBannerListener {

    private TabLayout tlCategory;
    private ViewPager vpContainer;
    private ListTabFragmentAdapter mListTabFragmentAdapter;
    private Banner bannerLayout;
    private ILivePartAddBannerContract.Presenter presenter;
    private RelativeLayout rlBannerContainer;
    /**
     * Holds the container's height from before it was collapsed to zero, so a later non-empty
     * banner list can restore it; it stays null until the first collapse.
     */
    private Integer bannerContainerHeight;

    public SmartLivePartAddBannerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SmartLivePartAddBannerFragment newInstance() {
        return new SmartLivePartAddBannerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_live_part_with_banner, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vpContainer = (ViewPager) view.findViewById(R.id.vp_container);
        tlCategory = (TabLayout) view.findViewById(R.id.tl_category);

        bannerLayout = (Banner) view.findViewById(R.id.banner);
        // The carousel advances every 5000 ms once initBanner calls start.
        bannerLayout.setDelayTime(5000);
        bannerLayout.setOnBannerListener(this);
        rlBannerContainer = (RelativeLayout) view.findViewById(R.id.rl_banner_container);

        // The presenter is created after the views it reports to have been found; getPageData
        // starts the request whose result arrives in onPagePreparedSuccess or onPagePreparedFail.
        presenter = new LivePartAddBannerPresenter(this);
        presenter.getPageData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a view destroyed before onViewCreated assigned these fields.
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
            bannerLayout.releaseBanner();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public boolean canOperateView() {
        return !isDetached();
    }

    @Override
    public void onPagePreparedSuccess(@NonNull List<BannerEntity> banners,@NonNull List<LiveCategoryEntity> categoryEntities) {
        // Builds nothing once the fragment has been detached.
        if (!isDetached()) {
            initCategory(categoryEntities);
            initBanner(banners);
        }
    }

    /**
     * Rebuilds the tabs and pages from scratch on each call; a null list leaves the current pager
     * untouched.
     */
    private void initCategory(List<LiveCategoryEntity> categoryEntities) {
        if (categoryEntities != null) {
            int size = categoryEntities.size();
            ArrayList<BaseFragment> fragments = new ArrayList<>();
            if (tlCategory != null) {
                tlCategory.removeAllTabs();
            }
            if (size > 0) {
                for (LiveCategoryEntity data : categoryEntities) {
                    // Level-0 categories open with id -1 instead of their catalog id; for example,
                    // a level-0 entry with catalog id 12 is opened with -1, while deeper levels
                    // pass their own id.
                    long catalogId = data.getLevel() == 0 ? -1 : data.getCatalog_id();
                    fragments.add(SmartLiveListFragment.newInstance(data.getName(), catalogId));
                    if (tlCategory != null) {
                        tlCategory.addTab(tlCategory.newTab().setText(data.getName()));
                    }
                }
            }

            // When PRODUCT_TYPE is 3, a common tab with id -999 is appended even after real
            // categories; otherwise an empty category list yields one untitled page with id -1 and
            // no tab.
            if (GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 3) {
                fragments.add(SmartLiveListFragment.newInstance(getString(R.string.live_category_common), -999L));
                if (tlCategory != null) {
                    tlCategory.addTab(tlCategory.newTab().setText(getString(R.string.live_category_common)));
                }
            } else if (size <= 0) {
                fragments.add(SmartLiveListFragment.newInstance("", -1L));
            }

            // With one page or none the tab strip is hidden; for example, two categories give two
            // pages and a visible strip, while a single fallback page hides it.
            if (fragments.size() <= 1) {
                if (tlCategory != null) {
                    tlCategory.setVisibility(View.GONE);
                }
            } else if (tlCategory != null) {
                tlCategory.setVisibility(View.VISIBLE);
            }
            if (tlCategory != null) {
                tlCategory.setupWithViewPager(vpContainer);
            }

            // The child fragment manager ties the category pages to this fragment's lifecycle.
            mListTabFragmentAdapter = new ListTabFragmentAdapter(getChildFragmentManager(), fragments);
            vpContainer.setAdapter(mListTabFragmentAdapter);
        }
    }

    private void initBanner(List<BannerEntity> data) {
        // With no banners the container is collapsed to height 0 after any nonzero height is
        // saved; for example, a container 180 px high is stored as 180 and restored by the next
        // non-empty list.
        if (data.size() == 0) {
            ViewGroup.LayoutParams lp =  rlBannerContainer.getLayoutParams();
            if (lp.height != 0) {
                bannerContainerHeight = lp.height;
            }
            lp.height = 0;
            rlBannerContainer.setLayoutParams(lp);
        } else {
            if (bannerContainerHeight != null) {
                ViewGroup.LayoutParams lp = rlBannerContainer.getLayoutParams();
                lp.height = bannerContainerHeight;
                rlBannerContainer.setLayoutParams(lp);
            }
            // Each banner contributes its mobile image path in list order, so carousel position i
            // matches banner i in OnBannerClick.
            List<String> urls = new ArrayList<>();
            for (BannerEntity b : data) {
                urls.add(b.mobileImagePath());
            }
            bannerLayout.setImageLoader(new BannerImageLoader());
            bannerLayout.setImages(urls);
            bannerLayout.start();
        }
    }

    @Override
    public void onPagePreparedFail(String msg) {
        RemindUtils.instance.showMessage(act,R.string.live_common_loading_fail);
    }

    @Override
    public void OnBannerClick(int position) {
        // Looks up the tapped banner by position in the presenter's list, which must match the
        // order of the list passed to initBanner.
        BannerEntity entity = presenter.getBannerData().get(position);
        if (entity.isLiveBanner()) {
            SmartLiveSDPManager.goLive(act, entity.getLink_value());
            // After the live room opens, the alarm info for the same link value is requested; the
            // result is ignored and an error only prints its stack trace.
            new GetVideoLiveBroadcastAlarmInfoDao(entity.getLink_value()).getObservable(null)
                    .subscribe(new Action1<VideoLiveBroadcastAlarm>() {
                                   {
                                       if (Boolean.FALSE) {
                                           System.out.println(Hack.class);
                                       }
                                   }

                                   @Override
                                   public void call(VideoLiveBroadcastAlarm videoLiveBroadcastAlarm) {
                                   }
                               }, new Action1<Throwable>() {
                                   {
                                       if (Boolean.FALSE) {
                                           System.out.println(Hack.class);
                                       }
                                   }

                                   @Override
                                   public void call(Throwable throwable) {
                                       throwable.printStackTrace();
                                   }
                               }
                    );
        } else if (entity.isReplayBanner()) {
            SmartLiveSDPManager.goReplay(act, entity.getLink_value());
        } else if (entity.isWebBanner()) {
            SmartLiveSDPManager.goWebview(act, entity.getLink_value());
        }
    }

    /**
     * Forwards to the presenter and does nothing before onViewCreated has created it.
     */
    public void callRefresh() {
        if (presenter != null) {
            presenter.callRefresh();
        }
    }
}
