/*
 * Gives callers a blocking or fire-and-forget API over a single background SQLite thread. Each
 * method wraps its arguments in a payload and posts it to the DbHandler on that thread, tagged
 * with a resource id. Updates return at once. Queries instead pass a callback that opens a
 * one-shot latch, wait for it with a timeout, and then read the result from the payload. Messages
 * run in order on one looper, so a query posted after an update sees that update's writes.
 */
package com.nd.sdp.userinfoview.sdk.internal.database;

import android.os.HandlerThread;
import android.os.Message;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntMainThreadUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import rx.functions.Action0;

@SuppressWarnings("unchecked")
public final class DbDao implements IDbDao {

    /**
     * Owns the only route to the database: all reads and writes run on its looper thread, one
     * message at a time.
     */
    private final DbHandler mDbHandler;

    private DbDao() {
        // The constructor is reached through the @Singleton provider, so whichever thread first
        // injects IDbDao must not be the main thread, or it gets this exception.
        if (EntMainThreadUtil.isMainThread()) {
            throw new IllegalStateException("do not init db on main thread");
        }
        // The thread is started before getLooper(), which blocks until the started thread has
        // prepared its looper.
        HandlerThread dbHandlerThread = new HandlerThread("user-info-view-db-thread");
        dbHandlerThread.start();
        mDbHandler = new DbHandler(dbHandlerThread.getLooper());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void updateTemplate(List<DBTemplate> templateList) {
        // Fire-and-forget: there is no callback, so the caller cannot tell when or whether the
        // write finished.
        Message msg = mDbHandler.obtainMessage(R.id.uivs_update_template);
        msg.obj = new TemplatePayLoad(templateList, null, null);
        mDbHandler.sendMessage(msg);
    }

    @Override
    public List<DBTemplate> queryTemplate(String templateId) throws InterruptedException {
        // A count of one lets the handler's single call to the callback release the waiting
        // thread.
        final CountDownLatch c = new CountDownLatch(1);
        Action0 cb = new Action0() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call() {
                c.countDown();
            }
        };
        Message msg = mDbHandler.obtainMessage(R.id.uivs_query_template);
        TemplatePayLoad payLoad = new TemplatePayLoad(null, templateId, cb);
        msg.obj = payLoad;
        mDbHandler.sendMessage(msg);
        // Blocks the caller for up to 10 seconds, and on timeout returns an empty list rather than
        // null. Called from the db thread itself, it blocks the only thread that could answer, so
        // it always times out there.
        boolean await = c.await(10000, TimeUnit.MILLISECONDS);
        if (!await) {
            return new ArrayList<>();
        }
        // Read only after the latch opens, so it holds whatever the payload recorded from the
        // handler's callback.
        return payLoad.getTemplateList();
    }

    @Override
    public void updateUserData(List<DBUserData> userDataList) {
        Message msg = mDbHandler.obtainMessage(R.id.uivs_update_user_data);
        // Updates read only the list, so -1 fills the uid slot and the other fields stay null.
        msg.obj = new UserDataPayLoad(userDataList, null, null, -1, null, null,  null);
        mDbHandler.sendMessage(msg);
    }

    @Override
    public List<DBUserData> queryUserData(long uid, List<String> itemIds, Map<String, String> extParams) throws InterruptedException {
        final CountDownLatch c = new CountDownLatch(1);
        Action0 cb = new Action0() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call() {
                c.countDown();
            }
        };
        Message msg = mDbHandler.obtainMessage(R.id.uivs_query_user_data);
        UserDataPayLoad payLoad = new UserDataPayLoad(null, null, itemIds, uid, null, extParams, cb);
        msg.obj = payLoad;
        mDbHandler.sendMessage(msg);
        // Waits up to 50 seconds, unlike the 10 seconds of the other queries; for this message the
        // handler runs one SQL query per item id.
        boolean await = c.await(50000, TimeUnit.MILLISECONDS);
        if (!await) {
            return new ArrayList<>();
        }
        return payLoad.getDBUserDataList();
    }

    @Override
    public List<DBUserData> queryUserData(long uid, String sourceType) throws InterruptedException {
        final CountDownLatch c = new CountDownLatch(1);
        Action0 cb = new Action0() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call() {
                c.countDown();
            }
        };
        Message msg = mDbHandler.obtainMessage(R.id.uivs_query_user_data_by_source_type);
        // A sourceType the handler sees as empty returns every row for the uid. The handler also
        // marks each returned row status -2, which hides it from the item-id query above.
        UserDataPayLoad payLoad = new UserDataPayLoad(null, null, null, uid, sourceType, null, cb);
        msg.obj = payLoad;
        mDbHandler.sendMessage(msg);
        boolean await = c.await(10000, TimeUnit.MILLISECONDS);
        if (!await) {
            return new ArrayList<>();
        }
        return payLoad.getDBUserDataList();
    }

    @Override
    public List<String> queryTemplateIdList(List<String> itemIdList) throws InterruptedException {
        final CountDownLatch c = new CountDownLatch(1);
        Action0 cb = new Action0() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call() {
                c.countDown();
            }
        };
        Message msg = mDbHandler.obtainMessage(R.id.uivs_query_template_id_list);
        TemplateIdPayLoad payLoad = new TemplateIdPayLoad(null, itemIdList, cb);
        msg.obj = payLoad;
        mDbHandler.sendMessage(msg);
        boolean await = c.await(10000, TimeUnit.MILLISECONDS);
        if (!await) {
            return new ArrayList<>();
        }
        // Here the payload's template list carries the template-id strings the handler gathered
        // for the item ids, without repeats.
        return payLoad.getTemplateList();
    }

    @dagger.Module
    public static class Module {

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        IDbDao dbDao() {
            return new DbDao();
        }

    }
}
