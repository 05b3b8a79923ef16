/*
 * A debug screen that builds a column of buttons at runtime, each firing one cloud album entry
 * point and showing the outcome only in the log. Some buttons navigate to component pages through
 * AppFactory.goPage with cmp URIs and query parameters. Others fire app events synchronously,
 * either directly or inside an Rx Observable, and log the first result map. The rest call SDK and
 * IM helpers and log what comes back. The only state the buttons share is mRootLayout, which
 * onCreate fills in before any button is created; launch starts the screen with the owner uri and
 * owner type as extras.
 */
package com.nd.module_cloudalbum.ui.activity.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.ImageSize;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.group.GroupMemberPermission;
import com.nd.module_cloudalbum.sdk.http.CloudalbumHttpApi;
import com.nd.module_cloudalbum.sdk.role.RoleNameLoader;
import com.nd.module_cloudalbum.ui.activity.abs.CloudalbumAbsActivity;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * mOwnerUri and mOwnerType are not declared here, so the portrait test reads them from the
 * CloudalbumAbsActivity base class.
 */
public class DebugMainActivity extends CloudalbumAbsActivity {

    /**
     * Container that every debug button is appended to; it stays null until onCreate looks it up,
     * so createButton cannot run before that.
     */
    private ViewGroup mRootLayout;

    /**
     * Adds the new button to the end of mRootLayout at full width and content height, so buttons
     * appear in the order they are created; it throws if mRootLayout has not been assigned yet.
     */
    private Button createButton(Context context, String title) {
        Button button = new Button(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(button, lp);
        button.setText(title);

        return button;
    }

    /**
     * Convenience starter; the owner uri and type travel only as string extras under the two keys
     * below, and null values are passed through unchanged.
     */
    public static void launch(Context context, String ownerUri, String ownerType) {

        Intent intent = new Intent(context, DebugMainActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);

        // Plain startActivity with an explicit intent, so a non-activity context may need a
        // new-task flag that this method does not add.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run before the layout is set so the base activity is initialised
        // before any button is built.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloudalbum_activity_test_main);
        // Must come before the first createButton call, because createButton adds children to this
        // view.
        mRootLayout = (ViewGroup) findViewById(R.id.rootLayout);

        // Inside each anonymous listener, this refers to the listener rather than the screen, so
        // the activity is captured once in a final local for goPage and triggerEventSync.
        final DebugMainActivity activity = this;

        // The same local is reassigned for each button; each listener is attached before the next
        // reassignment, so earlier buttons keep their own handlers.
        Button button = createButton(this, "个人相册");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main album page with no query, relying on the page's own defaults for
                // whose album is shown.
                AppFactory.instance().goPage(activity, "cmp://com.nd.social.cloudalbum/cloudalbum_main_page");
            }
        });

        button = createButton(this, "个人相册-照片任务");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Task id and task name ride as query parameters of the cmp URI; the non-ASCII
                // task name is placed in the string without any encoding by this code.
                AppFactory.instance().goPage(activity, "cmp://com.nd.social.cloudalbum/cloudalbum_main_page?taskid=1234567&taskname=测试任务2");

            }
        });
        button = createButton(this, "个人相册[强制刷新]");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same page as the first button, with refresh=true added as a query parameter.
                AppFactory.instance().goPage(activity, "cmp://com.nd.social.cloudalbum/cloudalbum_main_page?refresh=true");

            }
        });
        button = createButton(this, "群相册");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid parameter uses a g: prefix here, while the detail pages below use a
                // capital G: prefix for group owners.
                AppFactory.instance().goPage(activity, "cmp://com.nd.social.cloudalbum/cloudalbum_main_page?uid=g:53605530");
            }
        });
        button = createButton(this, "个人相册详情");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Album detail pages take the owner in u and the album in album_id.
                AppFactory.instance().goPage(activity, "cmp://com.nd.social.cloudalbum/cloudalbum_album_page?u=2107151511&album_id=117");
            }
        });

        button = createButton(this, "群相册详情");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppFactory.instance().goPage(activity, "cmp://com.nd.social.cloudalbum/cloudalbum_album_page?u=G:2086209&album_id=115");
            }
        });

        button = createButton(this, "形象照获取（早期）");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Event arguments go in as string key/value pairs: the user id and the requested
                // size.
                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put("user_id", "594111");
                mapScriptable.put("size", "origin");
                // Called straight from onClick, so the synchronous event runs on the main thread
                // that delivers clicks and blocks it until every handler returns.
                MapScriptable[] results = AppFactory.instance().triggerEventSync(activity, "cloudalbum_get_user_portrait_event"
                        , mapScriptable);
                // Only the first result map is read, and nothing is logged when the event returns
                // null or an empty array.
                if (results == null || results.length == 0) {
                } else {
                    Log.i("Robin", String.valueOf(results[0].get("portrait_url")));
                }

            }
        });

        button = createButton(this, "个人照片详情");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppFactory.instance().goPage(activity, "cmp://com.nd.social.cloudalbum/cloudalbum_photo_page?u=594111&photo_id=18262");
            }
        });

        button = createButton(this, "群照片详情");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Group photo detail needs album_id as well as photo_id, while the personal photo
                // detail above passes only photo_id.
                AppFactory.instance().goPage(activity, "cmp://com.nd.social.cloudalbum/cloudalbum_photo_page?u=G:6142654&album_id=226&photo_id=274");
            }
        });

        button = createButton(this, "公司相册主页");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppFactory.instance().goPage(activity, "cmp://com.nd.social.cloudalbum/cloudalbum_main_page_org?uid=o:");
            }
        });

        button = createButton(this, "时光轴照片信息");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Wrapping the synchronous event in Observable.create defers it until subscribe,
                // and RxUtil.applySchedulers is composed in before subscribing to choose where it
                // runs and where results arrive.
                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    @Override
                    public void call(Subscriber<? super MapScriptable> subscriber) {

                        MapScriptable mapScriptable = new MapScriptable();
                        // The event is fired with an empty argument map.
                        MapScriptable[] results = AppFactory.instance().triggerEventSync(activity, "cloudalbum_timeline_photo_list_event"
                                , mapScriptable);
                        // A null or empty result array becomes onError, and the subscriber below
                        // ignores errors, so a failed lookup leaves no trace.
                        if (results == null || results.length == 0) {
                            subscriber.onError(new Exception("getTimeLinePhoto error"));
                        } else {
                            subscriber.onNext(results[0]);
                        }
                        subscriber.onCompleted();
                    }
                })
                        .compose(RxUtil.<MapScriptable>applySchedulers())
                        .subscribe(new Subscriber<MapScriptable>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(MapScriptable result) {
                                // The map is logged only when it carries a total key; maps without
                                // it are dropped silently.
                                if (result != null && result.containsKey("total")) {
                                    Log.i("Robin", "Get timeline photos, total --> " + result.get("total"));
                                }
                            }
                        });
            }
        });

        button = createButton(this, "形象照信息");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    @Override
                    public void call(Subscriber<? super MapScriptable> subscriber) {

                        MapScriptable mapScriptable = new MapScriptable();
                        // uids is passed as a String array of prefixed user ids rather than as a
                        // single string.
                        mapScriptable.put("uids", new String[]{"u:2079396232"});
                        MapScriptable[] results = AppFactory.instance().triggerEventSync(activity, "cloudalbum_event_portraits_detail"
                                , mapScriptable);
                        if (results == null || results.length == 0) {
                            subscriber.onError(new Exception("getPortraitsDetail error"));
                        } else {
                            subscriber.onNext(results[0]);
                        }
                        subscriber.onCompleted();
                    }
                })
                        .compose(RxUtil.<MapScriptable>applySchedulers())
                        .subscribe(new Subscriber<MapScriptable>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(MapScriptable result) {
                                // Only maps containing items are logged; the same check is
                                // repeated for the two events below.
                                if (result != null && result.containsKey("items")) {
                                    Log.i("Robin", "Get getPortraits detail, items --> " + result.get("items"));
                                }
                            }
                        });
            }
        });

        button = createButton(this, "形象照信息2");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    @Override
                    public void call(Subscriber<? super MapScriptable> subscriber) {

                        MapScriptable mapScriptable = new MapScriptable();
                        // Same shape as the previous button but a different event name and two ids
                        // in the array.
                        mapScriptable.put("uids", new String[]{"u:594111", "u:202736"});
                        MapScriptable[] results = AppFactory.instance().triggerEventSync(activity, "cloudalbum_event_portrait_uids"
                                , mapScriptable);
                        if (results == null || results.length == 0) {
                            subscriber.onError(new Exception("getPortraitsDetail error"));
                        } else {
                            subscriber.onNext(results[0]);
                        }
                        subscriber.onCompleted();
                    }
                })
                        .compose(RxUtil.<MapScriptable>applySchedulers())
                        .subscribe(new Subscriber<MapScriptable>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(MapScriptable result) {
                                if (result != null && result.containsKey("items")) {
                                    Log.i("Robin", "Get getPortraits detail, items --> " + result.get("items"));
                                }
                            }
                        });
            }
        });

        button = createButton(this, "动态相册");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    @Override
                    public void call(Subscriber<? super MapScriptable> subscriber) {

                        MapScriptable mapScriptable = new MapScriptable();
                        // This event is keyed by an app id plus the uid of the current IM user.
                        mapScriptable.put("app_id", "ndtest_newpersonintroduce");
                        mapScriptable.put("uid", ImUtil.getCurrentUidStr());
                        MapScriptable[] results = AppFactory.instance().triggerEventSync(activity, "cloudalbum_event_apps_album_photolist"
                                , mapScriptable);
                        if (results == null || results.length == 0) {
                            subscriber.onError(new Exception("cloudalbum_event_apps_album_photolist error"));
                        } else {
                            subscriber.onNext(results[0]);
                        }
                        subscriber.onCompleted();
                    }
                })
                        .compose(RxUtil.<MapScriptable>applySchedulers())
                        .subscribe(new Subscriber<MapScriptable>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(MapScriptable result) {
                                if (result != null && result.containsKey("items")) {
                                    Log.i("Robin", "cloudalbum_event_apps_album_photolist, items --> " + result.get("items"));
                                }
                            }
                        });
            }
        });

        button = createButton(this, "形象照测试");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    @Override
                    public void call(Subscriber<? super MapScriptable> subscriber) {

                        MapScriptable mapScriptable = new MapScriptable();
                        // 同步方式 获取指定大小的形象照
                        AlbumOwner currentOwner = AlbumOwner.build(mOwnerUri, mOwnerType);
                        CloudalbumHttpApi.getPortrayUrl(ImageSize.ORIGIN, currentOwner);

                        // 获取形象照信息
                        try {
                            // The result is read only to exercise the call chain; a
                            // ResourceException is printed and swallowed, so the stream still
                            // reaches onNext and onCompleted.
                            String url = CloudalbumHttpApi.getPortraitExt(currentOwner).getPhoto().getImage().getSrc();
                        } catch (ResourceException e) {
                            e.printStackTrace();
                        }

                        // Emits null because this test has no map to return, and the onNext below
                        // ignores its argument.
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                })
                        .compose(RxUtil.<MapScriptable>applySchedulers())
                        .subscribe(new Subscriber<MapScriptable>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(MapScriptable result) {

                            }
                        });
            }
        });

        button = createButton(this, "组织信息");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logs a yes or no flag for ImUtil.isMigrated before the two lookups start.
                Log.i("Robin", "组织是否迁移-->" + (ImUtil.isMigrated() ? "是" : "否"));
                // Subscribed without applySchedulers, so this stream runs on whatever schedulers
                // RoleNameLoader gives it, and its onError logs the failure with the throwable.
                RoleNameLoader.getMyRoleNames()
                        .subscribe(new Subscriber<List<String>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.w("Robin", " 用户 角色 获取失败", e);
                            }

                            @Override
                            public void onNext(List<String> strings) {
                                Log.i("Robin", "用户 角色-->" + strings);
                            }
                        });
                // The user id is parsed from a string literal into a boxed Long, made final so
                // both callbacks below can include it in their log lines.
                final Long l = Long.parseLong("207000015374");
                // Runs independently of the role lookup above; the two subscriptions can log in
                // either order.
                ImUtil.getUserNodeName(l)
                        .subscribe(new Subscriber<List<String>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.w("Robin", String.valueOf(l) + " 用户 组织 获取失败", e);
                            }

                            @Override
                            public void onNext(List<String> strings) {
                                Log.i("Robin", String.valueOf(l) + " 用户 组织-->" + strings);
                            }
                        });
            }
        });

        button = createButton(this, "群权限");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the permission entry of the current user only, by passing a one-element
                // uid array together with a fixed group id.
                ImUtil.queryGroupMemberPermission(2086209L, new String[]{ImUtil.getCurrentUidStr()})
                        .subscribe(new Subscriber<GroupMemberPermission>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(GroupMemberPermission groupMemberPermission) {
                                // Logs only the role name; errors from the query are ignored by
                                // onError above.
                                Log.i("Robin", groupMemberPermission.getRoleName());
                            }
                        });
            }
        });
    }

}
