/*
 * Path fragments for the friend service's HTTP endpoints, kept as string constants with no
 * behaviour. Several constants share one path and differ only by the HTTP method named in their
 * prefix.
 */
package com.nd.im.friend.sdk.baseSupplier;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 网络请求地址常量
 */
public final class RequestConst {

    /**
     * The sync paths all sit under "/sync", one per kind of synced data, plus "/sync/revisions".
     */
    public static final String URL_FRIEND_TAG = "/tags";
    public static final String GET_SYNC_TAG = "/sync/tags";
    public static final String GET_SYNC_FRIENDS = "/sync/friends";
    public static final String GET_SYNC_BLACKLIST = "/sync/blacklist";
    public static final String GET_SYNC_CONCERN = "/sync/concerns";
    public static final String GET_SYNC_REQUEST = "/sync/requests";
    public static final String GET_SYNC_REVISIONS = "/sync/revisions";

    /**
     * GET_FRIENDS, PATCH_FRIEND and DELETE_FRIEND are the same string; only the method used with
     * them differs.
     */
    public static final String GET_FRIENDS = "/friends";
    public static final String PATCH_FRIEND = "/friends";
    public static final String DELETE_FRIEND = "/friends";
    public static final String ADD_CONCERN = "/concerns";
    public static final String GET_CONCERN = "/concerns";
    public static final String DELETE_CONCERN = "/concerns";

    public static final String GET_FRIEND_REQUESTS = "/requests";
    public static final String POST_FRIEND_REQUEST = "/requests";
    public static final String GET_READ_INFO ="/requests/actions/get_readinfo";
    /**
     * Trailing slash: DELETE_FRIEND_REQUEST and PATCH_FRIEND_REQUEST expect a request id appended,
     * while the other request paths stand alone.
     */
    public static final String DELETE_FRIEND_REQUEST ="/requests/";
    public static final String MARK_READ ="/requests/actions/mark_read";
    public static final String PATCH_FRIEND_REQUEST = "/requests/";

    public static final String GET_BLACKLIST = "/blacklist";
    public static final String POST_BLACKLIST = "/blacklist";
    public static final String DELETE_BLACKLIST = "/blacklist";

    /**
     * REQUEST_POLICY has no leading slash, unlike the paths around it; USER_CONFIG and
     * ORG_FRIEND_ADD_POLICY end with a slash for an appended id.
     */
    public static final String REQUEST_POLICY = "request_policy";
    public static final String USER_CONFIG = "/user_config/";
    public static final String ORG_FRIEND_ADD_POLICY = "/policies/org/";//organization
    public static final String APP_POLICY = "/app_policies/actions/get_apppolicy";
    public static final String SLASH = "/";

    private RequestConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
