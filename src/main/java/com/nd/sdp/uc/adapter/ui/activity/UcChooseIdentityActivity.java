/*
 * Lets the signed-in user pick which organisation node to act as from a list, then commits that
 * choice. On creation the list and IdentityAdapter are wired up first. GetNodeTask then fetches
 * the node list and the current node id in the background, fills the adapter and ticks the current
 * node. Tapping a row only moves the tick; the confirm menu item starts UpdateNodeIdTask, which
 * switches the user's current node, clears the account cache and finishes the activity on success.
 * Both tasks share one progress dialog through showProgress and dismissProgress, and onDestroy
 * cancels whichever task is still held.
 */
package com.nd.sdp.uc.adapter.ui.activity;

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
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class UcChooseIdentityActivity extends UcResultActivity {

    private final String TAG = "UcChooseIdentityActivity";
    private IdentityAdapter mAdapter;
    private ProgressDialog mProgressDlg;
    /**
     * Kept as a raw AsyncTask because it holds the value returned by execute(), so it can be
     * cancelled before a reload or on destroy.
     */
    private AsyncTask mGetNodeTask;
    private UpdateNodeIdTask mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_choose_identity);
        UcComponentUtils.useDataAnalytics(this);
        setTitle(R.string.uc_component_choose_identity);
        // initView must run before initData, because GetNodeTask's onPostExecute finishes the
        // activity if mAdapter is still null.
        initView();
        initData();
    }

    private void initData() {
        // Without a network only a toast is shown and the list stays empty, so the confirm menu
        // item will then do nothing.
        if (!UcComponentUtils.JudgeNetWorkStatus(this)) {
            GlobalToast.showToast(this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
        } else {
            if (mGetNodeTask != null) {
                mGetNodeTask.cancel(true);
            }
            mGetNodeTask = new GetNodeTask().execute();
        }

    }
    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away so its window is not left
        // attached. Cancelling the tasks means their onPostExecute will not run against the
        // destroyed activity.
        dismissProgress();
        if (mGetNodeTask != null) {
            mGetNodeTask.cancel(true);
            mGetNodeTask = null;
        }
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
        super.onDestroy();
    }


    private void initView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        ListView lv = (ListView) findViewById(R.id.lv_identity);
        mAdapter = new IdentityAdapter(this);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is only visual here; nothing is saved until the confirm menu item runs
                // UpdateNodeIdTask.
                mAdapter.setTickPosition(position);
            }
        });
    }

    class IdentityAdapter extends BaseAdapter {
        private Context mContext;
        private List<OrgNode> mDatas = new ArrayList<>();
        /**
         * Index into mDatas of the ticked row; 0 is the default, so the first node is ticked when
         * no other match is found.
         */
        private int mTickPosition = 0;

        public IdentityAdapter(Context ctx) {
            mContext = ctx;
        }

        public void setDatas(List<OrgNode> datas) {
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
            // The tick is reset without notifying the list; callers such as GetNodeTask call
            // notifyDataSetChanged themselves.
            mTickPosition = 0;
        }

        public void setTickPosition(int position) {
            mTickPosition = position;
            notifyDataSetChanged();
        }

        public int getTickPosition() {
            return mTickPosition;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public OrgNode getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A new row gets its holder built here. The holder is stored as the tag at the end of
            // the method, so recycled rows can fetch it back through getTag.
            if (null == convertView) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_component_identity_item, null);
                vh.ivIdentity = (ImageView) convertView.findViewById(R.id.iv_identity);
                vh.ivTick = (ImageView) convertView.findViewById(R.id.iv_tick);
                vh.tvIdentity = (TextView) convertView.findViewById(R.id.tv_identity);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            if (position == this.mTickPosition) {
                vh.ivTick.setVisibility(View.VISIBLE);
            } else {
                vh.ivTick.setVisibility(View.INVISIBLE);
            }

            // Each row shows the node name, followed by a second line with the level-trimmed full
            // name when there is one.
            String strNodeName = getIdentityText(position);
            if (TextUtils.isEmpty(strNodeName)) {
                vh.tvIdentity.setText(getItem(position).getNodeName());
            } else {
                vh.tvIdentity.setText(getItem(position).getNodeName() + "\n" + strNodeName);
            }
            convertView.setTag(vh);
            return convertView;
        }

        // Joins the "|"-separated parts of the full org name, starting at the configured level
        private String getIdentityText(int position){
            String strNodeName = getItem(position).getNodeName();
            // For example, with full name "A|B|C": level 1 gives "BC" and level 0 gives "ABC". The
            // parts are appended with no separator between them.
            int nLevel = UcComponentUtils.getConfigBean().getPropertyInt("choose_identity_org_name_level", 0);
            String nodeFullName = getItem(position).getNodeFullName();
            if (!TextUtils.isEmpty(nodeFullName)){
                String[] strs = nodeFullName.split("\\|");
                // A full name with no "|" is returned whole, whatever level is configured.
                if (strs.length == 1) {
                    return  nodeFullName;
                }else{
                    // An out-of-range level falls back to 0. With three parts and level 5, the
                    // result is all three parts joined together.
                    if (nLevel<0 || nLevel>= strs.length){
                        nLevel = 0;
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i=nLevel; i<strs.length; i++){
                        stringBuffer.append(strs[i]);
                    }
                    return  stringBuffer.toString();
                }
            }else{
                return  "";
            }

        }
    }


    class ViewHolder {
        public ImageView ivIdentity;
        public ImageView ivTick;
        public TextView tvIdentity;
    }

    class GetNodeTask extends AsyncTask<Void, Void, Void> {
        /**
         * Both fields are written in doInBackground and read in onPostExecute, which AsyncTask
         * runs in that order.
         */
        List<OrgNode> mNodes = null;
        long mNodeId = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(R.string.uc_component_getting_identity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            mNodes = UcComponentUtils.getNodeItems();
            mNodeId = UcComponentUtils.getNodeId();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null node list means there is nothing to choose from, so the activity closes
            // instead of showing an empty page.
            if (mNodes == null || mAdapter == null) {
                Logger.e(TAG, "没有身份可选择,关闭页面");
                finish();
            } else {
                mAdapter.setDatas(mNodes);
                mAdapter.notifyDataSetChanged();
                int position = 0;
                // Looks for the row whose id equals the current node id. If none matches, the tick
                // stays on row 0 because setDatas reset it.
                for (OrgNode node : mNodes) {
                    if (mNodeId == node.getNodeId()) {
                        mAdapter.setTickPosition(position);
                        break;
                    }
                    position++;
                }
            }
            dismissProgress();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.uc_component_activity_choose_identity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The confirm item is recognised by comparing its title text with the string resource, not
        // by its menu id.
        if (TextUtils.equals(item.getTitle(), getString(R.string.uc_component_yes))) {
            if (!UcComponentUtils.JudgeNetWorkStatus(this)) {
                GlobalToast.showToast(this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
            } else if (mAdapter != null && !mAdapter.isEmpty()) {
                // A task started by an earlier tap is cancelled so only the latest one can finish
                // or show a toast.
                if (mTask != null) {
                    mTask.cancel(true);
                }

                mTask = new UpdateNodeIdTask();
                mTask.execute();
            }

            // The item counts as handled even when no task was started, for example when there is
            // no network or the list is empty.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgress(int msgId) {
        // One dialog is reused until dismissProgress clears the field. Its cancel listener stops a
        // running UpdateNodeIdTask and then drops the dialog.
        if (mProgressDlg == null) {
            mProgressDlg = new ProgressDialog(this);
            mProgressDlg.setTitle(null);
            mProgressDlg.setCanceledOnTouchOutside(false);
            mProgressDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelTask(mTask);
                    dismissProgress();
                }
            });
        }
        // A message id of zero or less keeps whatever message the dialog already showed.
        if (msgId > 0) {
            mProgressDlg.setMessage(getString(msgId));
        }
        mProgressDlg.show();
    }

    private void dismissProgress() {
        if (mProgressDlg != null) {
            mProgressDlg.dismiss();
            // The field is cleared so the next showProgress builds a new dialog with its cancel
            // listener.
            mProgressDlg = null;
        }
    }

    public boolean cancelTask(AsyncTask task) {
        // Only a task in the RUNNING state is cancelled. A PENDING or FINISHED task, or null,
        // returns false and is left as it is.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
            return true;
        }
        return false;
    }


    class UpdateNodeIdTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(R.string.uc_component_setting_identity);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = true;
            if (mAdapter != null) {
                // The ticked row's node is read here; the confirm item starts this task only when
                // the adapter is not empty, so the index is valid.
                long nodeId = mAdapter.getItem(mAdapter.getTickPosition()).getNodeId();
                // Picking the node that is already current, or having no current user, still
                // returns true, so the activity simply closes.
                if (nodeId == UcComponentUtils.getNodeId()) {
                    Logger.i(TAG, "选择节点与当前节点相同，不用更新");
                } else {
                    try {
                        if (UCManager.getInstance().getCurrentUser() != null) {
                            UCManager.getInstance().getCurrentUser().setCurrentNode(nodeId);
                            Logger.w(TAG, "更新当前节点成功，清除缓存");
                            // The cache is cleared only after setCurrentNode succeeds, so the next
                            // reads reflect the new node.
                            UCManager.getInstance().clearCache();
                        }
                    } catch (AccountException | DaoException e) {
                        // A failed switch keeps the activity open and shows the failure toast in
                        // onPostExecute, so the user can try again.
                        result = false;
                        Logger.w(TAG, "更新当前节点失败：" + e.getMessage());
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dismissProgress();
            if (result) {
                finish();
            } else {
                GlobalToast.showToast(UcChooseIdentityActivity.this, R.string.uc_component_choose_identity_fail, Toast.LENGTH_SHORT);
            }
        }
    }
}
