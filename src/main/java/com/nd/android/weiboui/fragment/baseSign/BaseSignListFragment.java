/*
 * Lists grouped "best sign" posts for one type, page type and scope on top of the shared microblog
 * list fragment. newInstance stores the list configuration, and readArguments and onBuildTaskParam
 * turn it into request parameters. A local broadcast receiver, registered in onCreateView and
 * removed in onDestroyView, reacts to edit requests and config changes. A header view acts as the
 * empty state and can open the editing activity. When that activity returns OK, the list is put
 * back into its refreshing state.
 */
package com.nd.android.weiboui.fragment.baseSign;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.activity.MicroblogBestSignActivity;
import com.nd.android.weiboui.adapter.BaseMicroblogAdapter;
import com.nd.android.weiboui.adapter.BestSignGroupAdapter;
import com.nd.android.weiboui.bean.BestSignGroupHeaderInfo;
import com.nd.android.weiboui.PageTypeHelper;
import com.nd.android.weiboui.business.MicroblogConfigCache;
import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.ListFragmentParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogTaskParam;
import com.nd.android.weiboui.utils.common.DateRangeUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.weibo.WeiboConfig;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class BaseSignListFragment extends BaseMicroblogListFragment implements View.OnClickListener {
    /**
     * Defaults to 1 when absent; type 2 adds the current user's uid to requests, changes the empty
     * text and enables the config-update handling.
     */
    private int type;
    private int pageType;
    private String scopeType;
    private String scopeId;

    private View emptyView;
    private TextView mTvEmptyContent;
    private Button mBtnEmpty;

    /**
     * Besides the fields read in readArguments, stores the ListFragmentParam built for this type,
     * which the base class reads through super.readArguments.
     */
    public static BaseSignListFragment newInstance(int type, int pageType, String scopeType, String scopeId) {
        BaseSignListFragment fragment = new BaseSignListFragment();

        final Bundle args = new Bundle();
        args.putSerializable("ListFragmentParam", ListFragmentParam.createBestSignParam(ViewConfig.createBestSignListPageConfig(type)));
        args.putInt("type", type);
        args.putInt("page_type", pageType);
        args.putString("scope_id", scopeId);
        args.putString("scope_type", scopeType);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver is registered before the base view is built, so edit broadcasts arriving
        // during setup are still handled; onDestroyView is its matching unregister.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nd.android.weibo.best_sign_edit");
        intentFilter.addAction("com.nd.android.weibo.config_update");

        localBroadcastManager.registerReceiver(signEditReceiver, intentFilter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the stored activity rather than getActivity(); if activity is null the receiver
        // stays registered.
        if (activity != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            if (signEditReceiver != null) {
                localBroadcastManager.unregisterReceiver(signEditReceiver);
            }
        }
    }

    private BroadcastReceiver signEditReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Edit requests carry a BestSignGroupHeaderInfo and are acted on only by the fragment
            // whose pageType and type match it, so sibling fragments in the same pager ignore
            // them.
            if (intent.getAction().equals("com.nd.android.weibo.best_sign_edit")) {
                BestSignGroupHeaderInfo info = (BestSignGroupHeaderInfo) intent.getSerializableExtra("info");
                if (info != null) {
                    if (info.getPageType() == pageType && info.getType() == type) {
                        // Start and end times are passed as decimal strings, the same form onClick
                        // uses.
                        openBestSignActivity(info.getScopeType(), info.getScopeId(),
                                "" + info.getStartTime(), "" + info.getEndTime(),
                                info.getPageType(), PageTypeHelper.getModifyBestSignHint(getActivity(), info.getPageType()));
                    }
                }
            } else if (intent.getAction().equals("com.nd.android.weibo.config_update")) {
                String type = intent.getStringExtra("type");
                // Only type 2 lists react, and only when the changed config type includes
                // "THINKING"; other fragments leave their adapters alone.
                if (!TextUtils.isEmpty(type) && type.contains("THINKING") && BaseSignListFragment.this.type == 2) {
                    ListAdapter listAdapter = pullRefreshListView.getRefreshableView().getAdapter();
                    // addHeaderView makes the ListView wrap the adapter, so it is unwrapped before
                    // the type check.
                    if (listAdapter instanceof HeaderViewListAdapter) {
                        listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
                    }
                    if (listAdapter instanceof BaseMicroblogAdapter) {
                        ((BaseMicroblogAdapter) listAdapter).notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 1);
            pageType = bundle.getInt("page_type", 0);
            scopeType = bundle.getString("scope_type");
            scopeId = bundle.getString("scope_id");
        }
    }

    /**
     * Requests the full time range, 0 to Long.MAX_VALUE, as strings, 20 posts per page from
     * pageOffset. The period filter is nested as a map under "params", e.g. pageType 3 gives
     * {"period_best": "3"}.
     */
    @Override
    public void onBuildTaskParam(MicroblogTaskParam taskParam) {
        Bundle args = getArguments();
        taskParam.offset = pageOffset;
        taskParam.pageSize = 20;
        if (type == 2) {
            taskParam.extraValue = WeiboConfig.getCurrentUid();
        }

        taskParam.extraParams = new ArrayMap<>();
        taskParam.extraParams.put("start_time", "" + 0);
        taskParam.extraParams.put("end_time", "" + Long.MAX_VALUE);
        // Scope is read again from the arguments, not the fields, so this works even if
        // readArguments found no bundle.
        taskParam.extraParams.put("scope_type", args.getString("scope_type"));
        taskParam.extraParams.put("scope_id", args.getString("scope_id"));
        Map<String, String> map = new ArrayMap<>();
        map.put("period_best", String.valueOf(pageType));
        taskParam.extraParams.put("params", map);
    }

    @Override
    protected BaseMicroblogAdapter createAdapter() {
        return new BestSignGroupAdapter(activity, listParam.viewConfig, type, pageType, scopeType, scopeId);
    }

    @Override
    protected void initHeaderView(LayoutInflater inflater, PullToRefreshListView listView) {
        // The empty state lives in a list header rather than replacing the list, so
        // pull-to-refresh still works when there is nothing to show.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.weibo_best_sign_empty, null);
        emptyView = headView.findViewById(R.id.ll_empty);
        mTvEmptyContent = (TextView) emptyView.findViewById(R.id.tv_empty_content);
        if (type == 2) {
            mTvEmptyContent.setText(R.string.weibo_best_sign_empty_content);
        } else {
            mTvEmptyContent.setText(R.string.weibo_empty_content);
        }
        mBtnEmpty = (Button) emptyView.findViewById(R.id.btn_empty);

        // The add button is hidden for type 1. For page type 3 it is also hidden once
        // DateRangeUtil.getDays() reaches 7.
        if (type == 1) {
            mBtnEmpty.setVisibility(View.GONE);
        } else {
            if (pageType == 3 && DateRangeUtil.getDays() >= 7) {
                mBtnEmpty.setVisibility(View.GONE);
            }
        }


        mBtnEmpty.setOnClickListener(this);

        // Added as non-selectable, so taps on the header do not count as list item clicks.
        pullRefreshListView.getRefreshableView().addHeaderView(headView, null, false);
    }

    @Override
    public void updateEmptyView(List microblogList) {
        super.updateEmptyView(microblogList);
        if (emptyView != null) {
            if (microblogList != null && microblogList.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                // Stretches the header to the list's current height so the empty message fills the
                // visible area; if the list has not been laid out yet this height is 0.
                ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                layoutParams.height = pullRefreshListView.getRefreshableView().getHeight();
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_empty) {
            // The window is derived from PageTypeHelper's last time for this page type, so the
            // editor opens on the same period the button refers to.
            long time = PageTypeHelper.getLastTime(getActivity(), pageType);
            openBestSignActivity(scopeType, scopeId, "" + PageTypeHelper.getPageStartTime(pageType, new Date(time)),
                    "" + PageTypeHelper.getPageEndTime(pageType, new Date(time)), pageType, PageTypeHelper.getBestSignHint(getActivity(), pageType));
        }
    }

    /**
     * Every value is sent as a String extra, with the min and max counts looked up from the config
     * cache for this page type. Request code 100 ties the result back to onActivityResult.
     */
    private void openBestSignActivity(String scopeType, String scopeId, String startTime, String endTime, int pageType, String pageTitle) {
        Intent intent = new Intent(getActivity(), MicroblogBestSignActivity.class);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        intent.putExtra("sign_best_type", "" + pageType);
        intent.putExtra("min_count", "" + MicroblogConfigCache.getInstance().getThinkingValue(PageTypeHelper.getMinCountKey(pageType)));
        intent.putExtra("max_count", "" + MicroblogConfigCache.getInstance().getThinkingValue(PageTypeHelper.getMaxCountKey(pageType)));
        intent.putExtra("page_title", pageTitle);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit (request 100, RESULT_OK) triggers the reload; a cancelled edit
        // leaves the list as it is.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            setRefreshingState(true);
        }
    }
}
