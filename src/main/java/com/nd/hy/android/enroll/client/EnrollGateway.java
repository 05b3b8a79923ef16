/*
 * Declares the gateway endpoints used around enrollment: sending and checking SMS verification
 * codes, listing and searching a user's deposit vouchers, fetching upload sessions, the unit's
 * enroll entrance data, a project record and the latest enroll record. EnrollDataModule builds it
 * against the platform gateway URL, which is separate from the EnrollApi host.
 */
package com.nd.hy.android.enroll.client;

import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.EnrollSessions;
import com.nd.hy.android.enroll.model.PagerResultUserEnrollVoucherVo;
import com.nd.hy.android.enroll.model.PhoneCode;
import com.nd.hy.android.enroll.model.UcUserEnrollVoucherVo;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.model.UserEnrollVoucherQueryParam;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * getVouchers takes the user id as a long, while EnrollApi.enrollments takes it as a String.
 */
public interface EnrollGateway {
    /**
     * 发送短信验证码
     * @param phoneCode
     * @return
     */
    @POST("/v1/mobile_verification_codes")
    Observable<String> getVerificationCode(@Body PhoneCode phoneCode);

    /**
     * 手机验证码验证
     * @param phoneCode
     * @return
     */
    @POST("/v1/mobile_verification_code/actions/valid")
    Observable<String> verifyCode(@Body PhoneCode phoneCode);

    /**
     * 获取学员的单元的报名保证金列表
     * @param unitId
     * @param userId
     * @return
     */
    @GET("/v1/user/enrollment/vouchers")
    Observable<UcUserEnrollVoucherVo> getVouchers(@Query("unit_id") String unitId, @Query("user_id") long userId);

    /**
     * 获取上传会话
     * @return
     */
    @GET("/v1/upload_sessions")
    Observable<EnrollSessions> uploadSessions();

    /**
     * 获取单元的报名入口数据
     * @param unitId 单元id
     * @return
     */
    @GET("/v1/user/enroll_entrance_info")
    Observable<EnrollEntranceInfo> getEnrollEntranceInfo(@Query("unit_id") String unitId);

    /**
     * Search criteria go in the request body rather than the URL, and the response is a paged
     * result.
     */
    @POST("/v1/user/enrollment/vouchers/search")
    Observable<PagerResultUserEnrollVoucherVo> getPagerResultUserEnrollVoucher(@Body UserEnrollVoucherQueryParam param);

    /**
     * Returns the project as a raw Map, so callers read fields by key with no typed model.
     */
    @GET("/v1/projects/{project_id}")
    Observable<Map> getProjects(@Path("project_id") String projectId);

    /**
     * 获取最近一次的报名记录
     * @param unitId
     * @return
     */
    @GET("/v1/user/latest_enrollments")
    Observable<UserEnroll> latestEnrollments(@Query("unit_id") String unitId);
}
