/*
 * Exposes activity SDK queries and activity creation to React Native JavaScript under the module
 * name ActivityOperator, and each exported method reports back through a Promise. Each method
 * calls the operator singleton taken in the constructor, or the org manager for node names. List
 * results are turned into JSON strings with fastjson and resolved in a map under a per-method key;
 * postActivity resolves true instead. DaoException and OrgException are logged or printed and
 * passed to promise.reject. The calls are independent and need no set order.
 */
package com.nd.sdp.entiprise.activity.sdk.for_rn;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.entiprise.activity.sdk.models.entity.ActivityModel;
import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;
import com.nd.sdp.entiprise.activity.sdk.tags.model.GetActivityTagResult;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;

public class ActivityOperatorModule extends ReactContextBaseJavaModule {

    private static final String TAG = "ActivityOperatorModule";

    /**
     * Every bridge method except getOrgNames calls through this.
     */
    IActivityOperator mOperator;

    public ActivityOperatorModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mOperator = ActivityOperator.instance();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public String getName() {
        // JavaScript reaches this module by this name, so renaming it breaks the JS callers.
        return "ActivityOperator";
    }


    /**
     * Collects every activity type by paging 30 at a time until the list reaches the count the
     * server reports. Example: with a count of 75, the first call at offset 0 returns 30 items,
     * then offsets 30 and 60 return 30 and 15, and the loop stops at 75. A count of 30 or less
     * needs only the first call. A null first result resolves as "[]".
     */
    @ReactMethod
    public void getActTypes(Promise promise) {
        int offset = 0;
        int limit = 30;
        try {
            ArrayList<ActivityType> list = new ArrayList<>();
            GetActivityTypeResult result = this.mOperator.getActivityTypes(offset, limit, true);
            if (result != null && result.getItems() != null) {
                list.addAll(result.getItems());
                if (result.getCount() > limit) {
                    while (list.size() < result.getCount()){
                        offset += limit;
                        result = this.mOperator.getActivityTypes(offset, limit, true);
                        // An empty or missing page ends the loop; without this break, a count
                        // larger than the items the server actually returns would loop forever.
                        if (result != null && result.getItems() != null && !result.getItems().isEmpty()) {
                            list.addAll(result.getItems());
                        } else {
                            // no further page data, stop paging
                            break;
                        }
                    }
                }
            }
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("typeResult", JSON.toJSONString(list));
            promise.resolve(resultMap);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
            promise.reject(e);
        }
    }

    /**
     * Same paging and stop rule as getActTypes, but for tags, resolved under tagResult; keep the
     * two in step when changing the page size or the stop condition.
     */
    @ReactMethod
    public void getActTags(Promise promise) {
        int offset = 0;
        int limit = 30;
        try {
            ArrayList<ActivityTag> list = new ArrayList<>();
            GetActivityTagResult result = this.mOperator.getActivityTags(offset, limit, true);
            if (result != null && result.getItems() != null) {
                list.addAll(result.getItems());
                if (result.getCount() > limit) {
                    while (list.size() < result.getCount()){
                        offset += limit;
                        result = this.mOperator.getActivityTags(offset, limit, true);
                        if (result != null && result.getItems() != null && !result.getItems().isEmpty()) {
                            list.addAll(result.getItems());
                        } else {
                            // no further page data, stop paging
                            break;
                        }
                    }
                }
            }
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("tagResult", JSON.toJSONString(list));
            promise.resolve(resultMap);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
            promise.reject(e);
        }
    }

    /**
     * Fetches the nation-level area nodes in one call with no paging; a null list is serialized by
     * fastjson as the text null.
     */
    @ReactMethod
    public void getCountrys(Promise promise) {
        try {
            ArrayList<AreaTreeNode> areasNations = this.mOperator.getAreasNations();
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("countryResult", JSON.toJSONString(areasNations));
            promise.resolve(resultMap);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
            promise.reject(e);
        }
    }

    /**
     * Looks up the name of each node id and joins the names with the character 、. Guests, and
     * users whose own user info lists no nodes, get an empty string, and ids whose node lookup
     * returns null are skipped. Each element of nodeIds must be a numeric string, because it is
     * cast to String and parsed with Long.valueOf.
     */
    @ReactMethod
    public void getOrgNames(ReadableArray nodeIds, Promise promise) {
        StringBuilder orgNames = new StringBuilder();
        final IOrgManager iOrgManager = Org.getIOrgManager();
        try {
            if (!UCManager.getInstance().isGuest()) {
                // Only whether the current user has any node items is checked here; those items
                // are not compared with the requested ids.
                UserInfo userInfo = iOrgManager.getUserInfo(0L, UCManager.getInstance().getCurrentUserId());
                if (userInfo.getNodeItems() != null && userInfo.getNodeItems().size() > 0) {
                    ReadableNativeArray nodeMap = (ReadableNativeArray) nodeIds;
                    for (Object nodeId : nodeMap.toArrayList()) {
                        long node = Long.valueOf((String) nodeId);
                        NodeInfo nodeInfo = iOrgManager.getNode(node);
                        if (nodeInfo != null) {
                            orgNames.append(nodeInfo.getNodeName()).append("、");
                        }
                    }
                }
            }

            String appOrgNames;
            if (TextUtils.isEmpty(orgNames)) {
                appOrgNames = "";
            } else {
                // Drops the separator left after the last name, so "A、B、" becomes "A、B".
                appOrgNames = orgNames.toString().substring(0, orgNames.length() - 1);
            }
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("nodeNameResult", appOrgNames);
            promise.resolve(resultMap);
        } catch (OrgException e) {
            Log.e(TAG, e.getMessage(), e);
            promise.reject(e);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
            promise.reject(e);
        }
    }

    /**
     * Expects actMap to carry the activity as a JSON string under activity, plus scopeId and
     * scopeType strings. The model id comes from the operator's activity model when it has a
     * non-empty one, otherwise it is the default "1". A failure in that lookup is only printed and
     * does not stop the post.
     */
    @ReactMethod
    public void postActivity(ReadableMap actMap, Promise promise) {
        ReadableNativeMap activityMap = (ReadableNativeMap) actMap;
        String strActivity = activityMap.getString("activity");
        String scopeId = activityMap.getString("scopeId");
        String scopeType = activityMap.getString("scopeType");

        ActivityModule activityModule = JSON.parseObject(strActivity, ActivityModule.class);
        String modelId = "1";
        try {
            ActivityModel model = mOperator.getActivityModel();
            if (model != null && !StringUtils.isEmpty(model.getModelId())) {
                modelId = model.getModelId();
            }
        } catch (DaoException e) {
            e.printStackTrace();
        }
        try {
            activityModule.setModel_id(modelId);
            // The promise resolves true only after addActivity returns without a DaoException.
            this.mOperator.addActivity(scopeId, scopeType, activityModule);
            promise.resolve(true);
        } catch (DaoException e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }
}
