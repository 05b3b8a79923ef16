/*
 * Looks up one institution by app ID, institution code and institution name through a cached GET.
 * getInstitutionInfo fills a map whose keys match the placeholders in the search template from
 * getDefaultDetailDefine, then hands the map to the CacheDao get. getEncrypt gives the base class
 * a fixed list of response field names.
 */
package com.nd.uc.account.internal.net.request.institution;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.entity.InstitutionInternal;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetInstitutionInfoDao extends CacheDao<InstitutionInternal> {
    /**
     * Field names the base class receives from getEncrypt: the institution name, contact and
     * mobile fields. Arrays.asList gives a fixed-size list, so nothing can be added to it.
     */
    private static final List<String> ENCRYPT_LIST = Arrays.asList("inst_name", "contact", "mobile");

    GetInstitutionInfoDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // No resource URI; the request address is the search template in getDefaultDetailDefine.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Builds on the base detail define, adding the search template with app_id, inst_code and
        // inst_name in the query string and an expiry value of 86400.
        return super.getDefaultDetailDefine()
                    .withApi("${BaseUrl}/institutions/actions/search?app_id=${app_id}&inst_code=${inst_code}&inst_name=${inst_name}")
                    .withExpire(86400);
    }

    /**
     * 根据机构的code或者name来获取机构信息
     * @param appId 应用在UC的app_id
     * @param instCode 机构在UC的code
     * @param instName 机构名
     */
    InstitutionInternal getInstitutionInfo(String appId, String instCode, String instName) throws DaoException {
        // Each key here names one placeholder in the template; this map-only get takes no forceNet
        // flag, unlike the node DAOs.
        Map<String, Object> param = new HashMap<>();
        param.put("app_id", appId);
        param.put("inst_code", instCode);
        param.put("inst_name", instName);
        return get(param);
    }

    @Override
    public List<String> getEncrypt() {
        return ENCRYPT_LIST;
    }
}
