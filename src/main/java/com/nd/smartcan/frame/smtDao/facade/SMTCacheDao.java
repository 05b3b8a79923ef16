/*
 * Base for cached data requests: a subclass supplies the address template, and its entity type
 * comes from its generic superclass. Each call builds a DaoRequest, derives a cache key from it
 * with DaoUtils, and reads or writes that key in the default cache database. Entries are filed
 * under a scope string made of the class name and the version. Single objects are fetched
 * asynchronously, and lists either synchronously or asynchronously. Asynchronous calls run a
 * Retrieval task on the DaoClient's executor and report to the listener.
 */
package com.nd.smartcan.frame.smtDao.facade;

import android.content.Context;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.smtDao.DaoClient;
import com.nd.smartcan.frame.smtDao.DaoHeader;
import com.nd.smartcan.frame.smtDao.DaoRequest;
import com.nd.smartcan.frame.smtDao.DaoUtils;
import com.nd.smartcan.frame.smtDao.cache.IDataRetrieveListener;
import com.nd.smartcan.frame.smtDao.cache.IListDataRetrieveListener;
import com.nd.smartcan.frame.util.DataLayerAdapter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine;
import com.nd.smartcan.frame.dao.CacheFirstTask;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * 带缓存的数据请求：按请求的唯一标识缓存响应；不强制走网络且有缓存时只回调缓存，
 * 否则请求服务端并更新缓存
 */
public abstract class SMTCacheDao<T> {

    private final String mVersion;

    /**
     * @param version 缓存版本：版本不同的缓存互不使用
     */
    public SMTCacheDao(Context context, String version) {
        // When the context is null, initialisation is skipped, and the cache database falls back
        // to the context held by AppContextUtils.
        if (context != null) {
            DataLayerAdapter.init(context);
        }
        mVersion = version;
    }

    /**
     * @return 请求地址模板
     */
    protected abstract String getUrl();

    public DaoRequest getDaoRequest() {
        return new DaoRequest(getUrl(), null, null, null, false);
    }

    @SuppressWarnings("unchecked")
    private Class<T> entityClass() {
        // Requires the subclass to extend SMTCacheDao<Foo> directly: the type argument is read
        // from the immediate generic superclass, and a superclass without type arguments fails the
        // cast.
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * @param params     绑定到地址 ${名} 的参数
     * @param extendInfo ClientResource 的请求选项
     * @param useNetWork 是否直接请求服务端
     */
    public void get(final IDataRetrieveListener<T> listener, DaoClient client, DaoHeader params,
                    DaoHeader extendInfo, boolean useNetWork) {
        // The work goes to the client's executor. The anonymous subclass supplies the parsing and
        // maps both result kinds onto the listener.
        client.executor().execute(new Retrieval<T>(listener, params, extendInfo, useNetWork) {
            @Override
            protected T parse(String json) throws ResourceException {
                // A null body yields null without a parse attempt.
                return json == null ? null : ClientResourceUtils.stringToObj(json, entityClass());
            }

            @Override
            protected void onCache(T data, boolean expired) {
                // The expired flag is not passed on; the listener is always told the cached data
                // is not expired.
                listener.onCacheDataRetrieve(data, false);
            }

            @Override
            protected void onServer(T data) {
                listener.onServerDataRetrieve(data);
            }
        });
    }

    /**
     * 同步取列表：不强制走网络且有缓存时用缓存，否则请求服务端并更新缓存；响应可以是数组，或带 items 数组的对象
     */
    public List<T> list(DaoClient client, DaoHeader params, DaoHeader extendInfo, boolean useNetWork)
            throws DaoException {
        DaoRequest request = new DaoRequest(getUrl(), params, extendInfo, null, false);
        // The key comes from the request together with the current DaoUtils bind map, so equal
        // requests under the same bindings share one cache entry.
        String key = DaoUtils.generateUniqueKey(request, DaoUtils.getBindMap());
        // useNetWork skips the cache read; a cache miss also falls through to the server request.
        String body = useNetWork ? null : readCache(key);
        try {
            if (body == null) {
                body = request(request, key);
            }
            return toList(body);
        } catch (ResourceException e) {
            // Network and parse failures reach the caller as a DaoException that wraps the
            // ResourceException.
            throw new DaoException(e);
        }
    }

    /**
     * 异步取列表，回调规则同 get
     */
    public void list(final IListDataRetrieveListener<T> listener, DaoClient client, DaoHeader params,
                     DaoHeader extendInfo, boolean useNetWork) {
        client.executor().execute(new Retrieval<List<T>>(listener, params, extendInfo, useNetWork) {
            @Override
            protected List<T> parse(String json) throws ResourceException {
                return toList(json);
            }

            @Override
            protected void onCache(List<T> data, boolean expired) {
                // The second argument is always null here, and the cache is always reported as not
                // expired.
                listener.onCacheDataRetrieve(data, null, false);
            }

            @Override
            protected void onServer(List<T> data) {
                listener.onServerDataRetrieve(data, null);
            }
        });
    }

    /**
     * 一次异步读取：缓存不过期，只在没有缓存时请求服务端
     */
    private abstract class Retrieval<M> extends CacheFirstTask<M> {
        private final DaoRequest mRequest;
        private String mKey;

        /**
         * Builds its own request from the current address template; the key is computed later, in
         * open.
         */
        Retrieval(CacheDefine.IRetrieveListener listener, DaoHeader params, DaoHeader extendInfo, boolean useNetWork) {
            super(listener, useNetWork);
            mRequest = new DaoRequest(getUrl(), params, extendInfo, null, false);
        }

        @Override
        protected void open() {
            // The key is computed when the task opens, not at construction, so it reflects the
            // bind map at that moment.
            mKey = DaoUtils.generateUniqueKey(mRequest, DaoUtils.getBindMap());
        }

        @Override
        protected String readCache(boolean checkExpire) {
            // checkExpire is ignored: the cache is read with expire 0, which DataLayerAdapter
            // treats as no age check.
            return SMTCacheDao.this.readCache(mKey);
        }

        @Override
        protected String request() throws ResourceException {
            return SMTCacheDao.this.request(mRequest, mKey);
        }
    }

    /**
     * 请求服务端并写缓存
     */
    private String request(DaoRequest request, String key) throws ResourceException {
        ClientResource cr = new ClientResource(request.url());
        cr.bindArgument(request.params().map());
        cr.setOptions(request.extendInfo().map());
        String body = cr.get();
        // The response goes into the default cache database before it is returned; writeCache does
        // not store a null body.
        DataLayerAdapter.writeCache(DataLayerAdapter.getDatabase((String) null), apiKey(), key, body);
        return body;
    }

    private List<T> toList(String json) throws ResourceException {
        // Unknown JSON properties are ignored, so extra server fields do not break parsing; a new
        // ObjectMapper is built on each call.
        return CacheDao.parseList(new ObjectMapper()
                .configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false),
                json, entityClass());
    }

    private String apiKey() {
        // For example, class com.x.FooDao with version 2 gives smt:com.x.FooDao:2, so a different
        // version never reads entries written under the old one.
        return "smt:" + getClass().getName() + ":" + mVersion;
    }

    private String readCache(String key) {
        // Expire 0 turns off the age check, so an entry stays valid until it is overwritten or
        // deleted.
        return DataLayerAdapter.readCache(DataLayerAdapter.getDatabase((String) null), apiKey(), key, 0);
    }
}
