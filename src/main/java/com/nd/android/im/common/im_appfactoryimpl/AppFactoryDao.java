/*
 * Carries out HTTP PUT, GET, POST, PATCH and DELETE for the proxy layer on top of the smartcan
 * ClientResource. Each verb has a short overload that passes a null header map to the full
 * overload. The full overload builds a fresh ClientResource for the URI, binds the parameter map,
 * adds the body for verbs that carry one, copies the headers, then sends the request and converts
 * the response to returnClass. A ResourceException is rethrown as ResourceExceptionWrapper, so
 * callers only deal with ProxyException.
 */
package com.nd.android.im.common.im_appfactoryimpl;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

/**
 * Instances come from AppFactoryDaoCreator.create, which builds a new one per call.
 */
public class AppFactoryDao implements IHttpDaoProxy {
    public AppFactoryDao() {
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public <R> R put(String uri, Object data, Map<String, Object> param,
					 Class<R> returnClass) throws ProxyException {
        // A null header map is accepted because addHeader skips it.
        return put(uri, data, param, null, returnClass);
    }

    @Override
    public <R> R put(String uri, Object data, Map<String, Object> param,
                     Map<String, String> header, Class<R> returnClass)
            throws ProxyException {
        // A new resource per call keeps the arguments and headers of one request out of the next.
        ClientResource cr = new ClientResource(uri);

        cr.bindArgument(param);
        // The data object becomes the request body; the GET and DELETE paths never set one.
        cr.addField(data);
        addHeader(header, cr);

        try {
            return cr.put(returnClass);
        } catch (ResourceException e) {
            // The original exception is kept inside the wrapper, so its status code and extra
            // error info stay readable through ProxyException.
            throw new ResourceExceptionWrapper(e);
        }
    }

    @Override
	@SuppressWarnings(value = "unchecked")
    public <R> R get(String uri, Map<String, Object> param, Class<R> returnClass)
            throws ProxyException {
        return get(uri, param, null, returnClass);
    }

    @Override
    public <R> R get(String uri, Map<String, Object> param, Map<String, String> header,
		Class<R> returnClass) throws ProxyException {
        ClientResource cr = new ClientResource(uri);

        cr.bindArgument(param);
        addHeader(header, cr);

        try {
			return cr.get(returnClass);
        } catch (ResourceException e) {
            throw new ResourceExceptionWrapper(e);
        }
    }

    @Override
    public <R> R post(String uri, Object data, Map<String, Object> param,
					  Class<R> returnClass) throws ProxyException {
        return post(uri, data, param, null, returnClass);
    }

    @Override
    public <R> R post(String uri, Object data, Map<String, Object> param,
                      Map<String, String> header, Class<R> returnClass)
            throws ProxyException {
        ClientResource cr = new ClientResource(uri);

        cr.bindArgument(param);
        cr.addField(data);
        addHeader(header, cr);

        try {
            return cr.post(returnClass);
        } catch (ResourceException e) {
            throw new ResourceExceptionWrapper(e);
        }
    }

    @Override
    public <R> R patch(String uri, Object data, Map<String, Object> param,
			Class<R> returnClass) throws ProxyException {
        return patch(uri, data, param, null, returnClass);
    }

    @Override
    public <R> R patch(String uri, Object data, Map<String, Object> param,
                       Map<String, String> header, Class<R> returnClass)
            throws ProxyException {
        ClientResource cr = new ClientResource(uri);

        cr.bindArgument(param);
        cr.addField(data);
        addHeader(header, cr);

        try {
            return cr.patch(returnClass);
        } catch (ResourceException e) {
            throw new ResourceExceptionWrapper(e);
        }
    }

    @Override
    public <R> R delete(String uri, Map<String, Object> param, Class<R> returnClass)
            throws ProxyException {
        return delete(uri, param, null, returnClass);
    }

    @Override
    public <R> R delete(String uri, Map<String, Object> param, Map<String, String> header,
		Class<R> returnClass) throws ProxyException {
        ClientResource cr = new ClientResource(uri);

        cr.bindArgument(param);
        addHeader(header, cr);

        try {
            return cr.delete(returnClass);
        } catch (ResourceException e) {
            throw new ResourceExceptionWrapper(e);
        }
    }

    /**
     * Copies each header entry onto the resource, skipping a null map, null keys and null values.
     * For example, {"A":"1", "B":null} adds only A.
     */
    private void addHeader(Map<String, String> header, ClientResource pCr) {
        if (null != header) {
            for (String key : header.keySet()) {
                if (null != key && null != header.get(key)) {
                    pCr.addHeader(key, header.get(key));
                }
            }
        }
    }
}
