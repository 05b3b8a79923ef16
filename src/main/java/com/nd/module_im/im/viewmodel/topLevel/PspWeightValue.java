/*
 * Ranks public service conversations by their cached weight at priority 2. While the account list
 * has not started or is still syncing, the sub value is 0, so the rule does not apply. The same
 * happens when the chatter URI matches no cached account.
 */
package com.nd.module_im.im.viewmodel.topLevel;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.SynState;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

/**
 * <pre>
 *
 *  服务号权重排序值：
 *
 * 	以服务号的权重作为排序值
 *
 */
public class PspWeightValue extends BaseSortValue {

	public PspWeightValue() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		{
			mPriority = 2L;
		}
	}

	@Override
	protected long getSubValue(IConversation con) {
		if(MyOfficialAccounts.INSTANCE.getPspInitState() == SynState.unstart || MyOfficialAccounts.INSTANCE.getPspInitState() == SynState.syning){
			//服务号列表没有同步完成，先不返回权重排序值
			return 0L;
		}
		long myWeight = 0;
		// The chatter URI is parsed to a long and used as the cache lookup key.
		OfficialAccountDetail psp = PspCacheManager.getInstance().getByUri(StringUtils.getLong(con.getChatterURI()));
		if (psp != null) {
			myWeight =  psp.getWeight();
		}
		return myWeight;
	}
}
