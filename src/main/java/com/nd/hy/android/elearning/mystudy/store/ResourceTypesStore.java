/*
 * Fetches resource types for the mobile platform from the client API, mirrors them into the local
 * ResourceTypeVo table, and reads that table back as an Observable. getResourceType writes each
 * emitted list to disk before passing it downstream, which replaces any earlier rows. bind queries
 * the table only when subscribed, so it sees whatever the last fetch saved. Each get() call builds
 * a new store, and the store keeps no fields of its own beyond a constant.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.ResourceTypeVo;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 资源类型信息
 * <p/>
 */
public class ResourceTypesStore extends BaseMyStudyStore{

    private static final String PLATFORM_MOBILE = "mobile";

    public ResourceTypesStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *获取资源类型
     * @return 资源类型集合
     */
    public Observable<List<ResourceTypeVo>> getResourceType() {
        // The save runs in doOnNext, on the emitting thread, before subscribers receive the list.
        // If the API call errors, no save happens and the table keeps its old rows.
        return getClientApi().getResourceType(PLATFORM_MOBILE)
                .doOnNext(new Action1<List<ResourceTypeVo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<ResourceTypeVo> resourceTypeVos) {
                        save2disk(resourceTypeVos);
                    }
                });
    }

    /**
     * save 2 disk
     *
     * @param data
     */
    private void save2disk(List<ResourceTypeVo> data) {
        // Rows are deleted before the null or empty check, so a null or empty response leaves the
        // table empty instead of keeping earlier types.
        DbflowBrite.deleteAll(ResourceTypeVo.class);

        if (data == null || data.isEmpty()) {
            return;
        }

        DbflowBrite.save(ResourceTypeVo.class, data);
    }

    /**
     * bind table
     *
     * @return
     */
    public Observable<List<ResourceTypeVo>> bind() {

        // defer delays the query until subscription, so each subscriber gets a fresh read rather
        // than a result taken when bind() was called.
        return Observable.defer(new Func0<Observable<List<ResourceTypeVo>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<List<ResourceTypeVo>> call() {
                return Observable.just(createQueryObj().queryList());
            }
        });
    }

    private BaseModelQueriable<ResourceTypeVo> createQueryObj() {
        Select select = new Select();

        return select.from(ResourceTypeVo.class);
    }

    public static ResourceTypesStore get() {
        return new ResourceTypesStore();
    }
}
