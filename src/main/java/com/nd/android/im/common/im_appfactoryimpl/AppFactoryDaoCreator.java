/*
 * Hands the proxy layer its HTTP DAO through @Service registration for IHttpDaoProxyCreator. Each
 * call to create returns a new AppFactoryDao, so callers never share a DAO instance.
 */
package com.nd.android.im.common.im_appfactoryimpl;

import android.support.annotation.Keep;

import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxyCreator;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@Service(IHttpDaoProxyCreator.class)
public class AppFactoryDaoCreator implements IHttpDaoProxyCreator {

	public AppFactoryDaoCreator() {
		// Never true; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public IHttpDaoProxy create() {
		return new AppFactoryDao();
	}

    @Override
    public int getPriority() {
        return 0;
    }
}
