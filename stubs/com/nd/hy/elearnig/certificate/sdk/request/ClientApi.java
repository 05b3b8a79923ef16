/*
 * Stand-in for the certificate module's Retrofit service (com.nd.hy.elearnig.certificate.sdk.request, absent from the
 * sources): the certificate gateway (G_app_service ele-certificate ele-certificate_host) as the stores call it.
 */
package com.nd.hy.elearnig.certificate.sdk.request;

import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.HtmlAddressVo;
import com.nd.hy.elearnig.certificate.sdk.module.MapVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateTypeVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

public interface ClientApi {

    /** The signed-in user's certificates. */
    @GET("/v1/user_certificates/mine")
    Observable<PageResultCertificateVo> getMineCertificate(@Query("page") int page, @Query("size") int size);

    /** The certificates the signed-in user may apply for (meets their conditions, not applied yet). */
    @GET("/v1/certificates/actions/can_apply")
    Observable<PageResultCertificateVo> getApplyCertificate(@Query("page") int page, @Query("size") int size);

    /** The certificate types, each with its first certificates. */
    @GET("/v1/certificate_types")
    Observable<PageResultCertificateTypeVo> getAllCertificate(@Query("page") int page, @Query("size") int size);

    /** The certificates of one type. */
    @GET("/v1/certificate_types/{type_id}/certificates")
    Observable<PageResultCertificateVo> getMoreCertificates(@Path("type_id") String typeId, @Query("page") int page,
                                                            @Query("size") int size);

    /** A certificate with the signed-in user's application. */
    @GET("/v1/certificates/{certificate_id}")
    Observable<CertificateDetailVo> getCertificateDetail(@Path("certificate_id") String certificateId);

    /** The countries' calling codes (key: the code, value: the country). */
    @GET("/v1/country_calling_codes")
    Observable<List<MapVo>> getCountryCallingCode();

    /** The addresses of the certificate pages on the web. */
    @GET("/v1/html_urls")
    Observable<HtmlAddressVo> getHtmlUrl();
}
