/*
 * Builds Rx streams that emit a span showing a group's level icon and, optionally, its level name.
 * The singleton registers itself as a group-change observer and as a level-function listener when
 * it is constructed. Level changes feed levelChangeSubject, and function toggles feed
 * levelFunctionSubject. Both observe methods first emit an empty string, then wait until the level
 * function is enabled by config or by the listener. After that they load the cached group's
 * current level info and turn it into a span with buildLevelSpan, whose icons are kept in
 * drawableCache.
 */
package com.nd.module_im.group.level;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.nd.android.coresdk.common.tools.SystemAndAppInfoUtil;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.widget.DrawableSpan;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.graphic.BitmapUtils;
import com.velsavan.android.monet.wrapper.Monet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.level.IGroupLevelFunctionListener;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public final class GroupLevelNameProvider extends GroupChangeObserverAdapter implements IGroupLevelFunctionListener {

    /**
     * Emits each group whose level changed; only observeLevelNameWithIcon subscribes to it,
     * filtering by gid.
     */
    private PublishSubject<Group> levelChangeSubject = PublishSubject.create();

    /**
     * Keeps the latest enable flag for late subscribers. It has no value until the listener first
     * fires, and both observe methods take only its first value.
     */
    private BehaviorSubject<Boolean> levelFunctionSubject = BehaviorSubject.create();

    /**
     * Keyed by icon URL plus icon size and x offset, so one icon scaled to two sizes is cached
     * twice; entries are never removed.
     */
    private Map<String, BitmapDrawable> drawableCache = new ConcurrentHashMap<>();

    /**
     * Created when the class is initialized, so the constructor's registrations happen on first
     * use of the class.
     */
    private static GroupLevelNameProvider INSTANCE = new GroupLevelNameProvider();

    public static GroupLevelNameProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The constructor is private and called only for INSTANCE, so each observer is registered
     * once; nothing here removes them.
     */
    private GroupLevelNameProvider() {

        _IMManager.instance.getMyGroups().addGroupChangedObserver(this);
        GroupManager.getInstance().getLevelFunction().addFunctionChangedListener(this);
    }

    @Override
    public void onGroupLevelChanged(Group group) {
        levelChangeSubject.onNext(group);
    }

    @Override
    public void onLevelFunctionChanged(boolean enable) {
        levelFunctionSubject.onNext(enable);
    }

    /**
     * One-shot variant that emits "" and then at most one span for the level info at subscription
     * time. It does not react to later level changes and sets no schedulers itself.
     */
    public Observable<CharSequence> observeLevelName(final Context context,
                                                     final String gid,
                                                     final int xOffset,
                                                     final int iconSize,
                                                     final boolean includeLevelName) {

        // The leading "" gives the UI an immediate blank value before any lookup finishes.
        return Observable.merge(Observable.just(""),
                Observable.merge(IMComConfig.isUseGroupLevelFunction(), levelFunctionSubject.asObservable().take(1))
                .takeUntil((o) -> o).flatMap((o) -> {
                    if (!o) {
                        return Observable.just("");
                    } else {
                        return Observable.create((Observable.OnSubscribe<Group>) (subscriber) -> {
                            // gid must parse as a long. A group missing from the local cache gives
                            // a null level info, which buildLevelSpan turns into "".
                            subscriber.onNext(_IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid)));
                            subscriber.onCompleted();
                        }).flatMap((group) -> group == null ? Observable.<GroupLevelInfo>just(null) : group.getCurrentLevelInfo())
                                .map((levelInfo) -> buildLevelSpan(context, levelInfo, iconSize, xOffset, includeLevelName));
                    }
                }));
    }

    /**
     * Live variant that also reloads the level info whenever levelChangeSubject reports a change
     * for the same gid. Loading happens off the main thread, and results are delivered on the main
     * thread.
     */
    public Observable<CharSequence> observeLevelNameWithIcon(final Context context,
                                                             final String gid,
                                                             final int xOffset,
                                                             final int iconSize,
                                                             final boolean includeLevelName) {

        return Observable.merge(Observable.just(""),
                Observable.merge(IMComConfig.isUseGroupLevelFunction(),
                levelFunctionSubject.asObservable().take(1))
                .takeUntil((o) -> o).flatMap((o) -> {
                    if (!o) {
                        return Observable.just("");
                    } else {
                        // The one-off local read is merged with the filtered change stream. The
                        // following switchMap drops an unfinished level-info load when a newer
                        // group value arrives, so only the latest level is rendered.
                        return Observable.merge(Observable.create((Observable.OnSubscribe<Group>) (subscriber) -> {
                            subscriber.onNext(_IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid)));
                            subscriber.onCompleted();
                        }), levelChangeSubject.asObservable().filter((group) -> (group != null && group.getGid() == Long.parseLong(gid))))
                                .switchMap((group) -> (group == null ? Observable.<GroupLevelInfo>just(null) : group.getCurrentLevelInfo()).
                                        subscribeOn(ImComExecutor.getInstance().getNetScheduler()).switchMap((levelInfo) -> {
                                    // buildLevelSpan may load a bitmap synchronously, so when the
                                    // level info arrives on the main thread the build is moved to
                                    // the IO scheduler; on any other thread it runs in place.
                                    if (SystemAndAppInfoUtil.isMainThread()) {
                                        return Observable.create((Observable.OnSubscribe<CharSequence>) (subscriber) -> {
                                            subscriber.onNext(buildLevelSpan(context, levelInfo, iconSize, xOffset, includeLevelName));
                                            subscriber.onCompleted();
                                        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler());
                                    } else {
                                        return Observable.just(buildLevelSpan(context, levelInfo, iconSize, xOffset, includeLevelName));
                                    }
                                }));
                    }
                }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()).observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Returns "" for a null level info or for any exception during loading or building; otherwise
     * it returns a span whose first character carries the icon.
     */
    private CharSequence buildLevelSpan(Context context, GroupLevelInfo levelInfo, int iconSize, int xOffset, boolean includeLevelName) {
        if (levelInfo == null) {
            return "";
        } else {
            try {
                String url = levelInfo.getIconUrl();
                String cacheKey = url + "_" + iconSize + "_" + xOffset;
                BitmapDrawable drawable = drawableCache.get(cacheKey);
                if (drawable == null) {
                    // The load is retried once if the first call returns null.
                    Bitmap srcBitmap = Monet.with(context).load(url).get(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    if (srcBitmap == null) {
                        srcBitmap = Monet.with(context).load(url).get(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    }

                    // The bitmap is scaled by height to iconSize, so every cached icon for one key
                    // has the same height.
                    Bitmap bitmap = BitmapUtils.zoomByHeight(srcBitmap, iconSize);
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                    // The bounds shift the icon right by xOffset while keeping its height; the
                    // drawable is cached with these bounds under a key that includes xOffset.
                    drawable.setBounds(xOffset, 0, drawable.getIntrinsicWidth() + xOffset, drawable.getIntrinsicHeight());
                    drawableCache.put(cacheKey, drawable);
                }

                // "#" is a placeholder character that the icon span draws over. With
                // includeLevelName, a level name such as Gold gives the text "# Gold", with the
                // icon at index 0 and a plain space before the name.
                SpannableStringBuilder builder = new SpannableStringBuilder("#");
                if (includeLevelName) {
                    builder.append(" ").append(levelInfo.getLevelName());
                }

                // The span covers only index 0, so the level name stays plain text;
                // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at index 0 would also fall under
                // the icon span.
                builder.setSpan(new DrawableSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                return builder;
            } catch (Exception e) {
                return "";
            }
        }
    }
}
