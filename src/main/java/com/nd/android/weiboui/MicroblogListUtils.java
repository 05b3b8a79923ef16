/*
 * Turns raw microblog and interaction lists from the remote services into MicroblogInfoExt lists,
 * and adds images, users, display names, scope names, vote data, counters, favorites and parsed
 * addition JSON to each item. The entry points are convertInterActionList and convertDetailList.
 * Each item and its retweeted root are built by buildExtWithRoot, which runs
 * buildMicroblogInfoExt, a fixed chain of fill steps. The MicroblogListOption passed through every
 * call is shared mutable state: fillVoteInfos clears and refills its ignoredIds, and
 * fillObjectCount and recordMicroblogId append microblog ids to its excludeTopicIds when localOnly
 * is false. Later, updateTweetTask and updateCommentTask take a finished CounterLoadTask and merge
 * its users, object counters, favorites or microblog counters into the adapter's items according
 * to the task's type code.
 */
package com.nd.android.weiboui;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.cmtirt.service.ICmtIrtCounterService;
import com.nd.android.weibo.bean.counter.MicroblogCounterInfo;
import com.nd.android.weibo.bean.counter.MicroblogCounterList;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weiboui.adapter.BaseMicroblogAdapter;
import com.nd.android.weiboui.adapter.CommentAdapter2;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.LayoutInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.CommentMenuManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.fragment.microblogList.ScopeFactory;
import com.nd.android.weiboui.utils.weibo.MicroblogTextFormatter;
import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields; state that carries between calls lives in the passed
 * MicroblogListOption or in the caches and services these methods call.
 */
public class MicroblogListUtils {

    /**
     * 校验提供的MicroblogListOption是否可用。
     */
    public static void validateOption(MicroblogListOption option) {
        // Only null is rejected; no field of the option is inspected. The converters and builders
        // call this first, so a null option fails with IllegalArgumentException before any service
        // call is made.
        if (option == null) {
            throw new IllegalArgumentException("ObjectExtOption not be initial!");
        }
    }

    /**
     * 将CmtIrtInterActionList转换为MicroblogInfoExtList。
     */
    public static MicroblogInfoExtList convertInterActionList(CmtIrtInterActionList cmtIrtInterCounterList,
            MicroblogListOption option) {
        validateOption(option);

        // Stays null when the interaction list itself is null, so in that case the caller gets
        // null rather than an empty list.
        MicroblogInfoExtList microblogs = null;
        if (cmtIrtInterCounterList != null) {
            List<CmtIrtInterAction> interActions = cmtIrtInterCounterList.getItems();
            // getItems() is used directly, so a non-null interaction list must carry a non-null
            // item list.
            int actionCount = interActions.size();
            // 微博ID与接触ID对照表
            HashMap<String, Long> irtIdMap = new HashMap<>(actionCount);
            List<String> microBlogIds = new ArrayList<>(actionCount);
            for(int i = 0; i < actionCount; ++i) {
                CmtIrtInterAction interActionTemp = interActions.get(i);
                microBlogIds.add(interActionTemp.getObjectId());
                // If two interactions share an object id, the later irtId replaces the earlier one
                // in the map, while the id is still added to microBlogIds once per interaction.
                irtIdMap.put(interActionTemp.getObjectId(), interActionTemp.getIrtId());
            }
            // 返回的MicroBlogs的items不一定与microBlogIds一个对应，也可能只返回microBlogIds的部分列表，在后面再进行转换。
            if (microBlogIds.size() != 0) {
                try {
                    long orgId = WeiboConfig.getOrgId();
                    long vOrgId = WeiboConfig.getVOrgId();
                    // The whole id list is fetched in one service call, scoped by the organisation
                    // ids from WeiboConfig and by the option.
                    microblogs = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogsByIds(microBlogIds, option, orgId, vOrgId);
                } catch (DaoException e) {
                    e.printStackTrace();
                    // A failed fetch discards everything and returns null, not a partial list.
                    return null;
                }
                // A result whose item list is null also gives null instead of an empty list.
                if(microblogs.getItems()==null){
                    return null;
                }
                // 转换拿到的微博数据
                List<MicroblogInfoExt> itemsExt = microblogs.getItems();
                ArrayList<MicroblogInfoExt> microblogListNew = new ArrayList<>();
                // Output order follows the interaction list, not the service's order: for each
                // interaction, the inner scan takes the first fetched microblog with the same id.
                // Example: interactions A, B, C and fetched items C, A give the list A, C; B is
                // dropped because it was not returned. Each interaction scans all fetched items,
                // so the cost is interactions × items.
                for ( int i = 0; i < actionCount; ++i ) {
                    CmtIrtInterAction interActionTemp = interActions.get(i);
                    // 因为有可能没有返回所有的微博，所以在每次循环取microInfoNew的时候都可能取到没对应的微博
                    int count = itemsExt.size();
                    for ( int j = 0; j < count; ++j) {
                        MicroblogInfoExt microblogInfoExt = itemsExt.get(j);
                        String microblogInfoId = microblogInfoExt.getId();
                        // 对应ID一致的微博则加入到新的List中
                        if (interActionTemp.getObjectId().equals(microblogInfoId)) {
                            // The irtId comes from the map, so with duplicate object ids every
                            // copy gets the last interaction's irtId.
                            microblogInfoExt.setIrtId(irtIdMap.get(microblogInfoId));
                            microblogListNew.add(microblogInfoExt);
                            // Only the first matching fetched item is used for this interaction;
                            // an interaction listed twice still appends the same object twice.
                            break;
                        }
                    }
                }
                // Only the items are replaced; the list object returned by the service is kept,
                // together with its other fields.
                microblogs.setItems(microblogListNew);
            } else {
                // An interaction list with no items yields an empty, non-null result instead of a
                // service call.
                microblogs = new MicroblogInfoExtList();
                microblogs.setItems(new ArrayList<MicroblogInfoExt>());
            }
            // The count is taken from the interaction list and overrides whatever the service set,
            // so it can differ from the number of items kept above.
            microblogs.setCount(cmtIrtInterCounterList.getCount());
        }
        return microblogs;
    }

    /**
     * 将MicroblogDetailList转换为MicroblogInfoExtList。
     */
    public static MicroblogInfoExtList convertDetailList(MicroblogDetailList microblogList, MicroblogListOption extOption) {
        validateOption(extOption);

        MicroblogInfoExtList microblogInfoExts = null;
        if (microblogList != null) {
            List<MicroblogInfo> microblogInfos = microblogList.getItems();
            // getItems() is used directly, so a non-null detail list must carry a non-null item
            // list.
            int count = microblogInfos.size();
            List<MicroblogInfoExt> items = new ArrayList<>(count);
            List<Long>uids = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                MicroblogInfo microblog = microblogInfos.get(i);
                // Null entries and negative mids are skipped. A mid of zero passes here, although
                // the vote and counter steps later skip mids that are zero or below.
                if (microblog == null || microblog.getMid()<0) {
                    continue;
                }

                try {
                    // uids collects distinct positive author ids; the contains check on a list
                    // keeps it free of duplicates at a linear cost per check.
                    if(microblog.getUid() > 0 && !uids.contains(microblog.getUid())){
                        uids.add(microblog.getUid());
                    }
                    // Builds the item and, when it has one, its retweeted root, both with the same
                    // option.
                    MicroblogInfoExt microblogExt = buildExtWithRoot(microblog, extOption);
                    items.add(microblogExt);
                } catch (DaoException e) {
                    e.printStackTrace();
                    // A single DaoException aborts the whole conversion and returns
                    // microblogInfoExts, which is still null at this point.
                    return microblogInfoExts;
                }
            }

            // 如果为guest模式，则需要去拉取
            if(WeiboConfig.isGuestMode() && uids.size() > 0 && extOption.filterByUserIds){
                Logger.d("ObjectExtProxy", "GuestMode get user data");
                Map<Long, MicroblogUser> users = MicroblogUserHelper.fetchUsers(uids);
                if(users != null && !users.isEmpty()) {
                    for (MicroblogInfoExt item : items) {
                        // Only top-level authors are replaced here; root microblogs keep the user
                        // built for them during conversion.
                        MicroblogUser fetchedUser = users.get(item.getUid());
                        if (fetchedUser != null) {
                            item.setUser(fetchedUser);
                        }
                    }
                }
            }

            // 填充微投票数据
            fillVoteInfos(items, extOption);

            // 头像昵称填充
            attachUsers(items, extOption);

            // The paging and flag fields are copied from the source list, but the items are the
            // converted ones. Skipped entries make items shorter than the source, while count
            // still reports the source's value.
            microblogInfoExts = new MicroblogInfoExtList();
            microblogInfoExts.setCount(microblogList.getCount());
            microblogInfoExts.setIsFinished(microblogList.isFinished());
            microblogInfoExts.setOperRight(microblogList.getOperRight());
            microblogInfoExts.setUseOfficial(microblogList.isUseOfficial());
            microblogInfoExts.setItems(items);
            microblogInfoExts.setUsePartition(microblogList.isUsePartition());
            microblogInfoExts.setFolds(microblogList.getFolds());
        }
        return microblogInfoExts;
    }

    /**
     * Collects vote ids from top-level items only, fetches them in one batch, and applies the
     * results to each item and its root. A root's vote is filled only if its id also appears among
     * the top-level ids.
     */
    public static void fillVoteInfos(List<MicroblogInfoExt> microblogInfoExtList, MicroblogListOption option) {
        // 首先填充微投票摘要
        option.ignoredIds.clear();
        if (microblogInfoExtList != null) {
            for (MicroblogInfoExt ext : microblogInfoExtList) {
                if (!TextUtils.isEmpty(ext.getVoteId())) {
                    option.ignoredIds.add(ext.getVoteId());
                }
            }
        }
        // The lookup runs even when no item has a vote, in which case an empty id list is passed.
        List<Map<String, Object>> votes = VoteManager2.getInstance().getVotes(option.ignoredIds);
        // fillVoteResults returns at once when the vote result or the item list is null or empty.
        fillVoteResults(votes, microblogInfoExtList);
    }

    public static void applyFavoriteToExt(HashMap<String, FavoriteInfo> favoriteInfos, MicroblogInfoExt ext) {
        if (favoriteInfos == null || favoriteInfos.isEmpty() || ext == null) {
            return;
        }

        // Wraps the single item in a list so the list logic, including the root microblog, is
        // reused; the match flag is not returned.
        List<MicroblogInfoExt> exts = new ArrayList<>();
        exts.add(ext);
        applyFavoriteToList(favoriteInfos, exts);
    }

    /**
     * 应用收藏数据到微博列表。
     * @return 是否有微博应用了收藏数据
     */
    public static boolean applyFavoriteToList(
            HashMap<String, FavoriteInfo> favoriteInfos,
            List<MicroblogInfoExt> microblogInfoExtList) {
        boolean bMatch = false;
        // Null or empty input on either side yields false without touching any item.
        if (favoriteInfos == null || favoriteInfos.isEmpty() || microblogInfoExtList == null || microblogInfoExtList.isEmpty()) {
            return bMatch;
        }

        for(MicroblogInfoExt item : microblogInfoExtList){
            if (item != null) {
                // The result reflects top-level items only. A match on a root microblog is applied
                // but does not make the result true, so updateTweetTask does not refresh the
                // adapter for it.
                boolean b = applyFavoriteToMicroblog(item, favoriteInfos);
                // Once true, the flag stays true, and the loop goes on so that every later item
                // still gets its favorite applied.
                if (!bMatch) {
                    bMatch = b;
                }

                applyFavoriteToMicroblog(item.getMicroblogRootExt(), favoriteInfos);
            }
        }
        return bMatch;
    }

    /**
     * 应用收藏数据到MicroblogInfoExt对象上。
     * @return 是否有数据应用到microblogInfoExt上。
     */
    private static boolean applyFavoriteToMicroblog(
            MicroblogInfoExt microblogInfoExt,
            HashMap<String, FavoriteInfo> favoriteInfos) {
        boolean bMatch = false;
        if (microblogInfoExt != null) {
            String id = microblogInfoExt.getId();
            // Matching is by microblog id. An item with no entry keeps its previous favorite info,
            // because nothing is cleared.
            if (favoriteInfos.containsKey(id)) {
                bMatch = true;
                microblogInfoExt.setFavoriteInfo(favoriteInfos.get(id));
            }
        }
        return bMatch;
    }

    private static void attachUsers(List<MicroblogInfoExt> microblogInfoExts, MicroblogListOption extOption) {
        // The cached users are looked up with the option. An empty or null map leaves every item's
        // user unchanged.
        HashMap<Long, UserInfo> list = MicroblogUserHelper.getCachedUsers(extOption);
        if(list != null && !list.isEmpty()){
            // The list is iterated without a null check, so callers must pass a non-null list.
            for(MicroblogInfoExt item : microblogInfoExts ){
                UserInfo user = list.get(item.getUid());
                if(user != null){
                    item.setUser(MicroblogUserHelper.toMicroblogUser(user));
                }

                // Reassigning the loop variable only changes which object the following lines
                // update; the list itself is not modified.
                item = item.getMicroblogRootExt();
                if(item == null){
                    continue;
                }

                user = list.get(item.getUid());
                if(user != null){
                    item.setUser(MicroblogUserHelper.toMicroblogUser(user));
                }
            }
        }
    }

    /**
     * 将微博对象转换为MicroblogInfoExt对象。
     */
    private static MicroblogInfoExt buildMicroblogInfoExt(MicroblogInfo microblogInfo,
                                                          MicroblogListOption extOption) {
        // The checks in buildExtWithRoot also apply when a root is built, because each build goes
        // through this method.
        validateOption(extOption);

        MicroblogInfoExt microblogInfoExt = null;
        if (microblogInfo != null) {
            microblogInfoExt = new MicroblogInfoExt();
            microblogInfoExt.copyFromSuper(microblogInfo);
            // getCreatedAt() is dereferenced, so every source microblog must have a creation date;
            // the timestamp is its value in milliseconds.
            microblogInfoExt.setLTimestamp(microblogInfoExt.getCreatedAt().getTime());
            parseImages(microblogInfoExt);
            // 填充用户信息
            microblogInfoExt.setUser(MicroblogUserHelper.buildUser(microblogInfoExt.getUid(), microblogInfoExt.getmDisplayName(), extOption));

            // 填充显示名称
            fillDisplayName(microblogInfoExt);

            // 填充微博计数对象
            fillObjectCount(microblogInfoExt, extOption);

            // 记录microblogId
            recordMicroblogId(microblogInfoExt, extOption);

            // 填充微群组信息
            fillScopeName(microblogInfoExt, extOption);

            // 填充微投票信息
            fillVoteData(microblogInfoExt, extOption);

            // 加密数据无需解析
            if(microblogInfoExt.getMicroBlogCipher() == null) {
                parseAddition(microblogInfoExt);
            }
        }
        return microblogInfoExt;
    }

    public static void fillVoteData(MicroblogInfoExt microblogInfoExt, MicroblogListOption extOption) {
        if (microblogInfoExt != null) {
            String voteId = microblogInfoExt.getVoteId();
            // Nothing happens when the microblog has no vote id. When localOnly is false, no vote
            // data is set here; convertDetailList later fills votes for all items in one batch
            // through fillVoteInfos.
            if (!TextUtils.isEmpty(voteId)) {
                // 首先取出微投票摘要结果
                if (extOption.localOnly) {
                    List<String> voteIds = new ArrayList<>();
                    voteIds.add(voteId);
                    // The result is read as two maps: index 0 maps vote ids to JSON strings and
                    // index 1 maps them to vote objects. It must therefore hold at least two
                    // entries; fillVoteResult reads the same layout.
                    List<Map<String, Object>> res = VoteManager2.getInstance().getVotes(voteIds);
                    Map<String, Object> voteMap = res.get(0);
                    if (voteMap != null) {
                        String voteJson = (String)voteMap.get(voteId);
                        // A vote id missing from the map stores null, replacing any earlier value.
                        microblogInfoExt.setVoteJsonStr(voteJson);
                    }

                    voteMap = res.get(1);
                    if (voteMap != null) {
                        Object voteInfo = voteMap.get(voteId);
                        microblogInfoExt.setVoteInfo(voteInfo);
                    }
                }
            }
        }
    }

    public static void fillScopeName(MicroblogInfoExt microblogInfoExt, MicroblogListOption extOption) {
        if (microblogInfoExt != null) {
            String scopeType = microblogInfoExt.getScopeType();
            String scopeId = microblogInfoExt.getScopeId();
            // 仅在需要对圈子数据进行填充时，对scopename进行获取
            if (!TextUtils.isEmpty(scopeType)) {
                // Only circle-scoped microblogs get a name, and only when the option is
                // circle-only. The lookup order is the in-memory ScopeFactory cache, then the
                // per-user database, then the network.
                if (microblogInfoExt.isCircleScope() && extOption.isCircleOnly()) {
                    String scopeName = ScopeFactory.getScopeName(scopeId);
                    if (scopeName == null) {
                        MicroblogScopeDao dao = new MicroblogScopeDao();
                        MicroblogScope scopeDB = dao.queryScope(WeiboConfig.getCurrentUid(), scopeType, scopeId);
                        // The network is used only when the database has no entry, a circle list
                        // URL is configured, and the app is not in guest mode.
                        if (scopeDB == null && !TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL) && !WeiboConfig.isGuestMode()) {
                            try {
                                // The whole circle list is fetched rather than the single scope,
                                // so one miss fills both caches for the other circles too.
                                MicroblogScopeList microblogScopeList = MicroblogManager.INSTANCE.getMicroBlogUserService().getMicroblogScopeList(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
                                if (microblogScopeList != null) {
                                    List<MicroblogScope> scopeList = microblogScopeList.getItems();
                                    if (scopeList != null) {
                                        // 加到缓存中
                                        ScopeFactory.addScopes(scopeList);
                                        // 更新缓存
                                        MicroblogScopeDao scopeDao = new MicroblogScopeDao();
                                        scopeDao.refreshScopeList(WeiboConfig.getCurrentUid(), scopeList);
                                    }
                                    // 由cache返回
                                    scopeName = ScopeFactory.getScopeName(scopeId);
                                }
                            } catch (DaoException e) {
                                // On failure, scopeName stays null and the microblog gets no scope
                                // name.
                                e.printStackTrace();
                            }
                        } else if (scopeDB != null)  {
                            scopeName = scopeDB.scopeName;
                            //加载到内存中
                            ScopeFactory.addScope(scopeDB);
                        }
                    }
                    // A null name never overwrites a scope name the microblog already has.
                    if (scopeName != null) {
                        microblogInfoExt.setScopeName(scopeName);
                    }
                }
            }
        }
    }

    public static void fillObjectCount(MicroblogInfoExt microblogInfoExt, MicroblogListOption extOption) {
        if (microblogInfoExt != null) {
            CmtIrtObjectCounter counter = null;
            String microblogId = microblogInfoExt.getId();
            // When localOnly is false, the id is only added to excludeTopicIds and no counter is
            // set. When localOnly is true and includeOriginal is false, this one microblog's
            // counter is fetched right away. When both are true, nothing is done.
            if (!extOption.localOnly) {
                // 只有非仅从本地获取时，才将对应的topicId放入到excludeTopicIds中
                if (!extOption.excludeTopicIds.contains(microblogId)) {
                    extOption.excludeTopicIds.add(microblogId);
                }
            } else {
                if (!extOption.includeOriginal) {
                    try {
                        counter = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounter("MICROBLOG",
                                "OBJECT",
                                microblogId,
                                BottomMenuManager.getAllCountObjectType(),
                                WeiboConfig.getOrgId(),
                                WeiboConfig.getVOrgId(),
                                extOption.getBizContextId());
                    } catch (DaoException e) {
                        // On failure the counter stays null, so the microblog keeps whatever
                        // objectCount it already had.
                        e.printStackTrace();
                    }
                }
            }

            if (counter != null) {
                microblogInfoExt.setObjectCount(counter);
            }
        }
    }

    public static void recordMicroblogId(MicroblogInfoExt microblogInfoExt, MicroblogListOption extOption) {
        if (microblogInfoExt != null) {
            String microblogId = microblogInfoExt.getId();
            if (!extOption.localOnly) {
                // Uses the same condition and the same duplicate check as fillObjectCount.
                if (!extOption.excludeTopicIds.contains(microblogId)) {
                    extOption.excludeTopicIds.add(microblogId);
                }
            }
        }
    }

    public static void fillDisplayName(MicroblogInfoExt microblogInfoExt) {
        // 填充显示信息
        if (microblogInfoExt != null) {
            if (TextUtils.isEmpty(microblogInfoExt.getmDisplayName())) {
                // A non-empty existing name is kept. Otherwise the string display_name from the
                // addition JSON is used, and if there is none, the uid as text, so uid 1001 gives
                // "1001".
                String displayName = String.valueOf(microblogInfoExt.getUid());
                if (microblogInfoExt.getAddition() != null) {
                    try {
                        // get() throws when display_name is missing, and the catch below then
                        // leaves the uid fallback in place.
                        Object value = new JSONObject(microblogInfoExt.getAddition()).get("display_name");
                        // A non-string value, such as a number, is ignored and the uid fallback
                        // stays.
                        if (value instanceof String) {
                            displayName = (String) value;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                microblogInfoExt.setmDisplayName(displayName);
            }
        }
    }

    private static void parseImages(MicroblogInfoExt microblogInfoExt) {
        if (microblogInfoExt == null || TextUtils.isEmpty(microblogInfoExt.getImage())) {
            return;
        }

        // The image field holds comma-separated image ids, for example "a,b" gives two images with
        // ids "a" and "b".
        String[] images = microblogInfoExt.getImage().split(",");
        // A string made only of commas, such as ",,", splits to zero elements; microblogImages is
        // then left unset.
        if (images.length == 0) {
            return;
        }

        ArrayList<MicroblogImage> microblogImages = new ArrayList<>();
        // The addition JSON is parsed once and then used for every image id.
        JSONObject jsonAddition = null;
        JSONObject imageSize = null;
        try {
            String jsonAdditionStr = microblogInfoExt.getAddition();
            if (!TextUtils.isEmpty(jsonAdditionStr)) {
                jsonAddition = new JSONObject(jsonAdditionStr);
                imageSize = jsonAddition.optJSONObject("imageSize");
            }
        } catch (JSONException e1) {
            // Invalid addition JSON is only logged; the images are still created, but with ids
            // only.
            WeiboLogger.log("ObjectExtProxy", "id:" + microblogInfoExt.getId() + "  " + "addition :" + microblogInfoExt.getAddition());
        }

        int count = images.length;
        for (int i = 0; i < count; ++i) {
            String imageId = images[i];
            MicroblogImage microblogImage = new MicroblogImage();
            microblogImage.setId(imageId);
            if (jsonAddition != null) {
                // optString returns an empty string when the addition has no entry for this id.
                microblogImage.setImageExt(jsonAddition.optString(imageId));
                if (imageSize != null) {
                    JSONObject sizeJson = imageSize.optJSONObject(imageId);
                    if (sizeJson != null) {
                        // optInt and optBoolean give 0 and false when a field is missing, so a
                        // partial size entry leaves those dimensions at zero.
                        microblogImage.setImageWidth(sizeJson.optInt("width"));
                        microblogImage.setImageHeight(sizeJson.optInt("height"));
                        microblogImage.setOriginal(sizeJson.optBoolean("original"));
                    }
                }
            }
            microblogImages.add(microblogImage);
        }
        microblogInfoExt.setMicroblogImages(microblogImages);

    }

    /** 根据资源ID和业务ID获取微博的计数对象列表**/
    public static CmtIrtObjectCounterList getObjectCounters(List<String> resourceIDs, String orgFlag) {
        String objectType = "OBJECT";
        // The same as getObjectCounterList2 with the object type fixed to "OBJECT".
        return getObjectCounterList2(resourceIDs, objectType, orgFlag);
    }

    /** 根据资源ID和对象类型，获取计数对象列表**/
    public static CmtIrtObjectCounterList getObjectCounterList2(List<String> resourceIDs, String objectType,String orgFlag) {
        // Returns null for null or empty ids and when the service call fails; callers must handle
        // null.
        CmtIrtObjectCounterList counterObjList = null;
        if ((resourceIDs != null) && (resourceIDs.size() != 0)) {
            try {
                long orgID = WeiboConfig.getOrgId();
                long suborgID = WeiboConfig.getVOrgId();
                List<String> objectTypeList;
                // Only the exact type "COMMENT" uses the comment menu's count types; any other
                // type, including null, uses the bottom menu's.
                if("COMMENT".equals(objectType)) {
                    objectTypeList = CommentMenuManager.INSTANCE.getAllCountObjectType();
                }else {
                    objectTypeList = BottomMenuManager.getAllCountObjectType();
                }

                ICmtIrtCounterService iCmtIrtCounterService = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService();

                counterObjList = iCmtIrtCounterService.getObjectCounterList("MICROBLOG",
                        objectType,
                        resourceIDs,
                        objectTypeList,
                        orgID,
                        suborgID,
                        orgFlag);
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }
        return counterObjList;
    }

    public static void fillVoteResults(List<Map<String, Object>> votesRes, List<MicroblogInfoExt> microblogInfoExts) {
        if (votesRes == null || votesRes.isEmpty() || microblogInfoExts == null || microblogInfoExts.isEmpty()) {
            return;
        }

        int sizeJ = microblogInfoExts.size();
        for(int j = 0; j < sizeJ; ++j){
            // Each entry is dereferenced to reach its root, so the list must not contain null
            // entries.
            MicroblogInfoExt microblogInfoExt = microblogInfoExts.get(j);

            // The item and its root are filled from the same result maps.
            fillVoteResult(microblogInfoExt, votesRes);
            fillVoteResult(microblogInfoExt.getMicroblogRootExt(), votesRes);
        }
    }

    private static void fillVoteResult(MicroblogInfoExt microblogInfoExt, List<Map<String, Object>> votesRes) {
        // Microblogs whose mid is zero or below are left untouched.
        if (microblogInfoExt == null || microblogInfoExt.getMid() <= 0) {
            return;
        }

        String voteId = microblogInfoExt.getVoteId();
        if (!TextUtils.isEmpty(voteId)) {
            // votesRes is only checked for emptiness, so it must hold at least two entries: index
            // 0 maps vote ids to JSON strings and index 1 maps them to vote objects.
            Map<String, Object> strMap = votesRes.get(0);
            if (strMap != null) {
                String voteJson = (String) strMap.get(voteId);
                // A vote id missing from the map stores null, clearing any earlier value.
                microblogInfoExt.setVoteJsonStr(voteJson);
            }

            strMap = votesRes.get(1);
            if (strMap != null) {
                Object obj = strMap.get(voteId);
                microblogInfoExt.setVoteInfo(obj);
            }
        }
    }

    public static void applyCounterToExt(CmtIrtObjectCounterList objCntLst, MicroblogInfoExt ext) {
        if (objCntLst == null || ext == null) {
            return;
        }

        // Wraps the single item in a list to reuse the list path, which also covers its root; the
        // result flag is dropped.
        List<MicroblogInfoExt> microblogInfoExts = new ArrayList<>();
        microblogInfoExts.add(ext);
        applyObjectCounters(objCntLst, microblogInfoExts);
    }

    public static void applyCounterToComments(CmtIrtObjectCounterList objCntLst, List<MicroblogCommentExt> commentExts) {
        if (objCntLst == null || commentExts == null) {
            return;
        }

        List<CmtIrtObjectCounter> counters = objCntLst.getItems();
        if(counters == null || counters.isEmpty()) {
            return;
        }

        // For each comment, the first counter with the same id wins. Comments with an empty id
        // never match and keep their current counter.
        for (MicroblogCommentExt commentExt : commentExts) {
            for (CmtIrtObjectCounter counter : counters) {
                if (!TextUtils.isEmpty(commentExt.getId()) && commentExt.getId().equals(counter.getId())) {
                    commentExt.setObjectCount(counter);
                    break;
                }
            }
        }
    }


    public static boolean applyCounterInfos(MicroblogCounterList counterList, List<MicroblogInfoExt> microblogInfoExtList) {
        boolean  addedCounter = false;
        if(counterList == null || counterList.getItems() == null || microblogInfoExtList == null) {
            return addedCounter;
        }
        List<MicroblogCounterInfo> microblogCounterInfoList = counterList.getItems();
        int sizeJ = microblogInfoExtList.size();
        for(int j = 0; j < sizeJ; ++j) {
            MicroblogInfoExt microblogInfoExt = microblogInfoExtList.get(j);
            int sizeI = microblogCounterInfoList.size();
            for (int i = 0; i < sizeI; ++i) {
                MicroblogCounterInfo microblogCounterInfo = microblogCounterInfoList.get(i);
                // TextUtils.equals tolerates null ids. Only the retweet and glance numbers are
                // copied, and roots are not updated here.
                if (TextUtils.equals(microblogInfoExt.getId(), microblogCounterInfo.getId())) {
                    microblogInfoExt.setRetweetNum(microblogCounterInfo.getRetweetNum());
                    microblogInfoExt.setGlanceNum(microblogCounterInfo.getGlanceNum());
                    // The flag becomes true on the first match of any item, which is what makes
                    // updateTweetTask refresh the adapter.
                    addedCounter = true;
                    break;
                }
            }
        }
        return addedCounter;
    }

    public static boolean applyObjectCounters(CmtIrtObjectCounterList objCntLst, List<MicroblogInfoExt> microblogInfoExtList) {
        boolean addedCounter = false;
        if (objCntLst == null || microblogInfoExtList == null) {
            return addedCounter;
        }

        List<CmtIrtObjectCounter> counters = objCntLst.getItems();
        if(counters == null || counters.size() == 0) {
            return addedCounter;
        }

        int sizeJ = microblogInfoExtList.size();
        for(int j = 0; j < sizeJ; ++j){
            MicroblogInfoExt microblog = microblogInfoExtList.get(j);
            // Entries are passed straight through, and applyCountersToExt returns false for a null
            // entry.
            boolean b = applyCountersToExt(microblog, counters);
            // Once true, the flag stays true; later items are still processed.
            if(!addedCounter) {
                addedCounter = b;
            }
        }
        return addedCounter;
    }

    // 给微博及其根微博应用计数
    public static boolean applyCountersToExt(MicroblogInfoExt microblog, List<CmtIrtObjectCounter> counters ){

        boolean addedCounter = false;
        if (microblog == null || counters == null) {
            return addedCounter;
        }

        // Only the top-level match decides the result.
        addedCounter = applyCounterToMicroblog(microblog, counters);
        // The root gets its counter too, but its result is ignored, so a root-only match does not
        // refresh the adapter.
        applyCounterToMicroblog(microblog.getMicroblogRootExt(), counters);

        return addedCounter;
    }

    /**
     * 应用计数对象到MicroblogInfoEx对象上。
     * @return 是否有计数应用到microblog上。
     */
    private static boolean applyCounterToMicroblog(MicroblogInfoExt microblog, List<CmtIrtObjectCounter> counters) {
        boolean addedCounter = false;
        // Microblogs whose mid is zero or below are skipped; for the others, getId() is
        // dereferenced and must be non-null.
        if (microblog == null || microblog.getMid() <= 0) {
            return addedCounter;
        }

        int size = counters.size();
        for(int i = 0; i < size; ++i) {
            CmtIrtObjectCounter counter = counters.get(i);
            if(microblog.getId().equals(counter.getId())) { //微博ID和计数对象ID相等,则赋计数
                microblog.setObjectCount(counter);
                addedCounter = true;
                // The first counter with a matching id is used; any later duplicates are ignored.
                break;
            }
        }
        return addedCounter;
    }

    /**
     * 完全转换MicroblogInfoExt。主要指如果有转发微博，则一同转换。
     *
     * @throws DaoException
     */
    public static MicroblogInfoExt buildExtWithRoot(MicroblogInfo microblogInfo, MicroblogListOption extOption) throws DaoException {
        validateOption(extOption);

        MicroblogInfoExt microblogExt = null;
        if (microblogInfo != null) {
            microblogExt = buildMicroblogInfoExt(microblogInfo, extOption);
            // Only one level of retweet is built: the root is built by buildMicroblogInfoExt,
            // which does not build a root of its own. The root goes through the same fill steps
            // with the same option, so its id is also added to excludeTopicIds.
            if (microblogExt.getMicroblogRoot() != null) {
                microblogExt.setMicroblogRootExt(buildMicroblogInfoExt(microblogInfo.getMicroblogRoot(), extOption));
            }
        }
        return microblogExt;
    }

    public static void updateCommentTask(CommentAdapter2 commentAdapter, CounterLoadTask task, int fontSize) {
        // task is dereferenced without a null check. Only type 0, user data, is handled for
        // comments; every other type does nothing.
        switch (task.taskParams.type) {
            case 0:
                updateCommentUsers(commentAdapter, task.usersById, fontSize);
                break;
            default:
                break;
        }

    }

    public static void updateCommentUsers(CommentAdapter2 commentAdapter, HashMap<Long, MicroblogUser> result, int fontSize) {
        // A null result map or adapter returns without a refresh.
        if(result == null || commentAdapter == null) {
            return;
        }
        List<MicroblogCommentExt> oldCommentList = commentAdapter.getCommentList();
        if(oldCommentList == null || oldCommentList.size() == 0){
            return;
        }
        for(MicroblogCommentExt temp : oldCommentList){
            long uid = temp.getUid();
            // The long uid is boxed to match the map's Long keys.
            if(result.containsKey(uid)) {
                temp.setUser(result.get(uid));
            }
            MicroblogInfoExt microblogInfoExtTemp = temp.getMicroblogInfoExt();
            // The comment's microblog and its root get users from the same map.
            if(microblogInfoExtTemp != null){
                uid = microblogInfoExtTemp.getUid();
                if(result.containsKey(uid)) {
                    microblogInfoExtTemp.setUser(result.get(uid));
                }
                microblogInfoExtTemp = microblogInfoExtTemp.getMicroblogRootExt();
                // As in the other root handlers, a root whose mid is zero or below is skipped.
                if(microblogInfoExtTemp!=null&&microblogInfoExtTemp.getMid()>0){
                    uid = microblogInfoExtTemp.getUid();
                    if(result.containsKey(uid)){
                        microblogInfoExtTemp.setUser(result.get(uid));
                    }
                }

                // Only comments that have a microblog are reformatted; a comment without one gets
                // its new user but keeps its formatted text.
                MicroblogTextFormatter.formatComment(temp, true, fontSize);
            }
        }
        // The refresh runs whenever the comment list is non-empty, even if no uid matched.
        commentAdapter.notifyDataSetChanged();
    }

    public static void updateTweetTask(BaseMicroblogAdapter baseMicroblogAdapter, CounterLoadTask task, int fontSize, ViewConfig viewConfig) {
        // Unlike updateCommentTask, a null adapter or task is ignored here.
        if (baseMicroblogAdapter == null || task == null) {
            return;
        }

        // The type codes are 0 users, 1 object counters, 2 favorites and 3 microblog counters.
        // Types 1 to 3 refresh only when at least one top-level item was updated; type 0 refreshes
        // inside updateTweetUsers.
        switch (task.taskParams.type) {
            case 0:
                updateTweetUsers(baseMicroblogAdapter, task.usersById, fontSize, viewConfig);
                break;
            case 1:
                if (applyObjectCounters(task.objectCounters, baseMicroblogAdapter.getMicroblogList())) {
                    baseMicroblogAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (applyFavoriteToList(task.favoriteInfos, baseMicroblogAdapter.getMicroblogList())) {
                    baseMicroblogAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if (applyCounterInfos(task.microblogCounters, baseMicroblogAdapter.getMicroblogList())) {
                    baseMicroblogAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    private static void updateTweetUsers(BaseMicroblogAdapter baseMicroblogAdapter, HashMap<Long, MicroblogUser> result, int fontSize, ViewConfig viewConfig) {
        // A null result map or adapter returns without a refresh.
        if(result == null || baseMicroblogAdapter == null) {
            return;
        }
        List<MicroblogInfoExt> oldTweetList = baseMicroblogAdapter.getMicroblogList();
        if(oldTweetList == null || oldTweetList.size() == 0){
            return;
        }
        for(MicroblogInfoExt temp : oldTweetList){
            long uid = temp.getUid();
            if(result.containsKey(uid)) {
                temp.setUser(result.get(uid));
            }

            MicroblogInfoExt rootMicroblog = temp.getMicroblogRootExt();
            // A root whose mid is zero or below is skipped, the same as in the counter and vote
            // handlers.
            if(rootMicroblog != null && rootMicroblog.getMid() > 0){
                uid = rootMicroblog.getUid();
                if(result.containsKey(uid)) {
                    rootMicroblog.setUser(result.get(uid));
                    // Content is reformatted only when the root's user changes, because the root
                    // author's name appears in the retweet text. A change to the top-level user
                    // alone triggers no reformat.
                    MicroblogTextFormatter.formatMicroblogContent(temp, true, fontSize, viewConfig);
                }
            }
        }
        // The refresh runs whenever the list is non-empty, even if no uid matched.
        baseMicroblogAdapter.notifyDataSetChanged();
    }

    public static void parseAddition(MicroblogInfoExt microInfoExt) {
        // A single try covers every section, so an exception stops parsing at that point; sections
        // already applied stay set.
        try {
            if(microInfoExt == null || TextUtils.isEmpty(microInfoExt.getAddition())){
                return;
            }

            JSONObject additionJson = new JSONObject(microInfoExt.getAddition());
            // 分享数据
            JSONObject shareJson = additionJson.optJSONObject("share");
            if (shareJson != null) {
                // The share object is re-serialized and mapped onto SharedLinkInfo by the REST
                // client's JSON conversion.
                SharedLinkInfo linkInfo = ClientResourceUtils.stringToObj(shareJson.toString(), SharedLinkInfo.class);
                microInfoExt.setSharedLinkInfo(linkInfo);
            }

            // 音频附件
            String audioId = microInfoExt.getAudioId();
            // The audio attachment is created only when the microblog has an audio id and the
            // addition has an audio object; optInt leaves a missing duration or size at 0.
            if (!TextUtils.isEmpty(audioId) && additionJson.has("audio")) {
                JSONObject audioJson = additionJson.optJSONObject("audio");
                if (audioJson != null) {
                    AttachInfo audio = new AttachInfo(1, audioId);
                    audio.duration = audioJson.optInt("duration");
                    audio.size = audioJson.optInt("size");
                    microInfoExt.setAudioInfo(audio);
                }
            }

            // 视频附件
            String videoId = microInfoExt.getVideoId();
            // The video follows the same rule as audio, with an optional image object for the
            // thumbnail id and its size.
            if (!TextUtils.isEmpty(videoId) && additionJson.has("video")) {
                JSONObject videoJson = additionJson.optJSONObject("video");
                if (videoJson != null) {
                    AttachInfo video = new AttachInfo(2, videoId);
                    video.duration = videoJson.optInt("duration");
                    video.size = videoJson.optInt("size");

                    JSONObject jsonObject = videoJson.optJSONObject("image");
                    if(jsonObject != null){
                        video.videoThumbUri = jsonObject.optString("imageid");
                        video.width = jsonObject.optInt("width");
                        video.height = jsonObject.optInt("height");
                    }

                    microInfoExt.setVideoInfo(video);
                }
            }
            // The top-level layout_id is stored as text; the layout object below carries its own
            // layout_id for LayoutInfo.
            if(additionJson.has("layout_id")){
                microInfoExt.setLayoutId(additionJson.optString("layout_id"));
            }
            //解析独立版 特殊背景的布局方式
            if(additionJson.has("layout")){
                JSONObject layoutJson = additionJson.optJSONObject("layout");
                if(layoutJson != null){
                    // getString throws when layout_bg_color is missing, which ends parsing through
                    // the catch. The value is read as red, green, blue and then alpha as a
                    // fraction: "255,128,0,0.5" gives alpha 127 (0.5 × 255 = 127.5, truncated),
                    // red 255, green 128 and blue 0.
                    String layoutBgColor = layoutJson.getString("layout_bg_color");
                    String[] layoutBgColors = layoutBgColor.split(",");
                    int a, r, g, b;
                    a = (int)(Double.parseDouble(layoutBgColors[3])*255);
                    r = Integer.valueOf(layoutBgColors[0]);
                    g = Integer.valueOf(layoutBgColors[1]);
                    b = Integer.valueOf(layoutBgColors[2]);
                    int bgColor = Color.argb(a, r, g, b);
                    String layoutId = String.valueOf(layoutJson.get("layout_id"));
                    // LayoutInfo keeps both the raw color string and the computed ARGB int.
                    microInfoExt.setLayoutInfo(new LayoutInfo(layoutId, String.valueOf(layoutJson.get("layout_bg_color")), bgColor));
                }
            }
        } catch (Exception e) {
            // Failures are only logged at debug level; the microblog keeps whatever was set before
            // the failure.
            Log.d("ObjectExtProxy", e.getMessage());
        }
    }
}
