/*
 * Serves a conversation's file entries by pairing the remote dentry API with the local
 * DentryCache. The sync methods fetch from the remote side and then write the result to the cache:
 * they replace it for a top-level or full fetch and save into it for a child folder.
 * getCachedDentries and searchDentries read only the cache. deleteDentry removes the entry
 * remotely first and from the cache second.
 */
package com.nd.module_im.chatfilelist.service.impl;

import android.text.TextUtils;

import com.nd.module_im.chatfilelist.db.DentryCache;
import com.nd.module_im.chatfilelist.model.FileDentry;
import com.nd.module_im.chatfilelist.model.UploadSession;
import com.nd.module_im.chatfilelist.remote.DentryRemoteApi;
import com.nd.module_im.chatfilelist.service.DentryService;

import java.util.ArrayList;
import java.util.List;

public class DentryServiceImpl implements DentryService {
    private static volatile DentryServiceImpl instance = null;

    public static DentryServiceImpl getInstance() {
        if (instance == null) {
            synchronized (DentryServiceImpl.class) {
                instance = new DentryServiceImpl();
            }
        }
        return instance;
    }
    private DentryServiceImpl(){}

    /**
     * Every remote listing goes through here; a null parent id, scope -1 and null path is the
     * request syncDentries makes.
     */
    private List<FileDentry> fetchRemote(String parentId, int scope, String path, int contactType, long contactId) throws Exception {
        return DentryRemoteApi.getDentries(contactType, contactId, parentId,
                scope, path);
    }

    @Override
    public List<FileDentry> fetchDentriesOfPath(String serviceId, String path,
                                                int scope, String fileName,
                                                int contactType, long contactId) throws Exception {
        List<FileDentry> list = DentryRemoteApi.queryDentries(serviceId, path, fileName,
                scope, contactType, contactId);
        return list;
    }

    @Override
    public List<FileDentry> syncDentriesOfParent(String parentId, int scope, String path, int contactType, long contactId) throws Exception {
        List<FileDentry> list = fetchRemote(parentId, scope, path, contactType, contactId);
        // A null remote result returns null and leaves the cache as it was.
        if (list == null) {
            return null;
        }

        // A null or empty parent id means a top-level listing, so the list replaces the cache; a
        // child folder's list is saved into it instead.
        if (TextUtils.isEmpty(parentId)) {
            DentryCache.getInstance().replaceDentries(list);
        } else {
            DentryCache.getInstance().saveDentries(list);
        }
        return list;
    }

    @Override
    public List<FileDentry> syncDentries(int contactType, long contactId) throws Exception {
        List<FileDentry> list = fetchRemote(null, -1, null, contactType, contactId);
        if (list == null) {
            return null;
        }
        // Unlike syncDentriesOfParent, this always replaces the cache.
        DentryCache.getInstance().replaceDentries(list);
        return list;
    }

    @Override
    public List<FileDentry> getCachedDentries(int contactType, long contactId) throws Exception {
        return DentryCache.getInstance().getDentries(contactType, contactId);
    }

    @Override
    public boolean deleteDentry(FileDentry dentry, int contactType, long contactId) throws Exception {
        // If the remote delete throws, the exception propagates and the cached entry stays. Once
        // it returns, the result is always true.
        DentryRemoteApi.deleteDentry(dentry, contactType, contactId);

        DentryCache.getInstance().deleteDentry(dentry.getDentryId());

        return true;
    }


    @Override
    public UploadSession getUploadSession(final int conversationType, final long conversationId, boolean resetSession) throws Exception {
        return DentryRemoteApi.getUploadSession(conversationType, conversationId, resetSession);
    }

    @Override
    public List<FileDentry> searchDentries(String queryName, int contactType, long contactId) throws Exception {
        // Matches by case-insensitive substring over the cache only: "Rep" matches
        // "q3_report.pdf", and an empty query matches every entry. A null or empty cache yields a
        // new empty list, and queryName and each cached name must be non-null.
        List<FileDentry> allDentries = getCachedDentries(contactType, contactId);
        if (null == allDentries || allDentries.isEmpty()) {
            return new ArrayList<>();
        }

        String queryNameLower = queryName.toLowerCase();
        List<FileDentry> result = new ArrayList<>();
        for (FileDentry d : allDentries) {
            String name = d.getName().toLowerCase();
            if (name.contains(queryNameLower)) {
                result.add(d);
            }
        }
        return result;
    }
}
