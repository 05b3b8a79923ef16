/*
 * Shares the paging and deleting flow of the created and received lists. A subclass supplies
 * getPage, and getFromServer stores each fetched bean through keep before wrapping it as a
 * CreatedRemind. deleteBatch removes each id from the server and then from the table. The work
 * runs on subscription, again for each new subscription, on whichever scheduler the caller picks.
 */
package com.nd.android.im.remind.sdk.domainModel.remindList;

import com.nd.android.im.remind.sdk.basicService.dao.converter.RemindDataConverter;
import com.nd.android.im.remind.sdk.basicService.dao.db.IRemindDbService;
import com.nd.android.im.remind.sdk.basicService.dao.http.IRemindHttpService;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;
import com.nd.android.im.remind.sdk.domainModel.remind.CreatedRemind;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * A reminder list of one business: pages read from the reminder server are kept in the reminder
 * table; deleting removes a reminder from the server and the table.
 */
abstract class BaseRemindList implements IRemindList {
    protected final String mBizCode;
    protected final IRemindHttpService mHttpService;
    protected final IRemindDbService mDbService;

    BaseRemindList(String pBizCode, IRemindHttpService pHttpService, IRemindDbService pDbService) {
        mBizCode = pBizCode;
        mHttpService = pHttpService;
        mDbService = pDbService;
    }

    protected abstract List<RemindBean> getPage(int pOffset, int pLimit) throws Exception;

    @Override
    public Observable<List> getFromServer(final int pOffset, final int pLimit) {
        return Observable.create(new Observable.OnSubscribe<List>() {
            @Override
            public void call(Subscriber<? super List> pSubscriber) {
                try {
                    // A null page is treated as empty: the subscriber gets an empty list.
                    List<RemindBean> beans = getPage(pOffset, pLimit);
                    List<CreatedRemind> reminds = new ArrayList<>();
                    if (beans != null) {
                        for (RemindBean bean : beans) {
                            // Each bean is stored before it is wrapped. If a later bean fails, the
                            // ones already stored stay in the table and the subscriber gets only
                            // the error.
                            keep(bean);
                            reminds.add(new CreatedRemind(bean));
                        }
                    }
                    pSubscriber.onNext(reminds);
                    pSubscriber.onCompleted();
                } catch (Exception e) {
                    pSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> deleteBatch(final List<String> pRemindIDs) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> pSubscriber) {
                try {
                    for (String remindID : pRemindIDs) {
                        // The server delete comes first, so a failed server delete leaves the row
                        // in the table. A failure also stops the loop, leaving earlier ids
                        // deleted.
                        mHttpService.delete(remindID);
                        if (mDbService != null) {
                            mDbService.delete(remindID);
                        }
                    }
                    // True is sent only after every id has gone through; an empty id list gives
                    // true with no calls.
                    pSubscriber.onNext(true);
                    pSubscriber.onCompleted();
                } catch (Exception e) {
                    pSubscriber.onError(e);
                }
            }
        });
    }

    protected void keep(RemindBean pBean) {
        if (mDbService != null && pBean != null) {
            // Stored with stick type 0; null beans are skipped, as is the write when there is no
            // table service.
            mDbService.saveOrUpdate(RemindDataConverter.getEntity(mDbService, pBean, 0));
        }
    }
}
