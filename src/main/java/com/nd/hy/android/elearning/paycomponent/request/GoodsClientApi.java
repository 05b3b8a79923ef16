package com.nd.hy.android.elearning.paycomponent.request;

import com.nd.hy.android.elearning.paycomponent.module.CmpVo;
import com.nd.hy.android.elearning.paycomponent.module.GoodsSkuAvailableToBuyResult;
import com.nd.hy.android.elearning.paycomponent.module.UnitSkuVo;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

/**
 * The goods gateway (elepaycomponent_egoods_gateway_host): the sku a unit is sold as, whether the signed-in
 * user can buy a sku now, the page of what a sku sells.
 */
public interface GoodsClientApi {

    @GET("/v1/units/{unit_id}/sku")
    Observable<UnitSkuVo> getUnitSku(@Path("unit_id") String unitId);

    @GET("/v1/skus/{sku_id}/actions/check_available_to_buy")
    Observable<GoodsSkuAvailableToBuyResult> getSkuAvailableToBuyResult(@Path("sku_id") String skuId);

    @GET("/v1/skus/{sku_id}/cmp")
    Observable<CmpVo> getSkuCmp(@Path("sku_id") String skuId);
}
