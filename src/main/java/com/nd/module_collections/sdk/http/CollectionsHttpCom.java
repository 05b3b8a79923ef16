/*
 * Calls the collection REST service without blocking on anything itself; every method is a static
 * call that builds a URL and sends one request. Each URL starts from
 * CollectionsConfig.INSTANCE.getBaseUrl(), so that configuration must be available first. Each
 * request goes through CollectionClientResourceFactory, which adds the common headers. Query
 * strings are built by hand, and user text is passed through CommonUtils.encodeString. Several
 * overloads of getFavoriteList all funnel into getFavoriteListRaw. Catalog results are
 * post-processed so that level-1 catalogs take a display name from the dictionary layout config.
 * Failures surface as ResourceException, or as JSONException where a JSON body is built.
 */
package com.nd.module_collections.sdk.http;

import android.text.TextUtils;

import com.nd.module_collections.sdk.bean.Catalog;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.FavoriteTag;
import com.nd.module_collections.sdk.extend.dictionary.DicCellLayoutConfig;
import com.nd.module_collections.sdk.extend.dictionary.DictionaryHelper;
import com.nd.module_collections.sdk.model.request.GetFavoritesOrder;
import com.nd.module_collections.sdk.model.result.ResultGetCatalogs;
import com.nd.module_collections.sdk.model.result.ResultGetFavoriteList;
import com.nd.module_collections.sdk.model.result.ResultGetUsersBySourceId;
import com.nd.module_collections.sdk.model.result.ResultPostSources;
import com.nd.module_collections.sdk.model.result.ResultTagList;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionsHttpCom implements CollectionsRequestConst {

    /**
     * The branch never runs because Boolean.FALSE unboxes to false; it only references Hack.
     */
    private CollectionsHttpCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Parameters that are null or empty are left out of the query. For types and tags, one
     * repeated parameter is written per non-empty entry. offset, limit and support_new_type=true
     * are always sent. For example, source "a", offset 0 and limit 20 give
     * /favorites?source=a&$offset=0&$limit=20&support_new_type=true.
     */
    public static ResultGetFavoriteList getFavoriteListRaw(String source, String catalogId, List<String> types,
                                                   List<String> tags, String keyword, GetFavoritesOrder order, int offset, int limit)
        throws ResourceException{

        StringBuffer url = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl()+ "/favorites");
        // The first parameter written takes "?", and every later one takes "&". Each branch sets
        // prefix to "&" once it has appended something.
        String prefix = "?";

        // 源标识
        if (!TextUtils.isEmpty(source)) {
            url.append(prefix).append("source=").append(CommonUtils.encodeString(source));
            prefix = "&";
        }
        // 目录id
        if (!TextUtils.isEmpty(catalogId)) {
            url.append(prefix).append("catalog_id=").append(CommonUtils.encodeString(catalogId));
            prefix = "&";
        }
        // 类型
        if (types != null && !types.isEmpty()) {
            for (String type : types) {
                if (!TextUtils.isEmpty(type)) {
                    url.append(prefix).append("type=").append(CommonUtils.encodeString(type));
                    prefix = "&";
                }
            }
        }
        // 标签
        if (tags != null && !tags.isEmpty()) {
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    url.append(prefix).append("tag=").append(CommonUtils.encodeString(tag));
                    prefix = "&";
                }
            }
        }
        // 关键字
        if(!TextUtils.isEmpty(keyword)){
            url.append(prefix).append("keyword=").append(CommonUtils.encodeString(keyword));
            prefix = "&";
        }
        // 排序
        if(order != null) {
            // order.value() is appended without encoding, unlike the other text parameters.
            url.append(prefix).append("$orderby=").append(order.value());
            prefix = "&";
        }
        // 偏移
        url.append(prefix).append("$offset=").append(offset);
        prefix = "&";
        // 大小
        url.append(prefix).append("$limit=").append(limit);
        //兼容新类型
        boolean isSupportNewType = true;
        // prefix is already "&" at this point, because the $offset step always set it.
        url.append(prefix).append("support_new_type=").append(isSupportNewType);

        ClientResource cr = CollectionClientResourceFactory.build(url);
        ResultGetFavoriteList result = cr.get(ResultGetFavoriteList.class);
        return result;

    }

    public static ResultGetFavoriteList getFavoriteList(String source, String catalogId, List<String> tags,
                                                   GetFavoritesOrder order, int offset, int limit)
            throws ResourceException{
        return getFavoriteListRaw(source, catalogId, null, tags, null, order, offset, limit);
    }

    /**
     * An empty type leaves the list empty, so no type parameter is sent. With an empty keyword as
     * well, only paging and support_new_type are sent.
     */
    public static ResultGetFavoriteList getFavoriteList(String type, String keyword,int offset, int limit)
            throws ResourceException{
        List<String> types = new ArrayList<>();
        if (!TextUtils.isEmpty(type)) {
            types.add(type);
        }
        return getFavoriteListRaw(null, null, types, null, keyword, null, offset, limit);
    }

    public static ResultGetFavoriteList getFavoriteList(String keyword,List<String> types, List<String> tags, int offset, int limit)
            throws ResourceException{
        return getFavoriteListRaw(null, null, types, tags, keyword, null, offset, limit);
    }

    public static ResultGetFavoriteList getFavoriteListByTag(String tag, int offset, int limit)
            throws ResourceException{
        List<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(tag)) {
            tags.add(tag);
        }
        return getFavoriteListRaw(null, null, null, tags, null, null, offset, limit);
    }

    public static ResultGetFavoriteList getFavoriteList(String source, String catalogId, String type, List<String> tags,
                                                   String keyword,GetFavoritesOrder order, int offset, int limit)
            throws ResourceException{

        List<String> types = new ArrayList<>();
        if (!TextUtils.isEmpty(type)) {
            types.add(type);
        }
        return getFavoriteListRaw(source, catalogId, types, tags, keyword, order, offset, limit);
    }

    /**
     * Builds the query in its own order (tags, keyword, type, source, source_id) and does not send
     * support_new_type. It returns the raw JSON response instead of a typed result.
     */
    public static JSONObject getFavoriteListDispose(String[] tags, String keyword,String type, String source,
                                               String source_id,int offset, int limit, String orderBy)
            throws ResourceException,JSONException {

        StringBuffer url = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl()+ "/favorites");
        String prefix = "?";
        if (tags != null && tags.length>0) {
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    url.append(prefix).append("tag=").append(CommonUtils.encodeString(tag));
                    prefix = "&";
                }
            }
        }
        if(!TextUtils.isEmpty(keyword)){
            url.append(prefix).append("keyword=").append(CommonUtils.encodeString(keyword));
            prefix = "&";
        }
        if(!TextUtils.isEmpty(type)) {
            url.append(prefix).append("type=").append(CommonUtils.encodeString(type));
            prefix = "&";
        }
        if(!TextUtils.isEmpty(source)) {
            url.append(prefix).append("source=").append(CommonUtils.encodeString(source));
            prefix = "&";
        }
        if(!TextUtils.isEmpty(source_id)) {
            url.append(prefix).append("source_id=").append(CommonUtils.encodeString(source_id));
            prefix = "&";
        }
        url.append(prefix).append("$offset=").append(String.valueOf(offset));
        prefix = "&";
        url.append(prefix).append("$limit=").append(String.valueOf(limit));
        // Only the six listed sort values are passed on. Any other orderBy, such as "name", is
        // dropped silently and the server default ordering applies.
        if(!TextUtils.isEmpty(orderBy) && (orderBy.equals("create_time") || orderBy.equals("score") || orderBy.equals("create_time asc")
                || orderBy.equals("create_time desc") || orderBy.equals("score asc") || orderBy.equals("score desc"))){
            url.append(prefix).append("$orderby=").append(CommonUtils.encodeString(orderBy));
        }
        ClientResource cr = CollectionClientResourceFactory.build(url);
        // The response body string is parsed directly, so a body that is not a JSON object throws
        // JSONException.
        JSONObject result = new JSONObject(cr.get());
        return result;

    }

    /**
     * Sends the favorite as the POST body and returns the favorite that the server sends back.
     */
    public static Favorite postAddFavorite(Favorite favorite) throws ResourceException{

        String url = CollectionsConfig.INSTANCE.getBaseUrl()+ "/favorites";

        ClientResource cr = CollectionClientResourceFactory.build(url);
        Favorite result = cr.post(favorite, Favorite.class);
        return result;
    }

    public static void deleteFavorite(String favId) throws ResourceException{
        // String.valueOf turns a null favId into the text "null" in the path.
        String url = CollectionsConfig.INSTANCE.getBaseUrl()+ "/favorites/_favId_".replaceAll("_favId_", String.valueOf(favId));

        ClientResource cr = CollectionClientResourceFactory.build(url);
        cr.delete();
    }

    public static Favorite addFavoriteTag(String favId, List<String> tags) throws ResourceException{

        // The favId is the replacement argument of replaceAll, so a null favId throws
        // NullPointerException before any request is made.
        String url = CollectionsConfig.INSTANCE.getBaseUrl()+ "/favorites/_favId_/tags".replaceAll("_favId_", favId);

        Map<String, Object> map = new HashMap<>();
        // The body has the form {"tags": [...]}, and the tags are added to the favorite.
        map.put("tags", tags);

        ClientResource cr = CollectionClientResourceFactory.build(url);
        Favorite result = cr.post(map, Favorite.class);
        return result;
    }

    public static Favorite editFavoriteTag(String favId, List<String> addTags, List<String> removeTags)
                                            throws ResourceException{
        String url = CollectionsConfig.INSTANCE.getBaseUrl()+ "/favorites/_favId_/tags".replaceAll("_favId_", favId);


        // A single PATCH adds some tags and removes others. A list that is not needed can be given
        // as null and is stored under its key as is.
        Map<String, Object> map = new HashMap<>();
        map.put("add", addTags);
        map.put("remove", removeTags);

        ClientResource cr = CollectionClientResourceFactory.build(url);
        Favorite result = cr.patch(map, Favorite.class);
        return result;

    }

    public static FavoriteTag getUserFavoriteTag(String keyword, int offset, int limit) throws ResourceException{

        StringBuffer url = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl()+ "/tags?");
        if(!TextUtils.isEmpty(keyword)) {
            url.append("keyword=").append(CommonUtils.encodeString(keyword));
        }

        // These lines always start with "&". With no keyword, the query therefore begins
        // "?&$offset=".
        url.append("&$offset=").append(offset);
        url.append("&$limit=").append(limit);

        ClientResource cr = CollectionClientResourceFactory.build(url);
        FavoriteTag result = cr.get(FavoriteTag.class);
        return result;
    }

    public static ResultTagList getTagList() throws ResourceException{
        String url = CollectionsConfig.INSTANCE.getBaseUrl()+ "/tags";
        ClientResource cr = CollectionClientResourceFactory.build(url);
        ResultTagList result = cr.get(ResultTagList.class);
        return result;
    }

    public static ResultPostSources postSources(List<String> sidList) throws ResourceException{

        String url = CollectionsConfig.INSTANCE.getBaseUrl()+ "/sources";

        Map<String, Object> map = new HashMap<>();
        // The body has the form {"source_ids": [...]}; the reply reports on those sources.
        map.put("source_ids", sidList);

        ClientResource cr = CollectionClientResourceFactory.build(url);
        ResultPostSources result = cr.post(map, ResultPostSources.class);
        return result;
    }

    public static ResultGetUsersBySourceId getUsersBySourceId(String sourceId, int offset, int limit, String uri)
            throws ResourceException{
        // sourceId is inserted unencoded, and uri is encoded before it is appended. With no uri, the
        // query begins "?&$offset=".
        StringBuffer url = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl()
                + "/sources/_sourceId_/users?".replaceAll("_sourceId_", sourceId));
        if(!TextUtils.isEmpty(uri)) {
            url.append("uri=").append(CommonUtils.encodeString(uri));
        }
        url.append("&$offset=").append(offset);
        url.append("&$limit=").append(limit);
        ClientResource cr = CollectionClientResourceFactory.build(url);
        ResultGetUsersBySourceId result = cr.get(ResultGetUsersBySourceId.class);
        return result;
    }

    /**
     * Each filter is optional. catalog_id is appended without encoding. verbose is sent only when
     * true, offset only when it is 0 or more, and limit only when it is positive. So offset -1
     * with limit 0 requests a bare /catalogs.
     */
    public static ResultGetCatalogs getCatalogs(String catalog_id, String source, boolean verbose,int offset, int limit)
            throws ResourceException{
        StringBuffer url = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl()+ "/catalogs");

        String prefix = "?";
        if(!TextUtils.isEmpty(catalog_id)) {
            url.append(prefix).append("catalog_id=").append(catalog_id);
            prefix = "&";
        }
        if(!TextUtils.isEmpty(source)) {
            url.append(prefix).append("source=").append(CommonUtils.encodeString(source));
            prefix = "&";
        }
        if(verbose) {
            url.append(prefix).append("verbose=").append(verbose);
            prefix = "&";
        }

        if(offset>=0) {
            url.append(prefix).append("$offset=").append(String.valueOf(offset));
            prefix = "&";
        }
        if(limit>0) {
            url.append(prefix).append("$limit=").append(String.valueOf(limit));
        }


        ClientResource cr = CollectionClientResourceFactory.build(url);

        ResultGetCatalogs result = cr.get(ResultGetCatalogs.class);

        // Renames level-1 catalogs in place before the result is returned; see patchCatalog.
        patchResultGetCatalogs(result);

        return result;
    }

    public static Catalog addCatalog(Catalog catalog) throws ResourceException{

        StringBuffer url = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl()+ "/catalogs");

        ClientResource cr = CollectionClientResourceFactory.build(url);
        // The catalog object is attached as the body with addField and then sent by the post that
        // takes no argument.
        cr.addField(catalog);
        Catalog result = cr.post(Catalog.class);
        return result;
    }

    public static void editCatalog(String catalogId, Catalog catalog) throws ResourceException{

        StringBuffer url = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl() + "/catalogs/${catalog_id}");

        ClientResource cr = CollectionClientResourceFactory.build(url);
        // Fills the ${catalog_id} placeholder in the URL template, rather than joining the id into
        // the string.
        cr.bindArgument("catalog_id",catalogId);
        cr.addField(catalog);
        cr.patch(Catalog.class);
    }

    public static void deleteCatalogs(List<String> catalogIds) throws ResourceException{

        StringBuffer url = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl() + "/catalogs/${catalog_id}");

        ClientResource cr = CollectionClientResourceFactory.build(url);
        // The ids are joined into one path segment, for example ["a","b"] becomes "a,b". A null or
        // empty list binds an empty string.
        StringBuffer ids = new StringBuffer();
        if(catalogIds != null && !catalogIds.isEmpty()){
            Iterator<String> it = catalogIds.iterator();
            while (it.hasNext()) {
                String s = it.next();
                if(!TextUtils.isEmpty(s)) {
                    ids.append(s);
                }
                if (it.hasNext()) {
                    ids.append(",");
                }
            }
        }
        cr.bindArgument("catalog_id",ids.toString());
        cr.delete(Catalog.class);
    }

    public static ResultGetFavoriteList getCatalogFavorites(String catalogId, GetFavoritesOrder order, int offset, int limit)
            throws ResourceException{

        // catalogId is inserted into the path unencoded through replaceAll. As in the other
        // methods, offset is sent when it is 0 or more and limit when it is positive.
        StringBuffer url = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl()
                + "/catalogs/_catalog_id_/favorites".replaceAll("_catalog_id_", catalogId));

        String prefix = "?";

        if(order != null) {
            url.append(prefix).append("$orderby=").append(order.value());
            prefix = "&";
        }

        if(offset>=0) {
            url.append(prefix).append("$offset=").append(offset);
            prefix = "&";
        }

        if(limit>0) {
            url.append(prefix).append("$limit=").append(limit);
        }

        ClientResource cr = CollectionClientResourceFactory.build(url);
        ResultGetFavoriteList result = cr.get(ResultGetFavoriteList.class);
        return result;
    }

    /**
     * Sends a PATCH to the source catalog's transfer action. The body holds the destination id
     * under transfer_id and, when given, the ids of the items to move.
     */
    public static void patchCatalogTransfer(String srcCatalogId, String destCatalogId, List<Long> ids) throws JSONException,ResourceException{
        StringBuffer url = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl()
                + "/catalogs/${catalog_id}/actions/transfer");

        ClientResource cr = CollectionClientResourceFactory.build(url);
        cr.bindArgument("catalog_id",srcCatalogId);
        JSONObject json = new JSONObject();
        json.put("transfer_id",destCatalogId);
        // The items are only listed when ids is non-null; transfer_id is sent either way.
        if(ids != null){
            JSONArray item_ids = new JSONArray();
            for(long id:ids) {
                item_ids.put(id);
            }
            json.put("items",item_ids);
        }
        // The JSON is serialized to a string before it is attached, so the body is exactly this
        // object's text.
        cr.addField(json.toString());

        cr.patch();
    }

    public static void patchCatalogTruncate(String catalogId, List<Long> ids) throws JSONException,ResourceException{
        StringBuffer url = new StringBuffer(CollectionsConfig.INSTANCE.getBaseUrl()
                + "/catalogs/${catalog_id}/actions/truncate");

        ClientResource cr = CollectionClientResourceFactory.build(url);
        cr.bindArgument("catalog_id",catalogId);
        JSONObject json = new JSONObject();
        // With null ids, no body is attached and the truncate PATCH is sent without an item list.
        if(ids != null) {
            JSONArray item_ids = new JSONArray();
            for (long id : ids) {
                item_ids.put(id);
            }
            json.put("items", item_ids);
            cr.addField(json.toString());
        }
        cr.patch();
    }

    /**
     * A null result or an empty item list is left as it is; otherwise each catalog is patched in
     * turn.
     */
    private static void patchResultGetCatalogs(ResultGetCatalogs list) {
        if (list == null || list.getItems() == null || list.getItems().isEmpty()) {
            return;
        }

        Iterator<Catalog> it = list.getItems().iterator();
        while (it.hasNext()) {
            Catalog catalog = it.next();
            patchCatalog(catalog);
        }
    }

    /**
     * Only level 1 is handled. If the catalog's source has a dictionary layout config with a
     * non-empty default catalog name, that name replaces the name from the server. Otherwise the
     * server name is kept.
     */
    private static void patchCatalog(Catalog catalog) {
        if (catalog == null) {
            return;
        }
        String name = "";
        switch (catalog.getLevel()) {
            case 1:
                if (!TextUtils.isEmpty(catalog.getSource()) && DictionaryHelper.INSTANCE().getDicCellLayoutConfigFromMap(catalog.getSource()) != null) {
                    DicCellLayoutConfig config = DictionaryHelper.INSTANCE().getDicCellLayoutConfigFromMap(catalog.getSource());
                    name = config.getDefaultCatalogName();
                }
                if (!TextUtils.isEmpty(name)) {
                    catalog.setName(name);
                }
                break;
            default:
                break;
        }
    }
}
