/*
 * Keeps group records and their display names in two in-memory caches keyed by the group id as a
 * decimal string, each holding up to 300 entries that expire after 24 hours (1000*60*60*24 =
 * 86,400,000 ms). The asynchronous get and getDisplayName answer from the caches when they can,
 * otherwise load through the provider on the network scheduler and deliver on the main thread;
 * getContact and getName do the same load synchronously. The constructor subscribes the instance
 * to group and member change events, and those callbacks refresh only groups that are already
 * cached. Name changes go out through a subject that getKeepActionDisplayName filters per type and
 * key.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactDisplayName;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.IContactMemoryCacheDirect;
import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.NameValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.im.contactscache.exception.GetContactException;
import com.nd.im.contactscache.utils.ExpiringLruCache;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class GroupCacheImpl implements IContactMemoryCache<Group>, IContactMemoryCacheDirect<Group>, IGroupChangedObserver, IGroupMemberChangedObserver {

    protected final ExpiringLruCache<String, CharSequence> mNameCache = new ExpiringLruCache<>(300, 1000 * 60 * 60 * 24);
    protected final ExpiringLruCache<String, Group> mContactCache = new ExpiringLruCache<>(300, 1000 * 60 * 60 * 24);

    /**
     * 获取DisplayName实现
     */
    protected final IContactDisplayName<Group> mContactDisplayName = new GroupDisplayNameImpl();

    /**
     * Hot subject fed only by updateName; a subscriber receives only the name changes published
     * after it subscribed, never earlier ones.
     */
    protected final PublishSubject<NameChageObj> mNamePublishSubject = PublishSubject.create();

    /**
     * Protected and not final, so a subclass or package code may swap the provider used by
     * doGetContact.
     */
    protected IContactProvider<Group> mContactProvider = new GroupProviderImpl();

    /**
     * Registering both observers here means every instance receives group and member events from
     * construction on; groupOperator is bound to the user URI current at this moment.
     */
    public GroupCacheImpl() {
        _IMManager.instance.getMyGroups().addGroupChangedObserver(this);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(this);
        groupOperator = GroupFactory.getGroupOperator(
                AppFactory.instance().getApplicationContext(), MessageUtils.getCurrentUri());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shared load path for fetchDisplayName, get and getContact: a hit in the contact cache avoids
     * the provider, otherwise the provider call (which may block or throw
     * ContactProviderException) fills the cache so the next lookup for the same id is a hit.
     */
    protected Group doGetContact(String mid) throws ContactProviderException {
        Group contact = mContactCache.get(mid);
        if (contact == null) {
            contact = mContactProvider.getContact(mid);
            mContactCache.put(mid, contact);
        }
        return contact;
    }

    /**
     * Cold observable: nothing is loaded until subscription, and the work runs on whichever
     * scheduler subscribes. A name is emitted only when a group is found, and only a non-empty
     * name is written to the name cache; provider failures are wrapped with the GROUP type and the
     * id.
     */
    private Observable<NameValue> fetchDisplayName(final String mid) {
        return Observable.create(new Observable.OnSubscribe<NameValue>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super NameValue> subscriber) {
                // The blocking load runs at minimum priority so it yields to other work; the old
                // value is kept so the thread can be restored afterwards.
                final int oldPriority = Thread.currentThread().getPriority();
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

                try {
                    Group contact = doGetContact(mid);

                    if (null != contact) {
                        CharSequence name = mContactDisplayName.getDisplayName(contact);
                        if (!TextUtils.isEmpty(name)) {
                            mNameCache.put(mid, name);
                        }
                        subscriber.onNext(NameValue.fromValue(name));
                    }
                } catch(ContactProviderException e) {
                    subscriber.onError(new GetContactException(ContactCacheType.GROUP, mid, e));
                } finally {
                    // Restoring in finally ensures the thread does not keep the lowered priority
                    // for later tasks, even when the provider throws.
                    Thread.currentThread().setPriority(oldPriority);
                    subscriber.onCompleted();
                }

            }
        });
    }
    /**
     * <P> 保持名字相关操作监听
     */
    @Override
    public Observable<NameValue> getKeepActionDisplayName(final ContactCacheType type, final String key) {
        // Matches the cache type by identity and the key by equals, so a listener for group "1001"
        // ignores events for any other id or type.
        return mNamePublishSubject.filter(new Func1<NameChageObj, Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call(NameChageObj nameChageObj) {
                return nameChageObj.type == type && nameChageObj.key.equals(key);
            }
        }).map(new Func1<NameChageObj, NameValue>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public NameValue call(NameChageObj nameChageObj) {
                return NameValue.fromValue(nameChageObj.name);
            }
        });
    }

    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(@NonNull final String mid) {
        // A null or empty id yields a stream that completes without emitting anything.
        if (TextUtils.isEmpty(mid)) {
            return Observable.empty();
        }
        //1. 如果name缓存有，返回。
        CharSequence name = mNameCache.get(mid);
        if (!TextUtils.isEmpty(name)) {
            return Observable.just(NameValue.fromValue(name));
        }

        //2. 如果contact缓存有，获取跟新name缓存，返回。
        Group contact = mContactCache.get(mid);
        // Builds the name from the cached group and stores it, so the next call is answered by
        // step 1 without recomputing.
        if (null != contact) {
            name = mContactDisplayName.getDisplayName(contact);
            mNameCache.put(mid, name);
            return Observable.just(NameValue.fromValue(name));
        }

        //3. 否则，获取所有，更新到缓存。
        Observable<NameValue> obKey = Observable.just(NameValue.fromKey(mid));
        // subscribeOn moves the blocking load onto the network scheduler, while observeOn brings
        // the resulting name back to the main thread.
        Observable<NameValue> obDisplayName = fetchDisplayName(mid).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler());

        // merge emits the key placeholder at once and the fetched name later, so a caller can show
        // the id first and replace it. Any error is swapped for one value built from the id
        // itself; for example, a failed load of "1001" yields the name "1001".
        return Observable.merge(obKey, obDisplayName).onErrorResumeNext(new Func1<Throwable, Observable<? extends NameValue>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<? extends NameValue> call(Throwable throwable) {
                return Observable.just(NameValue.fromValue(mid));
            }
        });
    }



    @NonNull
    @Override
    public Observable<CacheValue<Group>> get(@NonNull final String mid) {
        if (TextUtils.isEmpty(mid)) {
            return Observable.empty();
        }

        //1. 如果contact缓存有，返回。
        Group contact = mContactCache.get(mid);
        // A hit is marked as coming from the cache, while a loaded group below is marked fromIO,
        // which lets callers tell the two sources apart.
        if (null != contact) {
            return Observable.just(CacheValue.fromCache(contact));
        }

        Observable<CacheValue<Group>> obFetch = Observable.create(new Observable.OnSubscribe<CacheValue<Group>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super CacheValue<Group>> subscriber) {
                final int oldPriority = Thread.currentThread().getPriority();
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

                try {
                    Group contact = doGetContact(mid);
                    subscriber.onNext(CacheValue.fromIO(contact));
                } catch(ContactProviderException e) {
                    subscriber.onError(e);
                } finally {
                    Thread.currentThread().setPriority(oldPriority);
                    subscriber.onCompleted();
                }
            }
        });

        // The load runs on the network scheduler and its result is delivered on the main thread,
        // matching getDisplayName.
        return obFetch.observeOn(AndroidSchedulers.mainThread()).subscribeOn(ImComExecutor.getInstance().getNetScheduler());

    }

    @Nullable
    @Override
    public Group getFromCache(@NonNull String mid) {
        return mContactCache.get(mid);
    }

    /**
     * 更新Name缓存, 并通知Name变化的监听者
     */
    @UiThread
    protected void updateName(ContactCacheType type, String mid, String name){
        // Acts only for a group already in the contact cache and a non-empty name. For example,
        // with the old name "A", the new name "B" is stored and published, while a second "B"
        // changes nothing and notifies no one.
        if (null != mContactCache.get(mid)) {
            if (!TextUtils.isEmpty(name)) {
                CharSequence oldName = mNameCache.get(mid);
                if (oldName == null || !oldName.equals(name)) {
                    mNameCache.put(mid, name);
                    NameChageObj nameChageObj = new NameChageObj(type, mid, name);
                    mNamePublishSubject.onNext(nameChageObj);
                }
            }
        }
    }

    /**
     * 更新Group缓存
     */
    protected void updateContact(String mid, Group contact){
        // Replaces existing entries only, so change events never insert groups that no caller has
        // requested.
        if (null != mContactCache.get(mid)) {
            mContactCache.put(mid, contact);
        }
    }

    @Override
    public void remove(String mid) {
        // Both caches are cleared for the id so that a later lookup cannot return a stale name for
        // a group whose record is gone.
        mNameCache.remove(mid);
        mContactCache.remove(mid);
    }

    @Override
    public void clear() {
        mNameCache.evictAll();
        mContactCache.evictAll();
    }

    private GroupOperator groupOperator;

    @Override
    public void onGroupListInit() {

    }

    @Override
    public void onCreateGroup(Group group) {

    }

    @Override
    public void onAddGroup(Group group) {

    }

    @Override
    public void onRemoveGroup(long l) {
        // The numeric id is turned into the same decimal-string key used everywhere else; for
        // example, 123 becomes "123".
        remove("" + l);
    }

    @Override
    public void onJoinGroupAccept(Group group) {

    }

    //群信息变化
    @Override
    public void onGroupInfoChange(Group group, Map<String, Object> map) {
        if (group != null) {
            // Both updates apply only if the group is cached; listeners are notified only when the
            // new group name is non-empty and differs from the cached one.
            updateContact("" + group.getGid() ,group);
            updateName(ContactCacheType.GROUP, "" + group.getGid(), group.getGroupName());
        }
    }


    @Override
    public void onGroupInitFailed(Throwable throwable) {

    }

    @Override
    public void onGroupLevelChanged(Group group) {
        // Refreshes only the cached record; the cached display name is left as it is.
        updateContact("" + group.getGid(), group);
    }

    @Override
    public void onAddGroupMember(long l, List<GroupMember> list) {

    }

    @Override
    public void onRemoveGroupMember(long l, List<String> list) {

    }

    @Override
    public void onInviteGroupMemberAccept(long l, GroupMember groupMember) {

    }

    @Override
    public void onGroupMemberQuit(long l, String s) {

    }

    //当前用户role变化，更新当前群信息
    @Override
    public void onGroupMemberRoleChange(long gid, List<String> userIds, RoleInfo roleInfo) {
        boolean needUpdate = false;
        // Only a role change that includes the current user triggers a refresh; the loop stops at
        // the first match.
        for (String id: userIds) {
            if (id.equals(MessageUtils.getCurrentUri())) {
                needUpdate = true;
                break;
            }
        }

        if (needUpdate) {
            // Rereads the group from the local database through groupOperator rather than the
            // provider, then replaces the record only if it is already cached.
            Group newGroupInfo = groupOperator.dbGetGroup(gid);
            updateContact("" + gid, newGroupInfo);
        }
    }

    @Override
    public void onGroupRoleHierarchyChange(long l, List<RoleInfo> list) {

    }

    @Override
    public void onGroupMemberInit(long l, List<GroupMember> list) {

    }
    /**
     * <P>根据key获取contact对象，此方法为同步方法
     * @param key 此处的key即群号
     */
    @WorkerThread
    @Override
    public Group getContact(String key) {
        // Synchronous and blocking: returns null for a null or empty key, or when the provider
        // fails, in which case the stack trace is printed.
        Group group = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                group = doGetContact(key);
            } catch (ContactProviderException e) {
                e.printStackTrace();
            }
        }

        return group;
    }

    /**
     * <P>根据key获取displayName，此方法为同步方法
     * @param key 此处的key即群号
     */
    @WorkerThread
    @Override
    public NameValue getName(String key) {
        NameValue name = null;
        if (!TextUtils.isEmpty(key)) {
            Group contact = getContact(key);
            // Returns null for an empty key, a key-based value when no group is found, and
            // otherwise the group's display name.
            name = contact == null ? NameValue.fromKey(key) : NameValue.fromValue(mContactDisplayName.getDisplayName(contact));
        }
        return name;
    }

    @WorkerThread
    @Override
    public <T> List<CacheValue<T>> getContacts(@NonNull String[] keys) {
        return null;
    }

}
