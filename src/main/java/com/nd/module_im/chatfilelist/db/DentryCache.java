package com.nd.module_im.chatfilelist.db;

import com.nd.module_im.chatfilelist.model.FileDentry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The file nodes of each conversation as last fetched from the server, kept for the life of the
 * process; a node is keyed by its dentry id.
 */
public final class DentryCache {

    private static final DentryCache INSTANCE = new DentryCache();

    private final Map<String, FileDentry> mDentries = new LinkedHashMap<>();

    public static DentryCache getInstance() {
        return INSTANCE;
    }

    private DentryCache() {
    }

    /**
     * Replaces every cached node of the conversations the list belongs to.
     */
    public synchronized void replaceDentries(List<FileDentry> list) {
        for (FileDentry dentry : list) {
            removeConversation(dentry.getContactType(), dentry.getContactId());
        }
        saveDentries(list);
    }

    public synchronized void saveDentries(List<FileDentry> list) {
        for (FileDentry dentry : list) {
            mDentries.put(dentry.getDentryId(), dentry);
        }
    }

    public synchronized List<FileDentry> getDentries(int contactType, long contactId) {
        List<FileDentry> result = new ArrayList<>();
        for (FileDentry dentry : mDentries.values()) {
            if (dentry.getContactType() == contactType && dentry.getContactId() == contactId) {
                result.add(dentry);
            }
        }
        return result;
    }

    public synchronized void deleteDentry(String dentryId) {
        mDentries.remove(dentryId);
    }

    private void removeConversation(int contactType, long contactId) {
        for (FileDentry dentry : getDentries(contactType, contactId)) {
            mDentries.remove(dentry.getDentryId());
        }
    }
}
