/*
 * Loads one user's entity by id through CacheDao's cached GET, optionally with extension data and
 * tags, and caches it for one day (86400 seconds). get binds user_id and the two flags into the
 * fixed URL template from getDefaultDetailDefine. getEncrypt hands the framework a fixed list of
 * personal field names, such as names, contact details, id card and birthday.
 */
package com.nd.uc.account.internal.net.request.user;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.entity.UserInternal;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取用户信息 {@link UserApi#getUserInfo}
 * <ul>
 * <em>获取用户信息接口地址:</em>
 * <li>方法：GET</li>
 * <li>类型：实体</li>
 * </ul>
 */
class GetUserInfoDao extends CacheDao<UserInternal> {

    /**
     * Built once in the static block. Arrays.asList gives a fixed-size list, so add or remove on
     * it throws UnsupportedOperationException. The trailing comma in the array initializer adds no
     * element, which leaves 18 names.
     */
    private static final List<String> ENCRYPT_LIST;

    static {
        String[] params = new String[]{"org_name",
                "org_code",
                "real_name", "real_name_py", "real_name_pinyin",
                "nick_name", "nick_name_py", "nick_name_pinyin",
                "org_user_code",
                "mobile", "email",
                "telephone", "passport",
                "id_card",
                "birthday",
                "ext_info", "realm_ext_info", "account_ext_info",};
        ENCRYPT_LIST = Arrays.asList(params);
    }

    GetUserInfoDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Returns null; the address used for requests is the template set in
        // getDefaultDetailDefine.
        return null;
    }


    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${BaseUrl}/users/${user_id}?with_ext=${with_ext}&with_tag=${with_tag}")
                .withExpire(60 * 60 * 24); // 缓存时间(秒)
    }

    UserInternal get(long userId, boolean withExt, boolean withTag, boolean forceNet)
            throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", userId);
        // The flags are bound as the strings "true" or "false" and are written into the with_ext
        // and with_tag query placeholders.
        param.put("with_ext", String.valueOf(withExt));
        param.put("with_tag", String.valueOf(withTag));
        return get(getDefaultDetailDataLayer(), param, forceNet);
    }

    @Override
    public List<String> getEncrypt() {
        return ENCRYPT_LIST;
    }
}
