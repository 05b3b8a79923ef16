/*
 * Picks the P2P conversations to pin automatically from a comma-separated uid list in the
 * chat_list page config, and does so only once until the stored flag is cleared.
 * getAutoStickConversation reads a processed flag from shared preferences. On the first run it
 * saves that flag before building the list, so later calls, even after a restart, return an empty
 * list. getAutoStickUids supplies the configured uids that resolve to a known user. Each matching
 * conversation gets an up time if it has no valid one, which TopTimeValue then ranks.
 */
package com.nd.module_im.im.viewmodel.autoStick;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.Removable;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.common.tools.IMSharedPreferenceUtils;
import com.nd.sdp.imapp.fix.Hack;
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
 * <pre>
 * 自动置顶规则：
 *
 * 	1、自动置顶的人：读取AppFactory的配置文件
 *
 * 自动置顶的实现思路：
 *
 *	1、第一次初始化聊天记录时，向conversation添加upTime，确保登出登入不会产生问题
 *
 *  2、是否已处理记录在本地，只处理一次，只有清除数据才会重新处理
 * </pre>
 */
public class AutoStickHandler implements Removable {

    private final static String TAG = "AutoStickHandler";

    private final static String AUTO_STICK_KEY = "im_auto_stick";

    private final static int PROCESSED = 1;

    /**
     * Cached copy of the stored flag: null until the first call reads shared preferences, then
     * true or false.
     */
    private Boolean mIsAutoStickProcessed = null;

    private AutoStickHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AutoStickHandler getInstance() {
        return Instance.get(AutoStickHandler.class);
    }

    @NonNull public List<IConversation> getAutoStickConversation(){
        if (mIsAutoStickProcessed == null) {
            // The default is PROCESSED - 1, i.e. 0, so a missing key reads as not processed.
            mIsAutoStickProcessed = IMSharedPreferenceUtils.getInt(AUTO_STICK_KEY, PROCESSED - 1) == PROCESSED;
        }

        List<IConversation> result;
        if (mIsAutoStickProcessed) {
            result = new ArrayList<>();
        } else {
            Log.d(TAG, "getAutoStickConversation: not processed");
            // The flag is set and saved before any work, so even if the loop below throws, this
            // setup is not run again.
            mIsAutoStickProcessed = true;
            IMSharedPreferenceUtils.saveInt(AUTO_STICK_KEY, PROCESSED);

            List<String> autoStickUids =  getAutoStickUids();
            result = new ArrayList<>();
            for (String uid : autoStickUids) {
                IConversation conversation = _IMManager.instance.getConversation(uid, EntityGroupType.P2P);
                if (conversation == null) {
                    continue;
                }
                // Conversations with no Up extra info are skipped and not returned; those that
                // have one are returned whether or not an up time was already set.
                IConversationExt_Up extraInfo = conversation.getExtraInfo(IConversationExt_Up.class);
                if (extraInfo != null) {
                    result.add(conversation);
                    if (!extraInfo.isValid()) {
                        // Only an invalid up time is replaced, so an existing pin keeps its
                        // original time.
                        extraInfo.setUpTime(System.currentTimeMillis());
                        conversation.saveOrUpdateExtraInfo(extraInfo);
                    }
                    if (conversation.getLastMsgTime() == 0) {
                        // 如果本地无会话记录，将当前时间同步为最后发消息时间
                        ((ConversationImpl)conversation).getBean().setLastMsgTime(IMServerTimeUtil.getInstance().computeUniqueTime());
                    }
                }
            }
        }

        return result;
    }

    @NonNull private List<String> getAutoStickUids() {
        // A missing page config, an empty property, or a value that splits to nothing all fall
        // through to the empty list at the end; e.g. "," splits to a zero-length array.
        IConfigBean chatList = AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.social.im/chat_list");
        List<String> result;
        if (chatList != null) {
            String config = chatList.getProperty(AUTO_STICK_KEY, "");
            Log.d(TAG, "getAutoStickUids: " + config);

            if (!TextUtils.isEmpty(config)) {
                String[] initUids = config.split(",");
                if (initUids.length > 0) {
                    result = new ArrayList<>();
                    List<String> strings = Arrays.asList(initUids);
                    for (String uid : strings) {
                        // The original string is what gets kept; its parsed long is only used to
                        // check that the user exists.
                        long temp = StringUtils.getLong(uid);
                        try {
                            if (UCManager.getInstance().getUserById(temp, null) != null) {
                                result.add(uid);
                            }
                        } catch (DaoException e) {
                            e.printStackTrace();
                            String errorInfo = "get user error:" + uid + ":" + e.getMessage();
                            Log.e(TAG, "getAutoStickUids: " + errorInfo);
                            ErrorUtils.uploadError(AUTO_STICK_KEY, 0, errorInfo, e);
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
