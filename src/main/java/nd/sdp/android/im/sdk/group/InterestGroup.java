/*
 * Group subtype that Jackson can read from JSON while skipping unknown fields, or that can be
 * built from an InterestGroupDetail. It adds a rid, an introduction and a member count to the
 * fields it inherits from Group.
 */
package nd.sdp.android.im.sdk.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.model.InterestGroupDetail;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InterestGroup extends Group{
    long rid;
    String introduction;
    int member_num;

	public String getIntroduction() {
		return introduction;
	}

	public int getMember_num() {
		return member_num;
	}
	
	public long getRid(){
		return rid;
	}
	
	public InterestGroup(InterestGroupDetail group){
		super();
		this.rid = group.getRid();
		// gid, gno, convid and groupName are inherited from Group. The detail's group number and
		// convid are turned into strings with String.valueOf, so a number 1001 is stored as
		// "1001".
		this.gid=group.getGroupId();
		this.gno=String.valueOf(group.getGroupNumber());
		this.convid=String.valueOf(group.getConvid());
		this.groupName=group.getGroupName();
		this.introduction=group.getIntroduction();
		this.member_num=group.getMemberCount();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
