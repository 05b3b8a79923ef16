/*
 * Sends a group invitation as a LINK message into the one-to-one conversation of each chosen
 * member. sendToMembers skips the current user and starts one independent send per remaining
 * member. Each send looks up the P2P conversation on the IM network scheduler and builds the text
 * from the configured join template. It builds the link from the invitation URL plus language and
 * name parameters, and its result is observed on the main thread. buildInvitationText,
 * buildInvitationUrl and buildLinkMessage are public and can build the same content on their own.
 */
package com.nd.module_im.group.invitation;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.forward.ForwardMessageFactory;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.net.URLEncoder;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class InvitationMessages {

    public InvitationMessages() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns at once for a null or empty list. Each member's send is subscribed separately and
     * returns immediately, so a failure for one member does not stop the loop.
     */
    public static void sendToMembers(Context context, Group group, Invitation invitation, List<String> members) {
        if (members == null || members.isEmpty()) {
            return;
        }

        for (String user : members) {
            // equalsIgnoreCase is called on the list entry, so entries must be non-null; the
            // sender's own id is skipped so no invitation goes to oneself.
            if (user.equalsIgnoreCase(IMGlobalVariable.getCurrentUri()))
                continue;
            sendToUser(context, group, invitation, user);

        }
    }

    private static void sendToUser(final Context context, final Group group, final Invitation invitation, final String uid) {
        // A separate Observable is created per member. The conversation lookup and send run on the
        // IM network scheduler, and results are delivered on the Android main thread.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscribeAndSend(subscriber);
            }

            public void subscribeAndSend(Subscriber<? super Boolean> subscriber) {
                // Looks up the P2P conversation with the member id; when none is returned, the
                // subscriber receives false and completes without sending anything.
                IConversation conversation = _IMManager.instance.getConversation(uid,
                        EntityGroupType.P2P);

                if (conversation == null) {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                } else {

                    try {

                        final String title = context.getString(R.string.im_chat_group_invitation);

                        // The group label is the name followed by its id; for example, name Team
                        // and gid 42 give "Team(ID:42)", which replaces the template placeholder.
                        final String desc = buildInvitationText(group.getGroupName() + "(ID:" + group.getGid() + ")");

                        JSONObject msgContent;
                        // With no default image, empty strings go in for both image arguments, so
                        // the link carries no image key; otherwise the default image value is
                        // passed as the dentryId argument, not as a src.
                        if (TextUtils.isEmpty(invitation.getDefaultImg())) {
                            msgContent = buildLinkMessage(title, desc, buildInvitationUrl(invitation, context), "", "");
                        } else {
                            msgContent = buildLinkMessage(title, desc, buildInvitationUrl(invitation, context), invitation.getDefaultImg(), "");
                        }
                        conversation.sendMessage(ForwardMessageFactory.INSTANCE.create(msgContent));

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while building or sending, including a JSON error from
                        // buildLinkMessage, is reported through onError instead of escaping the
                        // scheduler thread.
                        subscriber.onError(e);
                    }


                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                handleResult(aBoolean);


            }

            public void handleResult(Boolean boolean1) {


            }
        });

    }

    /**
     * Replaces the first "{" through the first "}" with the group name, then turns every "###"
     * into CRLF. For example, "Join {name}###now" becomes "Join Team(ID:42)\r\nnow". An empty
     * template gives "", and a template missing either brace gets only the "###"
     * replacement.
     */
    public static String buildInvitationText(String groupName) {
        String msgContent = CompPage_GroupDetail.getJoinGroupInvitationTemplate();
        if (TextUtils.isEmpty(msgContent)) {
            return "";
        } else {
            int start = msgContent.indexOf("{");
            int end = msgContent.indexOf("}");


            if (start < 0 || end < 0) {
                return msgContent.replace("###", "\r\n");
            }

            // Only the first "{" and the first "}" are used, so later placeholders stay as they
            // are; for example, "{a} and {b}" becomes "Team and {b}".
            msgContent = msgContent.substring(0, start) + groupName
                    + msgContent.substring(end + 1, msgContent.length());

            msgContent = msgContent.replace("###", "\r\n");
            return msgContent;

        }
    }

    /**
     * Appends lang and name parameters, each URL-encoded as UTF-8, joined with "&" and never "?".
     * If any step throws, "" is returned rather than a partial URL.
     */
    public static String buildInvitationUrl(Invitation invitation, Context context) {
        String url = "";

        try {
            url = invitation.getUrl() + "&lang="
                    + URLEncoder.encode(CommonUtils.getCurrSysLanguage(), "UTF-8")
                    + "&name=" + URLEncoder.encode(context.getString(R.string.im_chat_contact_group), "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 构造链接消息内容
     */
    public static JSONObject buildLinkMessage(String title, String summary, String link, String dentryId, String imageSrc) throws Exception {
        // The result has the shape {content_type: LINK, content: {link, title, summary, image?}},
        // which ForwardMessageFactory turns into the sent message.
        JSONObject msgContent = new JSONObject();
        msgContent.put("content_type", "LINK");

        JSONObject link1 = new JSONObject();
        link1.put("link", link);
        link1.put("title", title);
        link1.put("summary", summary);
        // dentryId takes precedence over imageSrc: when both are given, only {dentryId} is stored,
        // and when neither is given, no image key is written.
        if (!TextUtils.isEmpty(dentryId)) {
            JSONObject img = new JSONObject();
            img.put("dentryId", dentryId);
            link1.put("image", img);
        } else if (!TextUtils.isEmpty(imageSrc)) {
            JSONObject img = new JSONObject();
            img.put("src", imageSrc);
            link1.put("image", img);
        }

        msgContent.put("content", link1);
        return msgContent;
    }

}
