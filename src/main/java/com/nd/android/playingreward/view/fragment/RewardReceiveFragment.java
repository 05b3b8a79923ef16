/*
 * Shows a paged list of rewards a user has received, with pull-to-refresh and load-more on scroll.
 * onActivityCreated reads the target user and object from the host activity's intent, starts the
 * first load, then wires up the list and the refresh listener. loadAwards fetches 20 records at
 * the current offset through CommandExecutor, and its callback merges them into the awards list
 * that the adapter also holds, advances offset and updates hasMore. The loading flag, offset and
 * hasMore are shared by the scroll listener, onRefresh and that callback, and decide when another
 * page may be requested.
 */
package com.nd.android.playingreward.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.playingreward.command.RewardCallback;
import com.nd.android.playingreward.util.AwardDataHelper;
import com.nd.android.playingreward.util.CommandExecutor;
import com.nd.android.playingreward.util.RewardUtils;
import com.nd.android.playingreward.view.reward.item.AwardHolder;
import com.nd.android.playingreward.view.reward.item.RewardItem;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.sdp.android.palyingrewardsdk.service.PlayRewardServiceFactory;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

public class RewardReceiveFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private long toUid;
    private String objectType;
    private String objectId;
    LinearLayoutManager layoutManager;
    RewardAdapter adapter;
    /**
     * Start index of the next page; while it is 0 the next result replaces the list instead of
     * extending it.
     */
    private int offset = 0;
    /**
     * The adapter keeps this same list object, and handleAwards clears and fills it in place, so
     * the adapter sees new rows after notifyDataSetChanged.
     */
    List<AwardHolder> awards = new ArrayList<>();
    boolean loading = false;
    /**
     * Starts false, so scrolling cannot trigger load-more until a page has come back non-empty.
     */
    boolean hasMore = false;


    class RewardAdapter extends RecyclerView.Adapter {

        List<AwardHolder> awards;

        public RewardAdapter(List<AwardHolder> awards) {
            this.awards = awards;
        }

        AwardHolder getItem(int position) {
            // A null list gives null, while a position outside a non-null list still throws from
            // List.get.
            return awards == null ? null : awards.get(position);
        }

        public ItemViewHolder onCreateItemView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.reward_item_list_reward_receive, parent, false);
            return new ItemViewHolder(view);
        }

        public void bindItem(ItemViewHolder holder, final int position) {
            AwardHolder awardHolder = getItem(position);
            holder.bind(position, awardHolder);
        }

        @Override
        public int getItemCount() {
            return awards == null ? 0 : awards.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return onCreateItemView(parent, viewType);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView countText;
        TextView dateText;
        TextView fromText;

        public ItemViewHolder(View v) {
            super(v);
            findViews(v);
        }

        /**
         * The icon Pair holds a drawable resource id and an image URL; an empty URL selects the
         * local resource, otherwise ImageLoader loads the URL into the same view.
         */
        public void bind(int positon, AwardHolder awardHolder) {
            RewardItem item = awardHolder.getItem();
            AwardInfo info = awardHolder.getAwardInfo();
            Pair<Integer, String> icon = item.getIcon();
            if (TextUtils.isEmpty(icon.second)) {
                this.icon.setImageResource(icon.first);
            } else {
                ImageLoader.getInstance().displayImage(icon.second, this.icon);
            }
            // For example, an amount of 5 and an item name "Coin" show "+5 Coin".
            countText.setText("+" + info.getAmount() + " " + item.getName());
            dateText.setText(formatTime(info.getCreateTime()));

            // reward_fans is handed over as the fallback text, and the filter wraps the resolved
            // display name in the reward_from format string.
            UserAdapterHelper.displayUser(info.getFromUid(), fromText, getString(R.string.reward_fans), new UserAdapterHelper.DisplayNameListener() {

                @Override
                public CharSequence filter(String displayNmae, UserInfo userInfo) {
                    return getString(R.string.reward_from, displayNmae);
                }
            });
        }

        public void findViews(View v) {
            icon = (ImageView) v.findViewById(R.id.reward_iv_icon);
            countText = (TextView) v.findViewById(R.id.reward_tv_receive_count);
            dateText = (TextView) v.findViewById(R.id.reward_tv_date);
            fromText = (TextView) v.findViewById(R.id.reward_tv_from);
        }
    }


    /**
     * Arguments are left empty because the list parameters are read from the host activity's
     * intent rather than from the fragment.
     */
    public static RewardReceiveFragment newInstance() {
        RewardReceiveFragment fragment = new RewardReceiveFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Converts an ISO-like timestamp with milliseconds and a zone into "yyyy-MM-dd HH:mm:ss" in
     * the device's default zone. Empty or null input gives "", and input that fails to parse is
     * returned unchanged; for example "2017-03-01T08:05:09" has no milliseconds or zone, so it
     * comes back as is.
     */
    private String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz");
        try {
            Date date = format.parse(time);
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    private void setupRecyclerView() {
        adapter = new RewardAdapter(awards);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The listener's onItemClick is empty, so a tapped row triggers no action.
        recyclerView.addOnItemTouchListener(new ItemClickListener(getActivity()) {

            @Override
            public void onItemClick(View view, int position) {
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = adapter.getItemCount();
                // load the next page once the last item is visible while scrolling down
                if (!loading && hasMore && !refreshLayout.isRefreshing()) {
                    // With 20 rows loaded, the request fires once row 19 is visible and the user
                    // is scrolling down (dy > 0); upward scrolls or a list still being refreshed
                    // never request a page.
                    if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                        loadMore();
                    }
                }
            }

        });
    }

    /**
     * Replaces awards with a fresh list and resets offset, so setupRecyclerView must run
     * afterwards for the adapter to hold this same list. A missing or empty "to_uid" extra becomes
     * -1.
     */
    private void readIntentExtras() {
        awards = new ArrayList<>();
        offset = 0;
        Intent intent = getActivity().getIntent();
        String toUid = intent.getStringExtra("to_uid");
        this.toUid = TextUtils.isEmpty(toUid) ? -1 : RewardUtils.parseLong(toUid);
        objectType = intent.getStringExtra("object_type");
        objectId = intent.getStringExtra("object_id");
        // Starts the first page without setting loading; the spinner set in loadAwards is what
        // keeps the scroll listener from firing meanwhile.
        loadAwards();
    }

    private void loadMore() {
        if (!loading) {
            loading = true;
            loadAwards();
        }
    }

    /**
     * Runs after both success and failure, so the loading flag and the spinner are always released
     * once a request ends.
     */
    private void onLoadFinished() {
        loading = false;
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(false);
    }

    private void loadAwards() {
        // The spinner doubles as a busy flag: the scroll listener checks
        // refreshLayout.isRefreshing before loading more.
        refreshLayout.setRefreshing(true);
        CommandExecutor.postCommandSafely(getActivity(), new Command() {

            List<AwardHolder> queryAwards() throws DaoException {
                return AwardDataHelper.toAwardItems(PlayRewardServiceFactory.INSTANCE.getPlayRewardService()
                        .getReceiveAwardsList(toUid, offset, 20, objectType, objectId).getAwardInfoLists());
            }

            @Override
            public Object execute() throws DaoException {
                return queryAwards();
            }

            @Override
            public void cancel() {

            }

            @Override
            public Executor getExecutor() {
                return null;
            }

            @Override
            public boolean needTask() {
                return true;
            }
        }, new RewardCallback() {

            public void handleAwards(List<AwardHolder> result) {
                boolean changed = false;
                // Offset 0 means a first load or a refresh, so old rows are dropped even when the
                // new result is empty.
                if (offset == 0) {
                    changed = true;
                    awards.clear();
                }
                // A non-empty page of any size sets hasMore, so a short final page of, say, 7 rows
                // still allows one more request, which then returns empty and clears hasMore.
                // Starting from offset 0, two full pages leave offset at 40.
                if (result != null && result.size() != 0) {
                    changed = true;
                    awards.addAll(result);
                    offset += 20;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                // An empty later page changes nothing, so no redraw is requested.
                if (changed) {
                    adapter.notifyDataSetChanged();
                }
                onLoadFinished();
            }

            @Override
            public void onFail(Exception e) {
                onLoadFinished();
            }

            @Override
            public void onSuccess(Object result) {
                // The command returns the list built by queryAwards, which is why this cast holds.
                handleAwards((List<AwardHolder>) result);
            }
        }, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView, so every later step depends on
        // onActivityCreated having run.
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.srl_container);
        recyclerView = (RecyclerView) getView().findViewById(R.id.rv_content);
        readIntentExtras();
        setupRecyclerView();
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reward_fragment_reward_receive, container, false);
        return v;
    }

    @Override
    public void onRefresh() {
        // Ignored while a page load is running; otherwise resetting offset to 0 makes handleAwards
        // replace the list with the first page.
        if (!loading) {
            loading = true;
            offset = 0;
            loadAwards();
        }

    }
}
