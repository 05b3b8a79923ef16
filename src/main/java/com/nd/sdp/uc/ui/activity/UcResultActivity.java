/*
 * Keeps a page result that setPageResult stores under the activity's lock; finish copies it under
 * the same lock and reports it to PageManager under the runtime class name, so a subclass reports
 * as itself, before the activity closes.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.PageManager;

public class UcResultActivity extends UcBaseActivity {
    private static final String TAG = "UcResultActivity";

    /**
     * Package-private so subclasses in this package can read them; if setPageResult is never
     * called, finish reports 0 and null.
     */
    int mResultCode = 0;
    Intent mResultData = null;

    public UcResultActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置结果
     * @param resultCode
     * @param data
     */
    public final void setPageResult(int resultCode, Intent data) {

        synchronized (this){
            mResultCode = resultCode;
            mResultData = data;
        }

    }

    @Override
    public void finish() {
        //这里加锁
        int resultCode = 0;
        Intent  resultData = null;
        synchronized (this){
            resultCode = mResultCode;
            resultData = mResultData;
        }
        PageManager.getInstance().onActivityResult(this.getClass().getName(), resultCode, resultData);

        super.finish();
    }

}
