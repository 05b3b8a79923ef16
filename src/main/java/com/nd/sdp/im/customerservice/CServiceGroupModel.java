/*
 * Group model for customer-service groups. Opening the chat builds a ChatActivity intent carrying
 * the group id, conversation id, name and the customer-service chat fragment class. Settings open
 * CustomerServiceSettingActivity by group id. Four group system-message types are rendered through
 * ContentSupplierUtils. All of these read the Group passed to the constructor through
 * BaseGroupModel's mGroup.
 */
package com.nd.sdp.im.customerservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.v4.util.Pair;

import com.nd.module_im.group.domainModel.BaseGroupModel;
import com.nd.module_im.group.domainModel.IGroupModel;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.im.customerservice.ui.ContentSupplierUtils;
import com.nd.sdp.im.customerservice.ui.CustomerServiceChatFragment;
import com.nd.sdp.im.customerservice.ui.CustomerServiceSettingActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import org.json.JSONObject;

import rx.Observable;

@Keep
public class CServiceGroupModel extends BaseGroupModel implements IGroupModel {
    public CServiceGroupModel(Group pGroup) {
        super(pGroup);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void enterChatUI(Context context) {
        // The numeric gid is passed as a string contact id; a null context yields no intent and
        // nothing starts.
        Intent intent = getChatIntent(context, mGroup.getGid() + "", mGroup.getConvid(), mGroup.getGroupName(), CustomerServiceChatFragment.class);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void enterSettingUI(Context pContext) {
        CustomerServiceSettingActivity.start(pContext, mGroup.getGid());
    }

    @Override
    public void enterSettingUIForResult(Activity pActivity) {
        CustomerServiceSettingActivity.startForResult(pActivity, mGroup.getGid());
    }

    @Override
    public Class<?> getChatFragmentClass() {
        return CustomerServiceChatFragment.class;
    }

    private Intent getChatIntent(Context context, String contactId, String convId, String name, Class<?> chatFragment) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, ChatActivity.class);
            // Starting an activity from the application context rather than an activity requires
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (context == context.getApplicationContext()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("contactId", contactId);
            intent.putExtra("conversationId", convId);
            intent.putExtra("name", name);
            // Class is Serializable, so the fragment class itself travels in the intent under
            // "type".
            intent.putExtra("type", chatFragment);
        }
        return intent;
    }


    /**
     * Matches message types case-insensitively, so "grp_created" goes to the group-created
     * supplier. Any other type returns null, and a null type throws.
     */
    @Override
    public Observable<Pair<Boolean, CharSequence>> getSysMsgContentSupplier(Context pContext, String pMsgType, JSONObject pJson) {
        Observable<Pair<Boolean, CharSequence>> res = null;
        if (pMsgType.equalsIgnoreCase("GRP_CREATED")) {
            res = ContentSupplierUtils.getContentObservable_groupCreated(pContext, pJson);
        } else if (pMsgType.equalsIgnoreCase("GRP_MB_EXIT")) {
            res = ContentSupplierUtils.getContentObservable_groupMemberExited(pContext, pJson);
        } else if (pMsgType.equalsIgnoreCase("GRP_MB_ADDED")) {
            res = ContentSupplierUtils.getContentObservable_groupMemberAdd(pContext, pJson);
        } else if (pMsgType.equalsIgnoreCase("GRP_MB_DELETED")) {
            res = ContentSupplierUtils.getContentObservable_groupMemberRemoved(pContext, pJson);
        }
        return res;
    }

}
