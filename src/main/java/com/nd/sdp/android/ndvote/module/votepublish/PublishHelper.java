package com.nd.sdp.android.ndvote.module.votepublish;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.widget.Toast;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvote.GlobalHelper;
import com.nd.sdp.android.ndvote.module.votepublish.view.VotePublishActivity;
import com.nd.sdp.android.ndvotesdk.bean.PublishLimitConfig;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;
import com.nd.sdp.android.ndvotesdk.util.DateUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class PublishHelper {
    /**
     * Preferences file name used only when prepareSp first creates sShareUtil; changing it after
     * that has no effect on the existing instance.
     */
    public static String SP_NAME = "com.nd.social3.vote";
    /**
     * Created lazily by prepareSp on the first draft access and reused afterwards, so the Context
     * passed to later draft calls is not used.
     */
    public static SharedPreferencesUtil sShareUtil;
    /**
     * 获取云端限制策略没有返回之前，标示正在获取限制策略
     */
    private static boolean loadingRemind = false;


    /**
     * 他是谁，是否有权限等相关信息都不在该类得到保证。 限制查看范围选择器 当前dentryCmp 规定只能选择最多300人、10个群.
     *
     * @param bizContextId bizContextId
     * @param uids         上次选择的人
     * @param groupIds     上次选择的群
     * @return cmp://com.nd.social.im/chose_org_groups
     */
    public static String getRangeMembersSelectorCmp(@NonNull Context context, String bizContextId,
                                                    @Nullable List<String> uids, @Nullable List<String> groupIds) {
        // The title is appended as is and the 300 user and 10 group caps are fixed, e.g. uids
        // ["a","b"], no groups and bizContextId "x" give
        // ...?title=<title>&selectUserSize=300&selectGroupSize=10&seluids=a,b&bizContextId=x.
        String title = context.getString(R.string.ndvote_publish_range_limit_select_title);
        StringBuffer sb = new StringBuffer("cmp://com.nd.social.im/chose_org_groups");
        sb.append("?title=").append(title);
        sb.append("&selectUserSize=").append(300);
        sb.append("&selectGroupSize=").append(10);

        // A null or empty list adds no parameter, so the selector opens with nothing preselected.
        if (uids != null && uids.size() > 0) {
            sb.append("&seluids=").append(getRangeMembersIdList(uids));
        }

        if (groupIds != null && groupIds.size() > 0) {
            sb.append("&selGids=").append(getRangeMembersIdList(groupIds));
        }

        // TextUtils.isEmpty treats null and "" as empty but not a whitespace-only id, which is
        // still appended.
        if (!TextUtils.isEmpty(bizContextId)) {
            sb.append("&").append("bizContextId").append("=").append(bizContextId);
        }
        return sb.toString();
    }

    /**
     * 限制查看范围的组织节点选择器，最多选择100个节点.
     *
     * @param bizContextId bizContextId
     * @param nodeIds         上次选择的节点id
     * @return cmp://com.nd.social.im/orgnode_choose_multi
     */
    public static String getRangeOrgSelectorCmp(@NonNull Context context, String bizContextId,
                                                    @Nullable List<String> nodeIds) {
        String title = context.getString(R.string.ndvote_publish_range_limit_select_title);
        // Same scheme as the member selector, but for org nodes with a single limitSize cap of
        // 100.
        StringBuffer sb = new StringBuffer("cmp://com.nd.social.im/orgnode_choose_multi");
        sb.append("?title=").append(title);
        sb.append("&limitSize=").append(100);

        if (nodeIds != null && nodeIds.size() > 0) {
            sb.append("&selNodeIds=").append(getRangeMembersIdList(nodeIds));
        }

        if (!TextUtils.isEmpty(bizContextId)) {
            sb.append("&").append("bizContextId").append("=").append(bizContextId);
        }
        return sb.toString();
    }

    /**
     * 获取用逗号连接的uid/gid 的字符串
     *
     * @param idList 人员uid或者gid的列表。
     * @return 用逗号连接的uid/gid 的字符串
     */
    private static String getRangeMembersIdList(List<String> idList) {

        // Joins ids with commas and no trailing separator, e.g. ["u1","u2","u3"] gives "u1,u2,u3";
        // a null or empty list gives "", and a null element is appended as the text "null".
        StringBuffer sb = new StringBuffer();
        if (idList != null) {
            int size = idList.size();
            for (int i = 0; i < size; i++) {
                sb.append(idList.get(i));
                if (i + 1 < size) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 空返回：true,   包含null, 空集合.
     * 非空返回：false,否则.
     *
     * @param uids   uids
     * @param groups groups
     * @return 空返回：true,否则.
     */
    public static boolean isRangeMembersEmpty(List uids, List groups) {
        // True only when both lists are null or empty; one non-empty list is enough to make the
        // range non-empty.
        boolean isEmpty = (uids == null || uids.isEmpty())
                && (groups == null || groups.isEmpty());//null视为空集合
        return isEmpty;
    }

    public static Intent getVotePublishIntent(Context context, String bizContextId) {
        return getVotePublishIntent(context, bizContextId, null);
    }

    /**
     * 创建跳转到发布投票界面的intent
     */
    public static Intent getVotePublishIntent(Context context, String bizContextId, Map<String, String> params) {
        // The target screen reads the Request from "vote_publish_request", and it also gets
        // "firstPage" set to the string "true" and the bizContextId extra.
        Intent intent = new Intent();
        intent.setClass(context, VotePublishActivity.class);
        Request request = new Request();
        if (params != null) {
            // scopeType defaults to 1 when the key is absent; when it is present,
            // GlobalHelper.parseInteger decides the value.
            int scopeType = 1;

            if (params.containsKey("scopeType")) {
                scopeType = GlobalHelper.parseInteger(params.get("scopeType"));
            }
            request.setScopeType(scopeType);

            String scopeId = params.get("scopeId");
            request.setScopeId(scopeId);

            String bizType = params.get("bizType");
            request.setBizType(bizType);

            String draftId = params.get("draftId");
            request.setDraftId(draftId);

            boolean draftOnOff = GlobalHelper.parseBoolean(params.get("draftOnOff"));
            request.setDraftOnOff(draftOnOff);

            // Any scope other than 1 turns showRange off so the range selector is hidden; scope 1
            // keeps the default true.
            if (scopeType != 1) {
                request.setShowRange(false);
            }
        } else {
            // Without params only scopeType is set; scopeId, bizType and draftId stay null and
            // draftOnOff stays false.
            request.setScopeType(1);
        }

        intent.putExtra("vote_publish_request", request);
        intent.putExtra("firstPage", "true");
        intent.putExtra("bizContextId", bizContextId);
        return intent;
    }

    /**
     * Reports whether a config fetch started by goVotePublishWithLimit has not yet finished.
     */
    public static boolean getLoadingRemind() {
        return loadingRemind;
    }

    /**
     * 跳转到发布投票界面 带有拉取限制策略的配置的延时操作。
     *
     * @param bizContextId bizContextId
     * @param context      跳转界面需要的context
     * @param params       跳转传参
     */
    public static void goVotePublishWithLimit(final String bizContextId, final Context context, final Map<String, String> params) {
        // While a fetch is running, further calls return without doing anything, so repeated taps
        // start only one request.
        if (!loadingRemind) {
            loadingRemind = true;

            Observable.create(new Observable.OnSubscribe<PublishLimitConfig>() {
                @Override
                public void call(Subscriber<? super PublishLimitConfig> subscriber) {
                    try {
                        // The blocking config fetch runs on Schedulers.io(); both catch branches
                        // pass the error to onError, which shows a refresh toast on the main
                        // thread.
                        PublishLimitConfig config = VoteServiceFactory.getInstance().getConfigService().get(bizContextId);
                        subscriber.onNext(config);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        subscriber.onError(e);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    } finally {
                        // The flag is cleared in finally on both success and failure, so a later
                        // call can start a new fetch.
                        loadingRemind = false;
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PublishLimitConfig>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(context, R.string.ndvote_common_refresh_1, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(PublishLimitConfig publishLimitConfig) {
                            // limitType 0 opens the publish screen and 2 shows a permanent-limit
                            // toast. Type 1 opens the screen only when inLimitTime is false, e.g.
                            // when now is after the configured end. A null config or any other
                            // type does nothing.
                            if (publishLimitConfig != null) {

                                int limitType = publishLimitConfig.getLimitType();

                                if (limitType == 0){
                                    Intent intent = getVotePublishIntent(context, bizContextId, params);
                                    context.startActivity(intent);
                                } else if (limitType == 2) {
                                    Toast.makeText(context, R.string.ndvote_publish_limit_forever, Toast.LENGTH_SHORT).show();
                                } else if (limitType == 1) {
                                    boolean inLimitTime = inLimitTime(publishLimitConfig);
                                    if (inLimitTime) {
                                        Toast.makeText(context, R.string.ndvote_publish_limit_1, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Intent intent = getVotePublishIntent(context, bizContextId, params);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 校验请求的参数
     *
     * @return 参数合法时返回请求，否则返回null
     */
    public static Request getRequest(Context context, Intent intent) {
        // The do/while(false) lets each failed check break to the single return, leaving request
        // null after a toast.
        Request request = null;

        do {
            if (intent == null) {
                Toast.makeText(context, "参数不能为空", Toast.LENGTH_SHORT).show();
                break;
            }

            Serializable data = intent.getSerializableExtra("vote_publish_request");

            // A missing extra or one of another type leaves request null, so the next check
            // rejects it.
            if (data instanceof Request) {
                request = (Request) data;
            }


            if (request == null) {
                Toast.makeText(context, "参数不能为空", Toast.LENGTH_SHORT).show();
                break;
            }

            //scopeType不能为空
            int scopeType = request.getScopeType();
            // 0 is the int default of an unset scopeType, so it counts as missing.
            if (scopeType == 0) {
                Toast.makeText(context, "参数scopeType不能为空", Toast.LENGTH_SHORT).show();
                request = null;
                break;
            }

            //如果scopeType=2，那么scopeId也不能为空
            if (scopeType == 2) {
                // For scope 2, checkParams4IM returns null when scopeId is null or blank and
                // otherwise returns the request unchanged.
                request = checkParams4IM(context, request);
            }
        } while (false);
        return request;
    }

    /**
     * Only the scope-2 requirement is checked here; a non-blank scopeId passes without any further
     * checks.
     */
    private static Request checkParams4IM(Context context, Request request) {
        String scopeId = request.getScopeId();
        if (isEmpty(scopeId)) {
            Toast.makeText(context, "参数scopeType不能为空", Toast.LENGTH_SHORT).show();
            request = null;
        }

        return request;
    }

    /**
     * 判断null,"",仅包含空格也返回true.
     */
    public static boolean isEmpty(String str) {

        // trim() makes whitespace count as empty, e.g. "  " returns true.
        return str == null || str.trim().length() == 0;
    }

    /**
     * Jackson bean for one entry of the "groupInfos" JSON array, mapping the keys gAvatar, gid and
     * gName to avatar, id and name; getGroupIdListFromActivityResult reads only id.
     */
    public static class GroupInfoIM {
        @JsonProperty("gAvatar")
        private String avatar;
        @JsonProperty("gid")
        private String id;
        @JsonProperty("gName")
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * 获取投票草稿
     */
    @WorkerThread
    public static VoteInfo getDraft(Context context, long uid, String draftId) {
        // Only one draft per uid exists, so draftId just has to be non-blank and is not part of
        // the lookup. The method returns null for uid 0, a blank draftId, a missing or blank
        // stored string, or JSON that fails to parse.
        VoteInfo voteInfo = null;
        do {
            //uid为0或draftId 为null或""
            if (uid == 0 || draftId == null || draftId.trim().length() == 0) {
                break;
            }

            prepareSp(context);

            // removeDraft stores "" instead of deleting the key, and this blank check treats that
            // as no draft.
            String json = sShareUtil.getString(getDraftKey(uid));
            if (json == null || json.trim().length() == 0) {
                break;
            }

            ObjectMapper objectMapper = new ObjectMapper();
            try {
                voteInfo = objectMapper.readValue(json, VoteInfo.class);
            } catch (IOException e) {
                //Do nothing.
            }
        } while (false);

        return voteInfo;
    }

    /**
     * 保存为草稿
     *
     * @param context context
     * @param uid     uid
     * @param vote    vote
     * @return 草稿的key，保存失败返回空串
     */
    @WorkerThread
    public static String saveDraft(Context context, long uid, VoteInfo vote) {
        // Returns "" when toJson yields an empty string because writing failed. A null vote
        // serializes to "{}" and is still stored, e.g. under "draft_42" for uid 42.
        String id = "";
        prepareSp(context);

        String json = toJson(vote);
        if (!isEmpty(json)) {
            id = getDraftKey(uid);
            sShareUtil.putString(id, json);
        }
        return id;
    }

    public static void removeDraft(Context context, long uid) {
        prepareSp(context);
        // Overwrites the draft with "" so that getDraft's blank check returns null.
        sShareUtil.putString(getDraftKey(uid), "");
    }

    /**
     * Every draft method calls this first, so sShareUtil is never used before it exists.
     */
    private static void prepareSp(Context context) {
        if (sShareUtil == null) {
            sShareUtil = new SharedPreferencesUtil(context, SP_NAME);
        }
    }

    /**
     * 获取投票草稿的key
     *
     * @param uid uid
     * @return string
     */
    private static String getDraftKey(long uid) {
        // One key per user, e.g. uid 42 gives "draft_42", so each save replaces the previous
        // draft.
        return "draft_" + uid;
    }

    /**
     * 转json串
     *
     * @param data data
     * @return string
     */
    public static String toJson(Object data) {
        // null gives "{}" and a write failure gives "". Arguments whose static type is Collection
        // go to the overload below instead.
        String str;
        if (data == null) {
            return "{}";
        }

        str = "";
        ObjectMapper mapper = new ObjectMapper();
        try {
            str = mapper.writeValueAsString(data);
        } catch (JsonProcessingException e) {
            //Do nothing.
        }
        return str;
    }

    /**
     * 转json串
     *
     * @param data data
     * @return string
     */
    public static String toJson(Collection data) {
        // The Collection overload differs only for null, which gives "[]"; a write failure still
        // gives "".
        String str;
        if (data == null) {
            return "[]";
        }

        str = "";
        ObjectMapper mapper = new ObjectMapper();
        try {
            str = mapper.writeValueAsString(data);
        } catch (JsonProcessingException e) {
            //Do nothing.
        }
        return str;
    }

    /**
     * Returns null for blank json, a null class, or JSON that fails to parse into clazz.
     */
    public static <T> T toObject(String json, Class<T> clazz) {
        if (isEmpty(json) || clazz == null) {
            return null;
        }
        ObjectMapper objectMapper = new ObjectMapper();

        T t = null;
        try {
            t = objectMapper.readValue(json, clazz);
        } catch (IOException e) {
        }
        return t;
    }

    public static <T> List<T> json2List(String json, Class<T> clazz) {
        // Returns null on a parse failure or when json is null.
        List<T> ts = null;
        if (json == null) {
            return ts;
        }
        try {
            ObjectMapper mapper = new ObjectMapper();
            // Building an ArrayList<clazz> type makes Jackson create clazz elements instead of
            // generic maps.
            JavaType javaType = mapper.getTypeFactory().constructParametricType(ArrayList.class, clazz);
            ts = mapper.readValue(json, javaType);
        } catch (IOException e) {
            //Do nothing.
        }
        return ts;
    }

    /**
     * 获取选中的uid集合
     *
     * @return List<String>
     */
    public static List<String> getUidListFromActivityResult(Intent data) {
        // data is dereferenced directly, so a null Intent throws a NullPointerException. A missing
        // or non-List extra yields the immutable Collections.EMPTY_LIST, so callers cannot add to
        // the result.
        Serializable uids = data.getSerializableExtra("uids");
        if (uids != null && uids instanceof List) {
            return (List<String>) uids;
        } else {
            return (List<String>) Collections.EMPTY_LIST;
        }
    }

    /**
     * 获取选中的nodeid
     *
     * @return List<String>
     */
    public static List<String> getNodeIdsFromActivityResult(Intent data) {
        // Same contract as the uid reader, but for the "nodeIds" extra.
        Serializable uids = data.getSerializableExtra("nodeIds");
        if (uids != null && uids instanceof List) {
            return (List<String>) uids;
        } else {
            return (List<String>) Collections.EMPTY_LIST;
        }
    }

    /**
     * 获取选中的gid集合
     *
     * @return List<String>
     */
    public static List<String> getGroupIdListFromActivityResult(Intent data) {
        // Group ids arrive as a JSON string, not a list. For example, [{"gid":"g1"},{"gid":"g2"}]
        // gives ["g1","g2"], and a missing extra or bad JSON gives the empty list.
        String json = data.getStringExtra("groupInfos");
        List<GroupInfoIM> groups = json2List(json, GroupInfoIM.class);
        List<String> groupStrs;
        if (groups != null) {
            groupStrs = new ArrayList<>(groups.size());
            try {
                for (GroupInfoIM gInfo : groups) {
                    String id = gInfo.getId();
                    groupStrs.add(id);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                groupStrs = (List<String>) Collections.EMPTY_LIST;
            }

        } else {
            groupStrs = (List<String>) Collections.EMPTY_LIST;
        }
        return groupStrs;
    }

    /**
     * 获取限制的人员/群组的 描述信息
     *
     * @return 内容：未指定。规则：空返回：空串。
     */
    public static String getRangeMembersText(@NonNull Context context, @Nullable List uids, @Nullable List groups) {
        // Only two nulls return early; two empty lists fall through to the final else and also
        // give "". When both lists have entries, the uid count is formatted first and the group
        // count second, e.g. 3 users and 2 groups give format(text, 3, 2).
        if (uids == null && groups == null) {
            return "";
        }
        String text;
        if (uids != null && !uids.isEmpty() && groups != null && !groups.isEmpty()) {
            text = context.getString(R.string.ndvote_publish_range_limit_all);
            text = String.format(text, uids.size(), groups.size());
        } else if (groups != null && !groups.isEmpty()) {
            text = context.getString(R.string.ndvote_publish_range_limit_group_only);
            text = String.format(text, groups.size());
        } else if (uids != null && !uids.isEmpty()) {
            text = context.getString(R.string.ndvote_publish_range_limit_people_only);
            text = String.format(text, uids.size());
        } else {
            text = "";
        }
        return text;
    }

    /**
     * 获取限制的组织节点的 描述信息
     *
     * @return 内容：未指定。规则：空返回：空串。
     */
    public static String getRangeOrtText(@NonNull Context context, @Nullable List<String> nodeIds) {
        // Only a null list gives ""; an empty list is still formatted, with a count of 0.
        if (nodeIds == null) {
            return "";
        }
        final int size = nodeIds.size();
        String infoText = context.getString(R.string.ndvote_publish_range_org_content);
        infoText = String.format(infoText, size);
        return infoText;
    }


    /**
     * 判断是否是非法时间
     *
     * @param config 配置
     * @return true 是非法
     */
    public static boolean inLimitTime(PublishLimitConfig config) {
        // Both bounds are parsed with the ISO-like pattern above, and if either fails to parse,
        // the result is false, so publishing is allowed. Both bounds are exclusive: with a start
        // of 10:00 and an end of 12:00, 11:00 is limited, while exactly 10:00 is not.
        Date nowTime = new Date();
        Date startTime = DateUtils.parse(config.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Date endTime = DateUtils.parse(config.getEndTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        boolean result;
        if (startTime == null || endTime == null) {
            result = false;
        } else {
            result = nowTime.after(startTime) && nowTime.before(endTime);
        }
        return result;
    }
}
