/*
 * Builds the dynamic buttons of the chat input's bottom menu from key-value data providers and
 * merges them with the fixed buttons. createFunctions pulls items from two provider filters: the
 * first is keyed only by chat type and cached per type in a static map, and the second is keyed by
 * a JSON filter built from the conversation and fetched anew on each call. Each provider returns a
 * JSON array string, and parseItem turns each object in it into a BottomFunctionProviderData.
 * createFunction wraps each of those in a BottomFunction_FromProvider. mergeFunctions then drops
 * fixed dynamic-input buttons whose URI matches a provider button's URL and appends the provider
 * buttons.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.viewInterface.chat.longClick.LongClickFromProviderUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BottomFunctionDynUtils {

    /**
     * Cache of first-filter results keyed by the ChatEntityType value (1 or 2). Any entry, even an
     * empty list, is kept for the life of the class, so providers registered later are not queried
     * for that type. Callers receive the cached list instances themselves.
     */
    private static Map<Integer, List<BottomFunctionProviderData>> providerCache = new HashMap<>();

    public BottomFunctionDynUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    private static BottomFunctionProviderData parseItem(JSONObject jsonObject) {
        String cmpId = jsonObject.optString("cmpId");
        int icon = jsonObject.optInt("icon");
        String title = jsonObject.optString("url");
        int titleResId = jsonObject.optInt("title");

        if (TextUtils.isEmpty(title) || titleResId == 0 || icon == 0) {
            Logger.e("BottomFuntionDynUtils", "json " + jsonObject.toString());
            return null;
        }
        BottomFunctionProviderData data = new BottomFunctionProviderData();
        data.CompID = cmpId;
        data.IconResID = icon;
        data.Url = title;
        data.TitleResID = titleResId;
        return data;
    }

    /**
     * 按聊天类型读取 provider 提供的菜单项，结果会被缓存
     *
     * @param type 聊天类型
     */
    @NonNull
    public static List<BottomFunctionProviderData> loadProviderItems(ChatEntityType type) {

        // A cached list, empty or not, skips the provider query entirely; the map is looked up by
        // the type's integer value.
        if (providerCache.get(type.getValue()) != null) {
            return providerCache.get(type.getValue());
        }
        List<IKvDataProvider> providers = AppFactory.instance().getDataCenter()
                .queryKvProviderByFilter("com.nd.social.im.GetChatInputMenuItem");
        // With no providers an empty list is cached as well, so later calls for this type also
        // skip the query.
        if (providers == null) {
            List<BottomFunctionProviderData> list = new ArrayList<>();
            providerCache.put(type.getValue(), list);
            return list;
        }
        List<BottomFunctionProviderData> functions = new ArrayList<>();

        for (IKvDataProvider provider : providers) {
            // The key sent to each provider is the type value as a decimal string, for example "1"
            // for P2P.
            String filter = "" + type.getValue();
            String str = provider.getString(filter);

            if (TextUtils.isEmpty(str)) {
                continue;
            }
            JSONArray json;
            // Items are appended as they parse, so a malformed object stops only the rest of that
            // provider's array. Items already added from it stay, and the next provider is still
            // read.
            try {
                json = new JSONArray(str);
                for (int i = 0, size = json.length(); i < size; i++) {
                    BottomFunctionProviderData data = parseItem(json.getJSONObject(i));
                    if (data != null) {
                        functions.add(data);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // Every provider's items, in provider order, become the cached result for this type.
        providerCache.put(type.getValue(), functions);
        return functions;
    }

    /**
     *
     * @param type 聊天类型
     * @param conversation 会话信息
     * @param listener 点击回调
     * @return 所有聊天下方按钮
     */
    public static List<IBottomFunction> createFunctions(ChatEntityType type,
                                                        IConversation conversation,
                                                        BottomFunction_DynChatInput.TypeClickListener listener) {

        // Items from the first filter come before those from the second, and duplicates between
        // the two lists are not removed here.
        List<IBottomFunction> functions = new ArrayList<>();
        List<BottomFunctionProviderData> providerDatas = loadProviderItems(type);
        for (BottomFunctionProviderData d : providerDatas) {
            createFunction(conversation, functions, listener, d);
        }
        List<BottomFunctionProviderData> providerDatas2 = loadProvider2Items(type, conversation);
        for (BottomFunctionProviderData d : providerDatas2) {
            createFunction(conversation, functions, listener, d);
        }

        return functions;
    }

    private static void createFunction(IConversation conversation, List<IBottomFunction> functions,
                                       BottomFunction_DynChatInput.TypeClickListener listener,
                                       BottomFunctionProviderData d) {
        functions.add(new BottomFunction_FromProvider(d.CompID,
                d.IconResID, d.TitleResID, d.Url, conversation, listener));
    }

    /**
     * 转成服务端我们需要的过滤字段
     *
     * @param type 联系人类型
     * @param conversation 会话
     * @return 根据规则组合成 JSON 字符串
     */
    private static String buildProviderFilter(ChatEntityType type, IConversation conversation) {
        // Example for a P2P chat: {"type":1,"entityType":1,"subType":<from
        // LongClickFromProviderUtils>,"contactId":<chatter URI>}. For any type other than P2P or
        // Group, only contactId is written.
        JSONObject jsonObject = new JSONObject();
        String chatterUri = conversation.getChatterURI();
        try {
            if (type == ChatEntityType.P2P) {
                jsonObject.put("type", ChatEntityType.P2P.getValue());
                jsonObject.put("entityType", ChatEntityType.P2P.getValue());

                jsonObject.put("subType",
                        LongClickFromProviderUtils.getSubTypeWhenEntityTypeP2P(chatterUri));
            } else if (type == ChatEntityType.Group) {
                jsonObject.put("type", ChatEntityType.Group.getValue());
                jsonObject.put("entityType", ChatEntityType.Group.getValue());
                jsonObject.put("subType",
                        LongClickFromProviderUtils.getSubTypeWhenEntityTypeGroup(chatterUri));
            }
            jsonObject.put("contactId", conversation.getChatterURI());
            return jsonObject.toString();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // An empty string is returned only when a JSON put fails, and loadProvider2Items then
        // returns no items.
        return "";
    }

    @NonNull
    public static List<BottomFunctionProviderData> loadProvider2Items(ChatEntityType type,
                                                                      IConversation conversation) {

        // Unlike loadProviderItems, this result is not cached, because the filter depends on the
        // conversation.
        List<IKvDataProvider> providers = AppFactory.instance().getDataCenter()
                .queryKvProviderByFilter("com.nd.social.im.GetChatInputMenuItem2");
        if (providers == null) {
            Logger.e("BottomFuntionDynUtils", "no provider found");
            return new ArrayList<>();
        }
        Logger.e("BottomFuntionDynUtils", "get from provider 2:" + providers.size());
        List<BottomFunctionProviderData> functions = new ArrayList<>();

        String filter = buildProviderFilter(type, conversation);

        if (TextUtils.isEmpty(filter)) {
            return functions;
        }
        // Each provider receives the same JSON filter string; parsing and partial-failure handling
        // match loadProviderItems.
        for (IKvDataProvider provider : providers) {
            String str = provider.getString(filter);
            Logger.e("BottomFuntionDynUtils", "get from provider 2:" + str);
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            JSONArray json;
            try {
                json = new JSONArray(str);
                for (int i = 0, size = json.length(); i < size; i++) {
                    BottomFunctionProviderData data = parseItem(json.getJSONObject(i));
                    if (data != null) {
                        functions.add(data);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return functions;
    }


    /**
     * 二次处理下方按钮。
     * 重复的 ：按照URL来判断
     *
     * @param static_functions 固态按钮列表
     * @param dynamic_functions 动态按钮列表
     * @return 最终展示的按钮
     */
    public static List<IBottomFunction> mergeFunctions(List<IBottomFunction> static_functions,
                                                       List<IBottomFunction> dynamic_functions) {
        // Fixed buttons keep their order, and only BottomFunction_DynChatInput entries are
        // compared; any other fixed button is kept as is. Example: static [Photo, DynChatInput(uri
        // A)] with dynamic [FromProvider(url A)] gives [Photo, FromProvider(url A)].
        List<IBottomFunction> list = new ArrayList<>();
        for (IBottomFunction f : static_functions) {//URL 与动态按钮相同的静态按钮不再保留
            if (f instanceof BottomFunction_DynChatInput) {
                String url = ((BottomFunction_DynChatInput) f).getUri();
                boolean found = false;
                for (IBottomFunction fun : dynamic_functions) {
                    // Every dynamic entry must be a BottomFunction_FromProvider with a non-null
                    // URL, or the cast or the equals call throws. A null static URI simply never
                    // matches.
                    if (((BottomFunction_FromProvider) fun).getUrl().equals(url)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    list.add(f);
                }
            } else {
                list.add(f);
            }
        }
        list.addAll(dynamic_functions);
        return list;
    }
}
