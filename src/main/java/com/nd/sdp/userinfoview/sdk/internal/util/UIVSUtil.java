/*
 * Converts server responses for templates and per-user data into the SDK's business entities, and
 * holds the helpers that filter, check and finish those entities. getBizTemplateList and
 * getBizUserData build BizTemplate and BizUserData lists, and createBizUserInfo pairs each user's
 * data items with template item types. otherBusiness runs each pair through an IProcessorManager,
 * unwraps the results and hands them to initNickName to fill empty name values. Several checks
 * read isApkDebugger: debuggable builds throw UIVUnCatchableException, while other builds log the
 * problem and carry on. All methods are static and keep no state between calls.
 */
package com.nd.sdp.userinfoview.sdk.internal.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.StatusUid;
import com.nd.sdp.userinfoview.sdk.TemplateRequest;
import com.nd.sdp.userinfoview.sdk.UIVUnCatchableException;
import com.nd.sdp.userinfoview.sdk.internal.dao.entity.TemplateFilter;
import com.nd.sdp.userinfoview.sdk.internal.dao.entity.TemplateItem;
import com.nd.sdp.userinfoview.sdk.internal.dao.entity.TemplateList;
import com.nd.sdp.userinfoview.sdk.internal.dao.entity.TemplateRelation;
import com.nd.sdp.userinfoview.sdk.internal.dao.entity.UserData;
import com.nd.sdp.userinfoview.sdk.internal.dao.entity.UserDataItemView;
import com.nd.sdp.userinfoview.sdk.internal.dao.entity.UserDataList;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserInfoItem;
import com.nd.sdp.userinfoview.sdk.internal.name.INameCache;
import com.nd.sdp.userinfoview.sdk.process.IProcessorManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UIVSUtil {
    public UIVSUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构建列表
     *
     * @param templateList 模板
     * @return 构建模板列表
     */
    public static List<BizTemplate> getBizTemplateList(TemplateList templateList) {
        // Yields one BizTemplate per relation, in relation order, or an empty list when there is
        // nothing to convert; it never returns null.
        List<BizTemplate> bizTemplateList;

        if (templateList == null) {
            bizTemplateList = new ArrayList<>();
        } else {
            List<TemplateRelation> relationList = templateList.getRelations();
            if (relationList == null || relationList.isEmpty()) {
                bizTemplateList = new ArrayList<BizTemplate>();
            } else {
                bizTemplateList = new ArrayList<>();
                for (TemplateRelation relation : relationList) {
                    // A relation without items still gets an entry, so every component key in the
                    // response has a BizTemplate, even one with an empty list.
                    if (relation.getTemplateItems() == null || relation.getTemplateItems().isEmpty()) {
                        //组件未定义模板项时，添加空的模板列表
                        bizTemplateList.add(new BizTemplate(relation.getComponentKey(), new ArrayList<DBTemplate>(), templateList.getUpdateTime(), 0));
                    } else {
                        //把模板项转换为数据库模板，并按顺序构建
                        int itemSize = relation.getTemplateItems().size();
                        List<DBTemplate> dbTemplateList = new ArrayList<>(itemSize);
                        // The loop index i is stored as each template's order, so the i-th item
                        // keeps its position. Every item and every BizTemplate take the list's
                        // shared update time.
                        for (int i = 0; i < itemSize; ++i) {
                            TemplateItem item = relation.getTemplateItems().get(i);
                            TemplateFilter filter = item.getTemplateFilter();
                            // The filter's icon size is passed for two of the constructor
                            // arguments in a row.
                            DBTemplate dbTemplate = new DBTemplate(
                                    relation.getComponentKey(),
                                    item.getId(),
                                    filter.getType(),
                                    i,
                                    filter.getBgColor(),
                                    filter.getFontColor(),
                                    filter.getFontSize(),
                                    filter.getIconId(),
                                    filter.getIconSize(),
                                    filter.getIconSize(),
                                    filter.getRowLimit(),
                                    filter.getOverflow(),
                                    filter.isAuto(),
                                    filter.isMono(),
                                    filter.getMask(),
                                    filter.isHasLink(),
                                    filter.getLink(),
                                    filter.getTextMap(),
                                    filter.getBgColorMap(),
                                    filter.getFontColorMap(),
                                    filter.getIconIdMap(),
                                    templateList.getUpdateTime()
                            );
                            dbTemplateList.add(dbTemplate);
                        }
                        // Callback status starts at 0 here; setTemplateCallbackStatus gives a copy
                        // with another value.
                        bizTemplateList.add(new BizTemplate(
                                relation.getComponentKey(),
                                dbTemplateList,
                                templateList.getUpdateTime(),
                                0)
                        );
                    }
                }
            }
        }
        return bizTemplateList;
    }

    /**
     * 构建列表
     *
     * @param userDatas      用户数据
     * @param templateId     模板id
     * @param extParams      扩展参数
     * @return 构建用户数据列表
     */
    public static List<BizUserData> getBizUserData(UserDataList userDatas, String templateId, Map<String, String> extParams) {
        // Yields one BizUserData per user whose id parses, or an empty list when there is no
        // input; it never returns null.
        List<BizUserData> bizUserDataList;

        if (userDatas == null) {
            bizUserDataList = new ArrayList<>();
        } else {
            List<UserData> userDataList = userDatas.getUserDatas();
            if (userDataList == null || userDataList.isEmpty()) {
                bizUserDataList = new ArrayList<>();
            } else {
                bizUserDataList = new ArrayList<>(userDataList.size());
                for (UserData userData : userDataList) {
                    List<UserDataItemView> itemViewList = userData.getDataItems();
                    try {
                        // User ids come as strings. A non-numeric id throws NumberFormatException,
                        // which the catch below handles.
                        final long uid = Long.parseLong(userData.getUserId());
                        if (itemViewList == null || itemViewList.isEmpty()) {
                            //用户没有返回数据项时，添加空的数据列表
                            bizUserDataList.add(new BizUserData(uid, templateId, extParams, new ArrayList<DBUserData>(), 0, "normal", false));
                        } else {
                            //把新数据转换为数据库数据
                            List<DBUserData> dbUserDataList = new ArrayList<>(itemViewList.size());
                            for (UserDataItemView itemView : itemViewList) {
                                // Each item stores the flattened extParams, so stored items can be
                                // matched to the exact parameter set. For example, {b=2, a=1}
                                // gives "a@@1@@b@@2@@".
                                DBUserData dbUserData = new DBUserData(
                                        itemView.getId(),
                                        uid,
                                        itemView.getValue(),
                                        flatMapToString(extParams),
                                        itemView.getSourceType(),
                                        itemView.getErrorCode(),
                                        itemView.getCacheTimestamp());
                                dbUserDataList.add(dbUserData);
                            }
                            bizUserDataList.add(
                                    new BizUserData(uid, templateId, extParams, dbUserDataList, 0, "normal", false));
                        }
                    } catch (NumberFormatException e) {
                        // The user is logged and skipped, so the result can hold fewer entries
                        // than the input had users.
                        Log.e("getBizUserData", e.getMessage(), e);
                    }
                }
            }
        }
        return bizUserDataList;
    }

    /**
     * Builds a new BizTemplate with the same id, template list and update time and the given
     * callback status; the argument is not changed. A null template gives null.
     */
    public static BizTemplate setTemplateCallbackStatus(BizTemplate bizTemplate, int callbackStatus) {
        if (bizTemplate == null) {
            return null;
        } else {
            return new BizTemplate(bizTemplate.getTemplateId(), bizTemplate.getTemplateList(), bizTemplate.getUpdatedTime(), callbackStatus);
        }
    }

    /**
     * 扁平化map成字符串
     *
     * @param extParams map
     * @return 打平后的字符串
     */
    public static String flatMapToString(Map<String, String> extParams) {
        // A null map gives "", the same as an empty map.
        if (extParams == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            Set<String> keySet = extParams.keySet();
            ArrayList<String> keyList = new ArrayList<>(keySet);
            // Sorting the keys makes the string independent of the map's iteration order, so equal
            // maps always flatten to the same text. A null value is appended as "null".
            Collections.sort(keyList);
            for (String key : keyList) {
                String value = extParams.get(key);
                sb.append(key).append("@@").append(value).append("@@");
            }
            String s = sb.toString();
            return s;
        }
    }

    /**
     * 检测uid
     *
     * @param uid userId
     * @return true-大于0
     */
    public static boolean validateUid(long uid) {
        // Zero and negative ids are rejected.
        return uid > 0;
    }

    /**
     * 检测计数
     *
     * @param count 计数
     * @return true-大于0
     */
    public static boolean validateCount(int count) {
        // Zero and negative counts are rejected.
        return count > 0;
    }

    /**
     * 把uidList转换为字符串数组
     * @param ids 输入的UID队列
     * @return 拼接UID字符串
     */
    @NonNull
    public static String getUidStrings(List<StatusUid> ids) {
        // Joins the uids with single spaces and no trailing space. For example, uids 5 and 7 give
        // "5 7", and an empty list gives "". The list must not be null.
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<StatusUid> iterator = ids.iterator();
        while (iterator.hasNext()) {
            final StatusUid statusUid = iterator.next();
            final Long next = statusUid.getUid();
            stringBuilder.append(next);
            if (iterator.hasNext()) {
                stringBuilder.append(" ");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 从上下文中，读取语言
     * @return 语言
     */

    public static String getLanguage(){
        // The app language from AppFactory is used as is unless it is "default", in which case the
        // system language is read instead.
        String languageType = AppFactory.instance().getIApfApplication().getAppLanguage();
        if (languageType.equals("default")) {  //如果是default，则从系统获取到语言
            languageType = ConfigUtils.getCurrentSystemLanguage(true);
        }
        // A value with no hyphen, such as "en", is returned unchanged.
        if (languageType.contains("-")) {  //将"zh-CHN"，变成"zh"
            languageType = languageType.substring(0, languageType.indexOf("-"));
        }
        return languageType;
    }

    /**
     * 数据实体是否出现错误
     * @param dbUserData 数据实体
     * @return 判断结果
     */
    public static boolean isUserDataErrorCodeNormal(DBUserData dbUserData) {
        // Only error code 0 counts as normal; any other code means the item reported an error.
        return dbUserData.getErrorCode() == 0;
    }

    /**
     * 判断Icon类型模板必须有大小，目前只有这一条标准。
     * @param template 模板
     * @return 有效模板
     */
    private static boolean isTemplateValid(DBTemplate template) {
        // The four icon-bearing types need a positive icon width, and all other types pass. For
        // example, an ICON template with width 0 is invalid.
        String type = template.getType();
        switch (type) {
            case "AVATAR":
            case "ICON":
            case "ICON_TEXT":
            case "BIRTHDAY":
                return isIconSizeValid(template.getIconWidth());
            default:
                return true;
        }
    }

    /**
     * 如果出现了不合规则的模板，把它移除。
     * @param bizTemplate 模板
     */
    public static void removeInvalidTemplate(BizTemplate bizTemplate) {
        // A null template, a null list or an empty list is left as it is.
        if (bizTemplate == null || bizTemplate.getTemplateList() == null || bizTemplate.getTemplateList().isEmpty()) {
            return;
        }
        // The check works on the template's own list through its iterator, so that list must allow
        // removal.
        Iterator<DBTemplate> templateIterator = bizTemplate.getTemplateList().iterator();
        while (templateIterator.hasNext()) {
            if (!isTemplateValid(templateIterator.next())) {
                // In a debuggable build the first invalid template throws at once and the list is
                // left unchanged. Otherwise each invalid template is logged and removed, and the
                // rest are kept.
                if (isApkDebugger()) {
                    throw new UIVUnCatchableException("invalid icon size");
                } else {
                    Log.e("Template", "invalid icon size");
                    templateIterator.remove();
                }
            }
        }
    }

    private static boolean isIconSizeValid(int iconSize) {
        return iconSize > 0;
    }

    /**
     * 【建议存起来复用】,返回一个不可变更的list
     * @param list 能变更的List
     * @param <T> 集合元素类型
     * @return  不能变更的List
     */
    public static <T> List<T> immutableList(List<T> list) {
        // The list is copied before it is wrapped, so later changes to the source list do not show
        // in the result.
        return Collections.unmodifiableList(new ArrayList<>(list));
    }

    /**
     * @param statusUidList 来源列表
     * @param dataStatus    状态
     * @return  状态为指定值的数据
     */
    public static List<StatusUid> getStatusUidList(@NonNull List<StatusUid> statusUidList,int dataStatus) {
        // Keeps the source order. The result stays null when no item has the given status, so
        // callers must check for null rather than empty.
        List<StatusUid> expiredUidList=null;
        for (StatusUid statusUid : statusUidList) {
            if (statusUid.getDataStatus() == dataStatus) {
                if(expiredUidList==null)
                    expiredUidList=new ArrayList<>();
                expiredUidList.add(statusUid);
            }
        }
        return expiredUidList;
    }

    /**
     * @param templateList 来源数据
     * @param dataStatus   过滤的状态
     * @return 状态等于指定值的模板
     */
    public static List<TemplateRequest> getStatusTemplateIdList(List<TemplateRequest> templateList, int dataStatus) {
        // As with getStatusUidList, the result is null when nothing matches. The list is only
        // created on the first match and is sized to the whole source list.
        List<TemplateRequest> templateIdList=null;
        for (TemplateRequest templateId : templateList) {
            if (templateId.getDataStatus() == dataStatus) {
                if(templateIdList==null)
                    templateIdList=new ArrayList<>(templateList.size());

                templateIdList .add(templateId);
            }
        }
        return templateIdList;
    }

    /**
     * @param templateList 来源数据
     * @param templateId   对应的模板id
     * @return 对应模板的数据状态，未找到时为0
     */
    public static int getTemplateRequestStatus(List<TemplateRequest> templateList, String templateId) {

        // The first request with an equal id wins, and 0 is returned when none matches. templateId
        // must not be null, because equals is called on it.
        int dataStatus = 0;
        for (TemplateRequest templateRequest : templateList) {
            if (templateId.equals(templateRequest.getTemplateId())) {
                dataStatus = templateRequest.getDataStatus();
                break;
            }
        }
        return dataStatus;
    }

    /**
     * 更新数据库实体的type
     * @param bizTemplate 模板
     * @param bizUserData 数据
     * @return 包含了类型的实体
     */
    public static BizUserInfo createBizUserInfo(BizTemplate bizTemplate, BizUserData bizUserData) {
        // Each data item is paired with the type of the template item that has the same item id.
        final List<DBUserData> dbUserDataList = bizUserData.getUserDataList();
        final List<BizUserInfoItem> bizUserInfoItemList = new ArrayList<>(dbUserDataList.size());

        // With a null template the item list stays empty, yet the result still wraps the user
        // data. An item with no matching template item gets a null type.
        if (bizTemplate != null) {
            final List<DBTemplate> dbTemplateList = bizTemplate.getTemplateList();
            for (DBUserData dbUserData : dbUserDataList) {
                final String type = getDbUserDataType(dbUserData.getItemId(), dbTemplateList);
                bizUserInfoItemList.add(new BizUserInfoItem(dbUserData, type));
            }
        }
        return new BizUserInfo(bizUserData, bizUserInfoItemList);
    }

    @NonNull
    public static ArrayList<BizUserData> otherBusiness(List<BizUserInfo> bizUserDataList, IProcessorManager iProcessorManager, INameCache iNameCache,Context context) {
        final ArrayList<BizUserInfo> afterProcessor = new ArrayList<>(bizUserDataList.size());

        /**
         * 按顺序处理数据链和处理器
         */
        for (Iterator<BizUserInfo> iterator = bizUserDataList.iterator(); iterator.hasNext(); ) {
            final BizUserInfo bizUserInfo = iterator.next();

            // The null entry is removed from the caller's list through the iterator, so that list
            // is changed and must allow removal.
            if (bizUserInfo == null) {
                // 为null的数据直接移除
                iterator.remove();
                continue;
            }
            // The processor's result is cast back to BizUserInfo, so each processor must return
            // that type.
            final BizUserInfo useData = (BizUserInfo) iProcessorManager.processor(bizUserInfo);
            afterProcessor.add(useData);
        }

        /**
         * 拆包数据
         */
        final ArrayList<BizUserData> result = new ArrayList<>(afterProcessor.size());
        for (BizUserInfo bizUserInfo : afterProcessor) {
            result.add(bizUserInfo.getBizUserData());
        }
        // Names are filled only after every item has been processed, so the processed flag is set
        // before initNickName reads it.
        initNickName(result, iNameCache,context);
        return result;
    }

    /**
     * 为名称类型中值为空的数据项填充名称
     * @param bizUserDataList 数据
     * @param iNameCache 名称获取器
     * @param context 上下文
     */
    public static void initNickName(List<BizUserData> bizUserDataList, INameCache iNameCache,Context context) {
        // A null or empty list is ignored.
        if (bizUserDataList == null || bizUserDataList.isEmpty()) {
            return;
        }
        for (BizUserData bizUserData : bizUserDataList) {
            final List<DBUserData> dbUserDataList = bizUserData.getUserDataList();
            // 在处理器处理过了,确保存在值
            if (bizUserData.isHasProcessed()) {
                for (DBUserData dbUserData : dbUserDataList) {
                    if ("UC_NICKNAME".equals(dbUserData.getSourceType())
                            || "UC_USER_NAME".equals(dbUserData.getSourceType())) {
                        if (EntStringUtil.isEmpty(dbUserData.getValue())) {
                            String err = context.getString(R.string.uivs_error_after_process_name_empty);
                            if (isApkDebugger()) {
                                throw new UIVUnCatchableException(err);
                            } else {
                                Log.e("UserInfoView", err);
                            }
                            dbUserData.setValue(String.valueOf(dbUserData.getUid()));
                        }
                    }
                }
            } else {
                // Data the processors left alone gets its empty name values from the name cache,
                // looked up by the item's uid. Non-empty values are left as they are.
                for (DBUserData dbUserData : dbUserDataList) {
                    if ("UC_NICKNAME".equals(dbUserData.getSourceType())
                            || "UC_USER_NAME".equals(dbUserData.getSourceType())) {
                        if (TextUtils.isEmpty(dbUserData.getValue())) {
                            dbUserData.setValue(iNameCache.getName(dbUserData.getUid()));
                        }
                    }
                }
            }
        }
    }

    /**
     * 从模板列表中,通过itemId相匹配,返回模板项的type.
     * @param itemId 模板中匹配键值
     * @param dbTemplateList 模板列表
     * @return 项目具体type
     */
    public static String getDbUserDataType(String itemId, List<DBTemplate> dbTemplateList) {
        // Returns the type of the first template whose item id equals itemId, or null when none
        // does. itemId must not be null.
        String type = null;
        for (DBTemplate dbTemplate : dbTemplateList) {
            if (itemId.equals(dbTemplate.getItemId())) {
                type = dbTemplate.getType();
                break;
            }
        }
        return type;
    }

    //判断 Apk 是否为Debug版本
    public static boolean isApkDebugger() {
        try {
            // Reads the debuggable flag of the running application from the app factory.
            ApplicationInfo info = AppFactory.instance().getIApfApplication().getApplicationContext().getApplicationInfo();
            // A null ApplicationInfo, or any exception while reading it, counts as a non-debug
            // build, so the lenient log-and-continue paths are used.
            return (info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
        }
        return false;
    }
}
