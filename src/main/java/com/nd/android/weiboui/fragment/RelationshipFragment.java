/*
 * Shows a pull-to-refresh list of the users that a given uid follows (type 0) or that follow it
 * (any other type), with paging as the last row comes into view. onCreateView reads the arguments,
 * wires the list and starts the first load through refresh(). onLastItemVisible starts the next
 * page from the last user's fid. Both paths run a UserLoadTask, and onUsersLoaded merges its
 * result into the shared users list. loadMode and hasMore are shared between these paths and keep
 * loads from overlapping or running past the end. A tapped row either returns its uid to the host
 * activity (select mode) or opens that user's home page.
 */
package com.nd.android.weiboui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weiboui.ProgressAsyncTask;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.common.NetworkUtils2;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.ErrorMessageUtils;
import com.nd.android.weiboui.utils.weibo.WeiboEventLogger;
import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

public class RelationshipFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private long uid ;
    /**
     * 0 loads followings and any other value loads fans; the same test also picks the logged event
     * label.
     */
    private int type;
    /**
     * Backing list of the adapter: a refresh replaces its contents and a load-more appends to
     * them.
     */
    private ArrayList<MicroblogFriendshipUserInfo> users = new ArrayList<MicroblogFriendshipUserInfo>();
    private UserAdapter adapter ;
    /**
     * Holds only the most recent task; refresh() cancels an unfinished one before replacing it.
     */
    private UserLoadTask loadTask ;
    /**
     * footerView is visible only while a load-more page is in flight.
     */
    private View loadingView ,emptyView , footerView;
    private PullToRefreshListView listView ;
    private boolean selectMode = false;
    /**
     * Every completed load sets this back to 0; while it is non-zero, further refreshes or
     * load-mores are refused.
     */
    private int loadMode = 0; //0 :normal    1: refresh     2:load more
    /**
     * Set to false once a page comes back empty, which stops onLastItemVisible from paging
     * further; a refresh that returns rows sets it true again.
     */
    private boolean hasMore = true;

    /**
     * Packs uid, type and select mode into the arguments bundle so they survive fragment
     * re-creation; onCreateView reads them back under the same keys.
     */
    public static RelationshipFragment newInstance(final long uid , final int type, boolean selectMode) {

        RelationshipFragment f = new RelationshipFragment();

        final Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putInt("type", type);
        args.putBoolean("IS_SELECT_MODE", selectMode);

        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        Bundle args = getArguments();
        uid = args.getLong("uid");
        type = args.getInt("type");
        selectMode = args.getBoolean("IS_SELECT_MODE");

        View view = inflater.inflate(R.layout.weibo_fragment_relationship, null);

        this.loadingView = view.findViewById(R.id.load);
        this.emptyView = view.findViewById(R.id.noData);
        footerView= inflater.inflate(R.layout.weibo_list_footer , null);

        this.listView = (PullToRefreshListView) view.findViewById(R.id.list_view);

        this.adapter = new UserAdapter();

        // The footer is added before setAdapter, which ListView required on older platform
        // versions for a footer to show.
        listView.getRefreshableView().addFooterView(footerView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);

        refresh();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A cancelled AsyncTask does not get onPostExecute, so a late result cannot touch this
        // fragment after it is destroyed.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }

        loadTask = null;
    }

    /**
     * The loading indicator is hidden here whatever the outcome, so every finished load must end
     * up calling this to clear it.
     */
    private void updateEmptyView() {
        if (users == null || users.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        else {
            emptyView.setVisibility(View.GONE);
        }

        loadingView.setVisibility(View.GONE);
    }

    private class UserAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public UserAdapter() {
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object getItem(final int i) {
            return getUser(i);
        }


        @Override
        public int getCount() {
            int count = users.size();
            return count;
        }

        /**
         * Returns null for out-of-range positions instead of throwing.
         */
        public MicroblogFriendshipUserInfo getUser(final int position) {
            if (position < 0 || position >= users.size()) {
                return null;
            }

            return users.get(position);
        }


        @Override
        public long getItemId(final int position) {
            // Every row reports id 0, so row identity comes only from the position.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            // Rows are recycled, so each child view is refilled below for the current user rather
            // than kept from its earlier use.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.weibo_list_item_relationship, null);

            }

            MicroblogFriendshipUserInfo user = getUser(position);

            ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView followerCount = (TextView) convertView.findViewById(R.id.follwer_count);
            ContentServiceAvatarManager.displayAvatar(user.getUid(), avatar);
            UserAdapterHelper.displayUser(user.getUid(), name);
            // For a user with 12 fans the text is "12" followed by the weibo_follower string.
            followerCount.setText(String.valueOf(user.getFansNum()) + getResources().getString(R.string.weibo_follower));

            return convertView;
        }

    }


    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, final long id) {

        // The parent's adapter may wrap this one with the footer; on the footer row getItem yields
        // null, which the check below ignores.
        MicroblogFriendshipUserInfo user = (MicroblogFriendshipUserInfo) parent.getAdapter().getItem(position);

        if (user != null) {
            if (selectMode) {
                Intent data = new Intent();
                // The uid goes back as a String extra, not a long, so the caller must read it with
                // getStringExtra.
                data.putExtra("uid", String.valueOf(user.getUid()));

                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();

            }
            else {
                WeiboActivityUtils.openHomePage(getActivity(), user.getUid());
            }
        }
    }


    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        refresh();
    }


    /**
     * Starts a fresh first page; the caller relies on it to both reset the list and cancel any
     * load-more in progress.
     */
    private void refresh() {

        // A refresh already in flight wins, so a second pull while loadMode is 1 is dropped.
        if (loadMode==1) {
            return;
        }

        loadMode = 1;

        if (loadTask != null ) {
            // Cancelling a pending load-more here also means its result is never merged, because
            // loadMode is no longer 2.
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
            }
        }

        // Long.MAX_VALUE as the max id asks for the newest page; load-more passes the last user's
        // fid instead.
        loadTask = new UserLoadTask(Long.MAX_VALUE);
        ProgressAsyncTask.executeTask(loadTask, new Void[0]);

    }

    private class UserLoadTask extends ProgressAsyncTask {

        /**
         * Decided once from the base class's isUnlimited() for the given maxId, and picks the
         * refresh branch or the load-more branch in onUsersLoaded.
         */
        boolean refreshMode = false ;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public UserLoadTask(final long maxId) {
            super(RelationshipFragment.this.getActivity() , maxId);

            refreshMode = isUnlimited();
        }


        /**
         * Returns null when the network is down, when the service call throws DaoException, or
         * when it returns no list object; an empty list means the server had no more users.
         */
        protected List<MicroblogFriendshipUserInfo> loadUsers(Void... params) {

            List<MicroblogFriendshipUserInfo> result = null;


            if (NetworkUtils2.isNetworkAvailable(getActivity())) {

                try {

                    MicroblogFriendshipUserList ret = null ;
                    long orgId = WeiboConfig.getOrgId();
                    long virtualOrgId = WeiboConfig.getVOrgId();

                    if (type == 0) {
                        ret = MicroblogManager.INSTANCE.getMicroblogFriendshipService()
                                .getFollowings(uid, maxId, pageSize, orgId, virtualOrgId);                     }
                    else {
                        ret = MicroblogManager.INSTANCE.getMicroblogFriendshipService()
                                .getFans(uid, maxId, pageSize, orgId, virtualOrgId);                     }


                    if (ret != null ) {
                        result = ret.getItems();
                    }
                }
                catch (DaoException e) {
                    // Kept so onUsersLoaded can turn it into a user-facing error message.
                    this.lastException = e;
                    e.printStackTrace();
                }
            }

            return result;
        }

        @Override
        protected Object doInBackground(final Object[] params) {
            return loadUsers((Void[]) params);
        }

        @Override
        protected void onPostExecute(final Object result) {
            onUsersLoaded((List) result);
        }

        /**
         * Runs on the UI thread after the load; any path that leaves loadMode non-zero blocks
         * every later refresh and load-more.
         */
        protected void onUsersLoaded(final List<MicroblogFriendshipUserInfo> result) {
            super.onPostExecute(result);

            if (refreshMode) {

                // Always ends the pull-to-refresh animation first, whether the load succeeded or
                // not.
                listView.onRefreshComplete();

                if (result == null) {

                    // With no network loadUsers never ran, so no toast is shown and only the empty
                    // view is updated.
                    if (NetworkUtils2.isNetworkAvailable(getActivity())) {
                        ToastUtils3.showToast(this.context,
                                ErrorMessageUtils.getErrorMessage(this.context, this.lastException));
                    }

                    loadMode = 0;
                    updateEmptyView();
                }
                else {
                    // A refresh result is applied only while loadMode is still 1.
                    if (loadMode == 1) {
                        users.clear();
                        users.addAll(result);

                        adapter.notifyDataSetChanged();

                        // An empty first page (0 users) disables paging; any rows re-enable it.
                        if (result.size()==0) {
                            hasMore = false;
                        }
                        else {
                            hasMore = true;
                        }

                        updateEmptyView();
                        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);

                        loadMode = 0 ;

                    }
                }

            }
            else {
                // Load-more path: the footer spinner is hidden before the result is checked, so it
                // also goes away on failure.
                footerView.setVisibility(View.GONE);

                if (result == null) {
                    ToastUtils3.showToast(this.context,
                            ErrorMessageUtils.getErrorMessage(this.context, this.lastException));

                    if (loadMode == 2) {
                        loadMode = 0 ;
                    }
                }
                else {
                    if (loadMode == 2) {
                        users.addAll(result);

                        adapter.notifyDataSetChanged();

                        // A short, non-empty page does not end paging; only an empty page sets
                        // hasMore to false.
                        if (result.size()==0) {
                            hasMore = false;
                        }

                        loadMode = 0 ;
                    }
                }

            }

            // Logged after every load, refresh or load-more, successful or not.
            WeiboEventLogger.logEvent(type==0?"关注列表":"粉丝列表",footerView);

        }


    }


    @Override
    public void onLastItemVisible() {

        if (!hasMore) {
            return ;
        }

        if (loadMode != 0 ) {
            return ;
        }

        if (users.isEmpty()) {
            return ;
        }

        loadMode = 2;

        // The last user's fid is the cursor for the next page; e.g. if the list ends with fid
        // 5000, the next request uses maxId 5000.
        MicroblogFriendshipUserInfo user = users.get(users.size()-1);

        if (user != null ) {

            footerView.setVisibility(View.VISIBLE);

            loadTask = new UserLoadTask(user.getFid());
            ProgressAsyncTask.executeTask(loadTask, new Void[0]);
        }

    }

}
