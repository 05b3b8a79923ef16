/*
 * Decides once which one-to-one conversations should be pinned automatically, guarded by an int
 * flag kept in shared preferences. The first call to getAutoStickConversations reads the flag, and
 * if it is unset, saves it before doing any work. It then reads a comma-separated uid list from
 * the chat_list page config and keeps only the uids the user manager resolves. It returns their
 * existing P2P conversations, giving each a pin time and, when needed, a last-message time. Every
 * later call returns an empty list, and the flag is cached in autoStickDone so preferences are
 * read at most once per instance.
 */
package com.nd.module_im.im.viewmodel.conversation;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.Removable;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.common.tools.IMSharedPreferenceUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 设置会话自动置顶操作.
 */
public class AutoStickHandler implements Removable {

    private static final String TAG = "AutoStickHandler";
    /**
     * Used for three things: the preference key, the name of the config property, and the tag for
     * error uploads.
     */
    private static final String KEY_AUTO_STICK = "im_auto_stick";

    /**
     * Tri-state cache: null means the flag has not been read yet, and true means pinning has
     * already been done.
     */
    private Boolean autoStickDone = null;

    private AutoStickHandler() {

    }

    public static AutoStickHandler getInstance() {
        return Instance.get(AutoStickHandler.class);
    }

    /**
     * 获取需要自动置顶的会话.
     */
    public List<IConversation> getAutoStickConversations() {
        // A stored 1 means done; any other value, including the default 0, means pinning is still
        // pending.
        if (autoStickDone == null) {
            autoStickDone = IMSharedPreferenceUtils.getInt(KEY_AUTO_STICK, 0) == 1;
        }

        List<IConversation> result;
        if (autoStickDone) {
            //已经自动置顶完成
            result = new ArrayList<>();
        } else {
            //需要进行置顶操作
            Log.d(TAG, "getAutoStickConversation: not processed");
            // The flag is saved before the lookups below, so auto-pinning is not tried again on a
            // later call even if this pass stops partway.
            autoStickDone = true;
            IMSharedPreferenceUtils.saveInt(KEY_AUTO_STICK, 1);

            List<String> aimUids = getAutoStickUids();
            result = new ArrayList<>();
            // Each kept uid string is passed as-is as the chatter URI of a P2P conversation.
            for (String uri : aimUids) {
                IConversation conversation = _IMManager.instance.getConversation(uri, EntityGroupType.P2P);
                if (conversation != null) {
                    // A conversation without the pin extension is skipped; one that has it is
                    // returned even if it is already pinned.
                    IConversationExt_Up extraInfo = conversation.getExtraInfo(IConversationExt_Up.class);
                    if (extraInfo != null) {
                        result.add(conversation);
                        // Only an invalid extension gets a new up time, so an existing pin time is
                        // kept.
                        if (!extraInfo.isValid()) {
                            extraInfo.setUpTime(System.currentTimeMillis());
                            conversation.saveOrUpdateExtraInfo(extraInfo);
                        }
                        // A zero last-message time is replaced on the underlying bean with a
                        // server-computed unique time; the cast requires the conversation to be a
                        // ConversationImpl.
                        if (conversation.getLastMsgTime() == 0) {
                            ((ConversationImpl) conversation).getBean()
                                    .setLastMsgTime(IMServerTimeUtil.getInstance().computeUniqueTime());
                        }
                    }
                }
            }
        }

        return result;
    }

    private List<String> getAutoStickUids() {
        // A missing config or an empty property falls through to the empty list at the end.
        IConfigBean config = AppFactory.instance().getConfigManager()
                .getPageConfigBean("cmp://com.nd.social.im/chat_list");
        List<String> result;
        if (config != null) {
            String property = config.getProperty(KEY_AUTO_STICK, "");
            Log.d(TAG, "getAutoStickUids: " + property);
            if (!TextUtils.isEmpty(property)) {
                // For example, "1001,1002" gives two uids; each is parsed to a long and kept only
                // if the user lookup returns non-null.
                String[] split = property.split(",");

                // A property made only of commas, such as ",", splits to an empty array and also
                // ends with the empty result.
                if (split.length > 0) {
                    result = new ArrayList<>();
                    List<String> uids = Arrays.asList(split);

                    for (String uid : uids) {
                        long uidL = StringUtils.getLong(uid);

                        try {
                            if (UCManager.getInstance().getUserById(uidL, null) != null) {
                                result.add(uid);
                            }
                        } catch (DaoException e) {
                            // A uid whose lookup throws is logged, uploaded as an error and
                            // skipped; the loop goes on with the rest.
                            e.printStackTrace();
                            String msg = "get user error:" + uid + ":" + e.getMessage();
                            Log.e(TAG, "getAutoStickUids: " + msg);
                            ErrorUtils.uploadError(KEY_AUTO_STICK, 0, msg, e);
                        }
                    }
                    return result;
                }
            }
        }

        result = new ArrayList<>();
        return result;
    }
}
