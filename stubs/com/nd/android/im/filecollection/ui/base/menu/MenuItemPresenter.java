// Stand-in for com.nd.android.im.filecollection.ui.base.menu.MenuItemPresenter of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.base.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.android.im.filecollection.ui.base.presenter.IBasePresenter;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The long-press menu's actions on a collection's entry: rename (asks the new name), pin or unpin,
 * delete through the tenant; moving opens the subclass's folder picker; forwarding is the
 * subclass's.
 */
public abstract class MenuItemPresenter implements IMenuItemPresenter {

    protected IBasePresenter.IBaseView mView;
    protected ITenant mTenant;
    protected IMenuItemCallback mCallback;

    public MenuItemPresenter(IBasePresenter.IBaseView view, ITenant tenant, IMenuItemCallback callback) {
        mView = view;
        mTenant = tenant;
        mCallback = callback;
    }

    protected abstract void jumpToMoveActivity(List<Long> entityIdList, long sourceDirId);

    @Override
    public abstract void forward(ICSEntity entity);

    @Override
    public abstract void forwardNetDisk(ICSEntity entity);

    @Override
    public void rename(final ICSEntity entity) {
        final EditText input = new EditText(mView.getContext());
        input.setHint(R.string.cscollection_rename_hint);
        input.setText(entity.getName());
        new AlertDialog.Builder(mView.getContext())
                .setTitle(R.string.cscollection_menu_rename)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(name) && !name.equals(entity.getName())) {
                            changed(mTenant.rename(entity, name));
                        }
                    }
                })
                .show();
    }

    @Override
    public void move(ICSEntity entity) {
        List<Long> ids = new ArrayList<>();
        ids.add(entity.getID());
        jumpToMoveActivity(ids, entity.getBeanData().getParentID());
    }

    @Override
    public void top(ICSEntity entity) {
        changed(mTenant.setTop(entity, true));
    }

    @Override
    public void untop(ICSEntity entity) {
        changed(mTenant.setTop(entity, false));
    }

    @Override
    public void delete(final ICSEntity entity) {
        run(mTenant.delete(entity), new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.toast(e, R.string.cscollection_operation_failed);
            }

            @Override
            public void onNext(Boolean deleted) {
                if (mCallback != null) {
                    mCallback.onEntityDeleted(entity);
                }
            }
        });
    }

    private void changed(Observable<ICSEntity> pOperation) {
        run(pOperation, new Subscriber<ICSEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.toast(e, R.string.cscollection_operation_failed);
            }

            @Override
            public void onNext(ICSEntity changed) {
                if (mCallback != null) {
                    mCallback.onEntityChanged(changed);
                }
            }
        });
    }

    private <T> void run(Observable<T> pOperation, Subscriber<T> pSubscriber) {
        pOperation.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(pSubscriber);
    }
}
