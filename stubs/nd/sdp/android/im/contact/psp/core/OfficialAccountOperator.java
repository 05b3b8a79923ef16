// Stand-in for OfficialAccountOperator of the maker's IM SDK, absent from the sources: the official-account server's
// calls (PSP_URL of the IM component: GET /subscriptions the signed-in user's accounts, PUT and DELETE
// /subscriptions/{psp_id} subscribing and unsubscribing, GET /official_accounts/{psp_id} one account) and the user's
// accounts kept on the device (PspCacheManager; each kept account has its conversation, made when it is kept).
// Collecting, recommendations, the server's search, group messages and the assistant: no caller reaches them here.
package nd.sdp.android.im.contact.psp.core;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspSubInfoList;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

public class OfficialAccountOperator {
    public nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail cancelCollectOfficialAccount(long p0) { return null; }
    public <R0> R0 collectOfficialAccount(long p0) { return null; }

    public ResultGetPspSubInfoList getSubOfficialAccountList() throws ResourceException {
        return new ClientResource(EnvironmentConfig.getPspUrl() + "/subscriptions").get(ResultGetPspSubInfoList.class);
    }

    public OfficialAccountDetail subscribeOfficialAccount(long pid) throws ResourceException {
        return new ClientResource(EnvironmentConfig.getPspUrl() + "/subscriptions/" + pid).put(OfficialAccountDetail.class);
    }

    public OfficialAccountDetail unsubscribeOfficialAccount(long pid) throws ResourceException {
        return new ClientResource(EnvironmentConfig.getPspUrl() + "/subscriptions/" + pid).delete(OfficialAccountDetail.class);
    }

    /** The account as the server gives it (whether the user subscribed to it or not). */
    public OfficialAccountDetail getOfficialAccountInfo(long pid) throws ResourceException {
        return new ClientResource(EnvironmentConfig.getPspUrl() + "/official_accounts/" + pid).get(OfficialAccountDetail.class);
    }

    public void dbDeleteAllOfficialAccount() {
        PspCacheManager.getInstance().clear();
    }

    public void dbDeleteOfficialAccountInfo(long pid) {
        PspCacheManager.getInstance().remove(pid);
    }

    /** The kept accounts of the kind from offset on, count of them (all for count -1). */
    public List<OfficialAccountDetail> dbGetMyOfficialAccount(OfficialAccountType type, int offset, int count) {
        List<OfficialAccountDetail> all = PspCacheManager.getInstance().getPspByTag(type);
        int from = Math.min(Math.max(offset, 0), all.size());
        return new ArrayList<>(all.subList(from, count < 0 ? all.size() : Math.min(all.size(), from + count)));
    }

    public OfficialAccountDetail dbGetOfficialAccountByConvID(String convId) {
        return PspCacheManager.getInstance().getByConvId(convId);
    }

    public OfficialAccountDetail dbGetOfficialAccountByUri(String uri) {
        return uri == null || !uri.matches("\\d{1,18}") ? null : PspCacheManager.getInstance().getByUri(Long.parseLong(uri));
    }

    public OfficialAccountDetail dbGetOfficialAccountInfo(Long pid) {
        return pid == null ? null : PspCacheManager.getInstance().get(pid);
    }

    public void dbModOfficialAccountInfo(OfficialAccountDetail detail) {
        dbSaveOrUpdateOfficialAccountInfo(detail);
    }

    /** Keeps the account and makes its conversation (one-to-one with the account's uri) when there is none. */
    public void dbSaveOrUpdateOfficialAccountInfo(OfficialAccountDetail detail) {
        PspCacheManager.getInstance().put(detail);
        if (detail != null && detail.getConv_id() != null && detail.getUri() != null
                && _IMManager.instance.getConversation(detail.getConv_id()) == null) {
            _IMManager.instance.createConversation(detail.getConv_id(), String.valueOf(detail.getUri()),
                    EntityGroupType.P2P, MessageEntity.PUBLIC_NUMBER);
        }
    }

    public void dbSaveOrUpdateOfficialAccountInfoList(List<OfficialAccountDetail> list) {
        for (OfficialAccountDetail detail : list == null ? new ArrayList<OfficialAccountDetail>() : list) {
            dbSaveOrUpdateOfficialAccountInfo(detail);
        }
    }

    /** The kept accounts whose name or its spelling holds the keyword (case ignored), from offset on, limit of them. */
    public List<OfficialAccountDetail> dbSearchOfficialAccount(String keyword, int offset, int limit) {
        List<OfficialAccountDetail> found = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase(java.util.Locale.ROOT);
        for (OfficialAccountDetail detail : PspCacheManager.getInstance().getAll()) {
            if (!key.isEmpty() && (contains(detail.getPsp_name(), key) || contains(detail.getSpell(), key))) {
                found.add(detail);
            }
        }
        int from = Math.min(Math.max(offset, 0), found.size());
        return new ArrayList<>(found.subList(from, limit < 0 ? found.size() : (int) Math.min(found.size(), (long) from + limit)));
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(java.util.Locale.ROOT).contains(key);
    }

    public <R0> R0 getAllPsp() { return null; }
    public <R0> R0 getAssistant() { return null; }
    public <R0> R0 getGroupMsgs(long p0, String p1, long p2) { return null; }
    public <R0> R0 getRecommendPspList(int p0, int p1) { return null; }
    public <R0> R0 searchOfficialAccount(String p0, int p1, int p2) { return null; }
}
