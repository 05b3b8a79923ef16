/*
 * Holds one fixed URL and sends a PUT, GET, POST, PATCH or DELETE to it through the shared HTTP
 * proxy layer, converting the response to the class the caller names. Every verb method fetches a
 * new proxy from the factory, passes null as the parameter map and rethrows any ProxyException as
 * a GroupException. The single-argument overloads ask for the response as a String.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.group.GroupException;

public class ClientResource {

    /**
     * Set once in the constructor and reused by every request, so one instance always targets the
     * same endpoint.
     */
    private String mUrl;

    public ClientResource(String pUrl) {
        mUrl = pUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * R: 返回类型
     *
     * @param data
     * @param returnClass
     * @return
     */
    public <R> R put(Object data, Class<R> returnClass) throws GroupException {
        // The proxy is fetched again on every call, so this object keeps no proxy between
        // requests.
        IHttpDaoProxy proxy = HttpDaoProxyFactory.createProxy();

        try {
            // The third argument is the parameter map that GroupDaoProxy lets callers supply; here
            // it is always null.
            return proxy.put(mUrl, data, null, returnClass);
        } catch (ProxyException pE) {
            // Callers only ever see GroupException; the proxy failure is passed to its
            // constructor.
            throw new GroupException(pE);
        }
    }

    /**
     * put 请求
     *
     * @param data
     * @return
     * @throws GroupException
     */
    public String put(Object data) throws GroupException {
        // With String.class the response comes back in string form instead of being mapped to a
        // model.
        return put(data, String.class);
    }

    /**
     * There is no String-only overload for GET, so callers must always name the return class.
     */
    public <R> R get (Class<R> returnClass) throws GroupException {
        IHttpDaoProxy proxy = HttpDaoProxyFactory.createProxy();

        try {
            return proxy.get(mUrl, null, returnClass);
        } catch (ProxyException pE) {
            throw new GroupException(pE);
        }
    }

    /**
     * R: 返回类型
     *
     * @param data
     * @param returnClass
     * @return
     */
    public <R> R post(Object data, Class<R> returnClass)
            throws GroupException {
        IHttpDaoProxy proxy = HttpDaoProxyFactory.createProxy();

        try {
            return proxy.post(mUrl, data, null, returnClass);
        } catch (ProxyException pE) {
            throw new GroupException(pE);
        }
    }

    public <R> R patch(Object data, Class<R> returnClass) throws GroupException {
        IHttpDaoProxy proxy = HttpDaoProxyFactory.createProxy();

        try {
            return proxy.patch(mUrl, data, null, returnClass);
        } catch (ProxyException pE) {
            throw new GroupException(pE);
        }
    }

    public String patch(Object data) throws GroupException {
        return patch(data, String.class);
    }

    public <R> R delete(Class<R> returnClass) throws GroupException {
        IHttpDaoProxy proxy = HttpDaoProxyFactory.createProxy();

        try {
            return proxy.delete(mUrl, null, returnClass);
        } catch (ProxyException pE) {
            throw new GroupException(pE);
        }
    }

    /**
     * delete 请求
     *
     * @return
     * @throws GroupException
     */
    public String delete() throws GroupException {
        return delete(String.class);
    }
}
