/*
 * Caches the first page of a paged course search and rebuilds a CourseQuery from the cached rows.
 * network fetches a page and saves it only when offset is 0. saveToDisk clears the table, then
 * writes the items with the total copied onto each row, or, when the page has no items, a single
 * placeholder row marked by an empty id. query reads all rows back and uses that placeholder to
 * tell a cached empty result from no cache at all.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.CourseQuery;
import com.nd.hy.android.lesson.data.model.CourseQueryItem;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 查询课程信息
 */
public class CourseQueryStore extends BaseCourseStore<CourseQuery> {

    private CourseQueryStore() {

    }
    
    public static CourseQueryStore get() {
        return new CourseQueryStore();
    }

    private BaseModelQueriable<CourseQueryItem> createQueryObj() {
        return new Select().from(CourseQueryItem.class);
    }

    /**
     * 分页查询
     *
     * @return Observable
     */
    public Observable<CourseQuery> network(final int offset, final int limit) {

        // Only the first page replaces the cache: network(0, 10) saves its result while
        // network(10, 10) just emits it. Saving runs before the page reaches subscribers.
        return getClientApi().queryCourse(offset, limit)
                .doOnNext(new Action1<CourseQuery>() {
                    @Override
                    public void call(CourseQuery courseQueryResult) {

                        if (courseQueryResult != null && offset==0) {
                            saveToDisk(courseQueryResult);
                        }
                    }
                });
    }

    /**
     * 查询默认为前10条
     * @return Observable
     */
    @Deprecated
    @Override
    public Observable<CourseQuery> network() {
        return network(0, 10);
    }

    @Override
    public Observable<CourseQuery> query() {
        return Observable.defer(new Func0<Observable<CourseQuery>>() {
            @Override
            public Observable<CourseQuery> call() {

                return Observable.just(createQueryObj().queryList())
                        .map(new Func1<List<CourseQueryItem>, CourseQuery>() {
                            @Override
                            public CourseQuery call(List<CourseQueryItem> courseQueryItems) {

                                // No rows means nothing has been cached, and null is emitted. A
                                // placeholder row gives an empty CourseQuery with total 0;
                                // otherwise the total is read from the first row, where saveToDisk
                                // stored it.
                                CourseQuery courseQuery = null;
                                if (courseQueryItems != null && courseQueryItems.size() > 0) {
                                    courseQuery = new CourseQuery();
                                    if (containEmptyItem(courseQueryItems)) {
                                        //不含数据 清空
                                        courseQueryItems.clear();
                                        courseQuery.setTotal(0);
                                    } else {
                                        courseQuery.setTotal(courseQueryItems.get(0).getTotal());
                                    }

                                    courseQuery.setItems(courseQueryItems);
                                }

                                return courseQuery;
                            }
                        });
            }
        });
    }

    @Deprecated
    @Override
    public Observable<CourseQuery> bind() {

        return null;
    }

    @Override
    public void saveToDisk(CourseQuery data) {

        // Every cached row is removed first, so after the save the table holds just this page.
        DbflowBrite.deleteAll(CourseQueryItem.class);
        if (data.getItems().size() == 0) {
            //空列表

            CourseQueryItem courseQueryItem = new CourseQueryItem();
            courseQueryItem.setId("");

            data.getItems().add(courseQueryItem);
            // The placeholder is added to the caller's list only long enough to be saved and is
            // then removed, so data still reports no items afterwards.
            DbflowBrite.save(CourseQueryItem.class, data.getItems());//保存空model用来占位
            data.getItems().clear();
        } else {
            for (CourseQueryItem courseQueryItem : data.getItems()) {
                courseQueryItem.setTotal(data.getTotal());//保存总数
            }

            DbflowBrite.save(CourseQueryItem.class, data.getItems());
        }
    }

    /**
     * Only the first row is checked, which matches saveToDisk writing the placeholder as the sole
     * row.
     */
    private boolean containEmptyItem(List<CourseQueryItem> courseQueryItems) {
        return "".equals(courseQueryItems.get(0).getId());
    }
}
