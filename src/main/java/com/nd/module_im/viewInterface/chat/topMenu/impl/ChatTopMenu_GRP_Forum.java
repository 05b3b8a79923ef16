/*
 * Group-chat top-menu entry that opens the group's forum section. A click first asks the contact
 * cache for the group's display name. It then looks up the group from the conversation id and
 * fetches the group's roles on the IO scheduler, picking the current user's role. On the main
 * thread it fires an app-factory event whose scope map is built from the group id, the name and,
 * for an owner, the current uid. Each step runs only when the previous one yields a value.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ChatTopMenu_GRP_Forum implements IChatTopMenu {
    public ChatTopMenu_GRP_Forum() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public
    @NonNull
    String getName(@NonNull Context context) {
                return context.getString(R.string.im_chat_top_menu_grp_forum);
        
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_forum;
    }

    @Override
    public
    @NonNull
    String getSortName() {
        return "forum";
    }

    /**
     * Resolves the current user's role in the conversation's group; the display name is only
     * passed through into the event map.
     */
    private void gotoGrpSet(Context context, IConversation conversation, String displayName) {
        final Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(conversation.getConversationId());
        // Without a local group record there is no gid to query roles with, so a toast is shown
        // and nothing else happens.
        if (group == null) {
            ToastUtils.display(context, "group is null");
            return;
        }
        // The gid is sent as a string, and each emitted role list is mapped to a single role or to
        // null.
        GroupRoleManager.INSTANCE.getGroupRolesObservable(context, String.valueOf(group.getGid()))
                .flatMap(new Func1<List<RoleInfo>, Observable<RoleInfo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<RoleInfo> call(List<RoleInfo> roleInfos) {
                        // Reads the current user's membership in this group; a null member means
                        // no role can match, so null is emitted.
                        GroupMember gm = GroupUtil.getGroupMember(group.getGid(), MessageUtils.getCurrentUri());
                        if (gm != null) {
                            for (RoleInfo role : roleInfos) {
                                // Roles match on id against the member's role id, and the first
                                // match wins, so duplicate ids resolve to the earlier entry.
                                if (role.getId() == gm.getRoleId()) {
                                    return Observable.just(role);
                                }
                            }
                        }
                        // A null item reaches onNext rather than onError, so an unmatched role
                        // ends without any message.
                        return Observable.just(null);
                    }
                })
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RoleInfo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Errors from the role request are logged and shown as a toast, so a failed
                    // lookup gives the user feedback.
                    @Override
                    public void onError(Throwable e) {
                        Logger.e("ChatTopMenu_GRP_Forum", "get group roles failed: " + e.getMessage());
                        ToastUtils.display(context, "get group roles failed");
                    }

                    @Override
                    public void onNext(RoleInfo roleInfo) {
                        // For a null role the event is not fired and the user sees nothing.
                        if (roleInfo != null) {
                            MapScriptable map = new MapScriptable();
                            String scopeId = String.valueOf(group.getGid());
                            // Only an owner gets uid and mng_uids, both set to the current uid,
                            // e.g. uid 1001 gives mng_uids [1001]; other roles send the map
                            // without them.
                            if (roleInfo.isOwner()) {
                                long currentUid = IMGlobalVariable.getCurrentUid();
                                map.put("uid", currentUid);
                                map.put("mng_uids", new long[]{currentUid});
                            }
                            map.put("scopetype", "2");
                            map.put("scopeid", scopeId);
                            map.put("name", displayName);
                            map.put("subscribeButtonHide", true);
                            // The forum module is reached through this named event, with scope
                            // type "2" and the group id as scope id in the map.
                            AppFactory.instance().triggerEvent(context, "event_forum_special_sectionhome", map);

                            Logger.d("ChatTopMenu_GRP_Forum", "on clike " + map.toString());
                        }
                    }
                });
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull IConversation conversation) {
        // 从联系人缓存获取群名称

        final String id = conversation.getChatterURI();

        // The name lookup is keyed by the chatter URI as a group id, and the role query starts
        // only inside onNext, once a name arrives.
        ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(
                ContactCacheType.GROUP, id)
                .subscribe(new Subscriber<CharSequence>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // A failed name lookup ends here without calling gotoGrpSet, so the click has
                    // no visible effect.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        // An empty or null name falls back to the id, e.g. an empty name for id
                        // "123" passes "123" as the forum title.
                        String displayName = TextUtils.isEmpty(charSequence) ? id : charSequence.toString();

                        gotoGrpSet(context,conversation,displayName);
                    }
                });

    }

}
