/*
 * Looks up and watches user remark names through key-value providers fetched by name from the app
 * data center. The singleton's constructor fetches the remark provider and, only if it exists,
 * creates a PublishSubject and registers two observers. One observer handles a JSON batch of
 * uid-to-remark entries and the other handles a single uid. Both parse on the IO scheduler, fall
 * back to the cached contact name when a remark is empty, and publish a uid-to-name map.
 * getRemarkNameChangeObs narrows that stream to one uid, while getRemark and getRemarks are
 * synchronous lookups that read the providers directly.
 */
package com.nd.module_im.common.helper;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class RemarkHelper {
    public static final String REMARK_NAME_CHANGED = "remark_name_changed";
    public static final String REMARK_PROVIDER_NAME = "com.nd.sdp.component.remark-name-mo.remark-name";
    public static final String REMARK_NAME = "remark_name";

    public static final String BATCH_REMARK_PROVIDER_NAME = "com.nd.sdp.component.remark-name-mo.batch_get_remark_name";
    public static final String TARGET_URI = "target_uri";
    public static final String SIMPLE_SEQUENCER = "simple_sequencer";
    public static final String FULL_SEQUENCER = "full_sequencer";
    public static final String REMARK = "remark";
    public static final String RESULT = "result";
    /**
     * Created eagerly when the class loads, so the remark provider must already be registered by
     * then; otherwise no change stream exists for the life of the process.
     */
    private static final RemarkHelper ourInstance = new RemarkHelper();
    /**
     * Assigned only in the constructor, and stays null when the remark provider was missing;
     * getRemarkNameChangeObs checks for that.
     */
    private PublishSubject<RemarkChangeInfo> mRemarkPublish;


    public static RemarkHelper getInstance() {
        return ourInstance;
    }

    /**
     * 数据更新的观察者
     */
    private IKvDataObserver mIncrementObserver = new IKvDataObserver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Forwards every value, even an empty one, to the IO scheduler; an empty or malformed
        // value makes the JSON parse throw there, and doRemarkIncreUpdate catches and prints it,
        // so nothing is published.
        @Override
        public void onChange(KvDataProviderBase kvDataProviderBase, String key, final String value) {
            startActionWithFixedThreadPool(new Action0() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call() {
                    doRemarkIncreUpdate(value);
                }
            });
        }
    };
    /**
     * Handles a change to a single user, where the value is the uid itself; empty values are
     * dropped before any work is scheduled.
     */
    private IKvDataObserver mChangeObserver = new IKvDataObserver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onChange(KvDataProviderBase kvDataProviderBase, String key, final String value) {
            if (!TextUtils.isEmpty(value)) {
                startActionWithFixedThreadPool(new Action0() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call() {
                        doUpdateRemark(value);
                    }
                });
            }
        }
    };

    /**
     * Both observers are registered only together with creating the subject, so a callback can
     * never publish to a null subject.
     */
    private RemarkHelper() {
        IKvDataProvider kvProvider = AppFactory.instance().getIApfData().getDataCenter()
                .getKvProvider(REMARK_PROVIDER_NAME);
        if (kvProvider != null) {
            mRemarkPublish = PublishSubject.create();
            kvProvider.addObserver(REMARK_NAME_CHANGED, mIncrementObserver);
            kvProvider.addObserver(REMARK_NAME, mChangeObserver);
        }
    }

    /**
     * Carries one published change event, mapping each uid to the name that subscribers should now
     * show.
     */
    private static class RemarkChangeInfo {
        Map<String, String> uidRemakMap = new HashMap<>();

        private RemarkChangeInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Expects {"result":{uid:remark,...}}; for example {"result":{"100":"","200":"Boss"}} maps 200
     * to Boss and maps 100 to its cached contact name, or to an empty string if there is none.
     */
    private void doRemarkIncreUpdate(String value) {
        try {
            RemarkChangeInfo remarkChangeInfo = new RemarkChangeInfo();
            JSONObject jsonObject = new JSONObject(value);
            JSONObject result = jsonObject.optJSONObject("result");
            if (result != null) {
                Iterator<String> iterator = result.keys();
                while (iterator.hasNext()) {
                    String uid = iterator.next();
                    String remark = result.optString(uid);
                    if (TextUtils.isEmpty(remark)) {
                        // A cleared remark falls back to the user's cached name, so listeners
                        // switch back to the normal name.
                        CharSequence chatName = ContactCacheManager.getInstance().getName(ContactCacheType.USER, uid).second;
                        if (!TextUtils.isEmpty(chatName)) {
                            remark = chatName.toString();
                        }
                    }
                    remarkChangeInfo.uidRemakMap.put(uid, remark);
                }
            }
            // Publishes even when result was missing and the map is empty; the per-uid filter then
            // drops the event.
            mRemarkPublish.onNext(remarkChangeInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the action on ImComExecutor's IO scheduler and returns at once; an exception thrown by
     * the action reaches onError and is only printed.
     */
    public static void startActionWithFixedThreadPool(final Action0 action) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                action.call();
                // The stream carries no data: it emits one null item and completes, just to signal
                // that the action finished.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .subscribe(new Subscriber<Void>() {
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
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }

    /**
     * Reads the current remark for the uid; if it is empty, falls back to the contact cache name,
     * and publishes only when a non-empty name results.
     */
    private void doUpdateRemark(String value) {
        CharSequence remark = getRemark(value);
        if (TextUtils.isEmpty(remark)) {
            remark = ContactCacheManager.getInstance().getName(ContactCacheType.USER, value).second;
        }
        if (!TextUtils.isEmpty(remark)) {
            RemarkChangeInfo remarkChangeInfo = new RemarkChangeInfo();
            remarkChangeInfo.uidRemakMap.put(value, remark.toString());
            mRemarkPublish.onNext(remarkChangeInfo);
        }
    }

    /**
     * Returns null when the remark provider is missing, and otherwise whatever the provider stores
     * under the uid.
     */
    public String getRemark(String uid) {

        IKvDataProvider provider = AppFactory.instance().getIApfData().getDataCenter()
                .getKvProvider(REMARK_PROVIDER_NAME);

        if (provider == null) {
            return null;
        }
        return provider.getString(uid);
    }

    /**
     * For each event, the map lookup yields null when the event lacks this uid, and the filter
     * drops null and empty names. The subject only passes on changes made after subscribing.
     * Without a provider or uid, the returned observable completes at once.
     */
    public Observable<String> getRemarkNameChangeObs(final String uid) {
        return mRemarkPublish != null && !TextUtils.isEmpty(uid) ? mRemarkPublish.map(new Func1<RemarkChangeInfo, String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String call(RemarkChangeInfo s) {
                // Events are shared by all subscribers, so each one reads only its own uid from
                // the map.
                return s.uidRemakMap.get(uid);
            }
        }).filter(new Func1<String, Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call(String s) {
                return !TextUtils.isEmpty(s);
            }
        }) : Observable.<String>empty();
    }

    /**
     * Returns null when the batch provider is missing, when the reply is empty or when the reply
     * is not valid JSON; uris must not be null because it is iterated.
     */
    @Nullable
    public List<Remark> getRemarks(List<String> uris) {
        IKvDataProvider provider = AppFactory.instance().getIApfData().getDataCenter()
                .getKvProvider(BATCH_REMARK_PROVIDER_NAME);
        if (provider == null) {
            return null;
        }
        // The request key is the uris written as JSON array text, for example ["a","b"].
        JSONArray postJsonArray = new JSONArray();
        for(String uri : uris) {
            postJsonArray.put(uri);
        }

        String result = provider.getString(postJsonArray.toString());
        if (TextUtils.isEmpty(result)) {
            Logger.w("getRemarks", "result:" + result);
            return null;
        }
        try {
            List<Remark> remarks = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(result);
            int size = jsonArray.length();

            // Entries that are not objects, or that lack target_uri or remark, are skipped, so the
            // list can be shorter than uris and is not index-aligned with it.
            for(int i = 0; i < size; i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                String uri = object.optString(TARGET_URI);
                if (TextUtils.isEmpty(uri)) {
                    continue;
                }
                String remark = object.optString(REMARK);
                if (TextUtils.isEmpty(remark)) {
                    continue;
                }
                List<String> fullSequencers = new ArrayList<>();
                // A missing sequencer array gives an empty list rather than null.
                JSONArray fullSequencersArray = object.optJSONArray(FULL_SEQUENCER);
                if (fullSequencersArray != null) {
                    int innerSize = fullSequencersArray.length();
                    for(int j = 0; j < innerSize; j++) {
                        fullSequencers.add(fullSequencersArray.optString(j));
                    }
                }
                List<String> simpleSequencers = new ArrayList<>();
                JSONArray simpleSequencerArray = object.optJSONArray(SIMPLE_SEQUENCER);
                if (simpleSequencerArray != null) {
                    int innerSize = simpleSequencerArray.length();
                    for(int j = 0; j < innerSize; j++) {
                        simpleSequencers.add(simpleSequencerArray.optString(j));
                    }
                }
                Remark remarkObj = new Remark(uri, remark, fullSequencers, simpleSequencers);
                remarks.add(remarkObj);
            }
            // This list may be empty when every entry was skipped, which callers must tell apart
            // from a null result.
            return remarks;
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.w("getRemarks", "result:" + result);
            return null;
        }
    }
}
