/*
 * Abstract DAO that fetches entities over REST and keeps the raw response text in a SQLite cache.
 * A request address comes from a DataSourceDefine template whose parameters are bound by
 * ClientResource, and that bound address is the cache key. The cache group comes from apiKey,
 * built from the Api namespace and name, the object id and, when the Api is language sensitive,
 * the app language. Synchronous get and list read the cache first; otherwise they request, store
 * the body and then parse it. The async variants give the same steps to Retrieval tasks on the
 * network executor. The direct post, get and put calls bypass the cache and only record the trace
 * id.
 */
package com.nd.smartcan.frame.dao;

import android.database.sqlite.SQLiteDatabase;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.helper.ObjectMapperHelper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.db.IDbInfo;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.smartcan.frame.util.DataLayerAdapter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带本地缓存的 REST 数据访问：请求地址由数据源定义的模板绑定参数得到，
 * 响应按该地址（和当前成员）缓存在 SQLite 中，有效期内不再请求服务端。
 */
public abstract class CacheDao<T> implements CacheDefine {

    /**
     * Paging keys handled by pageParams: __page and __count are read, and __count and __start are
     * written back.
     */
    private static final String KEY_START = "__start";
    private static final String KEY_COUNT = "__count";
    private static final String KEY_PAGE = "__page";

    /**
     * Appended to the cache group as "#" plus the id, so DAOs of one class with different ids do
     * not share entries; null leaves the group unchanged.
     */
    private final String mObjId;
    /**
     * Set in finally by every request path, success or failure, so it holds the trace id of
     * whichever request finished last.
     */
    private String mTraceId;
    private DetailDataLayer<T> mDefaultDetailDataLayer;
    private ListDataLayer<T> mDefaultListDataLayer;
    /**
     * Null until setApi is called; until then getApi builds a fresh default on every call.
     */
    private Api mApi;

    public CacheDao() {
        this(null);
    }

    /**
     * @param objId 对象 id：不同 id 的同类数据分开缓存
     */
    public CacheDao(String objId) {
        mObjId = objId;
    }

    /**
     * @return 资源地址
     */
    protected abstract String getResourceUri();

    /**
     * The default defines are empty DataSourceDefine objects. Subclasses override these to supply
     * the api template, the expiry and the page size that the methods below read.
     */
    protected DataSourceDefine newListDefine() {
        return new DataSourceDefine();
    }

    protected DataSourceDefine newDetailDefine() {
        return new DataSourceDefine();
    }

    protected DataSourceDefine getDefaultListDefine() {
        return newListDefine();
    }

    protected DataSourceDefine getDefaultDetailDefine() {
        return newDetailDefine();
    }

    protected ListDataLayer<T> newListDataLayer(DataSourceDefine define) {
        return new ListDataLayer<T>(define);
    }

    protected DetailDataLayer<T> newDetailDataLayer(DataSourceDefine define) {
        return new DetailDataLayer<T>(define);
    }

    /**
     * Built once on first use and tied back to this DAO through mDao. It is synchronized so that
     * two threads cannot build two layers.
     */
    public synchronized DetailDataLayer<T> getDefaultDetailDataLayer() {
        if (mDefaultDetailDataLayer == null) {
            mDefaultDetailDataLayer = newDetailDataLayer(getDefaultDetailDefine());
            mDefaultDetailDataLayer.mDao = this;
        }
        return mDefaultDetailDataLayer;
    }

    public synchronized ListDataLayer<T> getDefaultListDataLayer() {
        if (mDefaultListDataLayer == null) {
            mDefaultListDataLayer = newListDataLayer(getDefaultListDefine());
            mDefaultListDataLayer.mDao = this;
        }
        return mDefaultListDataLayer;
    }

    /**
     * @return 缓存所在的数据库，null 时由 getApi 决定
     */
    protected IDbInfo getSelfDbInfo() {
        return null;
    }

    /**
     * @return 缓存的分类
     */
    public Api getApi() {
        if (mApi != null) {
            return mApi;
        }
        // Example: UserDao extends CacheDao<User> gets the namespace "…UserDao" (the full class
        // name) and the name "User". The default is not language sensitive and has no extend info,
        // so it has no dbName.
        return new Api(getClass().getName(), getEntityClass().getSimpleName(), false, null);
    }

    /**
     * 换用另一缓存分类（如命名空间加上了用户）
     */
    public void setApi(Api api) {
        mApi = api;
    }

    /**
     * 读取前把本 DAO 固定的参数放进数据层；默认没有
     */
    protected void bindParam(DataLayer<T> dataLayer) {
    }

    /**
     * @return 缓存中要加密保存的字段名；默认没有
     */
    public List<String> getEncrypt() {
        return null;
    }

    /**
     * @return 最近一次请求的 trace id
     */
    public String getTraceId() {
        return mTraceId;
    }

    @SuppressWarnings("unchecked")
    protected Class<T> getEntityClass() {
        // Walks up the generic superclasses, recording each class's type variables against the
        // actual arguments it sees, until it reaches CacheDao or IncrementCacheDao. Example: for
        // UserDao extends BaseDao<User> with BaseDao<T> extends CacheDao<T>, it first records T as
        // User and then resolves CacheDao<T> to User.
        Type type = getClass().getGenericSuperclass();
        // a base class between (class XDao extends BaseDao<X>, BaseDao<T> extends CacheDao<T>) names T: resolved here
        Map<Type, Type> bound = new HashMap<Type, Type>();
        while (type != null) {
            if (type instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) type;
                if (pt.getRawType() == CacheDao.class || pt.getRawType() == IncrementCacheDao.class) {
                    Type arg = pt.getActualTypeArguments()[0];
                    // Follows chains of bindings, for example A's T bound to B's U, which is bound
                    // to User.
                    while (bound.containsKey(arg)) {
                        arg = bound.get(arg);
                    }
                    // A parameterized argument such as List<X> yields its raw class, List.
                    return (Class<T>) (arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg);
                }
                TypeVariable<?>[] variables = ((Class<?>) pt.getRawType()).getTypeParameters();
                for (int i = 0; i < variables.length; i++) {
                    bound.put(variables[i], pt.getActualTypeArguments()[i]);
                }
                type = ((Class<?>) pt.getRawType()).getGenericSuperclass();
            } else {
                // A non-generic superclass carries no bindings, so the walk just steps up.
                type = ((Class<?>) type).getGenericSuperclass();
            }
        }
        // Reached when the walk hits Object without finding CacheDao<...>, for example with a raw
        // subclass of CacheDao.
        throw new IllegalStateException(getClass().getName() + " has no entity type");
    }

    // ---------------------------------------------------------------- 详情

    /**
     * 按默认详情定义取（先取缓存）
     */
    public T get(Map<String, Object> param) throws DaoException {
        return get(getDefaultDetailDataLayer(), param, false);
    }

    /**
     * 按默认详情定义取；forceRefresh 为 true 时不用缓存
     */
    public T get(Map<String, Object> param, boolean forceRefresh) throws DaoException {
        return get(getDefaultDetailDataLayer(), param, forceRefresh);
    }

    public T get(Map<String, Object> param, boolean forceRefresh, Map<String, Object> options) throws DaoException {
        return get(getDefaultDetailDataLayer(), param, forceRefresh, options);
    }

    public T get(DetailDataLayer<T> dataLayer, Map<String, Object> param) throws DaoException {
        return get(dataLayer, param, false);
    }

    public T get(DetailDataLayer<T> dataLayer, Map<String, Object> param, boolean forceRefresh) throws DaoException {
        return get(dataLayer, param, forceRefresh, null);
    }

    /**
     * @param options ClientResource 的请求选项
     */
    public T get(DetailDataLayer<T> dataLayer, Map<String, Object> param, boolean forceRefresh,
                 Map<String, Object> options) throws DaoException {
        // All the detail overloads end here.
        DataSourceDefine define = dataLayer.getDefine();
        ClientResource cr = newClientResource(define.getApi(), param, options);
        // The bound address is the cache key, so each distinct set of parameter values is cached
        // separately.
        String key = cr.getURIBindMap();
        if (!forceRefresh) {
            // A null here falls through to a server request.
            String cached = readCache(key, define.getExpire());
            if (cached != null) {
                return toObject(cached);
            }
        }
        String body = request(cr);
        // The body is stored before parsing, so a body that later fails toObject is still cached.
        writeCache(key, body);
        return body == null ? null : toObject(body);
    }

    /**
     * @return 默认详情层的缓存数据（不论是否过期），没有时为 null
     */
    public T getDetailCache(Map<String, Object> param) {
        ClientResource cr = newClientResource(getDefaultDetailDataLayer().getDefine().getApi(), param, null);
        // An expiry of 0 skips the age check, so stale entries are returned too. A parse failure
        // is swallowed and gives null.
        String cached = readCache(cr.getURIBindMap(), 0);
        try {
            return cached == null ? null : toObject(cached);
        } catch (DaoException e) {
            return null;
        }
    }

    /**
     * 异步获取默认详情层数据：先回调缓存（有时），缓存没有、已过期或强制刷新时再回调服务端数据
     */
    @SuppressWarnings("unchecked")
    public void get(final IDataRetrieveListener listener, Map<String, Object> param, boolean forceRefresh) {
        get(listener, getDefaultDetailDataLayer(), param, forceRefresh, null);
    }

    /**
     * 异步获取该详情层的数据（回调同上）
     *
     * @param options ClientResource 的请求选项
     */
    public void get(final IDataRetrieveListener<T> listener, DetailDataLayer<T> dataLayer, Map<String, Object> param,
                    boolean forceRefresh, Map<String, Object> options) {
        // The anonymous Retrieval only supplies parsing and chooses which listener method receives
        // cache or server data. Opening the resource, reading the cache and requesting come from
        // Retrieval.
        ExecutorsHelper.instance().getNetworkExecutor().execute(
                new Retrieval<T>(listener, dataLayer.getDefine(), param, forceRefresh, options) {
                    @Override
                    protected T parse(String json) throws DaoException {
                        // A null body parses to null instead of failing.
                        return json == null ? null : toObject(json);
                    }

                    @Override
                    protected void onCache(T data, boolean expired) {
                        listener.onCacheDataRetrieve(data, expired);
                    }

                    @Override
                    protected void onServer(T data) {
                        listener.onServerDataRetrieve(data);
                    }
                });
    }

    // ---------------------------------------------------------------- 列表

    public List<T> list(Map<String, Object> param, boolean forceRefresh) throws DaoException {
        return list(getDefaultListDataLayer(), param, forceRefresh);
    }

    public List<T> list(Map<String, Object> param, boolean forceRefresh, Map<String, Object> options) throws DaoException {
        return list(getDefaultListDataLayer(), param, forceRefresh, options);
    }

    /**
     * 异步获取默认列表层数据：先回调缓存（有时，并告知是否过期），缓存没有、已过期或强制刷新时再回调服务端数据
     */
    public void list(final IListDataRetrieveListener<T> listener, Map<String, Object> param, boolean forceRefresh) {
        DataSourceDefine define = getDefaultListDataLayer().getDefine();
        // Paging is resolved before the task starts, so the cache key includes __start and
        // __count, just as in the synchronous list.
        ExecutorsHelper.instance().getNetworkExecutor().execute(
                new Retrieval<List<T>>(listener, define, pageParams(param, define.getPageSize()), forceRefresh) {
                    @Override
                    protected List<T> parse(String json) throws DaoException {
                        return toList(json);
                    }

                    @Override
                    protected void onCache(List<T> data, boolean expired) {
                        listener.onCacheDataRetrieve(data, null, expired);
                    }

                    @Override
                    protected void onServer(List<T> data) {
                        listener.onServerDataRetrieve(data, null);
                    }
                });
    }

    /**
     * 默认数据层的一次异步读取：请求地址由 define 的 api 绑定 param 得到，缓存按 define 的有效期
     */
    private abstract class Retrieval<M> extends CacheFirstTask<M> {
        /**
         * Inputs fixed at construction; mCr and mKey are derived from them in open.
         */
        private final DataSourceDefine mDefine;
        private final Map<String, Object> mParam;
        private final Map<String, Object> mOptions;
        private ClientResource mCr;
        private String mKey;

        Retrieval(IRetrieveListener listener, DataSourceDefine define, Map<String, Object> param, boolean forceRefresh) {
            this(listener, define, param, forceRefresh, null);
        }

        Retrieval(IRetrieveListener listener, DataSourceDefine define, Map<String, Object> param, boolean forceRefresh,
                  Map<String, Object> options) {
            super(listener, forceRefresh);
            mDefine = define;
            mParam = param;
            mOptions = options;
        }

        /**
         * open builds the resource and the key. readCache and request use mCr and mKey, so open
         * has to run before either of them.
         */
        @Override
        protected void open() {
            mCr = newClientResource(mDefine.getApi(), mParam, mOptions);
            mKey = mCr.getURIBindMap();
        }

        @Override
        protected String readCache(boolean checkExpire) {
            // When checkExpire is false it passes 0, which skips the age check and returns stale
            // data too.
            return CacheDao.this.readCache(mKey, checkExpire ? mDefine.getExpire() : 0);
        }

        @Override
        protected String request() throws DaoException {
            // Write-through: every server body replaces the cache entry under the same key.
            String body = CacheDao.this.request(mCr);
            writeCache(mKey, body);
            return body;
        }
    }

    /**
     * 取一页列表：参数 __page（从 0 起）与 __count 换算成地址中的 ${__start}、${__count}；
     * 响应可以是数组，或带 items 数组的对象
     */
    protected List<T> list(ListDataLayer<T> listDataLayer, Map<String, Object> param, boolean forceRefresh)
            throws DaoException {
        return list(listDataLayer, param, forceRefresh, null);
    }

    /**
     * @param options ClientResource 的请求选项
     */
    protected List<T> list(ListDataLayer<T> listDataLayer, Map<String, Object> param, boolean forceRefresh,
                           Map<String, Object> options) throws DaoException {
        DataSourceDefine define = listDataLayer.getDefine();
        Map<String, Object> bind = pageParams(param, define.getPageSize());
        ClientResource cr = newClientResource(define.getApi(), bind, options);
        String key = cr.getURIBindMap();
        // forceRefresh only skips the read; the fresh body is still written back.
        String body = forceRefresh ? null : readCache(key, define.getExpire());
        if (body == null) {
            body = request(cr);
            writeCache(key, body);
        }
        return toList(body);
    }

    static Map<String, Object> pageParams(Map<String, Object> param, int defaultCount) {
        // Works on a copy, so the caller's map is left untouched. Example: __page 2 with no
        // __count and a page size of 20 gives __count 20 and __start 40. An explicit __start wins
        // over the computed one.
        Map<String, Object> bind = param == null ? new HashMap<String, Object>() : new HashMap<String, Object>(param);
        int count = toInt(bind.get(KEY_COUNT), defaultCount);
        int page = toInt(bind.get(KEY_PAGE), 0);
        bind.put(KEY_COUNT, count);
        if (!bind.containsKey(KEY_START)) {
            bind.put(KEY_START, page * count);
        }
        return bind;
    }

    private static int toInt(Object value, int def) {
        // Numbers are truncated by intValue, so 2.9 becomes 2. Strings are parsed, and an
        // unparsable one such as "abc" gives def.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? def : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- 提交

    /**
     * POST body（对象转成 JSON）到 url，结果转成 cls
     */
    public <R> R post(String url, Object body, Map<String, Object> param, Class<R> cls) throws DaoException {
        ClientResource cr = newClientResource(url, param, null);
        // The body is attached before the call, and the trace id is recorded even when the request
        // fails.
        cr.addField(body);
        try {
            return cr.post(cls);
        } catch (ResourceException e) {
            throw new DaoException(e);
        } finally {
            mTraceId = cr.getTraceId();
        }
    }

    public <R> R get(String url, Map<String, Object> param, Class<R> cls) throws DaoException {
        return get(url, param, cls, null);
    }

    /**
     * GET url 直接请求（不经缓存），结果转成 cls
     */
    public <R> R get(String url, Map<String, Object> param, Class<R> cls, Map<String, Object> options)
            throws DaoException {
        ClientResource cr = newClientResource(url, param, options);
        try {
            return cr.get(cls);
        } catch (ResourceException e) {
            throw new DaoException(e);
        } finally {
            mTraceId = cr.getTraceId();
        }
    }

    /**
     * PUT body 到 url，结果转成 cls
     */
    public <R> R put(String url, Object body, Map<String, Object> param, Class<R> cls, Map<String, Object> options)
            throws DaoException {
        ClientResource cr = newClientResource(url, param, options);
        try {
            return cr.put(body, cls);
        } catch (ResourceException e) {
            throw new DaoException(e);
        } finally {
            mTraceId = cr.getTraceId();
        }
    }

    /**
     * 清除默认详情层的缓存（地址在参数之前的部分相同的各条）
     */
    public void clearDetailCache() {
        String api = getDefaultDetailDataLayer().getDefine().getApi();
        if (api == null) {
            return; // a DAO without a detail address keeps no detail cache
        }
        // The prefix before the first ${ is passed as the match: for example "/users/${id}/info"
        // gives "/users/". A template without placeholders passes the whole address.
        int index = api.indexOf("${");
        DataLayerAdapter.deleteCache(getDatabase(), apiKey(), index < 0 ? api : api.substring(0, index));
    }

    /**
     * 清除默认列表层的缓存（地址在参数之前的部分相同的各条）
     */
    public void clearListCache() {
        String api = getDefaultListDataLayer().getDefine().getApi();
        if (api == null) {
            return; // a DAO without a list address keeps no list cache
        }
        // Same prefix rule as clearDetailCache, applied to the list template.
        int index = api.indexOf("${");
        DataLayerAdapter.deleteCache(getDatabase(), apiKey(), index < 0 ? api : api.substring(0, index));
    }

    /**
     * 直接写入缓存
     *
     * @param cacheKey 绑定参数后的请求地址（见 ClientResource.getURIBindMap）
     */
    public void putCache(String cacheKey, Object data) {
        try {
            // Data is turned into JSON text first, so the entry reads back like a server body.
            writeCache(cacheKey, ClientResourceUtils.turnObjectToJsonParams(data));
        } catch (ResourceException e) {
            // 转不成 JSON 的数据不写入缓存
        }
    }

    // ---------------------------------------------------------------- 内部

    protected ClientResource newClientResource(String api, Map<String, Object> param, Map<String, Object> options) {
        // Every cache key comes from the resource built here, so a subclass that overrides this
        // changes the keys as well as the requests.
        ClientResource cr = new ClientResource(api);
        cr.bindArgument(param);
        cr.setOptions(options);
        return cr;
    }

    private String request(ClientResource cr) throws DaoException {
        try {
            return cr.get();
        } catch (ResourceException e) {
            throw new DaoException(e);
        } finally {
            // The trace id is recorded whether the GET succeeded or threw.
            mTraceId = cr.getTraceId();
        }
    }

    @SuppressWarnings("unchecked")
    protected T toObject(String json) throws DaoException {
        if (getEntityClass() == String.class) {
            return (T) json; // the raw text, as ClientResource.get(String.class) answers it
        }
        try {
            return ClientResourceUtils.stringToObj(json, getEntityClass());
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    protected List<T> toList(String json) throws DaoException {
        try {
            return parseList(ObjectMapperHelper.getObjectMapper(), json, getEntityClass());
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * 解析列表响应（SMTCacheDao 也用）：可以是数组，或带 items 数组的对象；空串为空列表
     */
    public static <E> List<E> parseList(ObjectMapper mapper, String json, Class<E> cls) throws ResourceException {
        List<E> result = new ArrayList<E>();
        // A null or empty body, such as one read back from an empty cache entry, gives an empty
        // list instead of a parse error.
        if (json == null || json.length() == 0) {
            return result;
        }
        try {
            JsonNode node = mapper.readTree(json);
            // Example: [{…},{…}] gives two items and {"items":[…]} gives those items. {"total":0}
            // has no items, so the result is an empty list.
            JsonNode items = node.isArray() ? node : node.get("items");
            if (items != null) {
                for (JsonNode item : items) {
                    result.add(mapper.treeToValue(item, cls));
                }
            }
            return result;
        } catch (Exception e) {
            // Any parse or conversion error is wrapped with CONNECTOR_ERROR_UNKNOWN, which toList
            // turns into a DaoException.
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, e);
        }
    }

    protected SQLiteDatabase getDatabase() {
        IDbInfo info = getSelfDbInfo();
        // An explicit IDbInfo wins; otherwise the database is chosen by the Api's dbName, which
        // may be null.
        return info != null ? DataLayerAdapter.getDatabase(info) : DataLayerAdapter.getDatabase(getApi().getDbName());
    }

    private String apiKey() {
        Api api = getApi();
        // Example: namespace "a.UserDao", name "User" and objId "42" give "a.UserDao.User#42"; a
        // null objId gives "a.UserDao.User".
        String key = api.getNamespace() + "." + api.getName() + (mObjId == null ? "" : "#" + mObjId);
        if (api.isLanguageSensitive()) {
            // A language-sensitive Api adds "@" plus the app's accept language, so each language
            // has its own cache group.
            key += "@" + ClientResourceUtils.getAppMafAcceptLanguage();
        }
        return key;
    }

    /**
     * @param expire 有效秒数，0 及以下不检查
     */
    private String readCache(String key, int expire) {
        return DataLayerAdapter.readCache(getDatabase(), apiKey(), key, expire);
    }

    private void writeCache(String key, String data) {
        DataLayerAdapter.writeCache(getDatabase(), apiKey(), key, data);
    }
}
