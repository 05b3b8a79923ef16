package com.nd.smartcan.frame.smtDao.facade;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.frame.smtDao.DaoClient;
import com.nd.smartcan.frame.smtDao.DaoHeader;
import com.nd.smartcan.frame.smtDao.DaoRequest;
import com.nd.smartcan.frame.smtDao.DaoUtils;
import com.nd.smartcan.frame.smtDao.cache.IDataRetrieveListener;
import com.nd.smartcan.frame.smtDao.cache.IListDataRetrieveListener;
import com.nd.smartcan.frame.util.DataLayerAdapter;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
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
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * @param params     绑定到地址 ${名} 的参数
     * @param extendInfo ClientResource 的请求选项
     * @param useNetWork 是否直接请求服务端
     */
    public void get(final IDataRetrieveListener<T> listener, DaoClient client, DaoHeader params,
                    DaoHeader extendInfo, final boolean useNetWork) {
        final DaoRequest request = new DaoRequest(getUrl(), params, extendInfo, null, false);
        Handler handler = listener.getCallBackLooperHandler();
        final Handler callback = handler != null ? handler : new Handler(Looper.getMainLooper());
        client.executor().execute(new Runnable() {
            @Override
            public void run() {
                String key = DaoUtils.generateUniqueKey(request, DaoUtils.getBindMap());
                try {
                    String cached = useNetWork ? null : readCache(key);
                    if (cached != null) {
                        final T model = ClientResourceUtils.stringToObj(cached, entityClass());
                        callback.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCacheDataRetrieve(model, false);
                            }
                        });
                    } else {
                        ClientResource cr = new ClientResource(request.url());
                        cr.bindArgument(request.params().map());
                        cr.setOptions(request.extendInfo().map());
                        String body = cr.get();
                        final T model = body == null ? null : ClientResourceUtils.stringToObj(body, entityClass());
                        if (body != null) {
                            writeCache(key, body);
                        }
                        callback.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onServerDataRetrieve(model);
                            }
                        });
                    }
                } catch (final Exception e) {
                    callback.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(e);
                        }
                    });
                }
                callback.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.done();
                    }
                });
            }
        });
    }

    /**
     * 同步取列表：不强制走网络且有缓存时用缓存，否则请求服务端并更新缓存；响应可以是数组，或带 items 数组的对象
     */
    public List<T> list(DaoClient client, DaoHeader params, DaoHeader extendInfo, boolean useNetWork)
            throws DaoException {
        DaoRequest request = new DaoRequest(getUrl(), params, extendInfo, null, false);
        String key = DaoUtils.generateUniqueKey(request, DaoUtils.getBindMap());
        String body = useNetWork ? null : readCache(key);
        try {
            if (body == null) {
                ClientResource cr = new ClientResource(request.url());
                cr.bindArgument(request.params().map());
                cr.setOptions(request.extendInfo().map());
                body = cr.get();
                if (body != null) {
                    writeCache(key, body);
                }
            }
            return toList(body);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * 异步取列表，回调规则同 get
     */
    public void list(final IListDataRetrieveListener<T> listener, final DaoClient client, final DaoHeader params,
                     final DaoHeader extendInfo, final boolean useNetWork) {
        final DaoRequest request = new DaoRequest(getUrl(), params, extendInfo, null, false);
        Handler handler = listener.getCallBackLooperHandler();
        final Handler callback = handler != null ? handler : new Handler(Looper.getMainLooper());
        client.executor().execute(new Runnable() {
            @Override
            public void run() {
                String key = DaoUtils.generateUniqueKey(request, DaoUtils.getBindMap());
                try {
                    String cached = useNetWork ? null : readCache(key);
                    if (cached != null) {
                        final List<T> list = toList(cached);
                        callback.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCacheDataRetrieve(list, null, false);
                            }
                        });
                    } else {
                        ClientResource cr = new ClientResource(request.url());
                        cr.bindArgument(request.params().map());
                        cr.setOptions(request.extendInfo().map());
                        String body = cr.get();
                        if (body != null) {
                            writeCache(key, body);
                        }
                        final List<T> list = toList(body);
                        callback.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onServerDataRetrieve(list, null);
                            }
                        });
                    }
                } catch (final Exception e) {
                    callback.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(e);
                        }
                    });
                }
                callback.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.done();
                    }
                });
            }
        });
    }

    private List<T> toList(String json) throws ResourceException {
        List<T> result = new ArrayList<T>();
        if (json == null || json.length() == 0) {
            return result;
        }
        try {
            ObjectMapper mapper = new ObjectMapper()
                    .configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            JsonNode node = mapper.readTree(json);
            JsonNode items = node.isArray() ? node : node.get("items");
            if (items != null) {
                for (JsonNode item : items) {
                    result.add(mapper.treeToValue(item, entityClass()));
                }
            }
            return result;
        } catch (Exception e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, e);
        }
    }

    private String apiKey() {
        return "smt:" + getClass().getName() + ":" + mVersion;
    }

    private String readCache(String key) {
        Cursor c = DataLayerAdapter.getDatabase((String) null).query(DataLayerAdapter.CACHE_TABLE,
                new String[]{"data"}, "api = ? AND cache_key = ? AND member = ?",
                new String[]{apiKey(), key, MemberWrapper.instance().getId()}, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private void writeCache(String key, String data) {
        ContentValues cv = new ContentValues();
        cv.put("api", apiKey());
        cv.put("cache_key", key);
        cv.put("member", MemberWrapper.instance().getId());
        cv.put("data", data);
        cv.put("update_time", System.currentTimeMillis());
        DataLayerAdapter.getDatabase((String) null).insertWithOnConflict(DataLayerAdapter.CACHE_TABLE, null, cv,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
