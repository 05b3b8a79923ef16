/*
 * Routes this component's page requests and events to AvatarHandlerActivity. goPage asks getPage
 * to resolve the URI, and getPage only recognises a "cmp" URI whose URL contains URI_AVATAR.
 * goPage then starts that activity in a new task and passes the URI's page sequence as the "uid"
 * extra. receiveEvent handles the "changeAvatar" action on its own: it takes the uid from the
 * event map and starts the same activity directly.
 */
package com.nd.sdp.uc.avataredit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.avataredit.view.AvatarHandlerActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Component 入口
 */
public class UcAvatarEditComponent extends LazyComponentBase {

    public UcAvatarEditComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static final String KEY_COMPONENT_ID = "com.nd.sdp.component.uc-avatar-edit";
    private static final String URI_AVATAR = "cmp://" + KEY_COMPONENT_ID + "/avatar";

    private static final String HANDLER_AVATAR_NAME = "changeAvatar";

    private static final String TAG = "OrgTreeComponent";
    private static final String KEY_UID = "uid";

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri == null) {
            return;
        }
        Logger.d(TAG, "goPage, pageUri=" + pageUri.getPageUrl());

        // A null wrapper means the URI is not one this component serves, so nothing is started.
        PageWrapper pw = getPage(context, pageUri);
        if (pw == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClassName(context, pw.getClassName());
        // Needed because the context may not be an Activity, and Android rejects startActivity
        // from a non-Activity context without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (pw.getClassName().equals(AvatarHandlerActivity.class.getName())) {
            // The uid reaches the activity as the page sequence part of the URI.
            String uid = pageUri.getPageSeq();
            intent.putExtra(KEY_UID, uid);
        }

        Logger.d(TAG, "startActivity " + intent.getClass().getName());
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri == null) {
            return null;
        }
        Logger.d(TAG, "getPage, pageUri=" + pageUri.getPageUrl());

        // Only the "cmp" scheme is considered; anything else falls through to null.
        if (pageUri.getProtocol().equals("cmp")) {
            if (pageUri.getPageUrl().contains(URI_AVATAR)) {
                return new PageWrapper(AvatarHandlerActivity.class.getName(), pageUri);
            }
        }

        return null;
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String action, MapScriptable mapScriptable) {

        if (HANDLER_AVATAR_NAME.equals(action)) {
            if (mapScriptable != null) {
                Object uidValue = mapScriptable.get(KEY_UID);
                // Any non-null value is turned into text, so a Long 123 becomes "123"; null
                // becomes "" and triggers the fallback below.
                String uid = uidValue == null ? "" : "" + uidValue;
                if (TextUtils.isEmpty(uid)) {
                    // Falls back to the "id" key when "uid" is missing or empty.
                    Object idValue = mapScriptable.get("id");
                    uid = idValue == null ? "" : "" + idValue;
                }
                // If both keys are empty, no activity is started, but the event still goes to the
                // base class.
                if (!TextUtils.isEmpty(uid)) {
                    Intent intent = new Intent();
                    intent.setClassName(context, AvatarHandlerActivity.class.getName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(KEY_UID, uid);
                    context.startActivity(intent);
                }
            }
        }

        // Delegates to the base class on every path, whether or not an activity was started.
        return super.receiveEvent(context, action, mapScriptable);
    }
}
