package com.nd.hy.android.elearning.paycomponent.request;

import com.nd.hy.android.elearning.paycomponent.module.PagerResultPromotionSKU;
import com.nd.hy.android.elearning.paycomponent.module.PromotionAct;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * The sales gateway (elepaycomponent_esales_gateway_host): a sales promotion and its skus, a page at a time.
 */
public interface SalesClientApi {

    @GET("/v1/sales/{sales_id}")
    Observable<PromotionAct> getPromotionAct(@Path("sales_id") String salesId);

    @GET("/v1/sales/{sales_id}/skus")
    Observable<PagerResultPromotionSKU> getPromotionSkus(@Path("sales_id") String salesId, @Query("offset") int offset,
                                                         @Query("limit") int limit);
}
