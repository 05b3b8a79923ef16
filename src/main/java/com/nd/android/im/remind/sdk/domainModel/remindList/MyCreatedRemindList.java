/*
 * Lists, creates and changes the current user's reminders of one business on the reminder server.
 * create and modify both end in readBack, which fetches the reminder again by id, stores it
 * through keep and wraps it. Subscribers therefore receive the server's copy rather than the
 * parameter they sent.
 */
package com.nd.android.im.remind.sdk.domainModel.remindList;

import com.nd.android.im.remind.sdk.basicService.dao.db.IRemindDbService;
import com.nd.android.im.remind.sdk.basicService.dao.http.IRemindHttpService;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.RemindResult;
import com.nd.android.im.remind.sdk.domainModel.remind.CreatedRemind;
import com.nd.android.im.remind.sdk.domainModel.remind.ICreatedRemind;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * The reminders of a business that the current user created: listed, created and changed on the
 * reminder server; a created or changed reminder is read back and kept in the reminder table.
 */
public class MyCreatedRemindList extends BaseRemindList implements ICreatedRemindList {

    public MyCreatedRemindList(String pBizCode, IRemindHttpService pHttpService, IRemindDbService pDbService) {
        super(pBizCode, pHttpService, pDbService);
    }

    @Override
    protected List<RemindBean> getPage(int pOffset, int pLimit) throws Exception {
        // Pages come from the created-reminders call for this business code.
        return mHttpService.getCreated(mBizCode, pOffset, pLimit);
    }

    @Override
    public Observable<ICreatedRemind> create(final CreateRemindParam pParam) {
        return Observable.create(new Observable.OnSubscribe<ICreatedRemind>() {
            @Override
            public void call(Subscriber<? super ICreatedRemind> pSubscriber) {
                try {
                    // Writes this list's business code into the caller's parameter object,
                    // overriding any code already set there.
                    pParam.setBizCode(mBizCode);
                    RemindResult result = mHttpService.create(pParam);
                    // The id returned by create is used to read the new reminder back; an error at
                    // any step reaches onError.
                    pSubscriber.onNext(readBack(result.getRemindID()));
                    pSubscriber.onCompleted();
                } catch (Exception e) {
                    pSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<ICreatedRemind> modify(final String pRemindID, final CreateRemindParam pParam) {
        return Observable.create(new Observable.OnSubscribe<ICreatedRemind>() {
            @Override
            public void call(Subscriber<? super ICreatedRemind> pSubscriber) {
                try {
                    // Only the parameter's title, contents and strategies are sent; its other
                    // fields are not.
                    mHttpService.modify(pRemindID, pParam.getTitle(), pParam.getContents(), pParam.getStrategies());
                    pSubscriber.onNext(readBack(pRemindID));
                    pSubscriber.onCompleted();
                } catch (Exception e) {
                    pSubscriber.onError(e);
                }
            }
        });
    }

    private ICreatedRemind readBack(String pRemindID) throws Exception {
        // Each create or modify costs one extra server read here.
        RemindBean bean = mHttpService.get(pRemindID);
        keep(bean);
        return new CreatedRemind(bean);
    }
}
