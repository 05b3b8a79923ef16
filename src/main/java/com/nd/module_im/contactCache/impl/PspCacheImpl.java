/*
 * Caches official-account details and their display names in memory, keyed by the account URI as a
 * string, with up to 100 entries each expiring after 24 hours. Asynchronous lookups check the name
 * cache, then the detail cache, then load through the provider on the network scheduler and
 * deliver on the main thread; the synchronous getContact and getName share the same doGetContact
 * path. The constructor registers the instance for official-account status events. A change event
 * replaces an already cached detail, drops the avatar cache for that URI, and then, on the main
 * thread, publishes a changed name through the subject that getKeepActionDisplayName filters.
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
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.im.contactscache.utils.ExpiringLruCache;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class PspCacheImpl implements IContactMemoryCache<OfficialAccountDetail>, IContactMemoryCacheDirect<OfficialAccountDetail>, IOAStatusObserver {

    /**
     * Same 24-hour lifetime as the group caches, but with room for only 100 entries each.
     */
    protected final ExpiringLruCache<String, CharSequence> mNameCache = new ExpiringLruCache<>(100, 1000 * 60 * 60 * 24);
    protected final ExpiringLruCache<String, OfficialAccountDetail> mContactCache = new ExpiringLruCache<>(100, 1000 * 60 * 60 * 24);

    /**
     * 获取DisplayName实现
     */
    protected final IContactDisplayName<OfficialAccountDetail> mContactDisplayName = new PspDisplayNameImpl();

    protected final PublishSubject<NameChageObj> mNamePublishSubject = PublishSubject.create();

    protected IContactProvider<OfficialAccountDetail> mContactProvider = new PspProviderImpl();

    public PspCacheImpl() {
        // Registers for status events from construction on, so onOfficialAccountChanged can keep
        // entries that are already cached up to date.
        OAObserverManager.getInstance().addOAStatusObserver(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A cache hit avoids the provider; on a miss, the provider result is stored so the next lookup
     * of the same URI hits.
     */
    protected OfficialAccountDetail doGetContact(String mid) throws ContactProviderException {
        OfficialAccountDetail contact = mContactCache.get(mid);
        if (contact == null) {
            contact = mContactProvider.getContact(mid);
            mContactCache.put(mid, contact);
        }
        return contact;
    }

    @WorkerThread
    @Override
    public OfficialAccountDetail getContact(String key) {
        OfficialAccountDetail contact = null;

        if (!TextUtils.isEmpty(key)) {
            try {
                contact = doGetContact(key);
            } catch (ContactProviderException e) {
                e.printStackTrace();
            }
        }
        return contact;
    }

    @WorkerThread
    @Override
    public NameValue getName(String key) {
        OfficialAccountDetail contact = getContact(key);
        // An empty key makes getContact return null, so the result falls back to a value built
        // from the key rather than null.
        return contact == null ? NameValue.fromKey(key) : NameValue.fromValue(mContactDisplayName.getDisplayName(contact));
    }

    @WorkerThread
    @Override
    public <T> List<CacheValue<T>> getContacts(@NonNull String[] keys) {
        return null;
    }


    /**
     * Cold observable that loads when subscribed. A name is emitted only when an account is found,
     * and only a non-empty name is cached; failures are wrapped with the PSP type and the URI.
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
                // Runs the blocking load at minimum priority, and the finally block restores the
                // saved priority even when the provider throws.
                final int oldPriority = Thread.currentThread().getPriority();
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

                try {
                    OfficialAccountDetail contact = doGetContact(mid);

                    if (null != contact) {
                        CharSequence name = mContactDisplayName.getDisplayName(contact);
                        if (!TextUtils.isEmpty(name)) {
                            mNameCache.put(mid, name);
                        }
                        subscriber.onNext(NameValue.fromValue(name));
                    }
                } catch(ContactProviderException e) {
                    subscriber.onError(new GetContactException(ContactCacheType.PSP, mid, e));
                } finally {
                    Thread.currentThread().setPriority(oldPriority);
                    subscriber.onCompleted();
                }

            }
        });
    }
    /**
     * <P> 保持名字相关操作监听
     *
     * @param key  传入key值为uri。
     */
    @Override
    public Observable<NameValue> getKeepActionDisplayName(final ContactCacheType type, final String key) {
        // Only events whose type is the same enum constant and whose key equals the given URI
        // pass; events published before subscription are not replayed.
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
        // A null or empty URI yields a stream that completes without a value.
        if (TextUtils.isEmpty(mid)) {
            return Observable.empty();
        }
        //1. 如果name缓存有，返回。
        CharSequence name = mNameCache.get(mid);
        if (!TextUtils.isEmpty(name)) {
            return Observable.just(NameValue.fromValue(name));
        }

        //2. 如果contact缓存有，获取跟新name缓存，返回。
        OfficialAccountDetail contact = mContactCache.get(mid);
        if (null != contact) {
            // Derives the name from the cached detail and stores it, so later calls are answered
            // by step 1.
            name = mContactDisplayName.getDisplayName(contact);
            mNameCache.put(mid, name);
            return Observable.just(NameValue.fromValue(name));
        }

        //3. 否则，获取所有，更新到缓存。
        Observable<NameValue> obKey = Observable.just(NameValue.fromKey(mid));
        // The load runs on the network scheduler and the name is delivered on the main thread.
        Observable<NameValue> obDisplayName = fetchDisplayName(mid).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler());

        // The key placeholder is emitted first and the loaded name follows; on any error the
        // stream ends with one value made from the URI itself.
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
    public Observable<CacheValue<OfficialAccountDetail>> get(@NonNull final String mid) {
        if (TextUtils.isEmpty(mid)) {
            return Observable.empty();
        }

        //1. 如果contact缓存有，返回。
        OfficialAccountDetail contact = mContactCache.get(mid);
        // A hit is marked fromCache, while a loaded detail below is marked fromIO.
        if (null != contact) {
            return Observable.just(CacheValue.fromCache(contact));
        }

        Observable<CacheValue<OfficialAccountDetail>> obFetch = Observable.create(new Observable.OnSubscribe<CacheValue<OfficialAccountDetail>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super CacheValue<OfficialAccountDetail>> subscriber) {
                final int oldPriority = Thread.currentThread().getPriority();
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

                try {
                    OfficialAccountDetail contact = doGetContact(mid);
                    subscriber.onNext(CacheValue.fromIO(contact));
                } catch(ContactProviderException e) {
                    subscriber.onError(e);
                } finally {
                    Thread.currentThread().setPriority(oldPriority);
                    subscriber.onCompleted();
                }

            }
        });

        return obFetch.observeOn(AndroidSchedulers.mainThread()).subscribeOn(ImComExecutor.getInstance().getNetScheduler());

    }

    @Nullable
    @Override
    public OfficialAccountDetail getFromCache(@NonNull String mid) {
        return mContactCache.get(mid);
    }

    /**
     * 更新Name缓存, 并通知Name变化的监听者
     */
    @UiThread
    protected void updateName(ContactCacheType type, String mid, String name){
        // Publishes only for a cached account whose new name is non-empty and differs from the
        // stored one; an equal name causes no event.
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

    protected void updateContact(String mid, OfficialAccountDetail contact){
        // Replaces existing entries only, so status events never add accounts that no caller has
        // requested.
        if (null != mContactCache.get(mid)) {
            mContactCache.put(mid, contact);
        }
    }

    @Override
    public void remove(String mid) {
        // Drops both the name and the detail for the URI, so the next lookup loads afresh.
        mNameCache.remove(mid);
        mContactCache.remove(mid);
    }

    @Override
    public void clear() {
        mNameCache.evictAll();
        mContactCache.evictAll();
    }



    @Override
    public void onOfficialAccountSubed(OfficialAccountDetail officialAccountDetail) {

    }

    @Override
    public void onOfficialAccountUnsubed(OfficialAccountDetail officialAccountDetail) {

    }

    @Override
    public void onOfficialAccountUnCollect(OfficialAccountDetail officialAccountDetail) {

    }

    @Override
    public void onOfficialAccountChanged(final OfficialAccountDetail detail) {
        // The detail is replaced immediately, and any avatar cached globally for this URI is
        // removed so that the changed account's logo is reloaded.
        if (detail != null) {
            updateContact("" + detail.getUri(), detail);

            //全局删除Avatar的缓存
            AvatarManger.instance.removeCache(MessageEntity.PUBLIC_NUMBER, "" + detail.getUri());

            // The single dummy item only serves to move the updateName call onto the main thread,
            // which updateName is annotated to require; any error from that call is printed rather
            // than rethrown.
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(String s) {
                            // The key is the decimal string of the URI, the same form used by the
                            // detail update above and by lookups.
                            updateName(ContactCacheType.PSP, "" + detail.getUri(), detail.getPsp_name());
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    @Override
    public void onOfficialAccountLogoChanged(OfficialAccountDetail officialAccountDetail) {

    }

    @Override
    public void onOfficialAccountMenuChanged(OfficialAccountDetail officialAccountDetail) {

    }

    @Override
    public void onOfficialAccountCanceled(long l) {

    }
}
