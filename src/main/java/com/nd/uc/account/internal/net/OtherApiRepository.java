/*
 * Sends miscellaneous requests: the server time, an app's agreement text from a separate
 * AgreementBaseUrl, and the proxy host for a third-party login platform. Each method builds one
 * ClientResource, issues a GET, and logs any failure before rethrowing it as an NdUcSdkException.
 * No state is shared between calls.
 */
package com.nd.uc.account.internal.net;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.entity.AgreementInternal;
import com.nd.uc.account.internal.bean.response.auth.ServerTimeResponse;
import com.nd.uc.account.internal.bean.response.auth.ThirdPlatTypeResponse;
import com.nd.uc.account.internal.util.AuthUtil;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 杂项接口请求
 */

public class OtherApiRepository {
    private static final String TAG = OtherApiRepository.class.getSimpleName();

    public OtherApiRepository() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取服务器时间
     *
     * @return 服务器时间
     * @throws NdUcSdkException NDUC SDK异常
     */
    public ServerTimeResponse getServerTime() throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/time");

        try {
            return cr.get(ServerTimeResponse.class);
        } catch (final ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 根据appId查看协议内容
     * @param appId 应用 Id
     * @param language 语言
     * @param agTypesParam 类型
     * @return 协议相关数据
     * @throws NdUcSdkException NDUC SDK异常
     */
    public AgreementInternal getAgreement(String appId, String language, String agTypesParam) throws NdUcSdkException {
        // Uses AgreementBaseUrl rather than BaseUrl and carries ag_type in the query string. For
        // example, app_id=a, language=en and ag_type=t bound below yield
        // .../v2.1/agreement/a/language/en?ag_type=t.
        ClientResource cr = new ClientResource("${AgreementBaseUrl}/v2.1/agreement/${app_id}/language/${language}?ag_type=${ag_type}");

        cr.bindArgument("app_id", appId);
        cr.bindArgument("language", language);
        cr.bindArgument("ag_type", agTypesParam);

        Map<String, Object> options = new HashMap<>();
        // The _maf_no_authorization option is set to true so the request is flagged as needing no
        // authorization.
        options.put("_maf_no_authorization", Boolean.TRUE);
        cr.setOptions(options);

        try {
            return cr.get(AgreementInternal.class);
        } catch (final ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    /**
     * 获取第三方登录代理服务器
     * @param thirdPlatType 第三方平台类型
     * @return 代理服务器地址
     * @throws NdUcSdkException 调用失败
     */
    public String getThirdProxyHost(String thirdPlatType) throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/third_plat_type/${third_plat_type}");

        try {
            // Options and the path argument are set inside the try, so a failure during setup is
            // converted the same way as a failed GET.
            cr.setOptions(AuthUtil.getNoAuthOption());
            cr.bindArgument("third_plat_type", thirdPlatType);

            ThirdPlatTypeResponse thirdPlatTypeResponse = cr.get(ThirdPlatTypeResponse.class);
            return thirdPlatTypeResponse.getProxyHost();
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }
}
