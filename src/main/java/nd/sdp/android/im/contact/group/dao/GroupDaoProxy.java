/*
 * Forwards HTTP verbs to a single proxy created in the constructor and reused for every request on
 * the instance. Each method takes the full URI, an optional body and a parameter map from the
 * caller and rethrows ProxyException as GroupException. getResourceUri returns the group base URL
 * unless it is overridden; the verb methods never call it, so callers must pass it or another URI
 * in themselves.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.group.GroupException;

public class GroupDaoProxy {

    /**
     * Unlike ClientResource, this proxy is shared by all calls on the same instance.
     */
    private IHttpDaoProxy mProxy;

    public GroupDaoProxy() {
        mProxy = HttpDaoProxyFactory.createProxy();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only a default; the verb methods below never call it.
     */
    protected String getResourceUri() {
        return GroupFactory.getBaseUrl();
    }

    public <R> R put(String uri, Object data, Map<String, Object> param,
            Class<R> returnClass) throws GroupException {
        try {
            return mProxy.put(uri, data, param, returnClass);
        } catch (ProxyException pE) {
            // The proxy failure is passed to the GroupException constructor, so every verb here
            // fails the same way.
            throw new GroupException(pE);
        }
    }

    public <R> R get(String uri, Map<String, Object> param, Class<R> returnClass)
            throws GroupException {
        try {
            return mProxy.get(uri, param, returnClass);
        } catch (ProxyException pE) {
            throw new GroupException(pE);
        }
    }

    public <R> R post(String uri, Object data, Map<String, Object> param,
            Class<R> returnClass) throws GroupException {
        try {
            return mProxy.post(uri, data, param, returnClass);
        } catch (ProxyException pE) {
            throw new GroupException(pE);
        }
    }

    public <R> R patch(String uri, Object data, Map<String, Object> param,
            Class<R> returnClass) throws GroupException {
        try {
            return mProxy.patch(uri, data, param, returnClass);
        } catch (ProxyException pE) {
            throw new GroupException(pE);
        }
    }

    public <R> R delete(String uri, Map<String, Object> param, Class<R> returnClass)
            throws GroupException {
        try {
            return mProxy.delete(uri, param, returnClass);
        } catch (ProxyException pE) {
            throw new GroupException(pE);
        }
    }
}
