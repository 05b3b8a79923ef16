// Stand-in for the IM module's cache of names with business nicknames (com.nd.module_im.contactCache, absent
// from the sources): the user's display name of the contact cache, kept once got.
package com.nd.module_im.contactCache;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;

public final class BusinessNickNameCacheManager {
    private static final BusinessNickNameCacheManager INSTANCE = new BusinessNickNameCacheManager();

    private final Map<String, CharSequence> mNames = new ConcurrentHashMap<>();

    public static BusinessNickNameCacheManager getInstance() {
        return INSTANCE;
    }

    public Observable<CharSequence> getNameWithBusinessNameObservable(final String uri) {
        CharSequence name = mNames.get(uri);
        if (name != null) {
            return Observable.just(name);
        }
        return ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, uri)
                .doOnNext(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence value) {
                        mNames.put(uri, value);
                    }
                });
    }

    public void clear() {
        mNames.clear();
    }
}
