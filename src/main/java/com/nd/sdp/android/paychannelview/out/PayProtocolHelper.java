/*
 * Builds a payment protocol selector from protocol entries kept in the app's key-value data
 * center. Each requested code is read from the provider, parsed from JSON into a PayProtocolInfo,
 * and kept only when parsing succeeds and the entry is enabled. A selector is returned only when
 * at least one entry survives; otherwise the result is null.
 */
package com.nd.sdp.android.paychannelview.out;

import android.content.Context;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.nd.sdp.android.paychannelview.base.PayProtocolInfo;
import com.nd.sdp.android.paychannelview.base.PayProtocolSelectorImpl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付协议帮助类
 */

public class PayProtocolHelper {

	/**
	 * Default protocol code, which PayChannelHelper passes when a selector is created without
	 * explicit codes.
	 */
	public static final String PROTOCOL_CODE_PAYMENT = "paymentProtocol";
	public static final String TAG = "PayProtocolHelper";
	
	public PayProtocolHelper(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 创建支付协议选择器
	 * @param context 上下文
     * @param protocolCodes 需要查询的协议码
	 * @return 支付协议选择器
	 */
	@UiThread
	public static PayProtocolSelector createSelector(Context context, String... protocolCodes){
		PayProtocolSelectorImpl result = null;
		// A missing provider gives a null result rather than an exception, so callers must check
		// for null.
		IKvDataProvider kvDataProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:protocol");
        if (kvDataProvider == null) {
			Logger.w(TAG, "Can't Find Provider : com.nd.sdp.component.payment:protocol");
		} else {
			List<PayProtocolInfo> protocolInfos = new ArrayList<PayProtocolInfo>();
			for (String protocolCode : protocolCodes) {
				String value = kvDataProvider.getString(protocolCode);
				// Missing or empty values are skipped quietly, and malformed JSON is logged and
				// skipped, so one bad code does not stop the others.
				if (!TextUtils.isEmpty(value)) {
                    try {
                        PayProtocolInfo protocolInfo = JsonUtils.json2pojo(value, PayProtocolInfo.class);
                        if (protocolInfo != null && protocolInfo.isEnable()) {
                            protocolInfos.add(protocolInfo);
                        }
                    } catch (IOException e) {
                    	e.printStackTrace();
                    	Logger.w(TAG, "PayProtocolInfo json format failed!");
                    }
                }
			}
			if (protocolInfos.isEmpty()) {
				Logger.i(TAG, "No Protocol Needs To Display");
			} else {
	            result = new PayProtocolSelectorImpl(context, protocolInfos);
			}
		}
		return result;
	}
}
