// Stand-in for the net-disk UI's file list (com.nd.android.sdp.netdisk.ui.activity), absent from the sources: the
// entries of one folder of the signed-in user's net disk (NetdiskSession), folders first, each with its file-type
// icon (FileIconLoader); a folder opens its entries, a file its local copy when one was downloaded (LocalFileUtil).
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.root.NetdiskSession;
import com.nd.android.sdp.netdisk.sdk.user.UserIdHelper;
import com.nd.android.sdp.netdisk.ui.utils.FileIconLoader;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

public class FileListActivity extends Activity implements AdapterView.OnItemClickListener {

    public static final String KEY_PARENT_ID = "netdisk_key_parent_id";

    protected final List<NetDiskDentry> mDentries = new ArrayList<>();
    protected long mParentId;
    protected LinearLayout mRoot;
    protected ListView mListView;
    protected TextView mEmptyView;
    private final BaseAdapter mAdapter = new DentryAdapter();

    public static void start(Context context) {
        Intent intent = new Intent(context, FileListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParentId = getParentIdExtra();
        mRoot = new LinearLayout(this);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mEmptyView = new TextView(this);
        mEmptyView.setText(R.string.netdisk_empty_folder);
        mEmptyView.setPadding(24, 24, 24, 24);
        mListView = new ListView(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mRoot.addView(mEmptyView);
        mRoot.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(mRoot);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    protected long getParentIdExtra() {
        String parent = getIntent().getStringExtra(KEY_PARENT_ID);
        try {
            return parent == null ? NetdiskSession.ROOT_ID : Long.parseLong(parent);
        } catch (NumberFormatException e) {
            return NetdiskSession.ROOT_ID;
        }
    }

    /** The entries this page shows: the folder's entries of the signed-in user. */
    protected List<NetDiskDentry> loadDentries() {
        String uid = UserIdHelper.getCurrentUid();
        return uid == null ? new ArrayList<NetDiskDentry>() : NetdiskSession.getInstance().list(uid, mParentId);
    }

    protected void refresh() {
        mDentries.clear();
        mDentries.addAll(loadDentries());
        mEmptyView.setVisibility(mDentries.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    public List<NetDiskDentry> getDentries() {
        return mDentries;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NetDiskDentry dentry = mDentries.get(position);
        if (dentry.getIsDir() == 1) {
            Intent intent = new Intent(this, getClass());
            intent.putExtras(getIntent());
            intent.putExtra(KEY_PARENT_ID, String.valueOf(dentry.getId()));
            startActivity(intent);
        } else {
            onFileClick(dentry);
        }
    }

    protected void onFileClick(NetDiskDentry dentry) {
        new LocalFileUtil().openFile(dentry);
    }

    private class DentryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDentries.size();
        }

        @Override
        public NetDiskDentry getItem(int position) {
            return mDentries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mDentries.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(parent.getContext());
                row.setPadding(16, 16, 16, 16);
                ImageView icon = new ImageView(parent.getContext());
                row.addView(icon, new LinearLayout.LayoutParams(64, 64));
                TextView name = new TextView(parent.getContext());
                name.setPadding(16, 0, 0, 0);
                row.addView(name);
            }
            NetDiskDentry dentry = getItem(position);
            FileIconLoader.loadLocalIconByExt(dentry, (ImageView) row.getChildAt(0));
            ((TextView) row.getChildAt(1)).setText(dentry.getName());
            return row;
        }
    }
}
