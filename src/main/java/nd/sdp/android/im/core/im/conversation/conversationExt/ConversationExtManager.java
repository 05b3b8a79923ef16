/*
 * Keeps the extensions of one conversation in a cache keyed by extension key, stores them as
 * ConversationExt rows (conversation id, key, JSON value) through ConversationExtDBOperator, and
 * reports changes as map emissions on changeSubject. saveOrUpdate and delete write the cache and
 * the database and then call the extension's doAfterUpdate hook; addExt rebuilds an extension from
 * a stored row through the factory's key lookup. getExtObsavble turns the emitted maps into a
 * stream for one extension type. Changes made on the main thread are published as a snapshot on
 * the network scheduler; changes made on other threads emit the live cache on the calling thread.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.rx.ObservableHashMap;
import com.nd.android.coresdk.common.tools.SystemAndAppInfoUtil;
import com.nd.android.coresdk.common.tools.cloneUtils.ObjectCloner;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.conversation.ConversationExtDBOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class ConversationExtManager {

    /**
     * Taken from Instance at construction and shared with all other managers that use it.
     */
    private final ConversationExtDBOperator dbOperator;
    /**
     * Holds at most one extension per key; every extension added here has a non-null key.
     */
    private final ObservableHashMap<String, IConversationExt> extCache;
    /**
     * A PublishSubject does not replay, so a new subscriber sees nothing until the next change is
     * published.
     */
    private PublishSubject<Map<String, ? extends IConversationExt>> changeSubject = PublishSubject.create();
    private String conversationId;

    public ConversationExtManager(@NonNull String conversationId) {
        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(conversationId)) {
            throw new IllegalArgumentException("conversationId can't be empty");
        }
        this.extCache = new ObservableHashMap<String, IConversationExt>(new DataSetObserver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChanged() {
                super.onChanged();
                // Subscribers of changeSubject run inside onNext, so on the main thread the work
                // is moved off it through publishChanges.
                if (SystemAndAppInfoUtil.isMainThread()) {
                    publishChanges();
                } else {
                    changeSubject.onNext(extCache);
                }
            }
        });
        this.conversationId = conversationId;
        this.dbOperator = Instance.get(ConversationExtDBOperator.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The cache is copied before the hand-off, so main-thread changes made after this call do not
     * alter what the subscribers receive.
     */
    private void publishChanges() {
        final Map<String, IConversationExt> snapshot = new HashMap<String, IConversationExt>(extCache);
        Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {

                changeSubject.onNext(snapshot);
                subscriber.onCompleted();

            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).

                subscribe(new Subscriber<Void>() {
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

                        // Errors from subscribers are only printed; nothing is retried.
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }

    /**
     * Replacing an existing key notifies explicitly so a change is reported even when the same key is replaced.
     */
    public void addToCache(IConversationExt ext) {
        if (ext == null || ext.getKey() == null) return;
        // put returns the value it replaced; when the key had no earlier value, no explicit
        // publish happens in this method.
        IConversationExt previous = extCache.put(ext.getKey(), ext);
        if (previous != null) {
            if (SystemAndAppInfoUtil.isMainThread()) {
                publishChanges();
            } else {
                changeSubject.onNext(extCache);
            }
        }
    }

    /**
     * Returns false only for null; an invalid extension is deleted instead of stored, and true is
     * still returned. For example, saving a ConversationExt_Up whose time is 0 removes the "UP"
     * row.
     */
    public boolean saveOrUpdate(IConversationExt ext) {
        if (ext == null) return false;
        ConversationExt conversationExt = new ConversationExt();
        // A row is identified by this manager's conversation id plus the extension key, so saving
        // again overwrites the same row.
        conversationExt.setConversationIdAndKey(conversationId, ext.getKey());
        if (ext.isValid()) {
            addToCache(ext);
            Gson gson = new Gson();
            // Cloneable extensions are serialized from a copy made by ObjectCloner; if cloning
            // throws, the extension itself is serialized.
            if (ext instanceof Cloneable) {
                try {
                    conversationExt.setValue(gson.toJson(ObjectCloner.cloneObject(ext)));
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    conversationExt.setValue(gson.toJson(ext));
                }
            } else {
                conversationExt.setValue(gson.toJson(ext));
            }
            // After the write, the extension is cast to AbstractConversationExt for doAfterUpdate,
            // so an implementation outside that class would throw ClassCastException here.
            dbOperator.saveOrUpdate(conversationExt);
            ((AbstractConversationExt) ext).doAfterUpdate();
        } else {
            delete(ext);
        }
        return true;
    }

    public boolean delete(IConversationExt ext) {
        // Needs only the key; the rest of the extension's state is ignored. The hook runs before
        // the database row is deleted.
        if (ext == null || ext.getKey() == null) return false;
        if (extCache.get(ext.getKey()) != null) {
            extCache.remove(ext.getKey());
        }
        ConversationExt databean = new ConversationExt();
        databean.setConversationIdAndKey(conversationId, ext.getKey());
        ((AbstractConversationExt) ext).doAfterUpdate();
        dbOperator.delete(databean);
        return true;
    }

    /**
     * Only cached extensions are looked at, and rows not loaded into the cache are untouched. The
     * loop runs over a copy, so the cache can be changed while it runs. At and Split are removed
     * this way, while Up and EndTime are kept. Matching rows are deleted in one deleteList call
     * before their keys leave the cache. The method always returns true.
     */
    public boolean deleteOnConversationRemoved() {
        if (!extCache.isEmpty()) {
            ArrayList<ConversationExt> list = new ArrayList<>();
            ArrayList<String> removedKey = new ArrayList<>();
            for (Map.Entry<String, IConversationExt> entry : new ConcurrentHashMap<>(extCache).entrySet()) {
                AbstractConversationExt ext = (AbstractConversationExt) entry.getValue();
                if (ext.isNeedDeleteOnConversationRemoved()) {
                    ConversationExt databean = new ConversationExt();
                    databean.setConversationIdAndKey(conversationId, ext.getKey());
                    list.add(databean);
                    removedKey.add(entry.getKey());
                }
            }
            dbOperator.deleteList(list);
            for (String key : removedKey) {
                extCache.remove(key);
            }
        }
        return true;
    }

    @Nullable
    public IConversationExt getExtraInfo(Class<? extends IConversationExt> extensionClass) {
        if (extensionClass == null) return null;
        // A fresh instance is made only to learn the key. If nothing is cached under that key, the
        // fresh default is returned, bound to this conversation but neither cached nor saved.
        IConversationExt ext = ConversationExtFactory.INSTANCE.createConversationExt(extensionClass);
        if (ext == null) return null;
        IConversationExt cachedExt = extCache.get(ext.getKey());
        if (cachedExt != null) {
            return cachedExt;
        }
        ((AbstractConversationExt) ext).setConversationId(conversationId);
        return ext;
    }

    @Nullable
    public IConversationExt getExtraInfoByKey(@NonNull String key) {
        // Unlike getExtraInfo, this gives no default and returns null for a key that is not
        // cached.
        return extCache.get(key);
    }

    /**
     * Each emitted map becomes a pair: the first extension of the requested type with false, or a
     * new default from the factory with true. Consecutive pairs that compare equal, by the
     * extension's own equals and the flag, are dropped. Backpressure is handled by buffering.
     */
    public <T extends IConversationExt> Observable<Pair<T, Boolean>> getExtObsavble(final Class<T> extClass) {

        return changeSubject.asObservable().map(new Func1<Map<String, ? extends IConversationExt>, Pair<T, Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Pair<T, Boolean> call(Map<String, ? extends IConversationExt> ksMapIConversationExt) {
                Collection<? extends IConversationExt> iConversationExts = ksMapIConversationExt.values();
                T e;
                for (IConversationExt ksIConversationExt : iConversationExts) {
                    // The map has one entry per key, so at most one extension of a given concrete
                    // class can match.
                    if (ksIConversationExt != null && extClass.isInstance(ksIConversationExt)) {
                        return Pair.create(((T) ksIConversationExt), false);
                    }

                }
                // The factory returns null for an unregistered class, which yields a pair of null
                // and true. A thrown exception is rethrown as RuntimeException and reaches the
                // subscriber's onError.
                try {
                    e = ((T) ConversationExtFactory.INSTANCE.createConversationExt(extClass));
                    return Pair.create(e, true);
                } catch (Exception e1) {
                    ThrowableExtension.printStackTrace(e1);
                    throw new RuntimeException();
                }
            }
        }).distinctUntilChanged().onBackpressureBuffer();
    }

    /**
     * Rebuilds an extension from a stored row. Unknown keys are ignored, and an extension that is
     * invalid after parsing is not cached. Reflection errors are only printed.
     */
    public void addExt(ConversationExt ext) {
        if (ext == null) {
            return;
        }
        Class<? extends IConversationExt> extClass = ConversationExtFactory.INSTANCE.createConversationExtByKey(ext.getKey());
        if (extClass != null) {
            try {
                IConversationExt thisExt = extClass.newInstance();
                thisExt.fromJson(ext.getValue());
                if (thisExt.isValid()) {
                    ((AbstractConversationExt) thisExt).setConversationId(ext.getConversationId());
                    addToCache(thisExt);
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

}
