/*
 * Base for course screens. It wraps the base context through LanguageUtils and obtains its page
 * delegate from CourseLaunchUtil. In onBaseCreate it sets the layout, caches the root content view
 * and then calls the onPreInject hook, in that order.
 */
package com.nd.hy.android.lesson.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.lesson.core.utils.LanguageUtils;
import com.nd.hy.android.lesson.utils.CourseLaunchUtil;

public abstract class BaseCourseActivity extends BaseEleCompatActivity implements ISkinDelegate{
	protected View mRootView;

	@Override
	protected void attachBaseContext(Context newBase){
		super.attachBaseContext(LanguageUtils.getNewContextSinceAPI24(newBase));
	}

	@Override
	protected final void onResume() {
		super.onResume();
	}

	@Override
	protected RxPageDelegate generatePageDelegate() {
		return CourseLaunchUtil.getLazyActivityDelegate(this, this);
	}

	@Override
	protected void onBaseCreate(Bundle savedInstance) {
		createView();
		mRootView=findViewById(android.R.id.content);
		onPreInject();
	}

	protected void onPreInject() {

	}

	protected void createView(){
		int layoutId=getLayoutId();
		// A layout id of 0 skips setContentView, yet mRootView is still looked up afterwards from
		// android.R.id.content.
		if(layoutId!=0){
			setContentView(getLayoutId());
		}
	}

	protected abstract int getLayoutId();


	@Override
	protected <T> T findViewCall(int resId) {
		return (T) findViewById(resId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
