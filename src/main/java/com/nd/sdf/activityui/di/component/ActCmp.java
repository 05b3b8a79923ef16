/*
 * Declares the Dagger component that wires the activity UI from ActModule. Three provision methods
 * expose shared objects, and the inject methods fill @Inject fields of screens, fragments, views
 * and a JavaScript bridge. Dagger generates the implementation. A caller builds it, then passes
 * each object to inject before that object reads its injected fields.
 */
package com.nd.sdf.activityui.di.component;

import android.app.Application;

import com.nd.ent.error.IError;
import com.nd.sdf.activityui.activity.ActSelectActTagActivity;
import com.nd.sdf.activityui.activity.ActSelectActTypeActivity;
import com.nd.sdf.activityui.activity.MainListActivity;
import com.nd.sdf.activityui.apply.ActActivityJsInterface;
import com.nd.sdf.activityui.area_tree.ApplyLocationLimitActivity;
import com.nd.sdf.activityui.area_tree.AreaTreeActivity;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.comments.ActCommentWriteActivity;
import com.nd.sdf.activityui.comments.view.ActActivityCommentView;
import com.nd.sdf.activityui.country_list.CountryListActivity;
import com.nd.sdf.activityui.di.module.ActModule;
import com.nd.sdf.activityui.fragment.ActListFragment;
import com.nd.sdf.activityui.fragment.ActMyActivityFragment;
import com.nd.sdf.activityui.fragment.SearchActivityFragment;
import com.nd.sdf.activityui.images.ActActivityImagePageActivity;
import com.nd.sdf.activityui.images.view.ActActivityImageListView;
import com.nd.sdf.activityui.images.view.ActActivityImageView;
import com.nd.sdf.activityui.issue.IssueActivity;
import com.nd.sdf.activityui.participant.ActParticipantFragment;
import com.nd.sdf.activityui.participant.view.ActActivityPartakeView;
import com.nd.sdf.activityui.view.ActivityDetailView;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ActModule.class)
public interface ActCmp {
    /**
     * Provision methods let any code holding the component fetch these objects without being an
     * inject target.
     */
    IError error();
    Application application();
    AppFactory appFactory();
    void inject(ActSelectActTagActivity injectActivity);
    void inject(ActSelectActTypeActivity injectActivity);
    void inject(MainListActivity injectActivity);
    void inject(ActActivityJsInterface injectObj);
    void inject(ApplyLocationLimitActivity injectActivity);
    void inject(AreaTreeActivity injectActivity);
    void inject(ActMainBaseActivity injectActivity);
    void inject(ActCommentWriteActivity injectActivity);
    void inject(ActActivityCommentView injectControl);
    void inject(CountryListActivity injectActivity);
    void inject(ActListFragment injectFragment);
    void inject(ActMyActivityFragment injectFragment);
    void inject(SearchActivityFragment injectFragment);
    void inject(ActActivityImagePageActivity injectActivity);
    void inject(ActActivityImageListView injectControl);
    void inject(ActActivityImageView injectControl);
    void inject(IssueActivity injectActivity);
    void inject(ActParticipantFragment injectFragment);
    void inject(ActActivityPartakeView injectControl);
    void inject(ActivityDetailView injectControl);

}
