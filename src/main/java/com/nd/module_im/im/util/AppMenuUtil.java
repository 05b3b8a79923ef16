/*
 * Fills placeholder tokens in a configured menu URL with the current user's values, the peer's or
 * group's values, and the conversation id. One method serves one-to-one chats and the other serves
 * group chats.
 */
package com.nd.module_im.im.util;

public class AppMenuUtil {

    static final String csSelfUid = "{selfUid}";
    static final String csSelfNickName = "{selfNickname}";

    static final String csPeerUid = "{peerUid}";
    static final String csPeerNickname = "{peerNickname}";

    static final String csGid = "{gid}";

    static final String csGroupName = "{groupName}";
    static final String csGName = "{gName}";

    static final String csConvId = "{convid}";

    /**
     * Each String.replace swaps every literal occurrence, and values go in as given, with no URL
     * encoding. Example: "h5?u={selfUid}&c={convid}" with uid "100" and conversationId "abc"
     * becomes "h5?u=100&c=abc". Group tokens such as {gid} are left untouched, and a null argument
     * makes replace throw NullPointerException.
     */
    public static String replacePsnParam(String htmlUrl,
                                        String uid,
                                        String nickName,
                                        String peerUid,
                                        String peerNickName,
                                        String conversationId)
    {

        htmlUrl = htmlUrl.replace(csSelfUid, uid);
        htmlUrl = htmlUrl.replace(csSelfNickName, nickName);
        htmlUrl = htmlUrl.replace(csPeerUid, peerUid);
        htmlUrl = htmlUrl.replace(csPeerNickname, peerNickName);
        htmlUrl = htmlUrl.replace(csConvId, conversationId);

        return htmlUrl;
    }

    public static String replaceGroupParam(String htmlUrl,
                                           String uid,
                                           String nickName,
                                           String gid,
                                           String gName,
                                           String conversationId)
    {

        htmlUrl = htmlUrl.replace(csSelfUid, uid);
        htmlUrl = htmlUrl.replace(csSelfNickName, nickName);
        htmlUrl = htmlUrl.replace(csGid, gid);
        // Both the {groupName} and {gName} spellings receive the same group name.
        htmlUrl = htmlUrl.replace(csGroupName, gName);
        htmlUrl = htmlUrl.replace(csGName, gName);
        htmlUrl = htmlUrl.replace(csConvId, conversationId);

        return htmlUrl;
    }

}
