/*
 * Search condition that keeps only person conversations that are not groups, under its own portal
 * key.
 */
package com.nd.module_im.search_v2.callback;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class PersonFilter implements SearchCondition {

	public static final String CHOOSE_CONTACT_SEARCH_PORTAL_PERSON = "choose_contact_search_person";

	public PersonFilter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public boolean isFilter(IConversation iConversation) {
		// Both must hold: the conversation is not a group and its chatter URI is of type PERSON,
		// so a group whose URI maps to PERSON is rejected.
		if(iConversation.getEntityGroupTypeValue()!= EntityGroupType.GROUP.getValue()&&MessageEntity.getType(iConversation.getChatterURI())==MessageEntity.PERSON){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public String getSearchPortal() {
		return CHOOSE_CONTACT_SEARCH_PORTAL_PERSON;
	}

}
