/*
 * Keeps one process-wide map from lower-cased page name to page handler and routes page requests
 * to it. The lazily created singleton registers the built-in pages in its constructor. Later
 * addCompPage calls can only add names that are not yet taken. goPage, getPage and goPageForResult
 * each resolve the handler through findPage and delegate to it, doing nothing or returning null
 * when the name is unknown.
 */
package com.nd.module_im.appFactoryComponent.comppage;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_AIPostQuestion;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_BoxDebug;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ContactChoose;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupInvitationLetter;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgNodeChooseMulti;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Setting;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContacts2;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContacts;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseGroupMemberSimple;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseGroupMembers;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseOrgGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Contact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_DebugMain;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_DismissGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_EnterRecommendGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ExportLog;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendRemarkName;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupMembers;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupNotice;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Groups;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_InterestGroupJoin;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_InterestGroupUnterest;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_NetWorkCheck;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_NewMsgNotifySetting;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_QrShow;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_RecentContactSearch;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelChatFile;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelectMsg;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_TransferToAI;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Base;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The pages of the IM component by page name (compared without case). IMComponent hands each
 * goPage, getPage and goPageForResult here; other modules add their own pages with addCompPage.
 */
public final class CompPageFactory {
    /**
     * Tag for the warning logged when a page name has no handler.
     */
    private static final String TAG = "CompPageFactory";
    /**
     * volatile so that a thread which sees a non-null reference also sees the fully built map.
     */
    private static volatile CompPageFactory sInstance;
    /**
     * Keys are lower-cased with Locale.US; the map is read and written only inside the
     * synchronized addCompPage and findPage.
     */
    private final Map<String, CompPage_Base> mCompPages = new HashMap<String, CompPage_Base>();

    public static CompPageFactory getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from building two instances.
        if (sInstance == null) {
            synchronized (CompPageFactory.class) {
                if (sInstance == null) {
                    sInstance = new CompPageFactory();
                }
            }
        }
        return sInstance;
    }

    private CompPageFactory() {
        // The first registration of a name wins, so a later addCompPage with the same name in any
        // letter case cannot replace these built-in pages. Their order matters only if two of them
        // share a name.
        addCompPage(new CompPage_AIPostQuestion());
        addCompPage(new CompPage_BoxDebug());
        addCompPage(new CompPage_Chat());
        addCompPage(new CompPage_ChatList());
        addCompPage(new CompPage_ChoseContacts());
        addCompPage(new CompPage_ChoseContacts2());
        addCompPage(new CompPage_ChoseGroupMemberSimple());
        addCompPage(new CompPage_ChoseGroupMembers());
        addCompPage(new CompPage_ChoseOrgGroup());
        addCompPage(new CompPage_DebugMain());
        addCompPage(new CompPage_DismissGroup());
        addCompPage(new CompPage_EnterRecommendGroup());
        addCompPage(new CompPage_ExportLog());
        addCompPage(new CompPage_FriendRemarkName());
        addCompPage(new CompPage_GroupDetail());
        addCompPage(new CompPage_GroupList());
        addCompPage(new CompPage_GroupMembers());
        addCompPage(new CompPage_GroupNotice());
        addCompPage(new CompPage_Groups());
        addCompPage(new CompPage_InterestGroupJoin());
        addCompPage(new CompPage_InterestGroupUnterest());
        addCompPage(new CompPage_NetWorkCheck());
        addCompPage(new CompPage_QrShow());
        addCompPage(new CompPage_RecentContactSearch());
        addCompPage(new CompPage_SelChatFile());
        addCompPage(new CompPage_SelectMsg());
        addCompPage(new CompPage_TransferToAI());
        addCompPage(new CompPage_Contact());
        addCompPage(new CompPage_FriendList());
        addCompPage(new CompPage_NewMsgNotifySetting());
        addCompPage(new CompPage_OrgTree());
        addCompPage(new CompPage_ContactChoose());
        addCompPage(new CompPage_OrgNodeChooseMulti());
        addCompPage(new CompPage_Setting());
        addCompPage(new CompPage_GroupInvitationLetter());
    }

    /**
     * A page whose name is already registered keeps the first registration.
     */
    public synchronized void addCompPage(CompPage_Base compPage) {
        // A null page, or a page without a name, is ignored without logging.
        if (compPage == null || compPage.getPageName() == null) {
            return;
        }
        // Locale.US keeps the key independent of the device language, so "GroupDetail" and
        // "groupdetail" land on the same key on every device.
        String key = compPage.getPageName().toLowerCase(Locale.US);
        if (!mCompPages.containsKey(key)) {
            mCompPages.put(key, compPage);
        }
    }

    private synchronized CompPage_Base findPage(PageUri pageUri) {
        // A null uri or name returns null without logging; only a name that is present but
        // unregistered reaches the warning below.
        if (pageUri == null || pageUri.getPageName() == null) {
            return null;
        }
        CompPage_Base compPage = mCompPages.get(pageUri.getPageName().toLowerCase(Locale.US));
        if (compPage == null) {
            Logger.w(TAG, "no page " + pageUri.getPageName());
        }
        return compPage;
    }

    public void goPage(Context context, PageUri pageUri) {
        // The lock is held only for the lookup; the handler's goPage runs after findPage returns.
        CompPage_Base compPage = findPage(pageUri);
        // An unknown page is skipped silently, and the caller gets no error.
        if (compPage != null) {
            compPage.goPage(context, pageUri);
        }
    }

    /**
     * Null both when no handler matches and when the handler offers no PageWrapper, so callers
     * cannot tell the two apart.
     */
    public PageWrapper getPage(Context context, PageUri pageUri) {
        CompPage_Base compPage = findPage(pageUri);
        return compPage == null ? null : compPage.getPage(context, pageUri);
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        CompPage_Base compPage = findPage(pageUri);
        // When no handler matches, callBackListener is never called.
        if (compPage != null) {
            compPage.goPageForResult(pageUri, callBackListener);
        }
    }
}
