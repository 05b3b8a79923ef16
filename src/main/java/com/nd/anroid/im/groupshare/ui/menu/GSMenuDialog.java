/*
 * Shows the action menu for a group-share file or folder once the user's role in the group is
 * known. show and showForSearch fetch the role from the tenant off the main thread. On the main
 * thread they then build the item list through MenuItemBuilder, backed by a GSMenuItemPresenter.
 * The search variant offers only delete and the forwarding items. An empty list gives a
 * no-permission toast instead of a dialog, and a failed role request gives an error toast.
 */
package com.nd.anroid.im.groupshare.ui.menu;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseFile;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.dialog.MenuDialog;
import com.nd.android.im.filecollection.ui.base.menu.IMenuItem;
import com.nd.android.im.filecollection.ui.base.menu.IMenuItemCallback;
import com.nd.android.im.filecollection.ui.base.menu.IMenuItemPresenter;
import com.nd.android.im.filecollection.ui.base.menu.MenuItemBuilder;
import com.nd.android.im.filecollection.ui.base.presenter.IBasePresenter;
import com.nd.anroid.im.groupshare.sdk.GroupShareSDK;
import com.nd.anroid.im.groupshare.sdk.baseService.GroupShareConfig;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;
import com.nd.anroid.im.groupshare.ui.utils.PermissionUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GSMenuDialog {

    private IBasePresenter.IBaseView mView;
    private GSTenant mTenant;
    private IMenuItemCallback mCallback;

    public GSMenuDialog(IBasePresenter.IBaseView view, long gid, IMenuItemCallback callback) {
        this.mView = view;
        // The tenant is looked up once here. If none matches the gid it stays null, and both show
        // methods return without doing anything.
        this.mTenant = (GSTenant) GroupShareSDK.getInstance().getTenantByBizID(gid);
        this.mCallback = callback;
    }

    public void show(final ICSEntity entity) {
        if (mTenant == null) {
            return;
        }

        // The role is fetched again on every call. onNext runs on the main thread, where the
        // dialog is built.
        mTenant.getPermission()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RoleInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast(e, R.string.group_share_get_permission_failed);
                    }

                    @Override
                    public void onNext(RoleInfo roleInfo) {
                        showMenuDialog(roleInfo, entity);
                    }
                });
    }

    private void showMenuDialog(RoleInfo roleInfo, ICSEntity entity) {
        // A new presenter and builder are created per dialog, so items from an earlier call never
        // carry over.
        IMenuItemPresenter presenter = new GSMenuItemPresenter(mView, mTenant, mCallback);
        MenuItemBuilder builder = new MenuItemBuilder(presenter);

        boolean isSystemFile;
        // Null bean data counts as not a system file, so only an explicit flag of 1 hides the
        // management items.
        if (entity.getBeanData() != null &&
                entity.getBeanData().getSystemFileFlag() == 1) {
            isSystemFile = true;
        } else {
            isSystemFile = false;
        }

        //权限选项只有非内置群文件/夹才显示
        if(!isSystemFile){
            // Rename, move and delete check the role against this particular entity, while top and
            // untop check the role alone.
            if (PermissionUtils.isAllowManager(roleInfo, entity)) {
                builder.buildMenuItemRename()
                        .buildMenuItemMove();
            }
            if (PermissionUtils.isAllowManager(roleInfo)) {
                // Exactly one of top or untop is added, chosen by the entity's current state: an
                // entry already on top offers untop.
                if (entity.isTop()) {
                    builder.buildMenuItemUntop();
                } else {
                    builder.buildMenuItemTop();
                }
            }
            if (PermissionUtils.isAllowManager(roleInfo, entity)) {
                builder.buildMenuItemDelete();
            }
        }

        // Folders and other non-file entities never get forwarding items. Files get forward, plus
        // save-to-net-disk only when that component is available.
        if (entity instanceof CSBaseFile && !isSecret((CSBaseFile) entity)) {
            // 密件不允许转发
            builder.buildMenuItemForward();
            if(GroupShareConfig.getInstance().isNetDiskComponentAvailable()){
                builder.buildMenuItemForwardNetDisk();
            }
        }

        List<IMenuItem> menuItems = builder.build();

        // For example, a system file that is also secret ends with no items at all, so the user
        // sees the no-permission toast.
        if (ParamUtils.isListEmpty(menuItems)) {
            mView.toast(R.string.group_share_no_permission);
        } else {
            MenuDialog menuDialog = new MenuDialog(mView.getContext(), entity, menuItems);
            menuDialog.show();
        }

    }

    public void showForSearch(final ICSEntity entity) {
        if (mTenant == null) {
            return;
        }

        mTenant.getPermission()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RoleInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast(e, R.string.group_share_get_permission_failed);
                    }

                    @Override
                    public void onNext(RoleInfo roleInfo) {
                        showMenuDialogForSearch(roleInfo, entity);
                    }
                });
    }

    private void showMenuDialogForSearch(RoleInfo roleInfo, ICSEntity entity) {
        IMenuItemPresenter presenter = new GSMenuItemPresenter(mView, mTenant, mCallback);
        MenuItemBuilder builder = new MenuItemBuilder(presenter);

        // Search results skip the system-file check and never offer rename, move, top or untop.
        if (PermissionUtils.isAllowManager(roleInfo, entity)) {
            builder.buildMenuItemDelete();
        }


        if (entity instanceof CSBaseFile && !isSecret((CSBaseFile) entity)) {
            // 密件不允许转发
            builder.buildMenuItemForward();
            if (GroupShareConfig.getInstance().isNetDiskComponentAvailable()) {
                builder.buildMenuItemForwardNetDisk();
            }
        }

        List<IMenuItem> menuItems = builder.build();

        if (ParamUtils.isListEmpty(menuItems)) {
            mView.toast(R.string.group_share_no_permission);
        } else {
            MenuDialog menuDialog = new MenuDialog(mView.getContext(), entity, menuItems);
            menuDialog.show();
        }

    }

    /**
     * Delegates to the file's own flag. It is used to keep secret files out of the forwarding
     * items.
     */
    private boolean isSecret(CSBaseFile data) {
        return data.isSecret();
    }

}
