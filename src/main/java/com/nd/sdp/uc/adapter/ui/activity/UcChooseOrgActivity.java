/*
 * Lets the signed-in user pick one of their organization identities from a list and switch to it.
 * Every onResume starts GetNodePathTask on the network executor, which fetches the node paths,
 * fills NodePathAdapter and ticks the row matching the current org user, or row 0 if none matches;
 * an empty or failed load closes the screen. Tapping a row only moves the tick. The confirm menu
 * item then either finishes with RESULT_OK when the ticked path is already current or runs
 * SubmitTask to exchange the token for the chosen user id. Both tasks reach the activity through
 * weak references and share one progress dialog, which onDestroy dismisses after cancelling them.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.adapter.auth.NdUcUtil;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.NodePath;
import com.nd.uc.account.interfaces.ICurrentUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 切换身份
 */
public class UcChooseOrgActivity extends UcResultActivity {

    private final String TAG = UcChooseOrgActivity.class.getSimpleName();

    /**
     * Kept so that onDestroy and the progress dialog's cancel listener can stop a running switch.
     */
    private AsyncTask mSubmitTask;
    /**
     * Created lazily by showProgress and set back to null by dismissProgress, so the next
     * showProgress after a dismissal builds a new dialog.
     */
    private ProgressDialog mProgressDlg;
    private NodePathAdapter mAdapter;

    /**
     * 是否为第一次选择组织
     */
    private boolean mIsChooseUser;

    /**
     * Replaced on every onResume; only the latest load is kept, and only it is cancelled in
     * onDestroy.
     */
    private AsyncTask mGetNodePathTask;

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.uc_component_activity_choose_user_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The confirm item is recognized by its title text rather than its id, so the menu title
        // must stay equal to the uc_component_yes string.
        if (TextUtils.equals(item.getTitle(), getString(R.string.uc_component_yes))) {
            if (!UcComponentUtils.JudgeNetWorkStatus(UcChooseOrgActivity.this)) {
                GlobalToast.showToast(this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                return true;
            }
            // Before a list has loaded the tick position is -1, so confirming does nothing except
            // consume the event.
            if (mAdapter != null && mAdapter.getTickPosition() >= 0) {
                NodePath nodePath = mAdapter.getItem(mAdapter.getTickPosition());
                if (isSelected(nodePath)) {
                    Logger.i(TAG, "选择组织与当前相同，不用更新");
                    setPageResult(Activity.RESULT_OK, null);
                    finish();
                } else {
                    // Without a current user no task starts and the screen stays open with no
                    // feedback.
                    if (UCManager.getInstance().getCurrentUser() != null) {
                        mSubmitTask = new SubmitTask(this).executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor(), nodePath.getUserId());
                    }
                }

            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_choose_user);
        UcComponentUtils.useDataAnalytics(this);
        // The "choose" extra selects the title here and, in SubmitTask, whether a logout event
        // follows a successful switch.
        mIsChooseUser = getIntent().getBooleanExtra("choose", false);

        setTitle(mIsChooseUser ? R.string.uc_component_choose_organization : R.string.uc_component_switch_organization);

        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loading on resume rather than on create means returning to this screen refetches the
        // list and resets the tick to the current organization.
        initData();
    }
    private void initData() {
        Logger.d(TAG, "加载关联组织！");
        mGetNodePathTask = new GetNodePathTask(this).executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops work whose callbacks would otherwise still run after destruction
        // if the weak reference has not yet been cleared.
        if (mGetNodePathTask != null) {
            mGetNodePathTask.cancel(true);
            mGetNodePathTask = null;
        }
        if (mSubmitTask != null) {
            mSubmitTask.cancel(true);
            mSubmitTask = null;
        }
        dismissProgress();
        super.onDestroy();
    }

    private void initView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        ListView lv = (ListView) findViewById(android.R.id.list);
        mAdapter = new NodePathAdapter(this);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Only the tick moves; nothing is submitted until the confirm menu item is
                // pressed.
                mAdapter.setTickPosition(position);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 是否为当前所在组织
     */
    private boolean isSelected(NodePath nodePath) {
        // Compares the path's user id with the org user's current id; it returns false when there
        // is no org user, so such a path is never treated as current.
        ICurrentUser currentUser = NdUc.getIAuthenticationManager().getOrgUser();
        return currentUser != null && nodePath.getUserId() == currentUser.getCurrentUserId();
    }

    private void showProgress(final int msgId) {
        if (mProgressDlg == null) {
            mProgressDlg = new ProgressDialog(this);
            mProgressDlg.setTitle(null);
            // Cancelling through the back key stays possible and goes to the listener below.
            mProgressDlg.setCanceledOnTouchOutside(false); // 阻止用户点击外面区域关闭窗口
            mProgressDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Only SubmitTask is stopped here; a running GetNodePathTask continues and
                    // calls dismissProgress again on completion, which does nothing because the
                    // field is already null.
                    cancelTask(mSubmitTask);
                    dismissProgress();
                }
            });
        }
        // A msgId of zero or less keeps whatever message the dialog already had.
        if (msgId > 0) {
            mProgressDlg.setMessage(this.getString(msgId));
        }
        mProgressDlg.show();
    }

    private void dismissProgress() {
        if (mProgressDlg != null) {
            mProgressDlg.dismiss();
            mProgressDlg = null;
        }
    }

    private void cancelTask(final AsyncTask task) {
        // Only a task in RUNNING state is cancelled; pending or finished tasks are left alone.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    /**
     * Holds the loaded node paths and the single ticked row; the tick is -1 until GetNodePathTask
     * sets it.
     */
    private class NodePathAdapter extends BaseAdapter {

        /**
         * 数据集合
         */
        private List<NodePath> mDatas = new ArrayList<NodePath>();

        /**
         * 打勾位置
         */
        private int mTickPosition = -1;

        private Context mContext;

        public NodePathAdapter(Context ctx) {
            mContext = ctx;
        }

        /**
         * A null list leaves the current rows unchanged; otherwise the rows are copied into the
         * adapter's own list.
         */
        public void setDatas(List<NodePath> datas) {
            if (datas != null) {
                mDatas.clear();
                mDatas.addAll(datas);
            }
        }

        /**
         * 设置选中项
         */
        public void setTickPosition(int position) {
            mTickPosition = position;
        }

        public int getTickPosition() {
            return mTickPosition;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public NodePath getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View v = convertView;
            ViewHolder vh = null;
            // A new row is inflated and gets a fresh holder; a recycled row reuses the holder
            // stored in its tag below.
            if (convertView == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.uc_component_identity_item, null);
                vh = new ViewHolder();
                vh.ivIdentity = (ImageView) v.findViewById(R.id.iv_identity);
                vh.ivTick = (ImageView) v.findViewById(R.id.iv_tick);
                vh.tvIdentity = (TextView) v.findViewById(R.id.tv_identity);
            } else {
                vh = (ViewHolder) v.getTag();
            }

            // At most one row shows the tick; INVISIBLE rather than GONE keeps the space so the
            // row layout does not shift.
            if (position == mTickPosition) {
                vh.ivTick.setVisibility(View.VISIBLE);
            } else {
                vh.ivTick.setVisibility(View.INVISIBLE);
            }

            String identityText = getDisplayText(position);

            vh.tvIdentity.setText(identityText);

            v.setTag(vh);

            return v;
        }

        /**
         * Joins the node names in list order with "->", e.g. nodes A, B, C give "A->B->C"; a null
         * path or empty node list gives an empty string.
         */
        private String getDisplayText(int position) {
            StringBuilder result = new StringBuilder();
            NodePath nodePath = getItem(position);
            if (nodePath != null && nodePath.getNodePath() != null && !nodePath.getNodePath().isEmpty()) {
                for (Node node: nodePath.getNodePath()) {
                    if (result.length() > 0) {
                        result.append("->");
                    }
                    result.append(node.getNodeName());
                }
            }
            return result.toString();
        }
    }

    private static class ViewHolder {

        ImageView ivIdentity;

        ImageView ivTick;

        TextView tvIdentity;
    }

    /**
     * Loads the user's node paths off the main thread and fills the adapter, closing the activity
     * when nothing comes back.
     */
    static class GetNodePathTask extends AsyncTask<Void, Void, List<NodePath>> {

        private String TAG = GetNodePathTask.class.getSimpleName();

        private WeakReference<UcChooseOrgActivity> activityWeakReference;

        public GetNodePathTask(UcChooseOrgActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (activityWeakReference.get() != null) {
                activityWeakReference.get().showProgress(R.string.uc_component_loading);
            }

        }

        @Override
        protected List<NodePath> doInBackground(Void... params) {
            // A missing network and an SDK failure both yield null, which onPostExecute handles
            // like an empty list.
            if (UcComponentUtils.JudgeNetWorkStatus(activityWeakReference.get())) {
                Logger.d(TAG, "网络可用。");
                try {
                    return NdUcUtil.getNodePath();
                } catch (NdUcSdkException e) {
                    Logger.w(TAG, e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final List<NodePath> result) {
            UcChooseOrgActivity activity = activityWeakReference.get();
            if (activity != null) {
                if (result == null || result.isEmpty() || activity.mAdapter == null) {
                    Logger.d(TAG, "没有组织或网络请求失败，退出");
                    GlobalToast.showToast(activity, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                    activity.finish();
                } else {
                    int n = result.size();
                    Logger.d(TAG, "组织节点数=" + n);
                    activity.mAdapter.setDatas(result);
                    // Defaults to row 0 when no path matches the current user, e.g. three paths
                    // with none current tick the first one.
                    int idx = 0;
                    // 选中当前组织
                    NodePath nodePath;
                    for (int i = 0; i < n; i++) {
                        nodePath = result.get(i);
                        if (activity.isSelected(nodePath)) {
                            idx = i;
                            break;
                        }
                    }
                    activity.mAdapter.setTickPosition(idx);
                    activity.mAdapter.notifyDataSetChanged();
                }
                // The dialog is dismissed on both outcomes, including just after finish was
                // requested.
                activity.dismissProgress();
            }
        }
    }

    /**
     * Exchanges the person token for the organization user whose id is passed as the single
     * parameter.
     */
    static class SubmitTask extends AsyncTask<Long, Void, Boolean> {

        private WeakReference<UcChooseOrgActivity> activityWeakReference;
        private String TAG = SubmitTask.class.getSimpleName();

        public SubmitTask(UcChooseOrgActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (activityWeakReference.get() != null) {
                activityWeakReference.get().showProgress(R.string.uc_component_loading);
            }
        }

        @Override
        protected Boolean doInBackground(Long... params) {
            // Stays true when there is no current user, so the exchange is skipped and the switch
            // is still reported as successful.
            boolean result = true;

            if (UCManager.getInstance().getCurrentUser() != null) {
                try {
                    NdUcUtil.exchangeTokenOfPerson2Org(params[0]);
                } catch (NdUcSdkException e) {
                    Logger.w(TAG, "更新当前组织失败：" + e.getMessage());
                    result = false;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            super.onPostExecute(result);
            UcChooseOrgActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.dismissProgress();
                if (result) {
                    activity.setPageResult(Activity.RESULT_OK, null);
                    // A switch that is not the first choice also sends a logout event after the
                    // result is set.
                    if (!activity.mIsChooseUser) {
                        UcComponentUtils.sendLogoutEvent(AppContextUtils.getContext(), false);
                    }
                    activity.finish();
                } else {
                    // On failure the screen stays open with the same tick, so the user can try
                    // again.
                    GlobalToast.showToast(activity, R.string.uc_component_switch_user_fail, Toast.LENGTH_SHORT);
                }
            }

        }

    }
}
