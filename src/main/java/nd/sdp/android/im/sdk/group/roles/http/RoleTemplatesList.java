package nd.sdp.android.im.sdk.group.roles.http;

/**
 * RoleTemplatesList of the IM SDK, with the members that its callers use.
 */
public class RoleTemplatesList {
    public java.util.List<nd.sdp.android.im.sdk.group.roles.http.RoleTemplate> getTempList() { return null; }
}
