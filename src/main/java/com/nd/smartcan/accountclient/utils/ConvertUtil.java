/*
 * Converts account SDK beans (users, orgs and org nodes) into the account client's own User,
 * Organization and OrgNode models, and turns the SDK exception into the client's DaoException or
 * ResourceException. Each model converter returns a new non-null object, which is filled only when
 * the input is non-null. Each list converter maps element by element through its single-item
 * converter and returns an empty list for null or empty input. Values the target model has no
 * setter for go into its extension maps under snake_case keys.
 */
package com.nd.smartcan.accountclient.utils;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 转换工具类
 */
public class ConvertUtil {

    public ConvertUtil() {
    }

    /**
     * Scalar fields go to setters, realm ext info goes to its own map, and everything else lands
     * in the org ext map. A null input yields an empty User rather than null.
     */
    public static User user2User(com.nd.uc.account.bean.User input) {
        User result = new User();
        if (input != null) {
            result.setUid(input.getUid());
            result.setNickName(input.getNickName());

            result.setNickNameShort(input.getNicknamePy());
            result.setNickNameFull(input.getNickNamePinyin());

            result.setMobile(input.getMobile());
            result.setEmail(input.getEmail());
            result.setIsbindMobile(input.getMobileStatus());
            result.setIsbindEmail(input.getEmailStatus());

            // Entries written below come after the putAll of ext info, so they replace any
            // ext-info key of the same name, such as org_id.
            Map<String, Object> orgExInfo = result.getOrgExInfo();
            if (input.getExtInfo() != null && !input.getExtInfo().isEmpty()) {
                orgExInfo.putAll(input.getExtInfo());
            }

            if (input.getRealmExtInfo() != null && !input.getRealmExtInfo().isEmpty()) {
                result.getRealmExInfo().putAll(input.getRealmExtInfo());
            }

            // Only the first node item feeds the flat node_id, node_name, is_org and node_type
            // keys; the full list is also kept under node_item.
            if (input.getNodeItems() != null && !input.getNodeItems().isEmpty()) {
                orgExInfo.put("node_id", input.getNodeItems().get(0).getNodeId());
                orgExInfo.put("node_name", input.getNodeItems().get(0).getNodeName());
                orgExInfo.put("is_org", input.getNodeItems().get(0).isOrg());
                orgExInfo.put("node_type", input.getNodeItems().get(0).getNodeType());
                orgExInfo.put("node_item", input.getNodeItems());
            }

            // mapPutNotEmpty skips null values, so an absent optional field leaves no key at all,
            // while an empty string is still stored.
            mapPutNotEmpty(orgExInfo, "real_name", input.getRealName());
            mapPutNotEmpty(orgExInfo, "real_name_short", input.getRealNamePy());
            mapPutNotEmpty(orgExInfo, "real_name_full", input.getRealNamePinyin());

            mapPutNotEmpty(orgExInfo, "org_user_code", input.getOrgUserCode());
            mapPutNotEmpty(orgExInfo, "org_id", input.getOrgId());
            // org_name receives the org code and org_full_name receives the org name, the same
            // pairing org2Organization uses.
            mapPutNotEmpty(orgExInfo, "org_name", input.getOrgCode());
            mapPutNotEmpty(orgExInfo, "org_full_name", input.getOrgName());

            mapPutNotEmpty(orgExInfo, "account_id", input.getAccountId());
            mapPutNotEmpty(orgExInfo, "avatar_source", input.getAvatarSource());
            mapPutNotEmpty(orgExInfo, "avatar_data", input.getAvatarData());

            mapPutNotEmpty(orgExInfo, "country_code", input.getCountryCode());
            mapPutNotEmpty(orgExInfo, "gender", input.getGender());
            Date birthday = input.getBirthday();
            if (birthday != null) {
                // The pattern gives a four-digit year and a two-digit month and day joined by
                // hyphens, in the default time zone since none is set; Locale.ROOT keeps the
                // output independent of the device language.
                String formatBirthday = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(birthday);
                mapPutNotEmpty(orgExInfo, "birthday", formatBirthday);
            }

            mapPutNotEmpty(orgExInfo, "identity_number", input.getIdCard());
            mapPutNotEmpty(orgExInfo, "passport", input.getPassport());
            mapPutNotEmpty(orgExInfo, "telephone", input.getTelephone());
        }

        return result;
    }

    /**
     * A null element in the list still yields an empty User, because user2User handles null input.
     */
    public static List<User> users2Users(List<com.nd.uc.account.bean.User> input) {
        List<User> result = new ArrayList<>();

        if (!CollectionUtils.isEmpty(input)) {
            for (com.nd.uc.account.bean.User userNew : input) {
                result.add(user2User(userNew));
            }
        }

        return result;
    }

    public static Organization org2Organization(Org input) {
        Organization result = new Organization();
        if (input != null) {
            result.setOrgId(input.getOrgId());
            // The org code becomes the name. The full name is put after the ext info, so it
            // overrides an ext key org_full_name, and it is written even when null.
            result.setOrgName(input.getOrgCode());
            if (input.getExtInfo() != null && !input.getExtInfo().isEmpty()) {
                result.getOrgExinfo().putAll(input.getExtInfo());
            }
            result.getOrgExinfo().put("org_full_name", input.getOrgName());
        }

        return result;
    }

    public static List<Organization> orgs2Organizations(List<Org> input) {
        List<Organization> result = new ArrayList<>();

        if (!CollectionUtils.isEmpty(input)) {
            for (Org org : input) {
                result.add(org2Organization(org));
            }
        }

        return result;
    }

    public static OrgNode node2OrgNode(Node input) {
        OrgNode result = new OrgNode();
        if (input != null) {
            result.setOrgId(input.getOrgId());
            result.setNodeId(input.getNodeId());
            result.setNodeName(input.getNodeName());
            result.setParentId(input.getParentId());
            // The same ext info is copied into both the org ext map and the node ext map.
            if (input.getExtInfo() != null && !input.getExtInfo().isEmpty()) {
                result.getOrgExinfo().putAll(input.getExtInfo());
                result.getNodeExInfo().putAll(input.getExtInfo());
            }

            // Pinyin forms are stored as additional properties, not in the ext maps; seq and
            // node_type below are put without the null check that user2User applies.
            result.setAdditionalProperty("node_name_short", input.getNodeNamePy());
            result.setAdditionalProperty("node_name_full", input.getNodeNamePinyin());

            result.getNodeExInfo().put("seq", input.getSeq());
            result.getNodeExInfo().put("node_type", input.getNodeType());

            result.setUserAmount(input.getUserAmount());
        }

        return result;
    }

    public static List<OrgNode> nodes2OrgNodes(List<Node> input) {
        List<OrgNode> result = new ArrayList<>();

        if (!CollectionUtils.isEmpty(input)) {
            for (Node node : input) {
                result.add(node2OrgNode(node));
            }
        }

        return result;
    }

    /**
     * Reuses a DaoException that is already the cause and wraps a ResourceException cause.
     * Otherwise the result gets status 1000, with the SDK error code and message in its extra
     * error info. A null input gives status 0 with an empty message.
     */
    public static DaoException ndUcException2DaoException(NdUcSdkException input) {
        DaoException result;

        if (input == null) {
            result = new DaoException(0, "");
        } else {
            Throwable cause = input.getCause();
            if (cause instanceof DaoException) {
                result = (DaoException) cause;
            } else if (cause instanceof ResourceException) {
                result = new DaoException((ResourceException) cause);
            } else {
                result = new DaoException(1000, input.getMessage());
                result.setExtraErrorInfo(new ExtraErrorInfo(input.getErrorCode(), input.getMessage(), "", "", "", null));
            }
        }
        return result;
    }

    /**
     * Mirrors the DAO converter: a ResourceException cause is returned as is, and a DaoException
     * cause passes on its status and extra error info. Any other case gets a null-status exception
     * carrying the SDK error code and message.
     */
    public static ResourceException ndUcException2ResourceException(NdUcSdkException input) {
        ResourceException result;

        if (input == null) {
            result = new ResourceException(null);
        } else {
            Throwable cause = input.getCause();
            if (cause instanceof ResourceException) {
                result = (ResourceException) cause;
            } else if (cause instanceof DaoException) {
                result = new ResourceException(((DaoException) cause).getStatus());
                result.setExtraErrorInfo(((DaoException) cause).getExtraErrorInfo());
            } else {
                result = new ResourceException(null);
                result.setExtraErrorInfo(new ExtraErrorInfo(input.getErrorCode(), input.getMessage(), "", "", "", null));
            }
        }
        return result;
    }

    /**
     * Adds the entry only when the map is non-null, the key is non-empty and the value is
     * non-null; otherwise it does nothing.
     */
    private static void mapPutNotEmpty(Map<String, Object> map, String key, Object value) {
        if (map != null && !TextUtils.isEmpty(key) && value != null) {
            map.put(key, value);
        }
    }

}
