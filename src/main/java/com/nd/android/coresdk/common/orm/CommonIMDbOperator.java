/*
 * Generic data-access base for one entity type stored in the default IM database, used by
 * subclassing with a concrete type argument. The constructor fixes what every method then shares:
 * the DbUtils from IMDbUtils.createDefaultIM, the entity class derived from the runtime subclass,
 * and the table name from its Table annotation. saveOrUpdate, delete, deleteAll and
 * deleteByBuilder are queued on the IO scheduler and return before they run, while the remaining
 * methods run on the calling thread. Each DbException is logged and swallowed, so callers see
 * empty lists, null, false or nothing instead of an exception.
 */
package com.nd.android.coresdk.common.orm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CommonIMDbOperator<T> {
    private final Class<T> entityClass;
    protected DbUtils mDbUtils;
    /**
     * Stays empty when the entity class has no Table annotation; it is passed with most DbUtils
     * calls, but deleteAll and execNonQuery do not use it.
     */
    protected String mTableName = "";


    /**
     * The DbUtils is fetched once here, so if the default database name later changes, this
     * operator keeps the instance it got at construction.
     */
    protected CommonIMDbOperator() {
        mDbUtils = IMDbUtils.createDefaultIM();
        entityClass = (Class<T>) ReflectUtils.getTypicalClass(this.getClass());
        if (entityClass.isAnnotationPresent(Table.class)) {
            mTableName = entityClass.getAnnotation(Table.class).name();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The write happens later on the IO scheduler, and the caller cannot learn whether it
     * succeeded; a null entity is ignored.
     */
    public void saveOrUpdate(final T entity) {
        if (entity != null) {
            RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        mDbUtils.saveOrUpdate(entity, mTableName);
                    } catch (DbException e) {
                        logException(e);
                    }
                    // Completes after a logged DbException too, so the stream still terminates
                    // normally.
                    subscriber.onCompleted();
                }
            }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));
        }
    }

    /**
     * Synchronous counterpart of saveOrUpdate: when this returns, the write has finished or its
     * failure has been logged, and it goes through DbUtils.saveOrUpdateWithNoTransaction.
     */
    public void saveOrUpdateWithoutTransaction(final T entity) {
        if (entity != null) {
            try {
                mDbUtils.saveOrUpdateWithNoTransaction(entity, mTableName);
            } catch (DbException e) {
                logException(e);
            }
        }
    }

    /**
     * Returns a new list the caller may modify; it is empty for a null selector, a failed query or
     * a null result.
     */
    @NonNull
    public List<T> findBySelector(Selector selector) {
        List<T> listData = new ArrayList<>();
        if (selector != null) {
            try {
                List<T> tempList = mDbUtils.findAll(selector, mTableName);
                if (tempList != null) {
                    listData.addAll(tempList);
                }
            } catch (DbException e) {
                logException(e);
            }
        }
        return listData;
    }

    /**
     * Returns null for a null selector or after a logged DbException; otherwise it returns
     * whatever DbUtils.findFirst yields.
     */
    @Nullable
    public T findFirstBySelector(Selector selector) {
        if (selector != null) {
            try {
                return mDbUtils.findFirst(selector, mTableName);
            } catch (DbException e) {
                logException(e);
            }
        }
        return null;
    }

    /**
     * selector为null时查询整张表
     */
    @NonNull
    public List<T> findAll(Selector selector) {
        List<T> list = new ArrayList<>();
        List<T> all = null;
        try {
            if (selector == null) {
                all = mDbUtils.findAll(entityClass, mTableName);
            } else {
                all = mDbUtils.findAll(selector, mTableName);
            }
        } catch (DbException e) {
            logException(e);
        }
        // A failed query leaves all null, which gives an empty list.
        if (all != null) {
            list.addAll(all);
        }
        return list;
    }


    /**
     * 在IO线程中异步删除
     *
     * @param entity
     */
    public void delete(final T entity) {
        if (entity != null) {
            RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Object> subscriber) {

                    try {
                        mDbUtils.delete(entity, mTableName);
                    } catch (DbException e) {
                        logException(e);
                    }
                    subscriber.onCompleted();

                }

            }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));
        }
    }

    /**
     * Skips null or empty lists, and unlike delete it does not pass the table name to
     * DbUtils.deleteAll.
     */
    public void deleteAll(final List<T> list) {
        if (!ArrayUtils.isEmpty(list)) {
            RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Object> subscriber) {

                    try {
                        mDbUtils.deleteAll(list);
                    } catch (DbException e) {
                        logException(e);
                    }
                    subscriber.onCompleted();


                }
            }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));

        }
    }

    /**
     * Deletes the rows of entityClass in mTableName that match the builder, asynchronously; a null
     * builder does nothing here, whereas dropTable calls the same DbUtils.delete with a null
     * builder.
     */
    protected void deleteByBuilder(final WhereBuilder whereBuilder) {
        if (whereBuilder != null) {
            RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Object> subscriber) {

                    try {
                        mDbUtils.delete(entityClass, whereBuilder, mTableName);
                    } catch (DbException e) {
                        logException(e);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));
        }
    }

    /**
     * Returns true whenever no DbException is thrown, not only when the table is gone. If
     * tableIsExist still reports the table after Table.remove, its rows are deleted through
     * DbUtils.delete with a null builder.
     */
    public boolean dropTable() {
        boolean ret = false;
        try {
            com.nd.android.coresdk.common.orm.frame.table.Table.remove(mDbUtils, entityClass, mTableName);
            if (mDbUtils.tableIsExist(entityClass, mTableName)) {
                mDbUtils.delete(entityClass, null, mTableName);
            }
            ret = true;
        } catch (DbException e) {
            logException(e);
        }
        return ret;
    }

    /**
     * Runs raw SQL on the calling thread; a failure is logged, not reported to the caller.
     */
    public void execNonQuery(String sql) {
        try {
            mDbUtils.execNonQuery(sql);
        } catch (DbException e) {
            logException(e);
        }
    }

    /**
     * Logs under the concrete subclass's simple name, so each entry shows which operator failed.
     */
    private void logException(Exception e) {
        if (e != null) {
            ErrorUtils.logger(this.getClass().getSimpleName(), e);
        }
    }
}
