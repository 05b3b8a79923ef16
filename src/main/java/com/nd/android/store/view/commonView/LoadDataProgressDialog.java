package com.nd.android.store.view.commonView;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;


/**
 * Keeps two separate reference-counted progress dialogs. The normal one can be closed with back.
 * The block one cannot be cancelled.
 */
@SuppressWarnings("deprecation")
public class LoadDataProgressDialog{
	
	private ProgressDialog mProgressDialog;
	private ProgressDialog mBlockProgressDialog;
	private Activity mActivity;
	public LoadDataProgressDialog(Activity activity) {
		super();
		mActivity = activity;
	}

	/**
	 * Nesting counters: the dialog closes only when the count returns to 0.
	 */
	private int mDataLoadLock = 0;
	private int mDataLoadLock_Block = 0;

	
	/**
	 * 创建加载框,这样的加载框可以被锁
	 */
	protected void showProgress(final String text, boolean lock) {
		// No dialog is shown once the activity is finishing, because showing one then can throw.
		if(!mActivity.isFinishing())
		{
			if(lock){
				if(mBlockProgressDialog != null && !mActivity.isFinishing()){
					mBlockProgressDialog.dismiss();
					mBlockProgressDialog = null;
				}
	
				// Any earlier dialog is dismissed first, so there is at most one of each kind on
				// screen.
				mBlockProgressDialog = new ProgressDialog(mActivity);
				mBlockProgressDialog.setMessage(text);
				mBlockProgressDialog.setIndeterminate(true);
				mBlockProgressDialog.setCancelable(false);
				mBlockProgressDialog.show();
	
			}else{
				if(mProgressDialog != null && !mActivity.isFinishing()){
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				mProgressDialog = new ProgressDialog(mActivity);
				mProgressDialog.setMessage(text);
				mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if(event.getAction() == KeyEvent.ACTION_DOWN){
							if(keyCode == KeyEvent.KEYCODE_BACK){
								// Back lowers the count by one without calling dismissProgress, so
								// unlocks that are still pending may drive the counter negative.
								// lockLoadData clamps it back to 0.
								mDataLoadLock--;
								dialog.dismiss();
							}
						}
						// Returns false so the key event keeps going to the dialog's default
						// handling.
						return false;
					}
				});
				try {
					mProgressDialog.show();
				} catch (Exception e) {
					// WindowManager$BadTokenException will be caught and the app will not show the dialog 
				}
			}
		}

	}
	
	/**
	 * Resets the counter to 0 whatever the nesting depth, and closes the dialog.
	 */
	public void dismissProgress(boolean lock){
		if(lock){
			mDataLoadLock_Block = 0;
			if(mBlockProgressDialog != null && !mActivity.isFinishing()){
				mBlockProgressDialog.dismiss();
				mBlockProgressDialog = null;
			}
		}else{
			mDataLoadLock = 0;
			if(mProgressDialog != null && !mActivity.isFinishing()){
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}
	
	/**
	 * 锁住数据加载<br>
	 * 这个函数必须跟 {@link #unLockLoadData()}成对使用
	 * @param text
	 */
	public void lockLoadData(String text){
		if(mDataLoadLock < 0 ){
			mDataLoadLock = 0;
		}
		// For example, two locks followed by one unlock leave the count at 1 and the dialog open.
		// The second unlock closes it.
		mDataLoadLock++;
		showProgress(text, false);
	}
	
	/**
	 * 锁住数据加载<br>
	 * 这个函数必须跟 {@link #unLockLoadData_Block()}成对使用
	 * @param text
	 */
	public void lockLoadData_Block(String text){
		if(mDataLoadLock_Block < 0 ){
			mDataLoadLock_Block = 0;
		}
		mDataLoadLock_Block++;
		showProgress(text, true);
	}
	
	protected boolean isLockLoadData(){
		return mDataLoadLock > 0;
	}
	
	/**
	 * 解锁数据加载<br>
	 * 这个函数必须跟 {@link #lockLoadData(String)}成对使用
	 */
	public void unLockLoadData(){
		if(mDataLoadLock > 0 ){
			mDataLoadLock--;
			if(mDataLoadLock == 0){
				dismissProgress(false);
			}
		}else{
			dismissProgress(false);
		}
	}
	
	/**
	 * 解锁加载<br>
	 * 这个函数必须跟 {@link #lockLoadData_Block(String)}成对使用
	 */
	public void unLockLoadData_Block(){
		if(mDataLoadLock_Block > 0){
			mDataLoadLock_Block--;
			if(mDataLoadLock_Block == 0){
				dismissProgress(true);
			}
		}else{
			dismissProgress(true);
		}
	}
}
