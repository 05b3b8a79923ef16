package com.nd.hy.android.hermes.frame.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.base.PageManager;
import com.nd.hy.android.hermes.frame.rx.ITransformerProvider;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * Base activity that routes every lifecycle step through an RxPageDelegate and exposes its Rx
 * transformers to subclasses.
 */
public abstract class AbsRxCompatActivity extends AppCompatActivity implements Navigatable,
        ICallback<Bundle>, ITransformerProvider {

    /** The page delegate. */
    protected RxPageDelegate mRxPageDelegate;

    /**
     * Instantiates a new rx compat activity.
     */
    public AbsRxCompatActivity() {
        // The delegate is built in the constructor, so an override of generatePageDelegate runs
        // before subclass fields are initialised and must not read them.
        mRxPageDelegate = generatePageDelegate();
        // Boolean.FALSE unboxes to false, so this block never runs; it only keeps a reference to
        // Hack in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected RxPageDelegate generatePageDelegate() {
        return new ActivityRxPageDelegate(this, this);
    }

    /**
     * 取得唯一的LoaderId
     *
     * @return the int
     * @deprecated - use {@link RxPageDelegate#generateLoaderId()}
     */
    @Deprecated
    public static int genLoaderId() {
        return RxPageDelegate.generateLoaderId();
    }

    /* no-javadoc
     * @see android.support.v7.app.AppCompatActivity#onCreate(android.os.Bundle)
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        // preCreate runs before super.onCreate, the only hook where work must precede the
        // framework's own creation.
        preCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        PageManager.INSTANCE.registerActivity(this);
        beforeCreate(savedInstanceState);
        // Intent extras and saved state are merged by the delegate; on a key present in both, the
        // saved value wins.
        mRxPageDelegate.onCreate(getIntent().getExtras(), savedInstanceState);
        onBaseCreate(savedInstanceState);
        // afterCreate may run now or later, once the application context reports ready, so
        // subclasses must not assume it has run when onCreate returns.
        mRxPageDelegate.afterCreate(savedInstanceState);
    }

    /**
     * 预创建 <br>
     *
     * @param savedInstanceState the saved instance state
     * @category 最优先调用 <br>
     */
    protected void preCreate(Bundle savedInstanceState) {

    }

    /**
     * 基础化创建 <br>
     *
     * @param savedInstanceState the saved instance state
     * @category 当前子类实现的第一个子方法.<br>
     */
    protected abstract void onBaseCreate(Bundle savedInstanceState);

    /**
     * 在基础化创建之前用来处理设置Activity旋转模式 <br>
     * @param savedInstanceState the saved instance state
     */
    protected void beforeCreate(Bundle savedInstanceState) {
        if (isFixedOrientation()) {
            // Phones are locked to portrait and tablets to landscape, and only when
            // isFixedOrientation returns true.
            if (!AndroidUtil.isTabletDevice(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Returns false by default, so no orientation is forced unless a subclass overrides it.
     */
    protected boolean isFixedOrientation() {
        return false;
    }

    /**
     * 经过配置后再次Create <br>
     *
     * @param savedInstanceState the saved instance state
     * @category 应用上下文准备好之后调用 <br>
     */
    protected abstract void afterCreate(Bundle savedInstanceState);

    /* no-javadoc
    * @see ICallback#callback(java.lang.Object)
    */
    @Override public void callback(Bundle savedInstanceState) {
        // Invoked by the delegate at most once per delegate, either straight from afterCreate or
        // when the ready event arrives.
        afterCreate(savedInstanceState);
    }

    /* no-javadoc
     * @see android.support.v7.app.AppCompatActivity#onSaveInstanceState(android.os.Bundle)
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after super so the delegate's fields are added on top of the framework's saved
        // state.
        mRxPageDelegate.onSave(outState);
    }

    /* no-javadoc
     * @see android.support.v4.app.FragmentActivity#onStart()
     */
    @Override protected void onStart() {
        super.onStart();
        mRxPageDelegate.onStart();
    }

    /* no-javadoc
     * @see android.support.v4.app.FragmentActivity#onResume()
     */
    @Override protected void onResume() {
        super.onResume();
        mRxPageDelegate.onResume();
    }

    /* no-javadoc
     * @see android.support.v4.app.FragmentActivity#onPause()
     */
    @Override protected void onPause() {

        // The delegate is torn down before super in pause, stop and destroy, the reverse of start
        // and resume, so page state is still intact when it runs.
        mRxPageDelegate.onPause();

        super.onPause();
    }

    /* no-javadoc
     * @see android.support.v4.app.FragmentActivity#onStop()
     */
    @Override protected void onStop() {
        // The delegate drops its event receivers here; they are registered again in onStart.
        mRxPageDelegate.onStop();
        super.onStop();
    }

    /* no-javadoc
     * @see android.support.v4.app.FragmentActivity#onDestroy()
     */
    @Override protected void onDestroy() {
        mRxPageDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public Navigator nav() {
        // A new Navigator is created on every call; none is cached.
        return new Navigator(this);
    }

    /**
     * @deprecated Use {@link #findViewCall(int)} instead.
     * @param id the id
     * @param clazz the clazz
     * @param <T> the type
     * @return the t
     */
    @Deprecated
    protected <T> T findViewById(int id, Class<T> clazz) {
        // The class argument is ignored; the result is cast only by the caller's type parameter.
        return (T) findViewById(id);
    }

    /**
     * Alias of findViewById-method. <br>
     * Find view call
     *
     * @param <T> the view type
     * @param id the id
     * @return the T
     */
    protected <T>T findViewCall(int id) {
        // Unchecked cast: a wrong T fails with ClassCastException at the caller, not here.
        return (T) findViewById(id);
    }

    /**
     * Find fragment by id
     *
     * @param <T> the fragment type
     * @param id the id
     * @return the fragment
     */
    protected <T extends Fragment> T findFragmentById(int id) {
        // Returns null when no fragment has this id; the cast is unchecked.
        return (T) getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * Find fragment by tag.
     *
     * @param <T> the fragment type
     * @param tag the tag
     * @return the T
     */
    protected <T extends Fragment> T findFragmentByTag(String tag) {
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Bind.
     * @param <T> the type
     * @param obSrc the ob Src
     * @return the observable
     */
    protected <T> Observable<T> bind(Observable<T> obSrc) {
        // Ties the observable to this page's lifecycle as defined by the concrete delegate.
        return mRxPageDelegate.bindLifecycle(obSrc);
    }

    /**
     * Transformer form of {@link #bind(Observable)}.
     *
     * @param <T> the type
     * @return the observable. transformer
     */
    public <T> Observable.Transformer<T, T> transformer() {
        return mRxPageDelegate.getTransformer();
    }

    @Override
    public <T> Observable.Transformer<T, T> applyIoSchedulers() {
        // Each scheduler variant applies the lifecycle transformer first, then the scheduler
        // transformer.
        return mRxPageDelegate.applyIoSchedulers();
    }

    @Override
    public <T> Observable.Transformer<T, T> applyComputationSchedulers() {
        return mRxPageDelegate.applyComputationSchedulers();
    }

    @Override
    public <T> Observable.Transformer<T, T> applyTrampolineSchedulers() {
        return mRxPageDelegate.applyTrampolineSchedulers();
    }

    @Override
    public <T> Observable.Transformer<T, T> applyNewThreadSchedulers() {
        return mRxPageDelegate.applyNewThreadSchedulers();
    }
}
