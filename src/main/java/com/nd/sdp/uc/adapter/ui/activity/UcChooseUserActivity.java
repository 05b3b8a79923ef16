/*
 * Lists the users associated with the current account and lets the user make one of them the
 * active account. Each resume starts a GetUserTask on the network executor. It turns the current
 * user's associated ids into a long array, fetches their User records, fills UserAdapter and ticks
 * the row whose uid equals the current user id. An empty or failed load shows a toast and closes
 * the screen. Tapping a row only moves the tick. The confirm menu item runs a SubmitTask that
 * makes the ticked user current, resets sync state for a local DAO and fires the logout and result
 * events. Both tasks share one lazily created progress dialog.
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
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class UcChooseUserActivity extends UcBaseActivity {
    private final String TAG = "UcChooseUserActivity";
    private ProgressDialog mProgressDlg;
    /**
     * The latest submit task. It is replaced on each confirm and is the only task that the
     * progress dialog's cancel listener can reach.
     */
    private SubmitTask mTask;
    /**
     * Held as a raw AsyncTask because it stores what executeOnExecutor returns, which is the task
     * itself.
     */
    private AsyncTask mGetUserTask;

    private UserAdapter mAdapter;

    private String type = "";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.uc_component_activity_choose_user_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The item is matched by its title text against the uc_component_yes string, not by its
        // id, so the menu title must stay equal to that string.
        if (TextUtils.equals(item.getTitle(), getString(R.string.uc_component_yes))) {
            if (!UcComponentUtils.JudgeNetWorkStatus(this)) {
                GlobalToast.showToast(UcChooseUserActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
            } else {
                // An earlier submit is cancelled before the field is overwritten, since only the
                // task held in mTask can later be cancelled from the dialog.
                if (mTask != null) {
                    mTask.cancel(true);
                }
                mTask = new SubmitTask();
                mTask.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_choose_user);
        UcComponentUtils.useDataAnalytics(this);

        setTitle(R.string.uc_component_switch_user);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate reloads the list each time the screen returns
        // to the front, and that re-ticks the current user's row.
        initData();
    }

    private void initData() {
        Logger.d(TAG, "加载关联用户！");
        // 加载用户信息
        if (mGetUserTask != null) {
            // Any load still in flight is cancelled so that a slow earlier result cannot overwrite
            // the new one.
            mGetUserTask.cancel(true);
        }
        mGetUserTask = new GetUserTask().executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    @Override
    protected void onDestroy() {
        // Cancelled AsyncTasks run onCancelled instead of onPostExecute, so cancelling here keeps
        // finish and the dialog calls from running against a destroyed activity.
        if (mGetUserTask != null) {
            mGetUserTask.cancel(true);
            mGetUserTask = null;
        }
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
        dismissProgress();
        super.onDestroy();
    }

    private void initView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        ListView lv = (ListView) this.findViewById(android.R.id.list);
        mAdapter = new UserAdapter(this);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is only recorded and redrawn here; the account switch waits for the
                // confirm menu item.
                mAdapter.setTickPosition(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns true only for a non-null user whose uid equals the current user id; null gives
     * false.
     */
    private boolean isSelectedUser(User user) {
        boolean result = false;
        if (user != null) {
            if (user.getUid() == UCManager.getInstance().getCurrentUserId()) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * True only when the "default_account" additional property is 1; a missing key reads as 0, so
     * the user is not the default.
     */
    private boolean isDefaultUser(User user) {
        boolean result = false;
        if (user != null) {
            if (MapHelper.getIntValueByKey(user.getAdditionalProperties(),
                    "default_account", 0) == 1) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * The dialog is built once and reused until dismissProgress clears the field, so the cancel
     * listener is attached once per dialog instance. A msgId of 0 or less leaves the previous
     * message, or none on a fresh dialog.
     */
    private void showProgress(int msgId) {
        if (mProgressDlg == null) {
            mProgressDlg = new ProgressDialog(this);
            mProgressDlg.setTitle(null);
            mProgressDlg.setCanceledOnTouchOutside(false);
            mProgressDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Back-cancelling stops a running submit, but a running GetUserTask keeps
                    // going, and its later dismissProgress call then finds no dialog.
                    cancelTask(mTask);
                    dismissProgress();
                }
            });
        }
        if (msgId > 0) {
            mProgressDlg.setMessage(getString(msgId));
        }
        mProgressDlg.show();
    }

    private void dismissProgress() {
        if (mProgressDlg != null) {
            mProgressDlg.dismiss();
            // Clearing the field makes the next showProgress build a new dialog.
            mProgressDlg = null;
        }
    }

    private void cancelTask(AsyncTask task) {
        // Only a RUNNING task is cancelled; a pending or finished task is left as it is.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    /**
     * Holds its own copy of the user list and a single ticked row, where -1 means no row is
     * ticked.
     */
    class UserAdapter extends BaseAdapter {
        private Context mContext;
        private List<User> mDatas = new ArrayList<User>();
        private int mTickPosition = -1;

        public UserAdapter(Context ctx) {
            this.mContext = ctx;
        }

        public void setDatas(List<User> datas) {
            // A null list keeps the current rows; otherwise the rows are fully replaced.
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
        public User getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_component_identity_item,
                        null);
                vh = new ViewHolder();
                vh.ivIdentity = (ImageView) convertView.findViewById(R.id.iv_identity);
                vh.ivTick = (ImageView) convertView.findViewById(R.id.iv_tick);
                vh.tvIdentity = (TextView) convertView.findViewById(R.id.tv_identity);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // INVISIBLE rather than GONE keeps the tick's space, so text does not shift when the
            // selection moves.
            if (position == mTickPosition) {
                vh.ivTick.setVisibility(View.VISIBLE);

            } else {
                vh.ivTick.setVisibility(View.INVISIBLE);
            }
            String identityText = getUserDisplayText(position);
            vh.tvIdentity.setText(identityText);
            convertView.setTag(vh);
            return convertView;
        }

        private String getUserDisplayText(int position) {
            User user = getItem(position);
            String result = "";
            // Migrated setups show the additional property org_user_code alone. Otherwise the text
            // is code plus full name from the org info, e.g. "1001" and "Dept" give "1001(Dept)",
            // and missing keys give "()".
            if (UcComponentUtils.isSdpMigrated()) {
                result = MapHelper.getStringValueByKey(user.getAdditionalProperties(),
                        "org_user_code", "");
            } else {
                String orgUserCode = MapHelper.getStringValueByKey(user.getOrgExInfo(),
                        "org_user_code", "");
                String orgFullName = MapHelper.getStringValueByKey(user.getOrgExInfo(),
                        "org_full_name", "");
                result = orgUserCode + "(" + orgFullName + ")";
            }

            // The default-account suffix is appended after either format.
            if (isDefaultUser(user)) {
                result += getString(R.string.uc_component_default_user);
            }

            return result;
        }

    }

    class ViewHolder {
        public TextView tvIdentity;
        public ImageView ivIdentity;
        public ImageView ivTick;
    }

    class GetUserTask extends AsyncTask<Void, Void, Void> {
        List<User> mUsers = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(R.string.uc_component_loading);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // 判断网络
            if (UcComponentUtils.JudgeNetWorkStatus(UcChooseUserActivity.this)) {
                Logger.d(TAG, "网络可用。");
                // 如果网络可用
                long[] ls = toPrimitive(UCManager.getInstance().getCurrentUser().getAssociateUsers());

                try {
                    // 调用接口
                    mUsers = User.getUserInfo(ls, "");
                } catch (DaoException e) {
                    Logger.w(TAG, e.getMessage());
                }
            }
            return null;
        }

        private long[] toPrimitive(List<Long> longList) {
            final long[] ids = new long[longList.size()];
            for (int i = 0; i < longList.size(); i++) {
                ids[i] = longList.get(i).longValue();
            }
            return ids;
        }

        @Override
        protected void onPostExecute(Void result) {
            // No users, a failed request or a missing adapter are all treated as a network failure
            // and close the screen.
            if (mUsers == null || mUsers.isEmpty() || mAdapter == null) {
                Logger.d(TAG, "没有用户或网络请求失败，退出");
                GlobalToast.showToast(UcChooseUserActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                finish();
            } else {
                Logger.d(TAG, "users.size=" + mUsers.size());
                // 将用户信息添加到ListView中
                mAdapter.setDatas(mUsers);
                int position = 0;
                // Every matching user sets the tick, so the last match wins. If none match, the
                // tick keeps its earlier value, which is -1 on the first load.
                for (User user : mUsers) {
                    if (isSelectedUser(user)) {
                        mAdapter.setTickPosition(position);
                    }
                    position++;
                }
                mAdapter.notifyDataSetChanged();
            }
            // The dialog is dismissed on both branches.
            dismissProgress();
        }

    }

    class SubmitTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(R.string.uc_component_loading);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The result starts true, so having no tick, keeping the same user or having no
            // current user all count as success and close the screen.
            boolean result = true;
            if (mAdapter != null && mAdapter.getTickPosition() >= 0) {
                User user = mAdapter.getItem(mAdapter.getTickPosition());
                if (isSelectedUser(user)) {
                    // 选择的用户没有变
                    Logger.i(TAG, "选择用户与当前相同，不用更新");
                } else {
                    if (UCManager.getInstance().getCurrentUser() != null) {
                        try {
                            // The logout and success events are sent only after setCurrentUser
                            // returns. The local DAO's synchronized flag is cleared so that
                            // incremental sync starts over for the new user.
                            UCManager.getInstance().setCurrentUser(user.getUid());
                            Logger.w(TAG, "切换用户后，重置增量更新状态");
                            if (UCDaoFactory.getInstance().isLocal()) {
                                UCDaoFactory.getInstance().withSynchronized(false);
                            }

                            UcComponentUtils.sendLogoutEvent(UcChooseUserActivity.this, false);
                            UcComponentUtils.sendSetCurrentUserResultEvent(UcChooseUserActivity.this, true);
                        } catch (AccountException e) {
                            // On failure a false result event is sent, and onPostExecute keeps the
                            // screen open with a failure toast.
                            result = false;
                            Logger.w(TAG, "更新当前用户失败：" + e.getMessage());
                            UcComponentUtils.sendSetCurrentUserResultEvent(UcChooseUserActivity.this, false);
                        }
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
                GlobalToast.showToast(UcChooseUserActivity.this, R.string.uc_component_switch_user_fail, Toast.LENGTH_SHORT);
            }
        }

    }
}
