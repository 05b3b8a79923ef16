/*
 * Implements IOtherManager with three lookups. Server time comes from the injected
 * OtherApiRepository and the base URL from shared configuration. Agreements are fetched from the
 * repository and cached as JSON in shared preferences. The requested agreement types are
 * normalised into a sorted, comma-separated string that serves as both the request parameter and
 * the cache key suffix, so cache reads and writes use the same key for the same set of types.
 */
package com.nd.uc.account.internal;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.Agreement;
import com.nd.uc.account.interfaces.IOtherManager;
import com.nd.uc.account.internal.bean.entity.AgreementInternal;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.di.cmp.DaggerOtherCmp;
import com.nd.uc.account.internal.net.OtherApiRepository;
import com.nd.uc.account.internal.util.JsonUtil;
import com.nd.uc.account.internal.util.Logger;
import com.nd.uc.account.internal.util.ParamUtil;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;

public class OtherManager implements IOtherManager {

    private static final String TAG = OtherManager.class.getSimpleName();

    @Inject
    OtherApiRepository mOtherApiRepository;

    public OtherManager() {
        DaggerOtherCmp.builder()
                .apiRepositoryCmp(NdUcDagger.instance.getApiRepositoryCmp())
                .build()
                .inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getServerTime() throws NdUcSdkException {
        // Returns only the system time field of the server's response.
        return mOtherApiRepository.getServerTime().getSysTime();
    }

    @Override
    public String getBaseUrl() {
        return NdUcDagger.instance
                .getCommonCmp()
                .getConfigurationParams()
                .getBaseUrl();
    }

    @Override
    public Agreement getAgreement(String language, Map<String, Object> otherParams, int... agTypes) throws NdUcSdkException {

        String url = (String) GlobalHttpConfig.getArgument("AgreementBaseUrl");
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String appId = NdUcDagger
                .instance
                .getCommonCmp()
                .getAppId();
        if (TextUtils.isEmpty(appId)) {
            return null;
        }

        String param_ag_types = getRequestParamAgTypes(agTypes);

        boolean force_net = ParamUtil.getBoolean(otherParams, "force_net", true);

        AgreementInternal agreement;
        if (!force_net) {
            agreement = readAgreementListFromCache(param_ag_types);
            if (agreement != null) {
                return agreement;
            }
        }

        agreement = mOtherApiRepository.getAgreement(appId, language, param_ag_types);
        if (agreement == null) {
            return null;
        }

        // A failed cache write is only logged; the fetched agreement is still returned.
        try {
            NdUcDagger.instance
                    .getCommonCmp()
                    .getSharedPreferencesUtil()
                    .putString("agreement" + param_ag_types, JsonUtil.obj2json(agreement));
        } catch (IOException e) {
            e.printStackTrace();
            Logger.w(TAG, e.getMessage());
        }
        return agreement;
    }

    /**
     * Turns the types into the parameter string. Null or empty gives "", and a single value is
     * used as is. Two or more are sorted ascending and joined with commas, so {3,1,2} gives
     * "1,2,3" and any order of the same types hits one cache key. Duplicates are kept, so {2,2}
     * gives "2,2", and the sort reorders the caller's array in place.
     */
    private String getRequestParamAgTypes(int[] agTypes) {
        String param_ag_types;

        if (agTypes == null || agTypes.length == 0) {
            param_ag_types = "";

        } else if (agTypes.length == 1) {
            param_ag_types = String.valueOf(agTypes[0]);

        } else {

            // 排序 agTypes (升序)
            for (int i = 0; i < agTypes.length - 1; i++) {
                for (int j = i + 1; j < agTypes.length; j++) {
                    if (agTypes[i] > agTypes[j]) {
                        int temp = agTypes[i];
                        agTypes[i] = agTypes[j];
                        agTypes[j] = temp;
                    }
                }
            }

            StringBuilder paramSb = new StringBuilder();
            for (int i = 0; i < agTypes.length - 1; i++) {
                paramSb.append(agTypes[i]).append(",");
            }
            paramSb.append(agTypes[agTypes.length - 1]);
            param_ag_types = paramSb.toString();
        }

        return param_ag_types;
    }

    /**
     * Reads the entry getAgreement stored under "agreement" plus the type string. An empty value
     * and JSON that fails to parse both yield null, which sends getAgreement on to the network.
     */
    private AgreementInternal readAgreementListFromCache(String param_ag_types) {
        String agreementStr = NdUcDagger.instance
                .getCommonCmp()
                .getSharedPreferencesUtil()
                .getString("agreement" + param_ag_types);

        if (TextUtils.isEmpty(agreementStr)) {
            return null;
        }
        try {
            return JsonUtil.json2pojo(agreementStr, AgreementInternal.class);
        } catch (IOException e) {
            return null;
        }

    }

}
