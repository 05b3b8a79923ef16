package nd.sdp.android.im.core.entityGroup;

/**
 * EntityGroupCom of the IM SDK, with the members that its callers use.
 */
public class EntityGroupCom {
    public static <R0> R0 getEntityGroup(String p0) throws com.nd.smartcan.core.restful.ResourceException { return null; }
}
