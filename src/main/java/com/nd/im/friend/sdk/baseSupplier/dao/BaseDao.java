/*
 * Base for HTTP data-access objects bound to one REST resource and entity type T. A subclass
 * supplies getResourceUri, and the optional object id is appended as "/id" by doGetResourceUri.
 * Each request method creates a new proxy from HttpDaoProxyFactory and delegates to it. The
 * overloads without a url target doGetResourceUri, those with a url send it unchanged, and the
 * convenience get and patch parse the response into T found by reflection. ProxyException from the
 * proxy goes straight to the caller.
 */
package com.nd.im.friend.sdk.baseSupplier.dao;

import android.text.TextUtils;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.ParameterizedType;
import java.util.Map;

public abstract class BaseDao<T> implements IHttpDaoProxy {
    protected  static final String BACK_SLAH = "/";
    /**
     * Null or empty means the request targets the bare resource path; otherwise the id is appended
     * to it.
     */
    protected String mObjId;

    /**
     * 构造函数
     *
     * @param objId 对象id
     */
    public BaseDao(String objId) {
        mObjId = objId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves mObjId null, so requests go to the bare resource path until setObjId is called.
     */
    public BaseDao() {
    }

    /**
     * 获取ObjectId
     *
     * @return ObjectId
     */
    public String getObjId() {
        return mObjId;
    }

    /**
     * 设置objectId
     *
     * @param objId objId
     */
    public void setObjId(String objId) {
        mObjId = objId;
    }

    /**
     * 获取资源路径
     *
     * @return 资源路径
     */
    protected abstract String getResourceUri();

    protected String doGetResourceUri(){
        // With getResourceUri "/friends" and mObjId "42" the result is "/friends/42"; with a null
        // or empty id it is just "/friends".
        return TextUtils.isEmpty(mObjId)?getResourceUri(): com.nd.im.friend.sdk.baseSupplier.dao.BaseDao.this.getResourceUri()+BACK_SLAH+mObjId;
    }


    public <R> R put(Object body, Map<String, Object> queryParams, Class<R> returnType)throws ProxyException{
        // A new proxy is created for each call; no proxy is held between requests.
        return HttpDaoProxyFactory.createProxy().put(doGetResourceUri(), body, queryParams, returnType);
    }

    @Override
    public <R> R put(String url, Object body, Map<String, Object> queryParams, Class<R> returnType)throws ProxyException{
        return HttpDaoProxyFactory.createProxy().put(url, body, queryParams, returnType);
    }

    public <R> R get(Map<String, Object> queryParams, Class<R> returnType)throws ProxyException{
        return HttpDaoProxyFactory.createProxy().get(doGetResourceUri(), queryParams, returnType);
    }

    @Override
    public <R> R get(String url, Map<String, Object> queryParams, Class<R> returnType)throws ProxyException{
        return HttpDaoProxyFactory.createProxy().get(url, queryParams, returnType);
    }

    public <R> R post(Object body, Map<String, Object> queryParams, Class<R> returnType)throws ProxyException{
        return HttpDaoProxyFactory.createProxy().post(doGetResourceUri(), body, queryParams, returnType);
    }

    @Override
    public <R> R post(String url, Object body, Map<String, Object> queryParams, Class<R> returnType)throws ProxyException{
        return HttpDaoProxyFactory.createProxy().post(url, body, queryParams, returnType);
    }

    public <R> R patch(Object body, Map<String, Object> queryParams, Class<R> returnType)throws ProxyException{
        return HttpDaoProxyFactory.createProxy().patch(doGetResourceUri(), body, queryParams, returnType);
    }

    @Override
    public <R> R patch(String url, Object body, Map<String, Object> queryParams, Class<R> returnType)throws ProxyException{
        return HttpDaoProxyFactory.createProxy().patch(url, body, queryParams, returnType);
    }

    public <R> R delete(Map<String, Object> queryParams, Class<R> returnType)throws ProxyException{
        return HttpDaoProxyFactory.createProxy().delete(doGetResourceUri(), queryParams, returnType);
    }

    @Override
    public <R> R delete(String url, Map<String, Object> queryParams, Class<R> returnType)throws ProxyException{
        return HttpDaoProxyFactory.createProxy().delete(url, queryParams, returnType);
    }
    @SuppressWarnings("unchecked")
    public Class<T> getEntityClass() {
        // Works only when the runtime class directly extends BaseDao with a concrete type, e.g.
        // class X extends BaseDao<Friend> yields Friend.class. A raw subclass, or a type variable
        // in that position, makes the cast throw ClassCastException.
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * delete
     * @param queryParams queryParams
     * @return return
     * @throws ProxyException
     */
    public String delete(Map<String,Object> queryParams)throws ProxyException{
        // The response body comes back as a String, not parsed into T.
        return this.delete(queryParams,String.class);
    }

    /**
     * get
     * @param queryParams queryParams
     * @return return
     * @throws ProxyException
     */
    public T  get(Map<String,Object> queryParams)throws ProxyException{
        // Targets doGetResourceUri and parses the response into the entity class from
        // getEntityClass.
        return this.get(queryParams,getEntityClass());
    }

    public T patch(Object body, Map<String, Object> queryParams)throws ProxyException{
        // Calls the proxy directly with getEntityClass, which gives the same request as
        // patch(body, queryParams, getEntityClass()).
        return HttpDaoProxyFactory.createProxy().patch(doGetResourceUri(), body, queryParams, getEntityClass());
    }
}
