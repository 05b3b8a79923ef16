// Stand-in for the group-share plug-in's screens (com.nd.anroid.im.groupshare.ui.collection.activity), absent from
// the sources: the screen of a group's shared files.
package com.nd.anroid.im.groupshare.ui.collection.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.menu.IMenuItemCallback;
import com.nd.android.im.filecollection.ui.collection.item.viewHolder.BaseCollectionViewHolder;
import com.nd.anroid.im.groupshare.sdk.GroupShareSDK;
import com.nd.anroid.im.groupshare.ui.collection.item.list.GSFileCollectionListViewHolderCreator;
import com.nd.anroid.im.groupshare.ui.collection.presenter.GSCollectionPresenter;
import com.nd.anroid.im.groupshare.ui.collection.presenter.IGSCollectionPresenter;
import com.nd.anroid.im.groupshare.ui.menu.GSMenuDialog;
import com.nd.anroid.im.groupshare.ui.utils.JumpUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A group's shared files (extras GROUP_ID, and SELECT_DIR_ID: the folder to open, the root
 * without it): the folder's name and its entries, folders and files, pinned ones first; a tap on a
 * folder opens it, back returns to the folder before; a long press opens the entry's menu (by the
 * user's rights); the next page is asked for at the end of the list.
 */
public class GSCollectionActivity extends Activity implements IGSCollectionPresenter.IView, IMenuItemCallback {

    private static final int PAGE_LIMIT = 20;

    private GSCollectionPresenter mPresenter;
    private GSMenuDialog mMenuDialog;
    private final List<ICSEntity> mEntities = new ArrayList<>();
    private final GSFileCollectionListViewHolderCreator mCreator = new GSFileCollectionListViewHolderCreator();
    private RecyclerView.Adapter<BaseCollectionViewHolder> mAdapter;
    private TextView mDirName;
    private TextView mEmpty;
    private ProgressDialog mPending;
    private Subscription mOpenDirSubscription;
    private boolean mNoMoreData;
    private boolean mFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long gid = getIntent().getLongExtra(JumpUtils.GROUP_ID, 0);
        setContentView(R.layout.gs_activity_collection);
        mDirName = (TextView) findViewById(R.id.gs_collection_dir_name);
        mEmpty = (TextView) findViewById(R.id.gs_collection_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.gs_collection_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        mAdapter = new EntityAdapter();
        list.setAdapter(mAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!mNoMoreData && mEntities.size() >= PAGE_LIMIT
                        && layoutManager.findLastVisibleItemPosition() == mEntities.size() - 1) {
                    mNoMoreData = true;
                    mPresenter.loadMoreData(mEntities.size());
                }
            }
        });

        mPresenter = new GSCollectionPresenter(this, gid);
        if (mFinished) {
            return;
        }
        mMenuDialog = new GSMenuDialog(this, gid, this);
        mPresenter.getPermission();
        mPresenter.loadData();
        final long dirID = getIntent().getLongExtra(JumpUtils.SELECT_DIR_ID, 0);
        if (dirID != 0) {
            mOpenDirSubscription = GroupShareSDK.getInstance().getTenantByBizID(gid).getEntityObservable(dirID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ICSEntity>() {
                        @Override
                        public void call(ICSEntity entity) {
                            if (entity instanceof CSBaseDir) {
                                mPresenter.enterDir((CSBaseDir) entity);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            toast(e, R.string.group_share_entity_not_found);
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        if (mPresenter == null || !mPresenter.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A move done in the folder picker: the folder's list is got again.
        if (resultCode == RESULT_OK && mPresenter != null) {
            mPresenter.loadData();
        }
    }

    @Override
    protected void onDestroy() {
        if (mOpenDirSubscription != null) {
            mOpenDirSubscription.unsubscribe();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        dismissPending();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finishActivity() {
        mFinished = true;
        finish();
    }

    @Override
    public int getPageLimit() {
        return PAGE_LIMIT;
    }

    @Override
    public void showData(CSBaseDir pDir, List<ICSEntity> pEntities) {
        mDirName.setText(pDir.getName());
        mEntities.clear();
        mEntities.addAll(pEntities);
        mNoMoreData = pEntities.size() < PAGE_LIMIT;
        mAdapter.notifyDataSetChanged();
        mEmpty.setVisibility(mEntities.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMoreData(List<ICSEntity> pEntities) {
        mEntities.addAll(pEntities);
        mNoMoreData = pEntities.size() < PAGE_LIMIT;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMoreData() {
        mNoMoreData = true;
    }

    @Override
    public void getPermissionSuccess(RoleInfo roleInfo) {
    }

    @Override
    public void getPermissionFailed() {
    }

    @Override
    public void toast(int pMessageID) {
        ToastUtils.display(this, pMessageID);
    }

    @Override
    public void toast(Throwable pError, int pMessageID) {
        String message = getString(pMessageID);
        if (pError != null && !TextUtils.isEmpty(pError.getMessage())) {
            message = message + " (" + pError.getMessage() + ")";
        }
        ToastUtils.display(this, message);
    }

    @Override
    public void showPending(int pMessageID) {
        dismissPending();
        mPending = ProgressDialog.show(this, null, getString(pMessageID), true);
    }

    @Override
    public void dismissPending() {
        if (mPending != null) {
            mPending.dismiss();
            mPending = null;
        }
    }

    @Override
    public void onEntityChanged(ICSEntity pEntity) {
        mPresenter.loadData();
    }

    @Override
    public void onEntityDeleted(ICSEntity pEntity) {
        mPresenter.loadData();
    }

    /** The entries shown: rows of the group share's list, a tap opens a folder, a long press the menu. */
    private class EntityAdapter extends RecyclerView.Adapter<BaseCollectionViewHolder> {

        @Override
        public BaseCollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final BaseCollectionViewHolder holder = mCreator.createViewHolder(GSCollectionActivity.this, parent);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getEntity() instanceof CSBaseDir) {
                        mPresenter.enterDir((CSBaseDir) holder.getEntity());
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mMenuDialog.show(holder.getEntity());
                    return true;
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseCollectionViewHolder holder, int position) {
            holder.bind(mEntities.get(position));
        }

        @Override
        public int getItemCount() {
            return mEntities.size();
        }
    }
}
