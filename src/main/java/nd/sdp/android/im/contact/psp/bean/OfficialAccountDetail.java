/*
 * Holds one official account as the server lists it: Jackson fills each annotated field from its
 * snake_case key and skips keys it does not know.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * OfficialAccountDetail of the IM SDK: one official account as the server lists it, with the members
 * that its callers use.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficialAccountDetail implements java.io.Serializable {
    /** Whether the signed-in user follows the account. */
    public enum IS_FOLLOWED {
        FOLLOWED, UN_FOLLOWED
    }

    /**
     * Long, so it is null when the answer has no psp_id; unboxing it then throws
     * NullPointerException.
     */
    @JsonProperty("psp_id")
    private Long psp_id;
    @JsonProperty("psp_name")
    private String psp_name;
    @JsonProperty("conv_id")
    private String conv_id;
    /**
     * Also a Long: a missing uri leaves null.
     */
    @JsonProperty("uri")
    private Long uri;
    @JsonProperty("type")
    private String type;
    /**
     * Primitive: an absent weight reads as 0, not as missing.
     */
    @JsonProperty("weight")
    private int weight;
    /**
     * Primitive like weight, so an absent is_visible reads as 0.
     */
    @JsonProperty("is_visible")
    private int is_visible;
    @JsonProperty("spell")
    private String spell;
    @JsonProperty("spell_idx")
    private String spell_idx;
    private IS_FOLLOWED isFollowed;

    public String getConv_id() { return conv_id; }
    public void setConv_id(String conv_id) { this.conv_id = conv_id; }
    public int getIs_visible() { return is_visible; }
    public void setIs_visible(int is_visible) { this.is_visible = is_visible; }
    public Long getPsp_id() { return psp_id; }
    public void setPsp_id(Long psp_id) { this.psp_id = psp_id; }
    public String getPsp_name() { return psp_name; }
    public void setPsp_name(String psp_name) { this.psp_name = psp_name; }
    public String getSpell() { return spell; }
    public void setSpell(String spell) { this.spell = spell; }
    public String getSpell_idx() { return spell_idx; }
    public void setSpell_idx(String spell_idx) { this.spell_idx = spell_idx; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public Long getUri() { return uri; }
    public void setUri(Long uri) { this.uri = uri; }
    public IS_FOLLOWED getIsFollowed() { return isFollowed; }
    public void setIsFollowed(IS_FOLLOWED isFollowed) { this.isFollowed = isFollowed; }
    public int getWeight() { return weight; }
    public void setWeight(int weight) { this.weight = weight; }
}
