/*
 * Business failure for the exam module; the no-argument form reads a generic unknown-error string
 * resource through the application context, so that context must already be set up.
 */
package com.nd.ele.android.exp.data.exception;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.model.CommonBizException;

/**
 * 考试异常
 */

public class ExpBizException extends CommonBizException {

    public ExpBizException() {
        super(AppContextUtil.getString(R.string.esv_fail_unknown_error));
    }

    public ExpBizException(String detailMessage) {
        super(detailMessage);
    }

}
