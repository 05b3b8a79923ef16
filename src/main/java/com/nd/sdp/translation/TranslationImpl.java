/*
 * Implements the translator. The constructor gets a translation context from the service loader
 * and fails without one, then registers the supported languages from resources and loads the saved
 * origin, destination and auto-translate flag from shared preferences. Each translate call takes a
 * random session ID, runs blocking post calls on a five-thread pool and delivers results to
 * callbacks on the Android main thread. The subscription is stored under that ID so cancel can
 * unsubscribe it until it completes or fails. Setters change values in memory only, until
 * saveConfig writes them.
 */
package com.nd.sdp.translation;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

@Keep
@Service(ITranslator.class)
public class TranslationImpl implements ITranslator {

    private static final String TAG = "Translation";

    /**
     * Sets the pool's thread count; it does not limit how many texts a batch may hold.
     */
    protected static final int MAX_TRANSLATE_SIZE = 5;
    /**
     * Read on a pool thread when each request actually runs, so setOrigin or setDestination also
     * affects queued requests that have not started yet.
     */
    protected String orig;
    protected String dest;
    protected boolean autoTranslateEnable;

    protected ITranslateContext translateContext;

    protected Scheduler mScheduler;

    /**
     * Maps a session ID to its live subscription; entries are removed on completion, on error or
     * by cancel.
     */
    protected WeakHashMap<Long, Subscription> subscriptionMap;

    public static final String KEY_TRANSLATION_ORIG = "translation_orig";
    public static final String KEY_TRANSLATION_DEST = "translation_dest";
    public static final String KEY_AUTO_TRANSLATION_ENABLE = "translation_auto";

    /**
     * Throws when the service loader yields no translation context, because preferences, resources
     * and every request depend on it.
     */
    public TranslationImpl() throws Exception {
        final Iterator<ITranslateContext> it = AnnotationServiceLoader.load(ITranslateContext.class).iterator();

        if (it != null && it.hasNext()) {
            translateContext = it.next();
        } else {
            translateContext = null;
        }
        if (translateContext == null) {
            throw new Exception("translate context not injected");
        }

        // Lookups use equals like any hash map, so cancel with any Long of the same value finds
        // the entry.
        subscriptionMap = new WeakHashMap<Long, Subscription>() {
            // Holds the boxed keys strongly so entries stay until they are removed.
            private final Set<Long> keys = new HashSet<>();

            @Override
            public Subscription put(Long key, Subscription value) {
                keys.add(key);
                return super.put(key, value);
            }

            @Override
            public Subscription remove(Object key) {
                keys.remove(key);
                return super.remove(key);
            }
        };
        // Core size equals the maximum so queued requests run on up to that many workers at once.
        mScheduler = Schedulers.from(new ThreadPoolExecutor(MAX_TRANSLATE_SIZE, MAX_TRANSLATE_SIZE,
                0L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    final SecurityManager securityManager;
                    final AtomicInteger poolNumber;
                    final ThreadGroup group;
                    final AtomicInteger threadNumber;
                    final String namePrefix;

                    {
                        securityManager = System.getSecurityManager();
                        poolNumber = new AtomicInteger(1);
                        // New threads join the security manager's thread group when one is
                        // installed, otherwise the group of the thread that builds the pool.
                        group = securityManager != null ? securityManager
                                .getThreadGroup() : Thread.currentThread()
                                .getThreadGroup();
                        threadNumber = new AtomicInteger(1);
                        // The counter is created fresh here, so the prefix is always
                        // "translation-1-thread-", followed by numbers counting up from 1.
                        namePrefix = "translation-" + poolNumber.getAndIncrement() + "-thread-";
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Thread newThread(@NonNull Runnable r) {
                        // A stack size of 0 leaves the default. The checks below make threads
                        // non-daemon at normal priority, whatever they inherit from the creating
                        // thread.
                        Thread t = new Thread(group, r, namePrefix
                                + threadNumber.getAndIncrement(), 0L);
                        if (t.isDaemon()) {
                            t.setDaemon(false);
                        }
                        if (t.getPriority() != Thread.NORM_PRIORITY) {
                            t.setPriority(Thread.NORM_PRIORITY);
                        }
                        return t;
                    }
                })
        );
        initLanguages();
        // A missing destination is already defaulted inside this call, possibly to "auto". The
        // checks below catch stored empty or null values, turning an empty destination into "en"
        // and an empty origin into "auto".
        readFromSharePreference();
        if (dest == null || dest.isEmpty()) {
            dest = "en";
        }
        if (orig == null || orig.isEmpty()) {
            orig = "auto";
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public long translate(String text, ITranslationCallback callback) {
        Log.d(TAG, "translate text:" + text);
        // The 64 high bits of a random UUID; the value is not sequential and also keys the
        // subscription map.
        long sessionId = UUID.randomUUID().getMostSignificantBits();
        requestTranslation(sessionId, text, callback);
        // The request is already subscribed, but when called on the main thread no callback can
        // run before this returns, because results are posted to the main looper.
        return sessionId;
    }

    protected void requestTranslation(final long sessionId, final String text, final ITranslationCallback callback) {
        Observable<String> ob =
                Observable.create(
                        new Observable.OnSubscribe<String>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                try {
                                    // Null or empty text emits "" without contacting the server,
                                    // while whitespace-only text is still sent, unlike in the list
                                    // version.
                                    if (text == null || text.isEmpty()) {
                                        subscriber.onNext("");
                                    } else {
                                        String result = translateContext.post(orig, dest, text);
                                        subscriber.onNext(result);
                                    }
                                    subscriber.onCompleted();
                                } catch (Exception e) {
                                    // Any exception, including a DaoException from post, is turned
                                    // into onError.
                                    subscriber.onError(e);
                                }
                            }
                        }
                ).subscribeOn(mScheduler).observeOn(AndroidSchedulers.mainThread());

        Subscription subscription = ob.subscribe(new Subscriber<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                // Only cleans up the map entry; the success callback has already fired in onNext.
                removeSubscription(sessionId);
            }

            @Override
            public void onError(Throwable e) {
                removeSubscription(sessionId);
                if (callback != null) {
                    // Failures are reported with code -1 and the exception message, which may be
                    // null.
                    callback.onTranslateFailed(sessionId, -1, e.getMessage());
                    Log.d(TAG, "translate failed:" + e.getMessage());
                }
                e.printStackTrace();
            }

            @Override
            public void onNext(String result) {
                if (callback != null) {
                    callback.onTranslateSuccess(sessionId, result);
                    Log.d(TAG, "translate success:" + result);
                }
            }
        });

        // Stored after subscribing; onCompleted, onError or cancel removes it again.
        subscriptionMap.put(sessionId, subscription);

    }

    @Override
    public long translate(List<String> texts, final IMulTranslationCallback callback) {
        // One ID covers the whole batch; unsubscribing the combined subscription also unsubscribes
        // every per-text request.
        final long sessionId = UUID.randomUUID().getMostSignificantBits();
        List<Observable<String>> observables = new ArrayList<>();
        // A null list throws here, before any request is made.
        int size = texts.size();
        for (int i = 0; i < size; ++i) {
            final String text = texts.get(i);
            Observable<String> ob =
                    Observable.create(
                            new Observable.OnSubscribe<String>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(Subscriber<? super String> subscriber) {
                                    try {
                                        Log.d(TAG, "translate text:" + text);
                                        String result;
                                        // Blank text (null, empty or whitespace) is returned as
                                        // given, with null becoming "", so positions stay aligned:
                                        // ["hi", "  "] yields [translation of "hi", "  "].
                                        if (text == null || text.trim().isEmpty()) {
                                            result = (text == null) ? "" : text;
                                            subscriber.onNext(result);
                                        } else {
                                            // Each text runs as its own pool task, so up to five
                                            // post calls run at once and the rest wait in the
                                            // queue.
                                            result = translateContext.post(orig, dest, text);
                                            subscriber.onNext(result);
                                        }
                                        Log.d(TAG, "translate success:");
                                        subscriber.onCompleted();
                                    } catch (Exception e) {
                                        subscriber.onError(e);
                                    }
                                }
                            }
                    ).subscribeOn(mScheduler).observeOn(AndroidSchedulers.mainThread());
            observables.add(ob);
        }
        // zip waits for one value from every source and combines them in list order, so results
        // follow the input order whichever request finishes first.
        Subscription subscription = Observable.zip(observables,
                new FuncN<List<String>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public List<String> call(Object... args) {
                        List<String> results = new ArrayList<>();
                        for (int i = 0; i < args.length; ++i) {
                            results.add((String) args[i]);
                        }
                        return results;
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    // Receives the single combined list; stays empty if the batch fails, because
                    // zip emits only after every source has a value.
                    List<String> trans = new ArrayList<>();
                    List<Integer> errCodes = new ArrayList<>();
                    List<String> errMsgs = new ArrayList<>();

                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        removeSubscription(sessionId);
                        // Success reports code 0 and no message, with every result in input order.
                        callback.onComplete(sessionId, trans, 0, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeSubscription(sessionId);
                        // A failure in any one text fails the whole batch, so the callback gets an
                        // empty list, code -1 and the message, and no partial results.
                        callback.onComplete(sessionId, trans, -1, "translate failed:" + e.getMessage());
                        Log.d(TAG, "translate failed:" + e.getMessage());
                    }

                    @Override
                    public void onNext(List<String> result) {
                        int size = result.size();
                        for (int i = 0; i < size; ++i) {
                            trans.add(result.get(i));
                            errCodes.add(0);
                            errMsgs.add(null);
                        }
                    }
                }
                );
        subscriptionMap.put(sessionId, subscription);
        return sessionId;
    }

    @Override
    public boolean componentValid() {
        return true;
    }

    @Override
    public boolean cancel(long sessionId) {
        // Returns false for an unknown ID or one already finished or cancelled; after unsubscribe,
        // that subscriber's callbacks are no longer invoked.
        Subscription subscription = subscriptionMap.remove(sessionId);
        if (subscription != null) {
            subscription.unsubscribe();
            return true;
        }
        return false;
    }

    @Override
    public void setDestination(String destination) {
        // Not checked against the supported languages and lost on restart unless saveConfig is
        // called.
        dest = destination;
    }

    @Override
    public void setOrigin(String origin) {
        orig = origin;
    }

    @Override
    public String getDestination() {
        return dest;
    }

    @Override
    public void saveConfig() {
        // Also persists the current auto-translate flag along with both languages.
        saveToSharePreference(orig, dest);
    }

    @Override
    public String getOrigin() {
        return orig;
    }

    @Override
    public List<Language> getSupportLanguages() {
        return Language.getSupportLanguages();
    }

    @Override
    public boolean getAutoTranslate() {
        return autoTranslateEnable;
    }

    @Override
    public void setAutoTranslate(boolean enbale) {
        autoTranslateEnable = enbale;
    }

    protected void removeSubscription(long sessionId) {
        subscriptionMap.remove(sessionId);
    }

    private void readFromSharePreference() {
        // This file name must match the one in saveToSharePreference for saved settings to be read
        // back.
        SharedPreferences preferences = translateContext.getContext().getSharedPreferences("com.nd.sdp.component.translation", Context.MODE_PRIVATE);
        orig = preferences.getString(KEY_TRANSLATION_ORIG, "auto");
        // The default applies only when nothing is saved and may be "auto".
        dest = preferences.getString(KEY_TRANSLATION_DEST, getDefaultLanguage());
        autoTranslateEnable = preferences.getBoolean(KEY_AUTO_TRANSLATION_ENABLE, false);
    }

    private void saveToSharePreference(String orig, String dest) {
        SharedPreferences preferences = translateContext.getContext().getSharedPreferences("com.nd.sdp.component.translation", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_TRANSLATION_ORIG, orig);
        editor.putString(KEY_TRANSLATION_DEST, dest);
        editor.putBoolean(KEY_AUTO_TRANSLATION_ENABLE, this.autoTranslateEnable);
        // apply writes in the background; the in-memory fields are already current.
        editor.apply();
    }

    private void initLanguages() {
        // Both arrays are walked by the same index, so the abbreviation array needs at least as
        // many entries as the name array or the loop throws.
        String[] languages = translateContext.getContext().getResources().getStringArray(R.array.languages);
        String[] abbrs = translateContext.getContext().getResources().getStringArray(R.array.languages_abb);
        int i = 0;
        for (; i < languages.length; ++i) {
            // The list is static, but abbreviation equality keeps a second TranslationImpl from
            // adding duplicates.
            Language.addSuportLanguage(languages[i], abbrs[i]);
        }
    }

    /**
     * Same lookup as FactoryImpl's default language. Entries are compared against the lower-cased
     * language, so an entry containing capitals never matches here. Example: "default" on a device
     * whose locale language is "de" returns the first entry from index 1 on that is a prefix of
     * "de", or "auto" if there is none.
     */
    private String getDefaultLanguage() {
        String lang = translateContext.getAppLanguage();
        lang = lang.toLowerCase();
        if (lang.equals("default")) {
            Locale df = Locale.getDefault();
            lang = df.getLanguage();
        }
        String[] res = translateContext.getContext().getResources().getStringArray(R.array.languages_abb);

        int count = res.length;
        for (int i = 1; i < count; i++) {
            if (lang.startsWith(res[i])) {
                return res[i];
            }
        }
        if (lang.startsWith("zh")) {
            return "zh-CHS";
        }
        return "auto";
    }
}
