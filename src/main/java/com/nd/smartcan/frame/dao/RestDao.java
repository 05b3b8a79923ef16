/*
 * Base class for REST calls that go straight to the network. Each public method builds a fresh
 * ClientResource through newClientResource, runs one HTTP verb and maps the response. Overloads
 * without a url use getResourceUri, and those without a class use getEntityClass, which finds T
 * from the subclass's declared generic superclass. Every ResourceException is wrapped in a
 * DaoException. The TypeReference variants read the body as text, parse it with the shared
 * ObjectMapper, and report parse failures as a connector error.
 */
package com.nd.smartcan.frame.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.commons.util.helper.ObjectMapperHelper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import org.apache.http.Header;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 不经缓存的 REST 请求：地址里的 ${name} 由 param 绑定，请求体对象转成 JSON，结果转成给定的类。
 * options 是 ClientResource 的额外选项（如 _maf_header、_maf_no_authorization）；getTraceInfo 中的头部
 * 随本对象的每个请求发出。
 *
 * @param <T> 默认的结果类型
 */
public abstract class RestDao<T> {

    /**
     * Shared by all requests from this instance. newClientResource copies it into each request, so
     * headers added later only reach requests built afterwards.
     */
    private final List<Header> mTraceInfo = new ArrayList<Header>();

    /**
     * 默认的请求地址
     */
    protected abstract String getResourceUri();

    /**
     * 随每个请求发出的额外头部；可直接向其中添加
     */
    protected List<Header> getTraceInfo() {
        return mTraceInfo;
    }

    /**
     * 请求所用的证书串；未设置证书时为 null（用默认网络客户端）
     */
    protected String getCAString() {
        return null;
    }

    /**
     * 证书所用的协议；未设置证书时为 null
     */
    protected String getProtocol() {
        return null;
    }

    /**
     * 子类声明的结果类型 T
     */
    @SuppressWarnings("unchecked")
    protected Class<T> getEntityClass() {
        // Walks up the superclasses and records, for each parameterized one, which type each of
        // its type variables stands for. A variable that is itself resolved in the subclass is
        // replaced by that type.
        Type type = getClass().getGenericSuperclass();
        Map<TypeVariable<?>, Type> resolved = new HashMap<TypeVariable<?>, Type>();
        while (type != null) {
            if (type instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) type;
                Type[] args = pt.getActualTypeArguments();
                TypeVariable<?>[] vars = ((Class<?>) pt.getRawType()).getTypeParameters();
                for (int i = 0; i < args.length; i++) {
                    Type a = args[i];
                    if (a instanceof TypeVariable && resolved.containsKey(a)) {
                        a = resolved.get(a);
                    }
                    resolved.put(vars[i], a);
                }
                // Worked example: for A extends Base<User> with Base<X> extends RestDao<X>, the
                // first pass maps X to User. The next pass sees RestDao<X>, resolves X to User,
                // and returns User.
                Type arg = resolved.get(vars[0]);
                if (pt.getRawType() == RestDao.class) {
                    if (arg instanceof Class) {
                        return (Class<T>) arg;
                    }
                    // A parameterized argument such as List<User> yields its raw class, List.
                    if (arg instanceof ParameterizedType) {
                        return (Class<T>) ((ParameterizedType) arg).getRawType();
                    }
                }
                type = ((Class<?>) pt.getRawType()).getGenericSuperclass();
            } else {
                // A non-generic superclass adds no mappings; the walk just moves on to its own
                // superclass.
                type = ((Class<?>) type).getGenericSuperclass();
            }
        }
        // Reached when the chain ends at Object without RestDao's T ever resolving to a class or
        // parameterized type, for example when it stays a type variable.
        throw new IllegalStateException(getClass().getName() + " has no entity type");
    }

    /**
     * GET 默认地址，结果为 T
     */
    public T get(Map<String, Object> param) throws DaoException {
        // getEntityClass repeats the reflection walk on each call.
        return get(getResourceUri(), param, getEntityClass());
    }

    public T get(Map<String, Object> param, Map<String, ?> options) throws DaoException {
        return get(getResourceUri(), param, getEntityClass(), options);
    }

    public <R> R get(String url, Map<String, Object> param, Class<R> cls) throws DaoException {
        return get(url, param, cls, null);
    }

    public <R> R get(String url, Map<String, Object> param, Class<R> cls, Map<String, ?> options)
            throws DaoException {
        ClientResource cr = newClientResource(url, param, options);
        try {
            return cr.get(cls);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * GET，结果按 type 解析（可带泛型，如 List&lt;X&gt;）
     */
    public <R> R get(String url, Map<String, Object> param, TypeReference<R> type) throws DaoException {
        ClientResource cr = newClientResource(url, param, null);
        try {
            // Reads the body as a string and parses it with the shared mapper, so generic targets
            // like List<X> keep their element type.
            return ObjectMapperHelper.getObjectMapper().readValue(cr.get(), type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (java.io.IOException e) {
            // A read or parse failure is reported as a DaoException with CONNECTOR_ERROR_UNKNOWN,
            // so callers handle a single exception type.
            throw new DaoException(new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, e));
        }
    }

    public <R> R post(String url, Object body, Map<String, Object> param, Class<R> cls) throws DaoException {
        return post(url, body, param, cls, null);
    }

    public <R> R post(String url, Object body, Map<String, Object> param, Class<R> cls, Map<String, Object> options)
            throws DaoException {
        ClientResource cr = newClientResource(url, param, options);
        try {
            return cr.post(body, cls);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * POST，结果按 type 解析（可带泛型）
     */
    public <R> R post(String url, Object body, Map<String, Object> param, TypeReference<R> type,
                      Map<String, Object> options) throws DaoException {
        ClientResource cr = newClientResource(url, param, options);
        try {
            return ObjectMapperHelper.getObjectMapper().readValue(cr.post(body), type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (java.io.IOException e) {
            throw new DaoException(new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, e));
        }
    }

    /**
     * POST 默认地址，结果为 cls
     */
    public <R> R post(Object body, Map<String, Object> param, Class<R> cls) throws DaoException {
        return post(getResourceUri(), body, param, cls, null);
    }

    public <R> R post(Object body, Map<String, Object> param, Class<R> cls, Map<String, Object> options)
            throws DaoException {
        return post(getResourceUri(), body, param, cls, options);
    }

    public <R> R delete(String url, Map<String, Object> param, Class<R> cls) throws DaoException {
        return delete(url, param, cls, null);
    }

    public <R> R delete(String url, Map<String, Object> param, Class<R> cls, Map<String, ?> options)
            throws DaoException {
        ClientResource cr = newClientResource(url, param, options);
        try {
            return cr.delete(cls);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * PUT 实体到默认地址，结果为 cls
     */
    public <R> R put(T body, Map<String, Object> param, Class<R> cls, Map<String, Object> options) throws DaoException {
        // Only this overload limits the body to T; the overloads that take a url accept any
        // Object.
        return put(getResourceUri(), body, param, cls, options);
    }

    public <R> R put(String url, Object body, Map<String, Object> param, Class<R> cls) throws DaoException {
        // Behaves like the five-argument overload called with null options.
        ClientResource cr = newClientResource(url, param, null);
        try {
            return cr.put(body, cls);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public <R> R put(String url, Object body, Map<String, Object> param, Class<R> cls, Map<String, Object> options)
            throws DaoException {
        ClientResource cr = newClientResource(url, param, options);
        try {
            return cr.put(body, cls);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public <R> R patch(String url, Object body, Map<String, Object> param, Class<R> cls) throws DaoException {
        return patch(url, body, param, cls, null);
    }

    public <R> R patch(String url, Object body, Map<String, Object> param, Class<R> cls, Map<String, Object> options)
            throws DaoException {
        ClientResource cr = newClientResource(url, param, options);
        try {
            return cr.patch(body, cls);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * The unchecked cast lets callers holding Map<String, ?> or Map<String, Object> share this
     * method; null options are passed on unchanged.
     */
    @SuppressWarnings("unchecked")
    protected ClientResource newClientResource(String url, Map<String, Object> param, Map<String, ?> options) {
        ClientResource cr = new ClientResource(url);
        // A null param skips binding, and the url is used as given.
        if (param != null) {
            cr.bindArgument(param);
        }
        cr.setOptions((Map<String, Object>) options);
        if (!mTraceInfo.isEmpty()) {
            // A copy of the list is handed over, so later additions to mTraceInfo do not change
            // the list this request was given.
            cr.addHeader(new ArrayList<Header>(mTraceInfo));
        }
        return cr;
    }
}
