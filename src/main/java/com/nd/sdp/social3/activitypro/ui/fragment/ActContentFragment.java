/*
 * Shows the content tab of an activity detail screen, filled from a shared ActivityDetailViewModel
 * that sends either a full ActivityEntity or a Note preview. Both updates go to showContent, which
 * picks one of three layouts: a placeholder when there is nothing to show, details as plain text,
 * or details as HTML in a WebView. It then calls onBindExpand, which adds or re-shows child
 * fragments for learning content and recommendations, each under its own tag so repeated updates
 * reuse one instance. The view tree is inflated once and cached, so setup runs only on the first
 * onCreateView.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.WebViewHelper;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.LearningResource;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.entity.Recommendation;
import com.nd.sdp.social3.conference.entity.Recommendations;
import com.nd.sdp.social3.view.ExtendedWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情 - 活动内容tab
 */

public class ActContentFragment extends BasicFragment {

    private static final String TAG = "ActContentFragment";
    private ExtendedWebView mWvContent;
    private TextView mTvContent;
    /**
     * Cached root; while it is non-null, onCreateView returns it instead of inflating again.
     */
    private View mRootView;
    private LinearLayout mEmptyView;

    private ActivityDetailViewModel mDetailVm;

    /**
     * The id is stored in the fragment arguments, which the system keeps when it recreates the
     * fragment.
     */
    public static ActContentFragment newInstance(String bizContextId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        ActContentFragment fragment = new ActContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint, isVisibleToUser:" + isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Observers, WebView settings and listeners are attached only inside this block, so
        // re-creating the view cannot register them twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_actdetail_content, container, false);

            mEmptyView = mRootView.findViewById(R.id.empty_view);
            mWvContent = mRootView.findViewById(R.id.wv_content);
            mTvContent = mRootView.findViewById(R.id.tv_content);

            mDetailVm = getViewModel(ActivityDetailViewModel.class);
            // Both observers use this fragment as lifecycle owner, so they stay active
            // until the fragment is destroyed, not just this fragment's view.
            mDetailVm.getActivityEntityLiveData().observe(this, mActivityEntityObserver);
            mDetailVm.getNoteLiveData().observe(this, note -> {
                showContentPreview(note);
            });

            WebViewHelper.setWebViewSetting(getActivity(), mWvContent);
            mWvContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }               
            });

            // The back key steps back through the WebView's own history while it has one;
            // otherwise the listener returns false and the host handles back as usual.
            mWvContent.setOnKeyListener((v, keyCode, event) -> {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && mWvContent.canGoBack()) {
                    mWvContent.goBack();
                    handled = true;
                }
                return handled;
            });
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Null and all-empty entities lead to the same placeholder state, and onBindExpand is skipped
     * in both. For example, empty details, three learning items and no recommendations show the
     * container with both detail views hidden and only the learning fragment added.
     */
    public void showContent(ActivityEntity entity) {
        if (entity == null) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layout_detail_container).setVisibility(View.GONE);
            return;
        }

        //如果内容为空，显示占位图
        if ((StringUtil.isEmpty(entity.getDetails())) && learlningContentEmpty(entity) && recommendationEmpty(entity)) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layout_detail_container).setVisibility(View.GONE);
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        mRootView.findViewById(R.id.layout_detail_container).setVisibility(View.VISIBLE);
        onBindExpand(entity);

        if (StringUtil.isEmpty(entity.getDetails())) {
            mWvContent.setVisibility(View.GONE);
            mTvContent.setVisibility(View.GONE);
        } else {
            //sourceFlag为0时details按纯文本显示，否则按html显示
            if (entity.getSourceFlag() == 0) {
                mTvContent.setVisibility(View.VISIBLE);
                mWvContent.setVisibility(View.GONE);
                mTvContent.setText(entity.getDetails());
            } else {
                mTvContent.setVisibility(View.GONE);

                //预处理 html 内容
                String htmlContent = WebViewHelper.getDetailHtml(entity.getDetails());
                if (StringUtil.isEmpty(htmlContent)) {
                    mWvContent.setVisibility(View.GONE);
                } else {
                    mWvContent.setVisibility(View.VISIBLE);
                    // A null base URL means relative links and images in the HTML have no base to
                    // resolve against.
                    mWvContent.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
                }
            }
        }
    }

    /**
     * True for a null entity, null learning content, a null item list or zero items.
     */
    private boolean learlningContentEmpty(ActivityEntity entity) {
        return entity == null || entity.getLearningContent() == null
                || entity.getLearningContent().getItems() == null || entity.getLearningContent().getItems().size() == 0;
    }

    /**
     * True for a null entity or a null or empty list of recommendation groups.
     */
    private boolean recommendationEmpty(ActivityEntity entity) {
        return entity == null || entity.getRecommendations() == null
                || entity.getRecommendations() == null || entity.getRecommendations().size() == 0;
    }

    /**
     * The Note goes straight to showContent, so a preview follows the same empty, text and HTML
     * rules as a full entity.
     */
    public void showContentPreview(Note note) {
        showContent(note);
    }

    /**
     * Kept as a field so the same observer instance is passed to observe.
     */
    private Observer<ActivityEntity> mActivityEntityObserver = activityEntity -> {
        showContent(activityEntity);
    };

    /**
     * Each divider is shown only when the section above it also has content. line_space_1 needs
     * both non-empty details and learning items; line_space_2 needs learning items as well as
     * recommendations.
     */
    public void onBindExpand(ActivityEntity activityEntity) {
        if (activityEntity == null) {
            return;
        }
        ActivityEntity.LearningContent learningContent = activityEntity.getLearningContent();
        // The learning content is null-checked at each level because the server may omit any part
        // of it.
        if (learningContent != null && learningContent.getItems() != null && learningContent.getItems().size() > 0) {
            if (!StringUtil.isEmpty(activityEntity.getDetails())) {
                mRootView.findViewById(R.id.line_space_1).setVisibility(View.VISIBLE);
            }
            addFragment(R.id.layout_learning_content, "learning_content_fragment");
        }

        List<Recommendations> recommendations = activityEntity.getRecommendations();
        if (recommendations != null && recommendations.size() > 0) {
            if (learningContent != null && learningContent.getItems() != null && learningContent.getItems().size() > 0) {
                mRootView.findViewById(R.id.line_space_2).setVisibility(View.VISIBLE);
            }
            addFragment(R.id.layout_recommendation, "recommendation_fragment");
        }
    }

    /**
     * The tag decides which child fragment is built; both receive mBizContextId. Looking up the
     * tag first means a repeated emission shows the existing child instead of adding a second one
     * to the container.
     */
    private void addFragment(@IdRes int containerId, String tag) {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            if (tag.equals("recommendation_fragment")) {
                fragment = RecommendationFragment.newInstance(mBizContextId);
            } else if (tag.equals("learning_content_fragment")) {
                fragment = LearningContentFragment.newInstance(mBizContextId, false);
            }
            transaction.add(containerId, fragment, tag);
            // Allowing state loss lets this commit run even after the state is saved, for example
            // when LiveData delivers late; if that state is later restored, the change may be
            // lost.
            transaction.commitAllowingStateLoss();
        } else {
            //已经有该Fragment，就直接show出来
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds two sample groups, titled featured and course recommendations, each with four
     * identical items that share one image id and one mobile URL.
     */
    private List<Recommendations> mockRecommendation() {
        List<Recommendations> recommendations = new ArrayList<>();
        {
            Recommendations rec0 = new Recommendations();
            rec0.setTitle("精彩推荐");
            List<Recommendation> items0 = new ArrayList<>();
            for (int i = 0; i < 4; ++i) {
                Recommendation item0 = new Recommendation();
                item0.setImage("e7866c7a-6de1-4d38-b7ce-9cc2ff7a4943");
                item0.setUrlMobile("cmp://");
                items0.add(item0);
            }
            rec0.setItems(items0);
            recommendations.add(rec0);

            Recommendations rec1 = new Recommendations();
            rec1.setTitle("课程推荐");
            List<Recommendation> items1 = new ArrayList<>();
            for (int i = 0; i < 4; ++i) {
                Recommendation item1 = new Recommendation();
                item1.setImage("e7866c7a-6de1-4d38-b7ce-9cc2ff7a4943");
                item1.setUrlMobile("cmp://");
                items1.add(item1);
            }
            rec1.setItems(items1);
            recommendations.add(rec1);
        }
        return recommendations;
    }

    /**
     * Builds five sample learning resources whose title and brief end in their index from 0 to 4.
     * All of them share the same download, link and cover values.
     */
    private ActivityEntity.LearningContent mockLearningContent() {
        ActivityEntity.LearningContent content = new ActivityEntity.LearningContent();
        List<LearningResource> learningResources = new ArrayList<>();
        for (int i = 0; i < 5; ++i) {
            LearningResource item = new LearningResource();
            item.setTitle("禁毒系列课程" + i);
            item.setBrief("毒品是全球性的灾难，也是全人类共同的敌人。目前世界范围内日益 前世界范围内日益前世界范围内日益" + i);
            item.setDownloadDesc("百度云盘下载（提取码：fl1k）");
            item.setDownloadUrlMobile("http://www.baidu.com");
            item.setLinkUrlMobile("cmp://");
            item.setCover("e7866c7a-6de1-4d38-b7ce-9cc2ff7a4943");
            learningResources.add(item);
        }
        content.setItems(learningResources);
        return content;
    }
}
