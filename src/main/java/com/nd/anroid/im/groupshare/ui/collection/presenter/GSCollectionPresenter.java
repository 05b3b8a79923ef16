/*
 * Loads the file listing of one group's shared folder and fetches the user's role in that group.
 * The constructor resolves the tenant from the group id and starts at the tenant's root directory.
 * Each generate...Getter method then builds a file getter for the current directory, which the
 * base presenter uses for first load, sorting, paging and going back. Local reads use the database
 * or cache getters, network reads use GSFileGetter, and every getter receives the tenant's
 * conversation id. getPermission reports the role to the view asynchronously.
 */
package com.nd.anroid.im.groupshare.ui.collection.presenter;

import android.util.Log;

import com.nd.android.im.filecollection.sdk.basicService.IFileGetter;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.enumConst.StorageType;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.modelGenerator.DirGetterInfo;
import com.nd.android.im.filecollection.ui.collection.presenter.BaseCollectionPresenter;
import com.nd.android.im.filecollection.ui.collection.presenter.IBaseCollectionPresenter;
import com.nd.anroid.im.groupshare.sdk.GroupShareSDK;
import com.nd.anroid.im.groupshare.sdk.domainModel.modelGenerator.GSDbFileGetter;
import com.nd.anroid.im.groupshare.sdk.domainModel.modelGenerator.GSFileCacheGetter;
import com.nd.anroid.im.groupshare.sdk.domainModel.modelGenerator.GSFileGetter;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;
import com.nd.app.factory.zjyx.R;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GSCollectionPresenter extends BaseCollectionPresenter implements IGSCollectionPresenter {

    private static final String TAG = "GSCollectionPresenter";

    // 初始化传入gid，在该方法构造tenant和root dir
    public GSCollectionPresenter(IGSCollectionPresenter.IView view, long gid) {
        super(view);
        // When no tenant matches the gid, the activity is asked to finish and this constructor
        // never assigns mCurrentDir. The getters below therefore rely on construction having
        // succeeded.
        mTenant = GroupShareSDK.getInstance().getTenantByBizID(gid);
        if (mTenant == null) {
            Log.d(TAG, "Tenant is null~~~");
            // Returning here skips the root-dir lookup, which would otherwise call into the null
            // tenant.
            mView.finishActivity();
            return;
        }
        mCurrentDir = mTenant.getRootDir();
        if (mCurrentDir == null) {
            Log.d(TAG, "RootDir is null~~~");
            mView.finishActivity();
        }
    }

    @Override
    protected IFileGetter generateLoadDataFromLocalGetter(int limit) {
        // Offset 0 asks for the first page, using the sort and order stored on the current
        // directory.
        DirGetterInfo info = new DirGetterInfo(mCurrentDir.getID(), limit, 0, mCurrentDir.getSortType(), mCurrentDir.getOrderType());
        return new GSDbFileGetter(mView.getContext(), mTenant, mCurrentDir, ((GSTenant) mTenant).getConvID(), info);
    }

    @Override
    protected IFileGetter generateLoadDataFromNetGetter(int limit) {
        DirGetterInfo info = new DirGetterInfo(mCurrentDir.getID(), limit, 0, mCurrentDir.getSortType(), mCurrentDir.getOrderType());
        // First-page network reads pass StorageType.Override, while load-more passes
        // StorageType.No. Apart from that flag and the offset, the two requests are built the same
        // way.
        return new GSFileGetter(mView.getContext(), mTenant, ((GSTenant) mTenant).getConvID(), mCurrentDir, info, StorageType.Override);
    }

    @Override
    protected IFileGetter generateLoadDataBySortFromNetGetter(int limit, String orderType, String sortType) {
        // The caller's sortType and orderType replace the directory's own. The parameters arrive
        // as orderType then sortType, but they are passed on in sort-then-order position like the
        // other getters.
        DirGetterInfo info = new DirGetterInfo(mCurrentDir.getID(), limit, 0, sortType, orderType);
        return new GSFileGetter(mView.getContext(), mTenant, ((GSTenant) mTenant).getConvID(), mCurrentDir, info, StorageType.Override);
    }

    @Override
    protected IFileGetter generateLoadMoreDataFromNetGetter(int limit, int offset) {
        // Paging keeps the directory's sort and order and takes the caller's offset instead of 0.
        // For example, limit 20 with offset 40 builds info carrying 20 and 40 for the current
        // directory.
        DirGetterInfo info = new DirGetterInfo(mCurrentDir.getID(), limit, offset, mCurrentDir.getSortType(), mCurrentDir.getOrderType());
        return new GSFileGetter(mView.getContext(), mTenant, ((GSTenant) mTenant).getConvID(), mCurrentDir, info, StorageType.No);
    }

    @Override
    protected IFileGetter generateGoBackDataFromLocalGetter(int limit) {
        // The local go-back getter takes only the limit: no offset, sort or order is passed.
        return new GSFileCacheGetter(mView.getContext(), mTenant, mCurrentDir, ((GSTenant) mTenant).getConvID(), limit);
    }

    @Override
    protected IFileGetter generateGoBackDataFromNetGetter(int limit) {
        DirGetterInfo info = new DirGetterInfo(mCurrentDir.getID(), limit, 0, mCurrentDir.getSortType(), mCurrentDir.getOrderType());
        return new GSFileGetter(mView.getContext(), mTenant, ((GSTenant) mTenant).getConvID(), mCurrentDir, info, StorageType.Override);
    }

    @Override
    public void getPermission() {
        // Without this check, the cast and call below would use a null tenant. In that case the
        // view gets neither a success nor a failure callback.
        if (mTenant == null) {
            Log.e(TAG, "get permission, tenant is null");
            return;
        }

        ((GSTenant) mTenant).getPermission()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RoleInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the view first shows a toast with the failure string and then
                        // gets getPermissionFailed. The cast matches the
                        // IGSCollectionPresenter.IView type this presenter's constructor accepts.
                        mView.toast(e, R.string.group_share_get_permission_failed);
                        ((IGSCollectionPresenter.IView) mView).getPermissionFailed();
                    }

                    @Override
                    public void onNext(RoleInfo roleInfo) {
                        ((IGSCollectionPresenter.IView) mView).getPermissionSuccess(roleInfo);
                    }
                });
    }
}
