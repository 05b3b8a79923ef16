/*
 * Abstract fragment base that inflates the subclass layout into mRootView and restores annotated
 * fields through RestoreUtil.loadState. On a fresh start, the restore input is built from the
 * activity's intent extras merged with the fragment arguments. It also offers helpers for view
 * lookup, toasts, snackbars, the action bar and tab colours. Rx work goes through applySchedulers,
 * which subclasses may override and which defaults to the IO schedulers. The view-based helpers
 * read mRootView, so they need createView to have run first.
 */
package nd.sdp.elearning.studytasks.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import javax.inject.Inject;

import nd.sdp.elearning.studytasks.request.ClientApi;
import nd.sdp.elearning.studytasks.request.ElTaskComponentServiceManager;
import nd.sdp.elearning.studytasks.utils.ToastUtil;

import rx.Observable;
import rx.functions.Func0;

public abstract class BaseFragment extends BaseEleFragment {

    protected abstract int getLayoutId ( );

    /**
     * Set only in createView; until then findViewCall returns null, and the snackbar methods would
     * pass a null view to Snackbar.make.
     */
    protected View mRootView;
    /**
     * May stay null when no injection happens; getmClienApi covers that case with a fallback.
     */
    @Inject
    protected ClientApi mClientApi;

    @Override
    public void onResume() {
        super.onResume();
        Log.d("resume", "resume:" + getClass().getSimpleName());
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this,this,"ElTaskcomponent");
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ln.d("Fragment create:[%s]", getClass().getSimpleName());
        // Runs in onCreate, so the restored fields are already set when the view is later built
        // and filled by subclasses.
        RestoreUtil.loadState(getBundle(savedInstanceState), this);
    }

    /**
     * Saved state is used as it is. On first creation a new bundle gets the intent extras first
     * and then the arguments, so a key present in both ends with the argument's value. Needs an
     * attached activity, since getActivity() is dereferenced.
     */
    private Bundle getBundle( Bundle savedInstanceState ) {
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = new Bundle();
            Bundle outStateBundle = getActivity().getIntent().getExtras();
            if (outStateBundle != null) {
                bundle.putAll(outStateBundle);
            }

            if (getArguments() != null) {
                bundle.putAll(getArguments());
            }
        }
        return bundle;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("resume", "onAttach by:" + activity.getClass().getSimpleName());
    }

    /**
     * This returns mClientApi when set; otherwise it builds a fresh ClientApi from a new
     * ElTaskComponentServiceManager on each call and does not store it.
     */
    public ClientApi getmClienApi() {
        return mClientApi != null ? mClientApi : new ElTaskComponentServiceManager().getClientApi();
    }

    public void setmClienApi(ClientApi mClienApi) {
        this.mClientApi = mClienApi;
    }


    @Override
    protected View createView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflated with a null parent, so the layout's root layout params are not tied to
        // container; the returned view is what the fragment shows.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the result is assigned, not here.
     */
    protected <T> T findViewCall(int id) { return mRootView != null ? (T) mRootView.findViewById(id): null; }


    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    protected void showMessage( int stringId ) {
        ToastUtil.showShort(stringId);
    }

    protected void showMessage( CharSequence msg ) {
        // TextUtils.isEmpty treats null and "" alike, so neither shows a toast.
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.showShort(msg);
        }
    }

    public void showSnackBar(CharSequence message) {
        Snackbar.make(mRootView, message, Snackbar.LENGTH_SHORT)
                .show();
    }

    public Snackbar makeSnarkBar( CharSequence message, int length ) {
        return Snackbar.make(mRootView, message, length);
    }

    protected ActionBar getActionBar() {
        Activity a = getActivity();
        ActionBar actionBar = null;
        // Returns null when detached or hosted by a non-AppCompat activity, so callers must check
        // the result.
        if ((a != null) && (a instanceof AppCompatActivity)) {
            actionBar = ((AppCompatActivity) a).getSupportActionBar();
        }
        return actionBar;
    }

    protected <T>Observable<T> bindDBLifecycle(final Observable<T> observable ) {
        // The deferred factory hands back the same observable on every subscription; compose then
        // adds the thread switching from applySchedulers.
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return observable;
            }
        }).compose(this.<T> applySchedulers());
    }

    /**
     * 让子类能调整切换线程方式
     */
    protected  <T> Observable.Transformer<T, T> applySchedulers() {
        return applyIoSchedulers();
    }

    public int getSubPageTitle() {
        return R.string.app_name;
    }


    protected void doSkinLoader(TabLayout mTabLayout) {
        // Any failure while reading skin colours is only logged, and the tab colours stay as they
        // were.
        try {
            if (mTabLayout != null) {
                mTabLayout.setSelectedTabIndicatorColor(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_line_color));
                mTabLayout.setTabTextColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color),
                        CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
            }
        }catch (Exception e) {
            Ln.d(e.getMessage());
        }
    }

}
