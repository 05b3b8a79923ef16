package nd.sdp.android.im.contact.psp.bean;

/**
 * OfficialAccountDetail of the IM SDK, with the members that its callers use.
 */
public class OfficialAccountDetail {
    public static final int IS_FOLLOWED = 42820;
    public <R0> R0 getConv_id() { return null; }
    public int getIs_visible() { return 0; }
    public <R0> R0 getPsp_id() { return null; }
    public <R0> R0 getPsp_name() { return null; }
    public <R0> R0 getSpell() { return null; }
    public <R0> R0 getSpell_idx() { return null; }
    public int getType() { return 0; }
    public <R0> R0 getUri() { return null; }
    public int getWeight() { return 0; }
}
