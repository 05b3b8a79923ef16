/*
 * Builds URLs for one conversation on top of the group factory's base URL, then makes one
 * ClientResource call per method to list, search or delete that conversation's files, or to fetch
 * its upload session. Listing and searching both decode the reply as DentryList and pass it
 * through withConversation. That step stamps each node with the contact type and id it was
 * requested for, so later code can filter nodes by conversation. Nothing is kept here, and every
 * failure reaches the caller as an exception.
 */
package com.nd.module_im.chatfilelist.remote;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.module_im.chatfilelist.model.FileDentry;
import com.nd.module_im.chatfilelist.model.UploadSession;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.dao.ClientResource;

/**
 * The IM server's file list of a conversation (contactType: 1 person, 2 group...; contactId: the
 * other user's or the group's id): list, search and delete the files, and get the upload session.
 */
public final class DentryRemoteApi {

    private DentryRemoteApi() {
    }

    /**
     * The server's answer to a list or search request.
     */
    public static class DentryList {
        /**
         * The nodes as decoded from the reply; this may be null, and withConversation then treats
         * it as an empty list.
         */
        public List<FileDentry> items;
    }

    private static String conversationUrl(int contactType, long contactId) {
        // For example, contactType 2 and contactId 1001 give the base URL followed by
        // "/conversations/2/1001".
        return GroupFactory.getBaseUrl() + "/conversations/" + contactType + "/" + contactId;
    }

    public static List<FileDentry> getDentries(int contactType, long contactId, String parentId, int scope,
                                               String path) throws Exception {
        // Going through Uri.Builder lets appendQueryParameter encode each value, so names or paths
        // with spaces or slashes stay intact.
        Uri.Builder builder = Uri.parse(conversationUrl(contactType, contactId) + "/files").buildUpon();
        // A null or empty parentId sends no parent_id parameter at all.
        if (!TextUtils.isEmpty(parentId)) {
            builder.appendQueryParameter("parent_id", parentId);
        }
        // A negative scope, such as -1, leaves the scope parameter out of the list request.
        if (scope >= 0) {
            builder.appendQueryParameter("scope", String.valueOf(scope));
        }
        if (!TextUtils.isEmpty(path)) {
            builder.appendQueryParameter("path", path);
        }
        return withConversation(new ClientResource(builder.build().toString()).get(DentryList.class),
                contactType, contactId);
    }

    public static List<FileDentry> queryDentries(String serviceId, String path, String fileName, int scope,
                                                 int contactType, long contactId) throws Exception {
        Uri.Builder builder = Uri.parse(conversationUrl(contactType, contactId) + "/files/actions/search").buildUpon();
        if (!TextUtils.isEmpty(serviceId)) {
            builder.appendQueryParameter("service_id", serviceId);
        }
        if (!TextUtils.isEmpty(path)) {
            builder.appendQueryParameter("path", path);
        }
        // The name parameter is always sent; a null fileName becomes an empty value.
        builder.appendQueryParameter("name", fileName == null ? "" : fileName);
        // Unlike getDentries, the search sends scope even when it is negative.
        builder.appendQueryParameter("scope", String.valueOf(scope));
        return withConversation(new ClientResource(builder.build().toString()).get(DentryList.class),
                contactType, contactId);
    }

    public static void deleteDentry(FileDentry dentry, int contactType, long contactId) throws Exception {
        // Only the node's dentry id goes into the URL; the conversation comes from the parameters,
        // not from the node's own contact fields.
        new ClientResource(conversationUrl(contactType, contactId) + "/files/" + dentry.getDentryId()).delete();
    }

    /**
     * @param resetSession true asks the server for a new session instead of the current one
     */
    public static UploadSession getUploadSession(int contactType, long contactId, boolean resetSession) throws Exception {
        // The boolean is appended as "true" or "false". The request is a POST with no body, and
        // its reply is decoded straight into UploadSession.
        return new ClientResource(conversationUrl(contactType, contactId) + "/sessions/upload?reset=" + resetSession)
                .post(null, UploadSession.class);
    }

    /**
     * Returns an empty list, never null, when the reply or its items are missing. The decoded
     * nodes are changed in place, not copied, before they are collected.
     */
    private static List<FileDentry> withConversation(DentryList list, int contactType, long contactId) {
        List<FileDentry> result = new ArrayList<>();
        if (list != null && list.items != null) {
            for (FileDentry dentry : list.items) {
                dentry.setContactType(contactType);
                dentry.setContactId(contactId);
                result.add(dentry);
            }
        }
        return result;
    }
}
