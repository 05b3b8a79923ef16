/*
 * Shows the organization node paths linked to the current user, ticks the one matching the
 * currently selected organization, and on confirm switches to the chosen one. Each onResume starts
 * a GetNodePathTask that loads the paths on the network executor and fills the adapter. It also
 * records the selected node id in the activity. The confirm menu item checks the network and the
 * tick, then either returns RESULT_OK at once or runs a SubmitTask that exchanges the org token
 * and stores the node. Both tasks hold the activity weakly and share one progress dialog, and
 * onDestroy cancels them.
 */
package com.nd.sdp.uc.ui.activity;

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
import com.nd.sdp.uc.auth.OrgUtil;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodePath;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.uc.authentication.UCAuthenticationManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UcChooseOrgActivity extends UcResultActivity {

    private final String TAG =   "UcChooseOrgActivity";
    private AsyncTask mGetNodePathTask, mSubmitTask; // 获取组织节点路径与提交切换组织的异步任务
    private ProgressDialog mProgressDlg; // 数据加载进度提示框
    private NodePathAdapter mAdapter; // UI 列表适配器
    /**
     * Filled only by GetNodePathTask after a non-empty load; it stays 0 until then, and is 0 when
     * no org type node is selected.
     */
    private long mSelectedOrgNodeId; // 当前组织的ID
    private boolean mIsChooseUser = false; // 此页面是否由用户选择机构的场景启动;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.uc_component_activity_choose_user_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The click counts as confirm only when the item title equals the yes string; any other
        // item goes to the superclass.
        if (TextUtils.equals(item.getTitle(), getString(R.string.uc_component_yes))) {
            // Network is checked first, so an offline confirm shows a toast and keeps the page
            // open.
            if (!UcComponentUtils.JudgeNetWorkStatus(this)) {
                GlobalToast.showToast(this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                return true;
            }
            if (mAdapter != null) {
                if (mAdapter.getTickPosition() < 0) {
                    // 尚未选择任何组织，保持页面等待用户选择
                    return true;
                }
                // 在没有更新组织的情况下，是否选择了不是当前用户的机构，如果是则进行切换请求， 否则直接退出即可
                NodePath nodePath = mAdapter.getItem(mAdapter.getTickPosition());
                // Compares against the current user id and the node id captured by the last
                // GetNodePathTask; a match means no token exchange is needed.
                if (isSelected(nodePath, UCManager.getInstance().getCurrentUserId(), mSelectedOrgNodeId)) {
                    Logger.i(TAG, "选择组织与当前相同，不用更新");
                    // 返回结果给调用者刷新界面和对应的数据
                    setPageResult(Activity.RESULT_OK, null);
                    finish();
                    return true;
                }
                // 切换组织
                if (UCManager.getInstance().getCurrentUser() != null) {
                    long orgNodeId = OrgUtil.getLastOrgNodeId(nodePath);
                    // Order matters: SubmitTask reads index 0 as the uid for the token exchange
                    // and index 1 as the org node id to store.
                    final Long[] param = {nodePath.getUid(), orgNodeId};
                    mSubmitTask = new SubmitTask(this).executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor(),
                            param);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_choose_user);
        UcComponentUtils.useDataAnalytics(this);
        // 是否由用户选择机构的场景启动此页面
        mIsChooseUser = getIntent().getBooleanExtra("choose", false);
        setTitle(mIsChooseUser ? R.string.uc_component_choose_organization
                : R.string.uc_component_switch_organization);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the page starts a new load, and the field keeps only the newest task for
        // cancelling.
        initData();
    }

    private void initData() {
        // 加载当前用户的职务关联的机构列表
        Logger.d(TAG, "加载关联组织！");
        mGetNodePathTask = new GetNodePathTask(this).executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    //TODO onResume 在此执行耗时操作，导致每次切换回来都要重新加载，Activity 状态的保存与恢复可以优化这一块
    @Override
    protected void onDestroy() {
        // cancel(true) keeps onPostExecute from running, and dismissProgress then closes the
        // dialog so it is not left on a destroyed window.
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
        // 初始化UI列表
        ListView lv = (ListView) findViewById(android.R.id.list);
        mAdapter = new NodePathAdapter(this);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only moves the tick and redraws; nothing is submitted until the confirm
                // menu item.
                mAdapter.setTickPosition(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private boolean isSelected(NodePath nodePath, long uId, long orgNodeId) {
        // A null path never matches; otherwise both the path's uid and its last node id must equal
        // the given values.
        return nodePath != null && nodePath.getUid() == uId && OrgUtil.getLastOrgNodeId(nodePath) == orgNodeId;
    }

    private void showProgress(int msgId) {
        // The dialog is built once and reused until dismissProgress clears the field.
        if (mProgressDlg == null) {
            mProgressDlg = new ProgressDialog(this);
            mProgressDlg.setTitle(null);
            mProgressDlg.setCanceledOnTouchOutside(false);
            // A back-key cancel stops only a running SubmitTask; a GetNodePathTask keeps going and
            // closes the dialog itself when it ends.
            mProgressDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelTask(mSubmitTask);
                    dismissProgress();
                }
            });
        }
        // A non-positive id keeps whatever message the dialog already shows.
        if (msgId > 0) {
            mProgressDlg.setMessage(getString(msgId));
        }
        mProgressDlg.show();
    }

    private void dismissProgress() {
        if (mProgressDlg != null) {
            mProgressDlg.dismiss();
            // Nulling the field makes the next showProgress build a fresh dialog with its cancel
            // listener.
            mProgressDlg = null;
        }
    }

    private void cancelTask(AsyncTask task) {
        // Only a RUNNING task is cancelled; pending or finished tasks are left alone.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    /**
     * Caches the row views in the row's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        ImageView ivIdentity;
        ImageView ivTick;
        TextView tvIdentity;
    }

    /**
     * Runs the org switch off the main thread: exchanges the org token for the chosen uid, stores
     * the node, then returns a result or shows a failure toast.
     */
    static class SubmitTask extends AsyncTask<Long, Void, Boolean> {

        private String TAG = "SubmitTask";

        /**
         * Held weakly so a running task does not keep a closed page in memory; every callback
         * checks it before touching the activity.
         */
        private WeakReference<UcChooseOrgActivity> activityWeakReference;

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
        protected Boolean doInBackground(Long... param) {
            // Starts true, so with no current user the task reports success without making any
            // request.
            boolean flag = true;
            if (UCManager.getInstance().getCurrentUser() != null) {
                try {
                    // 参数说明： uid 用户ID；orgNodeId客户端存储的组织节点；
                    UCAuthenticationManager.getInstance().exchangeOrgToken(param[0]);
                    OrgUtil.setOrgUserId(param[0], param[1]);
                } catch (OrgException e) {
                    Logger.w(TAG, "更新当前组织失败：" + e.getMessage());
                    flag = false;
                } catch (ResourceException e) {
                    Logger.w(TAG, e.getMessage());
                    flag = false;
                }
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            UcChooseOrgActivity activity = activityWeakReference.get();
            // If the page is already gone, no result is set and nothing is shown.
            if (activity != null) {
                activity.dismissProgress();
                if (result) {
                    // 返回结果给调用者刷新界面和对应的数据
                    activity.setPageResult(Activity.RESULT_OK, null);
                    if (!activity.mIsChooseUser) {
                        // 调用者主动调用切换流程，需要发送一次登出广播
                        UcComponentUtils.sendLogoutEvent(AppContextUtils.getContext(), false);
                    }
                    activity.finish();
                } else {
                    // 显示错误原因
                    GlobalToast.showToast(activity, R.string.uc_component_switch_user_fail, Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Loads the user's node paths and the selected org node on the network executor, then fills
     * the adapter and ticks the current organization.
     */
    static class GetNodePathTask extends AsyncTask<Void, Void, List<NodePath>> {

        private String TAG = "GetNodePathTask";
        /**
         * Written on the background thread and copied to the activity only when a non-empty list
         * arrives.
         */
        private long mSelectedOrgNodeId;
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
            // No network, an OrgException or a DaoException all yield null, which onPostExecute
            // treats as failure.
            if (UcComponentUtils.JudgeNetWorkStatus(activityWeakReference.get())) {
                Logger.d(TAG, "网络可用。");
                try {
                    final NodeInfo nodeInfo = Org.getIOrgManager().getSelectedOrgTypeNode();
                    // No selected org type node maps to 0.
                    mSelectedOrgNodeId = nodeInfo == null ? 0 : nodeInfo.getNodeId();
                    return OrgUtil.getUserNodePath();
                } catch (OrgException e) {
                    Logger.w(TAG, e.getMessage());
                } catch (DaoException e) {
                    Logger.w(TAG, e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<NodePath> nodePaths) {
            UcChooseOrgActivity activity = activityWeakReference.get();
            if (activity != null) {
                // A null or empty list closes the page with the network error toast.
                if (nodePaths != null && !nodePaths.isEmpty() && activity.mAdapter != null) {
                    Logger.d(TAG, "组织节点数=" + nodePaths.size());
                    // 默认选择当前组织
                    activity.mAdapter.setDatas(nodePaths);
                    activity.mSelectedOrgNodeId = mSelectedOrgNodeId;
                    int position = 0;
                    // Every matching path moves the tick, so the last match wins; with no match
                    // the tick keeps its earlier value, which is -1 on the first load.
                    for (NodePath nodePath : nodePaths) {
                        // 存在当前组织节点
                        if (activity.isSelected(nodePath, UCManager.getInstance().getCurrentUserId(), mSelectedOrgNodeId)) {
                            activity.mAdapter.setTickPosition(position);
                        }
                        position++;
                    }
                    activity.mAdapter.notifyDataSetChanged();
                } else {
                    Logger.d(TAG, "没有组织或网络请求失败，退出");
                    GlobalToast.showToast(activity, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                    activity.finish();
                }
                // Runs on both branches, so the dialog is closed even after finish.
                activity.dismissProgress();
            }
        }
    }

    /**
     * List adapter over a private copy of the node paths that also tracks one ticked row.
     */
    private class NodePathAdapter extends BaseAdapter {

        private Context mContext;
        private List<NodePath> mDatas = new ArrayList<>();
        /**
         * -1 means no row is ticked; the confirm item then does nothing.
         */
        private int mTickPosition = -1;

        public NodePathAdapter(Context ctx) {
            mContext = ctx;
        }

        public void setDatas(List<NodePath> datas) {
            // A null list is ignored, so the previous rows stay.
            if (datas != null) {
                mDatas.clear();
                mDatas.addAll(datas);
            }
        }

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
            // Row ids are just positions; rows have no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A new row is inflated and its holder built only when there is no view to recycle.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_component_identity_item, null);
                vh = new ViewHolder();
                vh.ivIdentity = (ImageView) convertView.findViewById(R.id.iv_identity);
                vh.ivTick = (ImageView) convertView.findViewById(R.id.iv_tick);
                vh.tvIdentity = (TextView) convertView.findViewById(R.id.tv_identity);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            if (position == mTickPosition) {
                vh.ivTick.setVisibility(View.VISIBLE);
            } else {
                vh.ivTick.setVisibility(View.INVISIBLE);
            }
            String identityText = getDisplayText(position);
            vh.tvIdentity.setText(identityText);
            // The holder is stored again on every bind; for a recycled row it is the same object.
            convertView.setTag(vh);
            return convertView;
        }

        private String getDisplayText(int position) {
            final StringBuilder result = new StringBuilder();
            NodePath nodePath = getItem(position);
            // Node names are joined in path order with "->", so a path of A, B and C shows
            // "A->B->C"; a null or empty path shows an empty string.
            if (nodePath != null && nodePath.getPath() != null && !nodePath.getPath().isEmpty()) {
                OrgUtil.getLastOrgNodeId(nodePath);
                for (NodeInfo nodeInfo : nodePath.getPath()) {
                    if(result.length()>0){
                        result.append("->");
                    }
                    result.append(nodeInfo.getNodeName());
                }
            }
            return result.toString();
        }
    }
}
