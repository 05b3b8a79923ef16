// Stand-in for OfficialAccountOperator of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.psp.core;

/**
 * OfficialAccountOperator of the IM SDK, with the members that its callers use.
 */
public class OfficialAccountOperator {
    public nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail cancelCollectOfficialAccount(long p0) { return null; }
    public <R0> R0 collectOfficialAccount(long p0) { return null; }
    public <R0> R0 dbDeleteAllOfficialAccount() { return null; }
    public <R0> R0 dbDeleteOfficialAccountInfo(long p0) { return null; }
    public <R0> R0 dbGetMyOfficialAccount(nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType p0, int p1, int p2) { return null; }
    public <R0> R0 dbGetOfficialAccountByConvID(String p0) { return null; }
    public <R0> R0 dbGetOfficialAccountByUri(String p0) { return null; }
    public <R0> R0 dbGetOfficialAccountInfo(Long p0) { return null; }
    public <R0> R0 dbModOfficialAccountInfo(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail p0) { return null; }
    public <R0> R0 dbSaveOrUpdateOfficialAccountInfo(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail p0) { return null; }
    public <R0> R0 dbSaveOrUpdateOfficialAccountInfoList(java.util.List p0) { return null; }
    public <R0> R0 dbSearchOfficialAccount(String p0, int p1, int p2) { return null; }
    public <R0> R0 getAllPsp() { return null; }
    public <R0> R0 getAssistant() { return null; }
    public <R0> R0 getGroupMsgs(long p0, String p1, long p2) { return null; }
    public <R0> R0 getRecommendPspList(int p0, int p1) { return null; }
    public <R0> R0 getSubOfficialAccountList() throws com.nd.smartcan.core.restful.ResourceException { return null; }
    public <R0> R0 searchOfficialAccount(String p0, int p1, int p2) { return null; }
    public <R0> R0 subscribeOfficialAccount(long p0) { return null; }
    public <R0> R0 unsubscribeOfficialAccount(long p0) { return null; }
}
