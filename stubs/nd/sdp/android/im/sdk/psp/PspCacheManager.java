// Stand-in for PspCacheManager of the maker's IM SDK, absent from the sources: the signed-in user's official
// accounts (those the official-account server lists as subscribed, and those subscribed since), kept in memory by
// OfficialAccountOperator and dropped at sign-out (clear()).
package nd.sdp.android.im.sdk.psp;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PspCacheManager {
    public static final PspCacheManager INSTANCE_ = new PspCacheManager();
    /** psp_id -> account */
    private final Map<Long, OfficialAccountDetail> mAccounts = new ConcurrentHashMap<>();

    public static PspCacheManager getInstance() { return INSTANCE_; }

    public void clear() {
        mAccounts.clear();
    }

    /** Keeps an account (replacing the one of its psp_id). */
    public void put(OfficialAccountDetail detail) {
        if (detail != null && detail.getPsp_id() != null) {
            mAccounts.put(detail.getPsp_id(), detail);
        }
    }

    public OfficialAccountDetail remove(long pspId) {
        return mAccounts.remove(pspId);
    }

    public OfficialAccountDetail get(long pspId) {
        return mAccounts.get(pspId);
    }

    /** The kept accounts, by weight (the heaviest first), then by name. */
    public List<OfficialAccountDetail> getAll() {
        List<OfficialAccountDetail> all = new ArrayList<>(mAccounts.values());
        java.util.Collections.sort(all, new java.util.Comparator<OfficialAccountDetail>() {
            @Override
            public int compare(OfficialAccountDetail a, OfficialAccountDetail b) {
                return a.getWeight() != b.getWeight() ? b.getWeight() - a.getWeight()
                        : String.valueOf(a.getPsp_name()).compareTo(String.valueOf(b.getPsp_name()));
            }
        });
        return all;
    }

    public OfficialAccountDetail getByUri(long uri) {
        for (OfficialAccountDetail detail : mAccounts.values()) {
            if (detail.getUri() != null && detail.getUri() == uri) {
                return detail;
            }
        }
        return null;
    }

    public OfficialAccountDetail getByConvId(String convId) {
        for (OfficialAccountDetail detail : mAccounts.values()) {
            if (convId != null && convId.equals(detail.getConv_id())) {
                return detail;
            }
        }
        return null;
    }

    /** The kept accounts of the kind (its type text, "ENT" or "SUB"); all of them for OfficialAccountAll. */
    public List<OfficialAccountDetail> getPspByTag(OfficialAccountType type) {
        List<OfficialAccountDetail> tagged = new ArrayList<>();
        for (OfficialAccountDetail detail : getAll()) {
            if (type == null || type.getValue() == null || type.getValue().equalsIgnoreCase(detail.getType())) {
                tagged.add(detail);
            }
        }
        return tagged;
    }
}
