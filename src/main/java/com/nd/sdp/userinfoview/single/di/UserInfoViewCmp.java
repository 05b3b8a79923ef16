/*
 * A Dagger component that exposes the view layer's shared objects (manager, group manager, log,
 * factory and app context) and injects fields into views, managers and buffers that are
 * constructed elsewhere. Its listed modules supply each binding, and the @Singleton scope makes
 * scoped bindings resolve to one instance per component.
 */
package com.nd.sdp.userinfoview.single.di;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.for_group.ViewManagerG;
import com.nd.sdp.userinfoview.single.internal.buffer.Buffer;
import com.nd.sdp.userinfoview.single.internal.buffer.UserInfoBuffer;
import com.nd.sdp.userinfoview.single.internal.view.ViewImpl;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager;
import com.nd.sdp.userinfoview.single.internal.view.types.Factory;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.ParticleName;

import javax.inject.Singleton;

import dagger.Component;

/**
 * 单项资料视图的依赖图
 */
@Singleton
@Component(modules = {UserInfoViewModule.class, ViewManager.Module.class, ViewManagerG.Module.class,
        Buffer.Module.class, UserInfoBuffer.Module.class, Factory.Module.class})
public interface UserInfoViewCmp {

    @AppContext
    Context getAppContext();

    IUserInfoViewManager manager();

    IViewManagerG managerForGroup();

    ILog iLog();

    IFactory factory();

    // Members-injection methods fill the @Inject fields of an object that already exists, so they
    // must run before that object uses those fields.
    void inject(ViewManager viewManager);

    void inject(ViewImpl view);

    void inject(ParticleName particleName);

    void inject(ViewManagerG viewManagerForGroup);

    void inject(Buffer buffer);

    void inject(UserInfoBuffer buffer);
}
