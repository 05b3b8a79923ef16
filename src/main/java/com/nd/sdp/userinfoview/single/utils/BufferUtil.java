/*
 * Turns status-tagged info keys into batched server requests and decides, for one template and
 * user, what cached data to show and what to fetch. infoKeys2requests groups keys by template
 * through p_s2ssl, then cuts each template's uid list into requests of at most 20.
 * getBizUserDataAfterBizTemplate reads user data from memory, sends default or cached results to
 * the group view callback when a group request is given, and posts buffer requests for missing,
 * expired or uncached items.
 */
package com.nd.sdp.userinfoview.single.utils;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.Request;
import com.nd.sdp.userinfoview.sdk.StatusInfoKey;
import com.nd.sdp.userinfoview.sdk.StatusUid;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.GroupViewCallbackManager;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BufferUtil {
    private BufferUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Produces one or more requests per distinct template id. Each request carries that template's
     * extra params and item ids and a slice of its deduplicated uid list. Template order follows
     * HashMap iteration, so it is not the input order.
     */
    public static List<Request> infoKeys2requests(List<StatusInfoKey> infoKeys) {
        HashMap<String, Pair<Map<String,String>, List<StatusUid>>> templateStatusMap = p_s2ssl(infoKeys);
        ArrayList<Request> requests = new ArrayList<>();
        Set<String> templateIdList = templateStatusMap.keySet();
        for (String templateId : templateIdList) {
            Pair<Map<String, String>, List<StatusUid>> pair = templateStatusMap.get(templateId);
            List<StatusUid> statusUids = pair.second;

            // split the uids into requests of at most 20 each
            for (int i = 0; i < statusUids.size(); i += 20) {
                Request.Builder builder = new Request.Builder();
                builder.setTemplateId(templateId);
                // Every batch of a template gets the same extra-params map: the one taken from the
                // first key seen for that template.
                builder.setExtraParams(pair.first);
                // Item ids come from the first input key with this template id, so later keys'
                // item lists for the same template are not used. The lookup is repeated for each
                // batch.
                builder.setItemIdList(getItemIdList(templateId, infoKeys));
                // With 45 uids the batches start at 0, 20 and 40, and the last one gets 45 - 40 =
                // 5 uids.
                int length;
                if ((statusUids.size() - i) > 20) {
                    length = 20;
                } else {
                    length = (statusUids.size() - i);
                }
                List<StatusUid> ids = new ArrayList<>(length);
                for (int j = 0; j < length; j++) {
                    ids.add(statusUids.get(i + j));
                }
                builder.setStatusUids(ids);
                requests.add(builder.createRequest());
            }
        }
        return requests;
    }

    @NonNull
    @VisibleForTesting
    public static HashMap<String, Pair<Map<String, String>, List<StatusUid>>> p_s2ssl(List<StatusInfoKey> statusInfoKeys) {
        HashMap<String, Pair<Map<String, String>, List<StatusUid>>> templateStatusMap = new HashMap<>();
        for (StatusInfoKey statusInfoKey : statusInfoKeys) {
            InfoKey infoKey = statusInfoKey.getInfoKey();
            String templateId = infoKey.getTemplateId();
            long uid = infoKey.getUid();
            int dataStatus = statusInfoKey.getDataStatus();

            if (templateStatusMap.containsKey(templateId)) {
                boolean contains = false;
                for (StatusUid exUid : templateStatusMap.get(templateId).second) {
                    if (exUid.getUid() == uid && exUid.getDataStatus() == dataStatus) {
                        contains = true;
                    }
                }
                // On a duplicate, the source type of the first key is kept and the later one is
                // dropped.
                if (!contains) {
                    templateStatusMap.get(templateId).second.add(new StatusUid(dataStatus, uid, statusInfoKey.getRequestSourceType()));
                }

            } else {
                List<StatusUid> statusUids = new ArrayList<>();
                statusUids.add(new StatusUid(dataStatus, uid, statusInfoKey.getRequestSourceType()));
                // Extra params are captured only when the template is first seen; later keys with
                // different params for the same template do not change them.
                Map<String, String> extraParams = infoKey.getExtraParams();
                Pair<Map<String, String>, List<StatusUid>> pair = new Pair<>(extraParams, statusUids);
                templateStatusMap.put(templateId, pair);
            }

        }
        return templateStatusMap;
    }

    /**
     * Returns the item list of the first key whose template id matches, or null when none matches.
     */
    private static List<String> getItemIdList(String templateId, List<StatusInfoKey> statusInfoKeyList) {
        for (StatusInfoKey statusInfoKey : statusInfoKeyList) {
            if (statusInfoKey.getInfoKey().getTemplateId().equals(templateId)) {
                return statusInfoKey.getItemIdList();
            }
        }
        return null;
    }

    /**
     * Returns the in-memory user data for the template and uid, or null when the template has no
     * items or memory has no entry. Along the way it notifies the group callback when iRequest is
     * non-null and posts buffer requests: the whole item list when nothing is cached, and separate
     * requests for expired items and uncached items otherwise.
     */
    public static BizUserData getBizUserDataAfterBizTemplate(
            @NonNull BizTemplate bizTemplate,
            long uid,
            Map<String,String> extraParams,
            String sourceType,
            IViewManagerG.IRequest iRequest,
            IUIVSOperator mIUIVSOperator,
            long mInvalidDuration,
            IBuffer iBuffer) {

        BizUserData bizUserData = null;
        String templateId = bizTemplate.getTemplateId();
        String currentSourceType = sourceType;
        // A group request's own source type overrides the sourceType argument for every buffer
        // request posted below.
        if (iRequest != null) {
            currentSourceType = iRequest.getSourceType();
        }
        List<String> itemIdList;

        if (bizTemplate.getTemplateList().isEmpty()) {
            //template不存在
            Util.createDefaultViewCallback(iRequest, templateId, uid, extraParams);
        } else {
            itemIdList = new ArrayList<>(bizTemplate.getTemplateList().size());
            for (DBTemplate template : bizTemplate.getTemplateList()) {
                itemIdList.add(template.getItemId());
            }
            // The item id list is built in template order and used both for the memory lookup and
            // as the request list when nothing is cached.
            bizUserData = mIUIVSOperator.getUserDataFromMemory(templateId, uid, itemIdList, extraParams);
            if (bizUserData == null) {
                //userData不存在
                Util.createDefaultViewCallback(iRequest, templateId, uid, extraParams);
                iBuffer.postRequest(templateId, uid, itemIdList, extraParams, -1, 0,
                        currentSourceType);
            } else {
                List<DBUserData> userDataList = bizUserData.getUserDataList();
                if (userDataList == null || userDataList.isEmpty()) {
                    //空的userData
                    Util.createDefaultViewCallback(iRequest, templateId, uid, extraParams);
                    iBuffer.postRequest(templateId, uid, itemIdList, extraParams, -1, 0,
                            currentSourceType);
                } else {
                    //有userData
                    if (iRequest != null) {
                        List<DBUserData> validUserDataList = Util.getValidUserData(userDataList);
                        if (validUserDataList.isEmpty()) {
                            BizTemplate defaultBizTemplate = Util.createDefaultBizTemplate(iRequest, templateId);
                            BizUserData defaultBizUserData = Util.createDefaultBizUserData(iRequest, templateId, uid, extraParams);
                            GroupViewCallbackManager.get().callbackGroupBizUserInfo(false, defaultBizTemplate, defaultBizUserData);
                        } else {
                            // With 3 template items and 2 cached rows, isAllData is false, so the
                            // callback receives true as its first argument.
                            boolean isAllData = userDataList.size() >= itemIdList.size();
                            GroupViewCallbackManager.get().callbackGroupBizUserInfo(!isAllData, bizTemplate, bizUserData);
                        }
                    }
                    //筛选出过期的，需要刷新的itemId列表
                    List<String> noRefreshItemIdList = Util.getNoNeedRefreshItemIdList(userDataList, System.currentTimeMillis() - mInvalidDuration);
                    // The cutoff is now minus mInvalidDuration. Rows with a normal error code
                    // updated before it are listed and re-requested with flag 1.
                    if (noRefreshItemIdList != null && !noRefreshItemIdList.isEmpty()) {
                        iBuffer.postRequest(templateId, uid, noRefreshItemIdList, extraParams, -1, 1, currentSourceType);
                    }
                    //筛选出没缓存的，需要获取的item列表
                    List<String> noCacheItemIdList = Util.getNoCacheItemIdList(itemIdList, userDataList);
                    // Template items that have no cached row at all are requested with flag 4.
                    // Both this request and the one above can be posted in the same call.
                    if (noCacheItemIdList != null && !noCacheItemIdList.isEmpty()) {
                        iBuffer.postRequest(templateId, uid, noCacheItemIdList, extraParams, -1, 4, currentSourceType);
                    }
                }
            }
        }
        // Returned even when its user data list was empty or had no valid rows, so callers get a
        // non-null result in those cases.
        return bizUserData;
    }
}
