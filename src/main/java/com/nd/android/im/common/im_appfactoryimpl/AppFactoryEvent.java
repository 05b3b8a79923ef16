/*
 * Bridges the proxy layer's events and page navigation onto AppFactory. sendEvent and
 * triggerEventSync check the name and context, replace a null payload with an empty map, wrap it
 * in a MapScriptable and hand it to AppFactory's event service. The sync form converts each
 * MapScriptable reply back into a plain HashMap. goPage and goPageForResult pass a component
 * string to AppFactory's page service, and the latter adapts the proxy-layer callback into an
 * ICallBackListener.
 */
package com.nd.android.im.common.im_appfactoryimpl;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.android.proxylayer.eventProxy.IEventProxy;
import com.nd.sdp.android.proxylayer.eventProxy.IPageResultCallback;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件服务代理
 */
@Keep
@Service(IEventProxy.class)
public class AppFactoryEvent implements IEventProxy {
	private static final String TAG = "AppFactoryEvent";

	public AppFactoryEvent() {
		// Never true; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void sendEvent(Context pContext, String pEventName, Map pData) {
		// A null name or context is logged and the event is dropped rather than passed on.
		if (pEventName == null) {
			Log.e(TAG, "event name can't be null");
			return;
		}

		if (pContext == null) {
			Log.e(TAG, "event context can't be null");
			return;
		}

		// An empty HashMap replaces missing data so MapScriptable is always built from a map.
		if (pData == null) {
			pData = new HashMap();
		}

		AppFactory.instance().getIApfEvent().triggerEvent(pContext, pEventName, new MapScriptable(pData));
	}

    @Override
    public Map[] triggerEventSync(Context pContext, String pEventName, Map pData) {
		// Same checks as sendEvent, but the caller is told of the refusal by a null result.
		if (pEventName == null) {
			Log.e(TAG, "event name can't be null");
			return null;
		}

		if (pContext == null) {
			Log.e(TAG, "event context can't be null");
			return null;
		}

		if (pData == null) {
			pData = new HashMap();
		}

		MapScriptable[] result = AppFactory.instance().getIApfEvent().triggerEventSync(pContext,
                pEventName, new MapScriptable(pData));

		// Stays null when the event service returns null, so callers must tell "no replies" (null)
		// from an empty array.
		Map[] mapData = null;

		if (result != null) {
            final int length = result.length;
            mapData = new Map[length];

			for (int mapIndex = 0; mapIndex < length; mapIndex++) {
				MapScriptable data = result[mapIndex];
				// Each reply is copied into a new HashMap so callers receive plain maps, not
				// MapScriptable objects.
				mapData[mapIndex] = new HashMap(data);
			}
		}

		return mapData;
    }

    @Override
    public void goPage(Context pContext, String pCmp) {
		AppFactory.instance().getIApfPage().goPage(pContext, pCmp);
    }

    @Override
    public void goPageForResult(String pCmp, @NonNull final IPageResultCallback pCallback) {
		// The component string is parsed into a PageUri before the page service sees it.
		PageUri pageUri = new PageUri(pCmp);

		// The listener reads the request code and activity from pCallback each time it is asked,
		// rather than copying them now.
		AppFactory.instance().getIApfPage().goPageForResult(pageUri, new ICallBackListener() {
			{
				// Never true; only keeps a reference to Hack
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public int getRequestCode() {
				return pCallback.getRequestCode();
			}

			@Override
			public Activity getActivityContext() {
				return pCallback.getActivityContext();
			}
		});
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
