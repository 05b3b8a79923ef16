/*
 * Builds and holds the object graph for the activity UI. A Builder supplies an ActModule, or a
 * default one, and the constructor wires every provider and injector once. Callers then read the
 * shared Application, AppFactory and IError, or pass a screen, fragment or view to an inject
 * overload, which fills that object's injected fields. The four module-backed providers are
 * wrapped in ScopedProvider, so each component keeps one instance of each. Presenter providers are
 * built from their factories with a no-op member injector plus the operator and/or error
 * providers, and initialize must assign providers before the factories that capture them.
 */
package com.nd.sdf.activityui.di.component;

import android.app.Application;

import com.nd.ent.error.IError;
import com.nd.sdf.activityui.activity.ActSelectActTagActivity;
import com.nd.sdf.activityui.activity.ActSelectActTagActivity_MembersInjector;
import com.nd.sdf.activityui.activity.ActSelectActTypeActivity;
import com.nd.sdf.activityui.activity.ActSelectActTypeActivity_MembersInjector;
import com.nd.sdf.activityui.activity.MainListActivity;
import com.nd.sdf.activityui.activity.MainListActivity_MembersInjector;
import com.nd.sdf.activityui.apply.ActActivityJsInterface;
import com.nd.sdf.activityui.apply.ActActivityJsInterface_MembersInjector;
import com.nd.sdf.activityui.apply.presenter.ActApplyPresenter;
import com.nd.sdf.activityui.apply.presenter.ActApplyPresenter_Factory;
import com.nd.sdf.activityui.apply.presenter.ActEditApplyPresenter;
import com.nd.sdf.activityui.apply.presenter.ActEditApplyPresenter_Factory;
import com.nd.sdf.activityui.area_tree.ApplyLocationLimitActivity;
import com.nd.sdf.activityui.area_tree.ApplyLocationLimitActivity_MembersInjector;
import com.nd.sdf.activityui.area_tree.AreaPresenter;
import com.nd.sdf.activityui.area_tree.AreaPresenter_Factory;
import com.nd.sdf.activityui.area_tree.AreaTreeActivity;
import com.nd.sdf.activityui.area_tree.AreaTreeActivity_MembersInjector;
import com.nd.sdf.activityui.area_tree.AreaTreePresenter;
import com.nd.sdf.activityui.area_tree.AreaTreePresenter_Factory;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.base.ActMainBaseActivity_MembersInjector;
import com.nd.sdf.activityui.comments.ActCommentWriteActivity;
import com.nd.sdf.activityui.comments.ActCommentWriteActivity_MembersInjector;
import com.nd.sdf.activityui.comments.presenter.ActCommentsPresenter;
import com.nd.sdf.activityui.comments.presenter.ActCommentsPresenter_Factory;
import com.nd.sdf.activityui.comments.view.ActActivityCommentView;
import com.nd.sdf.activityui.comments.view.ActActivityCommentView_MembersInjector;
import com.nd.sdf.activityui.country_list.CountryListActivity;
import com.nd.sdf.activityui.country_list.CountryListActivity_MembersInjector;
import com.nd.sdf.activityui.country_list.CountryListPresenter;
import com.nd.sdf.activityui.country_list.CountryListPresenter_Factory;
import com.nd.sdf.activityui.di.module.ActModule;
import com.nd.sdf.activityui.di.module.ActModule_AppFactoryFactory;
import com.nd.sdf.activityui.di.module.ActModule_ApplicationFactory;
import com.nd.sdf.activityui.di.module.ActModule_ErrorFactory;
import com.nd.sdf.activityui.di.module.ActModule_OperatorFactory;
import com.nd.sdf.activityui.fragment.ActListFragment;
import com.nd.sdf.activityui.fragment.ActListFragmentPresenter;
import com.nd.sdf.activityui.fragment.ActListFragmentPresenter_Factory;
import com.nd.sdf.activityui.fragment.ActListFragment_MembersInjector;
import com.nd.sdf.activityui.fragment.ActMyActivityFragment;
import com.nd.sdf.activityui.fragment.ActMyActivityFragment_MembersInjector;
import com.nd.sdf.activityui.fragment.SearchActivityFragment;
import com.nd.sdf.activityui.fragment.SearchActivityFragment_MembersInjector;
import com.nd.sdf.activityui.images.ActActivityImagePageActivity;
import com.nd.sdf.activityui.images.ActActivityImagePageActivity_MembersInjector;
import com.nd.sdf.activityui.images.presenter.ActImagePagePresenter;
import com.nd.sdf.activityui.images.presenter.ActImagePagePresenter_Factory;
import com.nd.sdf.activityui.images.presenter.ActImagePresenter;
import com.nd.sdf.activityui.images.presenter.ActImagePresenter_Factory;
import com.nd.sdf.activityui.images.view.ActActivityImageListView;
import com.nd.sdf.activityui.images.view.ActActivityImageListView_MembersInjector;
import com.nd.sdf.activityui.images.view.ActActivityImageView;
import com.nd.sdf.activityui.images.view.ActActivityImageView_MembersInjector;
import com.nd.sdf.activityui.issue.IssueActivity;
import com.nd.sdf.activityui.issue.IssueActivity_MembersInjector;
import com.nd.sdf.activityui.participant.ActParticipantFragment;
import com.nd.sdf.activityui.participant.ActParticipantFragment_MembersInjector;
import com.nd.sdf.activityui.participant.ActParticipantPresenter;
import com.nd.sdf.activityui.participant.ActParticipantPresenter_Factory;
import com.nd.sdf.activityui.participant.view.ActActivityPartakeView;
import com.nd.sdf.activityui.participant.view.ActActivityPartakeView_MembersInjector;
import com.nd.sdf.activityui.presenter.ActActivityTagPresenter;
import com.nd.sdf.activityui.presenter.ActActivityTagPresenter_Factory;
import com.nd.sdf.activityui.presenter.ActActivityTypePresenter;
import com.nd.sdf.activityui.presenter.ActActivityTypePresenter_Factory;
import com.nd.sdf.activityui.presenter.ActHomepageConfigPresenter;
import com.nd.sdf.activityui.presenter.ActHomepageConfigPresenter_Factory;
import com.nd.sdf.activityui.presenter.ActIssueActivityPresenter;
import com.nd.sdf.activityui.presenter.ActIssueActivityPresenter_Factory;
import com.nd.sdf.activityui.presenter.ActOrgPresenter;
import com.nd.sdf.activityui.presenter.ActOrgPresenter_Factory;
import com.nd.sdf.activityui.presenter.ActRbacPresenter;
import com.nd.sdf.activityui.presenter.ActRbacPresenter_Factory;
import com.nd.sdf.activityui.presenter.ActServerTimePresenter;
import com.nd.sdf.activityui.presenter.ActServerTimePresenter_Factory;
import com.nd.sdf.activityui.presenter.ActivityDetailPresenter;
import com.nd.sdf.activityui.presenter.ActivityDetailPresenter_Factory;
import com.nd.sdf.activityui.presenter.ActivityFavoritePresenter;
import com.nd.sdf.activityui.presenter.ActivityFavoritePresenter_Factory;
import com.nd.sdf.activityui.presenter.ActivitySignsPresenter;
import com.nd.sdf.activityui.presenter.ActivitySignsPresenter_Factory;
import com.nd.sdf.activityui.presenter.ActivityUsersPresenter;
import com.nd.sdf.activityui.presenter.ActivityUsersPresenter_Factory;
import com.nd.sdf.activityui.presenter.MainActivityPresenter;
import com.nd.sdf.activityui.presenter.MainActivityPresenter_Factory;
import com.nd.sdf.activityui.presenter.MyActivityPresenter;
import com.nd.sdf.activityui.presenter.MyActivityPresenter_Factory;
import com.nd.sdf.activityui.presenter.SearchActivityPresenter;
import com.nd.sdf.activityui.presenter.SearchActivityPresenter_Factory;
import com.nd.sdf.activityui.view.ActivityDetailView;
import com.nd.sdf.activityui.view.ActivityDetailView_MembersInjector;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements the ActCmp interface; every field is assigned once in initialize and not reassigned
 * afterwards, so accessors and inject methods only read them.
 */
public final class DaggerActCmp implements ActCmp {
    /**
     * Members injectors set the injected fields of an object that already exists; there is one
     * field per inject overload below, each created in initialize from the providers its target
     * needs.
     */
    private MembersInjector<ActActivityCommentView> actActivityCommentViewMembersInjector;

    private MembersInjector<ActActivityImageListView> actActivityImageListViewMembersInjector;

    private MembersInjector<ActActivityImagePageActivity>
            actActivityImagePageActivityMembersInjector;

    private MembersInjector<ActActivityImageView> actActivityImageViewMembersInjector;

    private MembersInjector<ActActivityJsInterface> actActivityJsInterfaceMembersInjector;

    private MembersInjector<ActActivityPartakeView> actActivityPartakeViewMembersInjector;

    /**
     * Presenter providers come straight from their factories and are not wrapped in
     * ScopedProvider, so nothing is cached at this level; several injectors share one of these
     * fields.
     */
    private Provider<ActActivityTagPresenter> actActivityTagPresenterProvider;

    private Provider<ActActivityTypePresenter> actActivityTypePresenterProvider;

    private Provider<ActApplyPresenter> actApplyPresenterProvider;

    private MembersInjector<ActCommentWriteActivity> actCommentWriteActivityMembersInjector;

    private Provider<ActCommentsPresenter> actCommentsPresenterProvider;

    private Provider<ActEditApplyPresenter> actEditApplyPresenterProvider;

    private Provider<ActHomepageConfigPresenter> actHomepageConfigPresenterProvider;

    private Provider<ActImagePagePresenter> actImagePagePresenterProvider;

    private Provider<ActImagePresenter> actImagePresenterProvider;

    private Provider<ActIssueActivityPresenter> actIssueActivityPresenterProvider;

    private MembersInjector<ActListFragment> actListFragmentMembersInjector;

    private Provider<ActListFragmentPresenter> actListFragmentPresenterProvider;

    private MembersInjector<ActMainBaseActivity> actMainBaseActivityMembersInjector;

    private MembersInjector<ActMyActivityFragment> actMyActivityFragmentMembersInjector;

    private Provider<ActOrgPresenter> actOrgPresenterProvider;

    private MembersInjector<ActParticipantFragment> actParticipantFragmentMembersInjector;

    private Provider<ActParticipantPresenter> actParticipantPresenterProvider;

    private Provider<ActRbacPresenter> actRbacPresenterProvider;

    private MembersInjector<ActSelectActTagActivity> actSelectActTagActivityMembersInjector;

    private MembersInjector<ActSelectActTypeActivity> actSelectActTypeActivityMembersInjector;

    private Provider<ActServerTimePresenter> actServerTimePresenterProvider;

    private Provider<ActivityDetailPresenter> activityDetailPresenterProvider;

    private MembersInjector<ActivityDetailView> activityDetailViewMembersInjector;

    private Provider<ActivityFavoritePresenter> activityFavoritePresenterProvider;

    private Provider<ActivitySignsPresenter> activitySignsPresenterProvider;

    private Provider<ActivityUsersPresenter> activityUsersPresenterProvider;

    /**
     * Scoped: initialize wraps it in ScopedProvider, so repeated get() calls on one component
     * return the same AppFactory.
     */
    private Provider<AppFactory> appFactoryProvider;

    private Provider<Application> applicationProvider;

    private MembersInjector<ApplyLocationLimitActivity> applyLocationLimitActivityMembersInjector;

    private Provider<AreaPresenter> areaPresenterProvider;

    private MembersInjector<AreaTreeActivity> areaTreeActivityMembersInjector;

    private Provider<AreaTreePresenter> areaTreePresenterProvider;

    private MembersInjector<CountryListActivity> countryListActivityMembersInjector;

    private Provider<CountryListPresenter> countryListPresenterProvider;

    /**
     * Scoped IError shared by the base activity, the main list activity, the type and tag
     * selection activities and most presenter factories, so all of them see one error handler per
     * component.
     */
    private Provider<IError> errorProvider;

    private MembersInjector<IssueActivity> issueActivityMembersInjector;

    private Provider<MainActivityPresenter> mainActivityPresenterProvider;

    private MembersInjector<MainListActivity> mainListActivityMembersInjector;

    private Provider<MyActivityPresenter> myActivityPresenterProvider;

    /**
     * Scoped operator passed to every presenter factory except ActListFragmentPresenter,
     * ActOrgPresenter and ActRbacPresenter, which do not take it.
     */
    private Provider<IActivityOperator> operatorProvider;

    private MembersInjector<SearchActivityFragment> searchActivityFragmentMembersInjector;

    private Provider<SearchActivityPresenter> searchActivityPresenterProvider;

    /**
     * Private, so instances come only from Builder.build, which guarantees a non-null ActModule
     * before this runs.
     */
    private DaggerActCmp(Builder builder) {
        // Checked only when the JVM runs with assertions enabled; build always passes its own
        // builder, so this cannot fail on that path.
        assert builder != null;
        // Boolean.FALSE unboxes to false, so this println never executes; the statement only
        // places a class literal reference to Hack in the constructor.
        if (Boolean.FALSE)
            System.out.println(Hack.class);
        // All provider and injector fields are filled before the constructor returns, so accessor
        // and inject calls may follow immediately.
        initialize(builder);
    }

    /**
     * Returns a fresh Builder on which a module may be set before build; otherwise build supplies
     * a default ActModule.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shortcut for a component built with a default-constructed ActModule, the same as
     * builder().build() with no module set.
     */
    public static ActCmp create() {
        return builder().build();
    }

    /**
     * Wires the graph in dependency order: each create call captures the provider objects passed
     * to it at that moment. A provider must therefore be assigned before any factory or injector
     * that takes it. Moving the operatorProvider assignment below searchActivityPresenterProvider,
     * for example, would hand that factory null.
     */
    private void initialize(final Builder builder) {
        // ScopedProvider calls the wrapped module factory on the first get() and returns that same
        // object afterwards, giving one Application, AppFactory, IError and IActivityOperator per
        // component.
        this.applicationProvider =
                ScopedProvider.create(ActModule_ApplicationFactory.create(builder.actModule));
        this.appFactoryProvider =
                ScopedProvider.create(ActModule_AppFactoryFactory.create(builder.actModule));
        this.errorProvider =
                ScopedProvider.create(ActModule_ErrorFactory.create(builder.actModule));
        this.operatorProvider =
                ScopedProvider.create(ActModule_OperatorFactory.create(builder.actModule));
        // Each presenter factory gets a no-op MembersInjector, so nothing beyond the providers
        // listed after it is injected into the presenter.
        this.searchActivityPresenterProvider = SearchActivityPresenter_Factory.create(
                MembersInjectors.<SearchActivityPresenter>noOp(), operatorProvider);
        this.searchActivityFragmentMembersInjector =
                SearchActivityFragment_MembersInjector.create(searchActivityPresenterProvider);
        this.mainActivityPresenterProvider =
                MainActivityPresenter_Factory.create(MembersInjectors.<MainActivityPresenter>noOp(),
                        operatorProvider, errorProvider);
        // The only presenter factory here that takes neither the operator provider nor the error
        // provider.
        this.actListFragmentPresenterProvider = ActListFragmentPresenter_Factory
                .create(MembersInjectors.<ActListFragmentPresenter>noOp());
        // The list fragment needs two presenters, the main activity presenter built just above and
        // its own list presenter, so both providers must exist before this line.
        this.actListFragmentMembersInjector = ActListFragment_MembersInjector
                .create(mainActivityPresenterProvider, actListFragmentPresenterProvider);
        this.myActivityPresenterProvider =
                MyActivityPresenter_Factory.create(MembersInjectors.<MyActivityPresenter>noOp(),
                        operatorProvider);
        this.actMyActivityFragmentMembersInjector =
                ActMyActivityFragment_MembersInjector.create(myActivityPresenterProvider);
        // The base activity receives only the scoped error provider, the same one every other
        // consumer in this component uses.
        this.actMainBaseActivityMembersInjector =
                ActMainBaseActivity_MembersInjector.create(errorProvider);
        this.areaTreePresenterProvider =
                AreaTreePresenter_Factory.create(MembersInjectors.<AreaTreePresenter>noOp(),
                        operatorProvider);
        // areaTreePresenterProvider is reused further down by the ApplyLocationLimitActivity
        // injector, so both screens draw presenters from this one factory.
        this.areaTreeActivityMembersInjector =
                AreaTreeActivity_MembersInjector.create(areaTreePresenterProvider);
        this.countryListPresenterProvider = CountryListPresenter_Factory.create(
                MembersInjectors.<CountryListPresenter>noOp(), operatorProvider);
        this.countryListActivityMembersInjector =
                CountryListActivity_MembersInjector.create(countryListPresenterProvider);
        // Depends only on the error provider; the same provider object feeds both the detail view
        // injector and the IssueActivity injector below.
        this.actOrgPresenterProvider =
                ActOrgPresenter_Factory.create(MembersInjectors.<ActOrgPresenter>noOp(), errorProvider);
        this.areaPresenterProvider = AreaPresenter_Factory.create(
                MembersInjectors.<AreaPresenter>noOp(), operatorProvider, errorProvider);
        this.activityDetailPresenterProvider = ActivityDetailPresenter_Factory.create(
                MembersInjectors.<ActivityDetailPresenter>noOp(), operatorProvider, errorProvider);
        this.actApplyPresenterProvider =
                ActApplyPresenter_Factory.create(MembersInjectors.<ActApplyPresenter>noOp(),
                        operatorProvider, errorProvider);
        this.activitySignsPresenterProvider = ActivitySignsPresenter_Factory.create(
                MembersInjectors.<ActivitySignsPresenter>noOp(), operatorProvider, errorProvider);
        this.activityFavoritePresenterProvider = ActivityFavoritePresenter_Factory.create(
                MembersInjectors.<ActivityFavoritePresenter>noOp(), operatorProvider, errorProvider);
        // The detail view pulls six presenters, so all six providers must be assigned above; the
        // apply presenter provider is also passed to the JS interface injector later.
        this.activityDetailViewMembersInjector = ActivityDetailView_MembersInjector
                .create(actOrgPresenterProvider, areaPresenterProvider, activityDetailPresenterProvider,
                        actApplyPresenterProvider, activitySignsPresenterProvider, activityFavoritePresenterProvider);
        // The type and tag presenter providers are each shared by two injectors: the main list
        // activity and the matching selection activity.
        this.actActivityTypePresenterProvider = ActActivityTypePresenter_Factory
                .create(MembersInjectors.<ActActivityTypePresenter>noOp(), operatorProvider, errorProvider);
        this.actActivityTagPresenterProvider = ActActivityTagPresenter_Factory
                .create(MembersInjectors.<ActActivityTagPresenter>noOp(), operatorProvider, errorProvider);
        this.actServerTimePresenterProvider = ActServerTimePresenter_Factory.create(
                MembersInjectors.<ActServerTimePresenter>noOp(), operatorProvider);
        this.actHomepageConfigPresenterProvider = ActHomepageConfigPresenter_Factory
                .create(MembersInjectors.<ActHomepageConfigPresenter>noOp(), operatorProvider, errorProvider);
        this.actRbacPresenterProvider =
                ActRbacPresenter_Factory.create(MembersInjectors.<ActRbacPresenter>noOp(), errorProvider);
        // Takes the scoped error provider plus five presenter providers, so every provider from
        // actActivityTypePresenterProvider through actRbacPresenterProvider must be assigned
        // before this.
        this.mainListActivityMembersInjector = MainListActivity_MembersInjector.create(errorProvider,
                actActivityTypePresenterProvider, actActivityTagPresenterProvider, actServerTimePresenterProvider,
                actHomepageConfigPresenterProvider, actRbacPresenterProvider);
        this.actSelectActTypeActivityMembersInjector =
                ActSelectActTypeActivity_MembersInjector.create(errorProvider, actActivityTypePresenterProvider);
        this.actSelectActTagActivityMembersInjector =
                ActSelectActTagActivity_MembersInjector.create(errorProvider, actActivityTagPresenterProvider);
        // Reuses the area tree presenter provider created for AreaTreeActivity rather than
        // building a second factory.
        this.applyLocationLimitActivityMembersInjector =
                ApplyLocationLimitActivity_MembersInjector.create(areaTreePresenterProvider);
        this.actIssueActivityPresenterProvider = ActIssueActivityPresenter_Factory
                .create(MembersInjectors.<ActIssueActivityPresenter>noOp(), operatorProvider, errorProvider);
        // IssueActivity combines the org presenter provider, assigned earlier for the detail view,
        // with the issue presenter provider created just above.
        this.issueActivityMembersInjector = IssueActivity_MembersInjector
                .create(actOrgPresenterProvider, actIssueActivityPresenterProvider);
        this.actParticipantPresenterProvider = ActParticipantPresenter_Factory.create(
                MembersInjectors.<ActParticipantPresenter>noOp(), operatorProvider);
        this.actParticipantFragmentMembersInjector =
                ActParticipantFragment_MembersInjector.create(actParticipantPresenterProvider);
        this.activityUsersPresenterProvider = ActivityUsersPresenter_Factory.create(
                MembersInjectors.<ActivityUsersPresenter>noOp(), operatorProvider, errorProvider);
        this.actActivityPartakeViewMembersInjector =
                ActActivityPartakeView_MembersInjector.create(activityUsersPresenterProvider);
        // One image presenter provider serves both the single-image view injector and the image
        // list view injector.
        this.actImagePresenterProvider = ActImagePresenter_Factory.create(
                MembersInjectors.<ActImagePresenter>noOp(), operatorProvider, errorProvider);
        this.actActivityImageViewMembersInjector =
                ActActivityImageView_MembersInjector.create(actImagePresenterProvider);
        this.actActivityImageListViewMembersInjector =
                ActActivityImageListView_MembersInjector.create(actImagePresenterProvider);
        this.actImagePagePresenterProvider = ActImagePagePresenter_Factory.create(
                MembersInjectors.<ActImagePagePresenter>noOp(), operatorProvider, errorProvider);
        this.actActivityImagePageActivityMembersInjector =
                ActActivityImagePageActivity_MembersInjector.create(actImagePagePresenterProvider);
        // The comments presenter provider is used by the comment view injector and, at the end, by
        // the comment-write activity injector.
        this.actCommentsPresenterProvider = ActCommentsPresenter_Factory.create(
                MembersInjectors.<ActCommentsPresenter>noOp(), operatorProvider, errorProvider);
        this.actActivityCommentViewMembersInjector =
                ActActivityCommentView_MembersInjector.create(actCommentsPresenterProvider);
        this.actEditApplyPresenterProvider = ActEditApplyPresenter_Factory.create(
                MembersInjectors.<ActEditApplyPresenter>noOp(), operatorProvider, errorProvider);
        // The JS interface receives the edit-apply presenter provider and the apply presenter
        // provider first created for the detail view.
        this.actActivityJsInterfaceMembersInjector = ActActivityJsInterface_MembersInjector
                .create(actEditApplyPresenterProvider, actApplyPresenterProvider);
        // Last assignment; it relies on actCommentsPresenterProvider from a few lines above, so it
        // cannot move above that line.
        this.actCommentWriteActivityMembersInjector =
                ActCommentWriteActivity_MembersInjector.create(actCommentsPresenterProvider);
    }

    @Override
    public Application application() {
        // The first get() on this scoped provider creates the Application through ActModule, and
        // later calls return the same object.
        return applicationProvider.get();
    }

    @Override
    public AppFactory appFactory() {
        // Same caching rule as application(): one AppFactory per component, created on first
        // request.
        return appFactoryProvider.get();
    }

    @Override
    public IError error() {
        // Returns the same IError that presenters and screens built by this component receive,
        // because they all share the one scoped errorProvider.
        return errorProvider.get();
    }

    @Override
    public void inject(SearchActivityFragment searchActivityFragment) {
        // Each inject overload passes its target straight to the matching MembersInjector. The
        // target must already exist; this only fills its fields and does not construct it.
        searchActivityFragmentMembersInjector.injectMembers(searchActivityFragment);
    }

    @Override
    public void inject(ActListFragment mainActivityFragmentBase) {
        // The fragment receives two presenters, one from the main activity presenter factory and
        // one from the list fragment presenter factory.
        actListFragmentMembersInjector.injectMembers(mainActivityFragmentBase);
    }

    @Override
    public void inject(ActMyActivityFragment myActivityFragment) {
        // Fills the fragment's presenter from the my-activity presenter factory, which uses only
        // the operator provider.
        actMyActivityFragmentMembersInjector.injectMembers(myActivityFragment);
    }

    @Override
    public void inject(ActMainBaseActivity actMainBaseActivity) {
        // Sets only the scoped IError on the base activity.
        actMainBaseActivityMembersInjector.injectMembers(actMainBaseActivity);
    }

    @Override
    public void inject(AreaTreeActivity pAreaTreeActivity) {
        // Supplies an area tree presenter from the same provider the location limit screen uses.
        areaTreeActivityMembersInjector.injectMembers(pAreaTreeActivity);
    }

    @Override
    public void inject(CountryListActivity pCountryListActivity) {
        // Supplies a country list presenter built with the scoped operator.
        countryListActivityMembersInjector.injectMembers(pCountryListActivity);
    }

    @Override
    public void inject(ActivityDetailView pActivityDetailView) {
        // Fills six presenter fields in one call, each from its own unscoped factory.
        activityDetailViewMembersInjector.injectMembers(pActivityDetailView);
    }

    @Override
    public void inject(MainListActivity pActActivity) {
        // Sets the error handler and five presenters on the main list activity in one call.
        mainListActivityMembersInjector.injectMembers(pActActivity);
    }

    @Override
    public void inject(ActSelectActTypeActivity actTypeActivity) {
        // Gets the error handler and a type presenter from the provider the main list activity
        // also uses.
        actSelectActTypeActivityMembersInjector.injectMembers(actTypeActivity);
    }

    @Override
    public void inject(ActSelectActTagActivity actTagActivity) {
        // Gets the error handler and a tag presenter from the provider the main list activity also
        // uses.
        actSelectActTagActivityMembersInjector.injectMembers(actTagActivity);
    }

    @Override
    public void inject(ApplyLocationLimitActivity locationLimitActivity) {
        // Receives an area tree presenter, like AreaTreeActivity.
        applyLocationLimitActivityMembersInjector.injectMembers(locationLimitActivity);
    }

    @Override
    public void inject(IssueActivity issueActivity) {
        // Sets both the org presenter and the issue presenter on the issue screen.
        issueActivityMembersInjector.injectMembers(issueActivity);
    }

    @Override
    public void inject(ActParticipantFragment fragment) {
        // Supplies a participant presenter built with the operator provider only.
        actParticipantFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ActActivityPartakeView partakeView) {
        // Supplies a presenter from the activity users factory, which takes both the operator and
        // the error provider.
        actActivityPartakeViewMembersInjector.injectMembers(partakeView);
    }

    @Override
    public void inject(ActActivityImageView activityImageView) {
        // Uses the image presenter provider shared with the image list view.
        actActivityImageViewMembersInjector.injectMembers(activityImageView);
    }

    @Override
    public void inject(ActActivityImageListView imageListView) {
        // Uses the same image presenter provider as the single-image view.
        actActivityImageListViewMembersInjector.injectMembers(imageListView);
    }

    @Override
    public void inject(ActActivityImagePageActivity imagePageActivity) {
        // Supplies a presenter from the image page factory, separate from the image presenter
        // provider.
        actActivityImagePageActivityMembersInjector.injectMembers(imagePageActivity);
    }

    @Override
    public void inject(ActActivityCommentView actActivityCommentView) {
        // Uses the comments presenter provider shared with the comment-write activity.
        actActivityCommentViewMembersInjector.injectMembers(actActivityCommentView);
    }

    @Override
    public void inject(ActActivityJsInterface activityListJsInterface) {
        // Sets both apply-related presenters on the JS interface object.
        actActivityJsInterfaceMembersInjector.injectMembers(activityListJsInterface);
    }

    @Override
    public void inject(ActCommentWriteActivity actCommentWriteActivity) {
        // Uses the comments presenter provider shared with the comment view.
        actCommentWriteActivityMembersInjector.injectMembers(actCommentWriteActivity);
    }

    /**
     * Collects the optional ActModule. build may run more than once: each call yields a separate
     * component with its own scoped instances, and all of them share the stored module object.
     */
    public static final class Builder {
        private ActModule actModule;

        private Builder() {
            // Same never-executing branch as in the component constructor, since Boolean.FALSE
            // unboxes to false.
            if (Boolean.FALSE)
                System.out.println(Hack.class);
        }

        public ActCmp build() {
            // Falls back to a no-argument ActModule when none was given; the default is stored in
            // the field, so a second build reuses it rather than creating another.
            if (actModule == null) {
                this.actModule = new ActModule();
            }
            return new DaggerActCmp(this);
        }

        public Builder actModule(ActModule actModule) {
            // Preconditions.checkNotNull throws NullPointerException on null, so a null module is
            // rejected here instead of being replaced by the default in build.
            this.actModule = Preconditions.checkNotNull(actModule);
            // Returns the builder itself so the call can chain into build().
            return this;
        }
    }
}
