/*
 * Handles a click on a provider-defined bottom-menu button in a group chat by resolving display
 * names, checking video-conference permission and opening a rewritten URL. onClick fetches two
 * group display names in sequence, decides permission on the IO scheduler, then builds and opens
 * the final URL on the main thread. Permission is checked only for URLs containing the
 * video-conference create address, and isAllow answers it from the locally cached group's level
 * info.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.ConferenceUrlUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

@Keep
public class DynamicGroupTypeClickListener implements BottomFunction_DynChatInput.TypeClickListener {
    public static final int GROUP_TYPE = 2;

    public DynamicGroupTypeClickListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(final Context context, final String url, final IConversation conversation) {
        // The current user's URI and the conversation's chatter URI, used as the group id, are
        // both captured for the chain and reused as fallback names.
        final String selfUid = IMGlobalVariable.getCurrentUri();
        final String id = conversation.getChatterURI();
        Log.e("level", "selfUid:" + selfUid + " url:" + url + " id:" + id);
        // concat subscribes to the two lookups one after the other, and toList gathers them in
        // that order. Index 0 is therefore the name looked up for selfUid, and index 1 is the name
        // for the group id.
        Observable.concat(
                ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.GROUP, selfUid),
                ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.GROUP, id))
                .toList()
                .observeOn(ImComExecutor.getInstance().getIoScheduler())
                .map(new Func1<List<CharSequence>, Pair<List<CharSequence>, Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Pair<List<CharSequence>, Boolean> call(List<CharSequence> charSequences) {
                        return toPair(charSequences);
                    }

                    private Pair<List<CharSequence>, Boolean> toPair(List<CharSequence> charSequences) {
                        // Any URL that is not a conference-creation link is allowed without a
                        // level check.
                        if (!url.contains("cmp://com.nd.social.videoconference/create")){
                            return new Pair<>(charSequences,true);
                        }else {
                            return new Pair<>(charSequences,isAllow(id));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<List<CharSequence>, Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Pair<List<CharSequence>, Boolean> pair) {
                        handleResult(pair);

                    }


                    private void handleResult(Pair<List<CharSequence>, Boolean> pair) {
                        // A denied permission stops before the name checks, so the toast shows
                        // even if the name lookup returned too few entries.
                        boolean permission = pair.second;
                        if (!permission){
                            ToastUtils.display(context, R.string.im_chat_group_donot_have_vedio_conferrence_permission);
                            return;
                        }
                        List<CharSequence> list = pair.first;
                        // Fewer than two names, for example when one lookup emits nothing, drops
                        // the click silently.
                        if (list == null || list.size() < 2) {
                            return;
                        }
                        // Empty names fall back to the raw identifiers: an empty group name for id
                        // 1001 makes 1001 the room name.
                        String targetGroupName = selfUid;
                        if (!TextUtils.isEmpty(list.get(0))) {
                            targetGroupName = list.get(0).toString();
                        }
                        String targetRoomName = id;
                        if (!TextUtils.isEmpty(list.get(1))) {
                            targetRoomName = list.get(1).toString();
                        }

                        // The conversation id is passed along with both ids and both names, and
                        // CommonUtils then opens the result as a cmp or http link.
                        String newUrl = ConferenceUrlUtils.buildConferenceUrl(url,
                                selfUid,
                                targetGroupName,
                                id,
                                targetRoomName,
                                conversation.getConversationId());

                        CommonUtils.handleUrlEventCMPAndHttp(context, newUrl);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // Errors from either lookup or from isAllow, such as a non-numeric group id,
                    // end here and are only printed; the user sees nothing.
                    private void handleError(Throwable throwable) {

                        ThrowableExtension.printStackTrace(throwable);
                    }
                });
    }

    /**
     * A group missing from the local cache is denied, and a group without level info is allowed.
     * With a meeting-capacity privilege the group is allowed only if its limit is non-zero, so
     * limit 5 allows and limit 0 denies. With level info but no capacity privilege the group is
     * denied.
     */
    private boolean isAllow(String groupId) {
        boolean allow = false;
        // Long.parseLong throws for a non-numeric id. Inside the map operator, that exception
        // reaches the error handler instead of crashing.
        Group g = MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(groupId));
        if (g == null) {
            return allow;
        }
        GroupLevelInfo groupLevelInfo = g.getCurrentLevel();
        if (groupLevelInfo == null) {
            allow = true;
            Log.e("level","level info null");
            return allow;
        }
        if (groupLevelInfo.getPriviledgeMeetingCapacity() != null) {
            int limit = groupLevelInfo.getPriviledgeMeetingCapacity().getLimit();
            Log.e("level","level limit" + limit+" bound:"+groupLevelInfo.getPriviledgeMeetingCapacity().getBound());
            if (limit != 0) {
                allow = true;
            }else {
                allow = false;
            }

        }else{
            Log.e("level","getPriviledgeMeetingCapacity null");
        }
        return allow;
    }
}
