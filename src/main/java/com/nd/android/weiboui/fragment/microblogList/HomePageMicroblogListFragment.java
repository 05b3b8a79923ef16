/*
 * Shows one user's microblog timeline under an optional profile header, with an empty-state row
 * and a load-more footer below the list. newInstance packs the user id, flags, optional scope and
 * time range into the arguments. readArguments restores them, and onBuildTaskParam turns them into
 * request parameters, adding scope and time fields only when a scope was given. The header comes
 * from the app's "getProfileHeadFragment" event, or from DefaultHeadFragment when the event
 * returns nothing, and resetPageOffset refreshes whichever header was used. Task results set the
 * footer text, hasMore and whether the empty state is visible.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogListTask;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.fragment.DefaultHeadFragment;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.WeiboConfig;

import java.util.List;

/**
 * scope选项非空时,则进行该scope下的获取
 * 
 */
public class HomePageMicroblogListFragment extends BaseMicroblogListFragment
{
    /**
     * Lets the host learn that the event supplied no profile header and the built-in one is being
     * shown.
     */
    public interface HeadCallback
    {
        void onDefaultHeadShown();
    }

    private View footerView;
    private View footerProgressBar;
    private TextView footerText;

    /**
     * Hex form of this object's hash code, set in initHeaderView and sent as "key" with both
     * header events; it stays null when isNeedPersonalInfo is false.
     */
    private String instanceKey;

    private HeadCallback headCallback;

    /**
     * Zero means no user was given; onBuildTaskParam then replaces it with the current user's id,
     * and getLocalMicroblogs treats zero as the current user.
     */
    private long uid;
    private boolean isMyHomePage = false;
    private boolean isNeedPersonalInfo = true;
    /**
     * Non-null only when newInstance received a scope; it switches on the scope and time-range
     * request fields.
     */
    private MicroblogScope scope;

    private RelativeLayout emptyLayout;
    private TextView promptText;

    private View headerView;

    /**
     * Set only when the event returned no header, so resetPageOffset can tell which kind of header
     * to refresh.
     */
    private DefaultHeadFragment defaultHeadFragment = null;

    public HomePageMicroblogListFragment()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBuildTaskParam(MicroblogTaskParam taskParam)
    {
        // Resolving here rather than in readArguments means a missing uid is looked up at the
        // first request build, and the field keeps that id afterwards.
        if (uid == 0)
            uid = WeiboConfig.getCurrentUid();
        taskParam.extraValue = uid;
        if (scope != null)
        {
            // The time strings are the ones stored by newInstance and may be null; the offset is
            // only sent in scope mode.
            taskParam.extraParams = new ArrayMap<String, Object>(4);
            taskParam.extraParams.put("scope_id", scope.scopeId);
            taskParam.extraParams.put("scope_type", scope.scopeType);
            taskParam.extraParams.put("start_time", getArguments().getString("start_time"));
            taskParam.extraParams.put("end_time", getArguments().getString("end_time"));
            taskParam.offset = this.pageOffset;
        }
    }

    public static HomePageMicroblogListFragment newInstance(long userId, boolean needPersonalinfo, boolean isMyHomePage, MicroblogScope scope, String startTime, String endTime)
    {
        Bundle args = new Bundle();
        // isMyHomePage is passed as needHandleLocalMicroblog, so only the user's own page merges
        // local microblogs.
        ListFragmentParam listFragmentParam = ListFragmentParam.createHomePageParam(ViewConfig.createHomePageListConfig(), isMyHomePage);
        if (scope != null)
        {
            args.putSerializable("microblogScope", scope);
            // Scoped lists are not cached as the newest list, which overrides the true set by
            // createHomePageParam.
            listFragmentParam.needCacheNewList = false;
        }
        args.putSerializable("ListFragmentParam", listFragmentParam);
        args.putLong("uid", userId);
        args.putBoolean("isNeedPersonalInfo", needPersonalinfo);
        args.putBoolean("isMyHomePage", isMyHomePage);
        args.putString("start_time", startTime);
        args.putString("end_time", endTime);

        HomePageMicroblogListFragment fragment = new HomePageMicroblogListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void readArguments(Bundle savedInstanceState)
    {
        super.readArguments(savedInstanceState);

        Bundle bundle = getArguments();
        uid = bundle.getLong("uid");
        isMyHomePage = bundle.getBoolean("isMyHomePage");
        isNeedPersonalInfo = bundle.getBoolean("isNeedPersonalInfo");

        // Without this key scope stays null, so requests carry no scope fields.
        if (bundle.containsKey("microblogScope"))
        {
            scope = (MicroblogScope) bundle.getSerializable("microblogScope");
        }
    }

    @Override
    protected void initHeaderView(LayoutInflater inflater, PullToRefreshListView listView)
    {
        if (isNeedPersonalInfo)
        {
            headerView = inflater.inflate(R.layout.weibo_fragment_container, null);

            // Must be assigned before buildTriggerParams so the event carries the key.
            instanceKey = Integer.toHexString(hashCode());
            MapScriptable[] result = AppFactory.instance().triggerEventSync(activity, "getProfileHeadFragment",
                    buildTriggerParams());
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // Only the first result is used; its "profileHeadFragment" value is cast to Fragment
            // and placed in the container.
            if (result != null && result.length > 0)
            {
                Fragment resultFragment = (Fragment) result[0].get("profileHeadFragment");
                transaction.add(R.id.fragment_container, resultFragment);
            }
            else
            {
                defaultHeadFragment = new DefaultHeadFragment();
                Bundle args = new Bundle();
                args.putLong("uid", uid);
                defaultHeadFragment.setArguments(args);

                transaction.add(R.id.fragment_container, defaultHeadFragment);

                // The callback fires here, so a host must call setHeadCallback before the header
                // is built in order to be notified.
                if (headCallback != null)
                    headCallback.onDefaultHeadShown();
            }
            transaction.commit();

            // Added as non-selectable, so tapping the header does not act as a click on a list
            // item.
            listView.getRefreshableView().addHeaderView(headerView, null, false);
        }
    }

    /**
     * 构建出trigger参数
     * 
     * @return MapScriptable trigger参数 包含uid,activity和key
     * @see MapScriptable
     */
    private MapScriptable buildTriggerParams()
    {
        MapScriptable param = new MapScriptable();
        param.put("uid", uid);
        param.put("activity", this);
        param.put("key", instanceKey);
        return param;
    }

    @Override
    protected void initListExtras(LayoutInflater inflater, PullToRefreshListView listView)
    {
        // The empty view is added as a list footer, so it appears below the profile header instead
        // of replacing the list; updateEmptyView toggles only its inner layout.
        View emptyView = inflater.inflate(R.layout.weibo_list_header_homepage_empty, null);
        emptyLayout = (RelativeLayout) emptyView.findViewById(R.id.rl_empty_layout);
        promptText = (TextView) emptyView.findViewById(R.id.weibo_prompt_text);
        if (isMyHomePage)
        {

            promptText.setText(R.string.weibo_no_tweet_me);
        }
        else
        {
            promptText.setText(R.string.weibo_no_tweet_other);
        }
        listView.getRefreshableView().addFooterView(emptyView, null, false);

        // 界面底部添加到下一条提示
        footerView = inflater.inflate(R.layout.weibo_list_footer, null);
        // Added after the empty view, so the load-more footer sits at the very bottom.
        listView.getRefreshableView().addFooterView(footerView, null, false);
        footerProgressBar = footerView.findViewById(R.id.progressBar_footer);
        footerText = (TextView) footerView.findViewById(R.id.text_footer);
    }

    @Override
    protected void resetPageOffset()
    {
        // The else belongs to the inner if. With personal info shown, the built-in header is
        // refreshed directly; otherwise "onPullRefresh" is sent with the same uid and key as the
        // creating event. Nothing happens when isNeedPersonalInfo is false.
        if (isNeedPersonalInfo)
            if (defaultHeadFragment != null)
                defaultHeadFragment.refreshHead(uid);

            else
                AppFactory.instance().triggerEvent(activity, "onPullRefresh", buildTriggerParams());
    }

    @Override
    protected void onTaskFinished(boolean isPullDownRefresh, MicroblogListTask task)
    {
        super.onTaskFinished(isPullDownRefresh, task);

        // The return of dismissProgress serves as the success flag for both refresh and load-more.
        boolean isSuccess = task.dismissProgress();

        if (isPullDownRefresh)
        {
            if (isSuccess)
            {
                updateEmptyView();
                // The last-updated label changes only after a successful refresh.
                String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                pullRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
            }
        }
        else
        {
            // A failed load-more leaves isEmpty false, so hasMore stays true and the footer is
            // hidden, which allows another try; only a successful empty page ends paging. Example:
            // success with 0 items gives hasMore false and the no-more-data text, while success
            // with 20 items gives hasMore true and a hidden footer.
            boolean isEmpty = false;

            if (isSuccess)
            {
                List<MicroblogInfoExt> list = task.getTimelineList().getItems();
                isEmpty = list.isEmpty();
            }

            hasMore = isEmpty ? false : true;

            if (isEmpty)
            {
                footerProgressBar.setVisibility(View.GONE);
                footerText.setText(R.string.weibo_foot_no_more_data);
            }
            else
            {
                footerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onBeforeLoad()
    {
        // onTaskFinished may have hidden the footer or switched it to the no-more-data text, so
        // all three parts are reset.
        footerView.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.VISIBLE);
        footerText.setText(R.string.weibo_foot_loading);
    }

    @Override
    protected void onLocalMicroblogAdded()
    {
        super.onLocalMicroblogAdded();
        updateEmptyView();
    }

    @Override
    protected void onDataChanged()
    {
        super.onDataChanged();
        updateEmptyView();
    }

    private void updateEmptyView()
    {
        // A null adapter list and an empty one both count as empty.
        if (microblogAdapter.getDataList() == null || microblogAdapter.getDataList().isEmpty())
        {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public void setHeadCallback(HeadCallback headCallback)
    {
        this.headCallback = headCallback;
    }

    public void buildTaskParam()
    {
        // Only redraws the adapter's current rows; no request parameters are changed.
        microblogAdapter.notifyDataSetChanged();
    }

    @Override
    protected List<MicroblogInfoExt> getLocalMicroblogs()
    {
        // Local microblogs are merged only into the current user's own timeline, uid 0 included
        // since it resolves to the current user; for any other user null is returned.
        if (uid == 0 || uid == WeiboConfig.getCurrentUid())
            return super.getLocalMicroblogs();
        return null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops the host reference so the callback is not kept after the fragment is destroyed.
        headCallback = null;
    }
}
