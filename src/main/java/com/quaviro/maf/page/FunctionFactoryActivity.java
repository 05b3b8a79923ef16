/*
 * Test screen that sends hand-made business exceptions to ExceptionReporter at warn, fatal and
 * error level. Each of those three buttons reads its own text field, using "test" when empty. It
 * builds a Throwable from that text and calls uploadErrorWithTraceId with biz "test", code 999 and
 * an empty trace id. A fourth button turns the reporter on.
 */
package com.quaviro.maf.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 异常上报测试页
 */
public class FunctionFactoryActivity extends Activity implements View.OnClickListener {

    public FunctionFactoryActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_factory);

        // The activity itself handles all four clicks, told apart by view id in onClick.
        findViewById(R.id.btn_warn_exception).setOnClickListener(this);
        findViewById(R.id.btn_fatal_exception).setOnClickListener(this);
        findViewById(R.id.btn_error_exception).setOnClickListener(this);
        findViewById(R.id.btn_start_exception).setOnClickListener(this);
    }

    /**
     * The field is read on every call and "test" replaces empty input. onClick calls this twice
     * per click, so the message and the Throwable carry the same text.
     */
    private String getErrorRecordException() {
        String filePath = ((EditText) findViewById(R.id.et_error_exception)).getText().toString();
        if (TextUtils.isEmpty(filePath)) filePath = "test";
        return filePath;
    }

    private String getWarnRecordException() {
        String filePath = ((EditText) findViewById(R.id.et_warn_exception)).getText().toString();
        if (TextUtils.isEmpty(filePath)) filePath = "test";
        return filePath;
    }

    private String getFatalRecordException() {
        String filePath = ((EditText) findViewById(R.id.et_fatal_exception)).getText().toString();
        if (TextUtils.isEmpty(filePath)) filePath = "test";
        return filePath;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_warn_exception) {
            uploadErrorWithTraceId(ExcLevel.WARN, "test", 999, getWarnRecordException(), new Throwable(getWarnRecordException()), "");
        } else if (v.getId() == R.id.btn_fatal_exception) {
            uploadErrorWithTraceId(ExcLevel.FATAL, "test", 999, getFatalRecordException(), new Throwable(getFatalRecordException()), "");
        } else if (v.getId() == R.id.btn_error_exception) {
            uploadErrorWithTraceId(ExcLevel.ERROR, "test", 999, getErrorRecordException(), new Throwable(getErrorRecordException()), "");
        } else if (v.getId() == R.id.btn_start_exception) {
            ExceptionReporter.setEnabled(true);
        }
    }

    /**
     * Builds a BusinessException tagged "qc-maf", with the code turned into text, e.g. 999 becomes
     * "999".
     */
    public static void uploadErrorWithTraceId(ExcLevel level, String biz, int code,
                                              String error, Throwable pThrowable, String traceId) {
        Map<String, Object> extras = new HashMap<>();
        // The biz string goes under "key" and the numeric code under "key2" in the extras sent
        // with the report.
        extras.put("key", biz);
        extras.put("key2", code);
        BusinessException exception = new BusinessException("qc-maf", code + "", error);
        exception.setLevel(level);
        exception.setErrorStack(pThrowable);
        exception.setExtras(extras);
        // The trace id is attached only when non-empty; every caller in this activity passes "",
        // so none is set.
        if (!TextUtils.isEmpty(traceId)) {
            exception.setTraceId(traceId);
        }
        ExceptionReporter.reportException(exception);
    }

}
