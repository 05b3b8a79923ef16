/*
 * Base for group system-message processors. setContent keeps the first non-empty content string
 * and parses it into mMessageObject, and procBusiness forwards to the subclass hook
 * procSelfBusiness. By default messages are not stored and have priority 0. Subclasses read
 * mContent and mMessageObject after setContent has run.
 */
package nd.sdp.android.im.sdk.group.sysMsg;

import android.text.TextUtils;

import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群系统消息，对于业务的基类
 */

public abstract class BaseGroupSysMsgProcessor implements ISysMsgProcessProxy {

	protected JSONObject mMessageObject = null;
	protected String mContent;

	public BaseGroupSysMsgProcessor() {
		// Boolean.FALSE unboxes to false, so this branch never runs; it only names the Hack class
		// in code.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected abstract void procSelfBusiness();

	@Override
	public void procBusiness() {
		procSelfBusiness();
	}

	@Override
	public void setContent(String content) {
		// Only the first non-empty content is kept, and later calls are ignored once mContent
		// holds text. If parsing fails, mContent stays set and mMessageObject stays null.
		if (TextUtils.isEmpty(mContent)) {
			mContent = content;
			if (!TextUtils.isEmpty(content)) {
				try {
					mMessageObject = new JSONObject(mContent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean needStore() {
		return false;
	}

	@Override
	public String toString() {
		return "BaseSysMsgProcessor{" +
				", mMessageObject=" + mMessageObject +
				'}';
	}

	@Override
	public int getPriority() {
		return 0;
	}

}
