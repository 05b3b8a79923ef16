/*
 * Declares the Retrofit endpoints for enrolling a user in a learning unit, each returning an Rx
 * Observable. They cover the unit's enroll forms and enroll object, the enroll action, a user's
 * enrollments, deposit settings and voucher verification. Three calls exist in v1 and v2 forms:
 * each v2 form adds unit_id as a query parameter, and each v1 form is marked deprecated.
 * EnrollDataModule builds this interface against the platform API URL.
 */
package com.nd.hy.android.enroll.client;

import com.nd.hy.android.enroll.model.Enroll;
import com.nd.hy.android.enroll.model.EnrollForm;
import com.nd.hy.android.enroll.model.EnrollVoucherSettingVo;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.model.UserEnrollForm;
import com.nd.hy.android.enroll.model.UserEnrollFormDetail;
import com.nd.hy.android.enroll.model.UserEnrollFormParam;
import com.nd.hy.android.enroll.model.UserEnrollVoucherVo;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Ids are plain strings, placed either into the {unit_id} or {user_enroll_id} path segment or into
 * a query parameter, as each annotation states.
 */
public interface EnrollApi {

    /**
     * 获取学习单元下的报名信息表
     *
     * @param unitId 学习单元ID
     * @return
     */
    @GET("/v1/learning_units/{unit_id}/enroll_forms")
    Observable<EnrollForm> enrollForms(@Path("unit_id") String unitId);

    /**
     * Superseded by enrollFormsDetailV2, which sends the same path id plus unit_id as a query
     * parameter.
     */
    @Deprecated
    @GET("/v1/user/enrollments/{user_enroll_id}/enroll_forms")
    Observable<UserEnrollFormDetail> enrollFormsDetail(@Path("user_enroll_id") String userEnrollId);

    /**
     * 获取用户报名后的报名信息表
     *
     * @param userEnrollId 用户报名后生成的id
     * @return
     */
    @GET("/v2/user/enrollments/{user_enroll_id}/enroll_forms")
    Observable<UserEnrollFormDetail> enrollFormsDetailV2(@Path("user_enroll_id") String userEnrollId, @Query("unit_id") String unitId);


    /**
     * 报名信息表登录用户信息
     *
     * @param userEnrollId  用户报名后生成id
     * @param eleEnrollForm 报名信息表内容
     * @return
     */
    @Deprecated
    @PUT("/v1/user/enrollments/{user_enroll_id}/enroll_forms")
    Observable<UserEnrollForm> updateEnrollForms(@Path("user_enroll_id") String userEnrollId, @Body UserEnrollFormParam eleEnrollForm);

    /**
     * 报名信息表登录用户信息
     *
     * @param userEnrollId  用户报名后生成id
     * @param eleEnrollForm 报名信息表内容
     * @return
     */

    @PUT("/v2/user/enrollments/{user_enroll_id}/enroll_forms")
    Observable<UserEnrollForm> updateEnrollFormsV2(@Path("user_enroll_id") String userEnrollId, @Body UserEnrollFormParam eleEnrollForm, @Query("unit_id") String unitId);

    /**
     * 报名（报名入学）
     *
     * @param unitId 学习单元ID
     * @return
     */
    @POST("/v1/user/enrollments/actions/enroll")
    Observable<UserEnroll> actionEnroll(@Query("unit_id") String unitId);

    /**
     * 根据单元id 和用户id 获取用户的报名信息
     *
     * @param unitId 单元id
     * @param userId 用户id
     * @return
     */
    @GET("/v1/user/enrollments")
    Observable<List<UserEnroll>> enrollments(@Query("unit_id") String unitId, @Query("user_id") String userId);

    /**
     * 获取单元的报名对象
     *
     * @param unitId 学习单元ID
     * @return
     */
    @GET("/v1/learning_units/{unit_id}/enrolls")
    Observable<Enroll> enrolls(@Path("unit_id") String unitId);

    /**
     * 获取保证金设置
     *
     * @param unitId 单元ID
     */
    @GET("/v1/learning_units/{unit_id}/enroll_voucher_settings")
    Observable<EnrollVoucherSettingVo> getEnrollVoucherSettings(@Path("unit_id") String unitId);

    /**
     * Replaced by verifyVoucherV2; this form posts with no body and passes only the user enroll id
     * as a query parameter.
     */
    @Deprecated
    @POST("/v1/user/enrollment/voucher/actions/verify")
    Observable<UserEnrollVoucherVo> verifyVoucher(@Query("user_enroll_id") String enrollId);

    /**
     * Here the enroll id travels as the user_enroll_id query parameter, not as a path segment as
     * in the form endpoints.
     */
    @POST("/v2/user/enrollment/voucher/actions/verify")
    Observable<UserEnrollVoucherVo> verifyVoucherV2(@Query("user_enroll_id") String enrollId, @Query("unit_id") String unitId);
}
