/*
 * Search condition that keeps group conversations and conversations with a person, under its own
 * portal key.
 */
package com.nd.module_im.search_v2.callback;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class PersonAndGroupFilter implements SearchCondition {

	public static final String CHOOSE_CONTACT_SEARCH_PORTAL_PERSON_AND_GROUP = "choose_contact_search_person_group";

	public PersonAndGroupFilter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public boolean isFilter(IConversation iConversation) {
		// Returns true when the group type value equals GROUP or the chatter URI maps to PERSON;
		// either match is enough.
		if(iConversation.getEntityGroupTypeValue()== EntityGroupType.GROUP.getValue()||MessageEntity.getType(iConversation.getChatterURI())== MessageEntity.PERSON){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public String getSearchPortal() {
		// Key that names this filter's search portal.
		return CHOOSE_CONTACT_SEARCH_PORTAL_PERSON_AND_GROUP;
	}

}
