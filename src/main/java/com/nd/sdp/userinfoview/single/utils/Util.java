/*
 * Helper functions shared by the single and group user-info views. They build requests from stored
 * user data or templates, bind templates and user data to views, filter cached rows by error code,
 * age or presence, and build default avatar and nickname templates and data for group requests.
 * Request building from source rows passes through BufferUtil.infoKeys2requests. The default-data
 * builders give matching item ids "1" and "2" to template items and data rows.
 */
package com.nd.sdp.userinfoview.single.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ent.EntLog;
import com.nd.ent.EntStringUtil;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.Request;
import com.nd.sdp.userinfoview.sdk.StatusInfoKey;
import com.nd.sdp.userinfoview.sdk.StatusUid;
import com.nd.sdp.userinfoview.sdk.UIVUnCatchableException;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.UserInfoView;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.GroupViewCallbackManager;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewInternal;
import com.nd.sdp.userinfoview.single.internal.view.types.ParticleUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Util {

    private Util() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * id1,id2,id3....
     *
     * @param views 待处理的数据
     * @return string
     */
    public static String getViewIdString(Collection<? extends UserInfoView> views) {
        // A null or empty collection yields the empty string.
        String s = "";
        if (views != null) {
            Iterator<? extends UserInfoView> iterator = views.iterator();
            while (iterator.hasNext()) {
                UserInfoView next = iterator.next();
                s += next.getView().getId();
                if (iterator.hasNext()) {
                    s += ",";
                }
            }
        }
        return s;
    }

    /**
     * Creates one key for every pair of template id and user-data row, each with that row's single
     * item id, status 2 and source "normal". BufferUtil then groups these keys, so each template's
     * requests take their item list and extra params from its first row only.
     */
    public static List<Request> getRequestsFromSourceData(List<DBUserData> dbUserDataList, List<String> templateIdList) {
        List<StatusInfoKey> infoKeyList = new ArrayList<>();
        for (String templateId : templateIdList) {
            for (DBUserData dbUserData : dbUserDataList) {
                long uid = dbUserData.getUid();
                String extParamString = dbUserData.getExtParams();
                InfoKey infoKey = new InfoKey(templateId, uid, extParamToMap(extParamString));
                List<String> itemIdList = new ArrayList<>(1);
                itemIdList.add(dbUserData.getItemId());
                StatusInfoKey statusInfoKey = new StatusInfoKey(infoKey, itemIdList, 2, "normal");
                infoKeyList.add(statusInfoKey);
            }
        }
        return BufferUtil.infoKeys2requests(infoKeyList);
    }

    /**
     * Builds exactly one request per template with a single uid of status 2. The uid and extra
     * params come from the last row whose item id equals the template's first item. If no row
     * matches, uid stays 0 and the params stay an empty map. A template with no items gives an
     * empty item list and uid 0.
     */
    public static List<Request> getRequestsFromTemplate(List<DBUserData> dbUserDataList, List<BizTemplate> dbTemplateList) {
        List<Request> requestList = new ArrayList<>(dbTemplateList.size());
        for (BizTemplate template : dbTemplateList) {
            String templateId = template.getTemplateId();
            List<DBTemplate> dbTemplates = template.getTemplateList();
            List<String> itemIdList = new ArrayList<>(dbTemplates.size());
            Map<String, String> extraParams = new HashMap<>();
            long uid = 0;
            for (int i = 0; i < dbTemplates.size(); i++) {
                DBTemplate dbTemplate = dbTemplates.get(i);
                itemIdList.add(dbTemplate.getItemId());
                // Only the first template item is used to find the owning user row, because all
                // items of one template are assumed to share that uid.
                if (i == 0) {
                    for (DBUserData userData : dbUserDataList) {
                        if (userData.getItemId().equals(dbTemplate.getItemId())) {
                            extraParams = extParamToMap(userData.getExtParams());
                            uid = userData.getUid();
                        }
                    }
                }
            }

            Request.Builder builder = new Request.Builder();
            builder.setTemplateId(templateId);
            builder.setExtraParams(extraParams);
            builder.setItemIdList(itemIdList);
            StatusUid statusUid = new StatusUid(2, uid, "normal");
            List<StatusUid> ids = new ArrayList<>(1);
            ids.add(statusUid);
            builder.setStatusUids(ids);
            requestList.add(builder.createRequest());
        }
        return requestList;
    }

    private static Map<String, String> extParamToMap(String extParamString) {
        Map<String, String> paramMap = null;
        if (!EntStringUtil.isEmpty(extParamString)) {
            String[] keyValue = extParamString.split("@@");
            if (keyValue.length >= 2) {
                paramMap = new HashMap<>();
                // "a@@1@@b@@2" gives {a=1, b=2}. For "a@@1@@b" the unpaired trailing "b" is
                // skipped because i + 1 must be in range.
                for (int i = 0; i + 1 < keyValue.length; i += 2) {
                    paramMap.put(keyValue[i], keyValue[i + 1]);
                }
            }
        }
        return paramMap;
    }

    /**
     * Binds views and templates by index, up to the shorter of the two lists. The data is looked up
     * by item id, so a view whose item has no row is bound with null data. When there are more
     * views than templates, the surplus views at the end are cleared with null.
     */
    public static void viewBindData(@NonNull List<? extends UserInfoView> views, @NonNull List<DBTemplate> templateList, @NonNull List<DBUserData> userDataList) {
        // Each view must implement IUserInfoViewInternal, or the cast throws ClassCastException.
        if (templateList.size() >= views.size()) {
            int size = views.size();
            for (int i = 0; i < size; i++) {
                IUserInfoViewInternal viewInternal = (IUserInfoViewInternal) views.get(i);
                DBTemplate dbTemplate = templateList.get(i);
                safeSetDbUser(viewInternal, dbTemplate, getUserData(dbTemplate, userDataList));
            }
        } else {
            int size = templateList.size();
            for (int i = 0; i < size; i++) {
                IUserInfoViewInternal viewInternal = (IUserInfoViewInternal) views.get(i);
                DBTemplate dbTemplate = templateList.get(i);
                safeSetDbUser(viewInternal, dbTemplate, getUserData(dbTemplate, userDataList));
            }
            // With 5 views and 3 templates, d is 2, so views at indices 4 and 3 are cleared.
            int d = views.size() - templateList.size();
            for (int i = 0; i < d; i++) {
                ((IUserInfoViewInternal) views.get(views.size() - i - 1)).setDbUserInfo(null, null);
            }
        }
    }

    /**
     * When several rows share the template's item id, the last one in the list wins. The match is
     * then dropped to null if its value fails the type check.
     */
    public static DBUserData getUserData(DBTemplate dbTemplate, List<DBUserData> dbUserDataList) {
        DBUserData reDbUserData = null;
        for (DBUserData dbUserData : dbUserDataList) {
            if (dbTemplate.getItemId().equals(dbUserData.getItemId())) {
                reDbUserData = dbUserData;
            }
        }
        if (reDbUserData != null) {
            reDbUserData = getValidUserData(dbTemplate, reDbUserData);
        }
        return reDbUserData;
    }

    /**
     * For BIRTHDAY, ICON and ICON_TEXT, the row is dropped when the configured mapping yields an
     * empty value. ICON_TEXT needs both the icon and the text mapping to produce a value. Every
     * other type returns the row unchanged.
     */
    private static DBUserData getValidUserData(DBTemplate dbTemplate, DBUserData dbUserData) {
        String userValue = dbUserData.getValue();
        switch (dbTemplate.getType()) {
            case "BIRTHDAY":
                if (TextUtils.isEmpty(userValue)) {
                    dbUserData = null;
                    break;
                }
                // a non-empty birthday is also checked like an icon
            case "ICON":
                if (TextUtils.isEmpty(getCurrentValue(dbTemplate.getIconIdConfig(), userValue, userValue))) {
                    dbUserData = null;
                }
                break;
            case "ICON_TEXT":
                if (TextUtils.isEmpty(getCurrentValue(dbTemplate.getIconIdConfig(), userValue, userValue))) {
                    dbUserData = null;
                    break;
                }
                if (TextUtils.isEmpty(getCurrentValue(dbTemplate.getTextConfig(), userValue, userValue))) {
                    dbUserData = null;
                    break;
                }
                break;
        }
        return dbUserData;
    }

    private static String getCurrentValue(Map<String, String> configMap, String userValue, String defaultValue) {
        return ParticleUtil.getCurrentValue(configMap, userValue, defaultValue);
    }

    /**
     * Catches any exception from binding one view and logs a warning, so the remaining views in
     * viewBindData still get bound.
     */
    private static void safeSetDbUser(IUserInfoViewInternal viewInternal, DBTemplate dbTemplate, DBUserData dbUserData) {
        try {
            viewInternal.setDbUserInfo(dbTemplate, dbUserData);
        } catch (Exception e) {
            ILog iLog = UserInfoViewDagger.instance.getUserInfoViewCmp().iLog();
            iLog.w("ViewManager", "safeSetDbUser " + EntLog.getMessage(e), e);
        }
    }

    /**
     * Fires the app-wide refresh-finished event with result, uid and source_type entries, using
     * the application context.
     */
    public static void triggerRefreshFinishEvent(boolean result, String uid, String sourceType) {
        MapScriptable resultMap = new MapScriptable<>();
        resultMap.put("result",result);
        resultMap.put("uid",uid);
        resultMap.put("source_type",sourceType);
        AppFactory.instance().triggerEvent(AppFactory.instance().getIApfApplication().getApplicationContext(), "userinfo_event_data_source_finish_refresh", resultMap);
    }

    /**
     * Collects rows with a normal error code whose update time is strictly before the timestamp,
     * and returns null rather than an empty list when none qualify. With a cutoff of 40000, a row
     * updated at 30000 is included and one updated at 40000 is not.
     */
    public static List<String> getNoNeedRefreshItemIdList(List<DBUserData> userDataList, long timestamp) {
        List<String> resultList = null;
        for (DBUserData dbUserData : userDataList) {
            if (UIVSUtil.isUserDataErrorCodeNormal(dbUserData) && dbUserData.getUpdateTime() < timestamp) {
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }
                resultList.add(dbUserData.getItemId());
            }
        }
        return resultList;
    }

    /**
     * Returns the ids from allItemIdList that no row carries, in their original order, or null
     * when every id is cached. Duplicated ids in allItemIdList are listed once per occurrence.
     */
    public static List<String> getNoCacheItemIdList(List<String> allItemIdList, List<DBUserData> userDataList) {
        List<String> resultList = null;
        List<String> cacheItemIdList = new ArrayList<>(userDataList.size());
        for (DBUserData dbUserData : userDataList) {
            cacheItemIdList.add(dbUserData.getItemId());
        }
        for (String itemId : allItemIdList) {
            if (!cacheItemIdList.contains(itemId)) {
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }
                resultList.add(itemId);
            }
        }
        return resultList;
    }

    /**
     * Does nothing for a null request. Otherwise it sends default data with true as the callback's
     * first argument.
     */
    public static void createDefaultViewCallback(IViewManagerG.IRequest iRequest, String templateId, long uid, Map<String, String> extraParams) {
        if (iRequest != null) {
            BizTemplate bizTemplate = createDefaultBizTemplate(iRequest, templateId);
            BizUserData bizUserData = createDefaultBizUserData(iRequest, templateId, uid, extraParams);
            GroupViewCallbackManager.get().callbackGroupBizUserInfo(true, bizTemplate, bizUserData);
        }
    }

    /**
     * View type 2 yields only the avatar item, 4 only the name item, and 6 both. Any other type
     * gives a template with no items.
     */
    public static BizTemplate createDefaultBizTemplate(IViewManagerG.IRequest iRequest, String templateId) {
        long updateTime = System.currentTimeMillis();
        List<DBTemplate> templateList = new ArrayList<>(2);
        // The avatar size from the request is used for both size arguments.
        if (iRequest.getViewType() == 2 || iRequest.getViewType() == 6) {
            DBTemplate avatarTemplate = new DBTemplate(
                    templateId,
                    "1",
                    "AVATAR",
                    0,
                    null,
                    null,
                    null,
                    null,
                    iRequest.getDefaultAvatar().mSize,
                    iRequest.getDefaultAvatar().mSize,
                    0,
                    "NONE",
                    false,
                    false,
                    iRequest.getDefaultAvatar().mMask,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    updateTime);
            templateList.add(avatarTemplate);
        }
        if (iRequest.getViewType() == 4 || iRequest.getViewType() == 6) {
            DBTemplate nameTemplate = new DBTemplate(
                    templateId,
                    "2",
                    "NAME",
                    1,
                    iRequest.getDefaultNickname().mBgColor,
                    iRequest.getDefaultNickname().mFontColor,
                    iRequest.getDefaultNickname().mFontSize,
                    null,
                    0,
                    0,
                    1,
                    "NONE",
                    false,
                    false,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    updateTime);
            templateList.add(nameTemplate);
        }
        return new BizTemplate(templateId, templateList, updateTime, 2);
    }

    /**
     * Builds data rows that mirror createDefaultBizTemplate for the same view type, with the same
     * item ids "1" and "2", so getUserData can pair each row with its template item.
     */
    public static BizUserData createDefaultBizUserData(IViewManagerG.IRequest iRequest, String templateId, long uid, Map<String, String> extraParams) {
        long updateTime = System.currentTimeMillis();
        List<DBUserData> userDataList = new ArrayList<>(2);
        if (iRequest.getViewType() == 2 || iRequest.getViewType() == 6) {
            DBUserData avatarUserData = new DBUserData(
                    "1",
                    uid,
                    String.valueOf(uid),
                    UIVSUtil.flatMapToString(extraParams),
                    "UC_AVATAR",
                    0,
                    updateTime);
            userDataList.add(avatarUserData);
        }
        if (iRequest.getViewType() == 4 || iRequest.getViewType() == 6) {
            String s;
            // Falls back to the uid as text when no default nickname is configured, so the name
            // row always has a non-empty value.
            if (TextUtils.isEmpty(iRequest.getDefaultNickname().mDefaultNickname)) {
                s = String.valueOf(uid);
            } else {
                s = iRequest.getDefaultNickname().mDefaultNickname;
            }
            DBUserData nameUserData = new DBUserData(
                    "2",
                    uid,
                    s,
                    UIVSUtil.flatMapToString(extraParams),
                    "UC_NICKNAME",
                    0,
                    updateTime);
            userDataList.add(nameUserData);
        }
        return new BizUserData(uid, templateId, extraParams, userDataList, 2, "normal", false);
    }

    /**
     * Works on a copy, so the caller's list is not modified. Rows whose error code is not normal
     * are removed.
     */
    public static List<DBUserData> getValidUserData(List<DBUserData> dbUserDataList) {
        List<DBUserData> reList = new ArrayList<>(dbUserDataList);
        Iterator<DBUserData> userDataIterator = reList.iterator();
        while (userDataIterator.hasNext()) {
            DBUserData dbUserData = userDataIterator.next();
            // A row with the Integer.MIN_VALUE error code throws in a debug build. In other builds
            // it is logged and removed.
            if (dbUserData.getErrorCode() == Integer.MIN_VALUE) {
                if (UIVSUtil.isApkDebugger()) {
                    throw new UIVUnCatchableException("invalid user data");
                } else {
                    Log.e("USER_DATA", "invalid user data");
                    userDataIterator.remove();
                }
            } else if (!UIVSUtil.isUserDataErrorCodeNormal(dbUserData)) {
                userDataIterator.remove();
            }
        }
        return reList;
    }
}
