/*
 * Supplies the shared view behaviour for presenter-driven activities. The home/up button acts as
 * back. One blocking progress dialog shows and hides pending work. Toasts report strings,
 * resources or errors, and subclasses can close the soft keyboard. The progress dialog is built on
 * the first showPending call and reused afterwards, so it keeps the text from that first call even
 * when later calls pass another resource.
 */
package com.nd.android.im.remind.ui.view.base;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.utils.exception.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseActivity extends CommonBaseCompatActivity implements IBasePresenter.IBaseView {

	private MaterialDialog mProgressDialog;

	public BaseActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bool;
		// Returning true marks the up button as handled, so the superclass does not process it as
		// well.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			bool = true;
		} else {
			bool = super.onOptionsItemSelected(item);
		}
		return bool;
	}

	@Override
	public void showPending(@StringRes int strResId) {
		if (mProgressDialog == null) {
			mProgressDialog = new MaterialDialog.Builder(this)
					.progress(true, 0)
					.cancelable(false)
					.progressIndeterminateStyle(false)
					.content(strResId)
					.build();
		}
		mProgressDialog.show();
	}

	@Override
	public void dismissPending() {
		// Does nothing when showPending was never called, since the dialog is only built there.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void toast(@StringRes int strResId) {
		Toast.makeText(this, strResId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void toast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void toast(Throwable e, @StringRes int defaultStrResId){
		// The default resource is used only when no display message can be derived from the
		// throwable.
		String errorMsg = ExceptionUtils.getDisplayMessage(this, e);
		if(errorMsg != null){
			toast(errorMsg);
		}else{
			toast(defaultStrResId);
		}
	}
    
    protected void hideSoftInput(Context pContext){
        
        try{
        	// The context may be a theme wrapper, so it is unwrapped to reach the activity window.
        	// Any exception during the lookup or hiding is printed and swallowed.
        	Activity activity = StyleUtils.contextThemeWrapperToActivity(pContext);
            InputMethodManager imm = (InputMethodManager) pContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // No request is made when the window already asks for a hidden keyboard. It is also
            // skipped when no view has focus, because then there is no window token to pass.
            if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
                if (activity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        catch (Exception e){
        	e.printStackTrace();
        }
    }
}
