/*
 * Service-loader provider that offers RichTipBodyParser as the implementation class for the
 * IBodyParser service.
 */
package com.nd.android.coresdk.message.parser.interfaces;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.message_ext.rich_tip.RichTipBodyParser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IBodyParser implements IServiceProvider<IBodyParser> {
	public Provider_IBodyParser() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns a fixed one-element list; another parser is registered by adding its class here.
	 */
	@Override
	public Collection<Class<? extends IBodyParser>> provide() {
        return Arrays.asList(RichTipBodyParser.class);
    }
}
