/*
 * A test screen for the PlutoApm monitoring library. Its toggle buttons switch the block, network
 * and crash monitors on and off. Its plain buttons create the conditions those monitors watch for:
 * a five-second stall on the UI thread, an OkHttp GET, a manually reported network record and an
 * uncaught exception. Other buttons change the reported unique ID or turn on debug output. All
 * button and toggle events go through this activity's two listener methods, which branch on the
 * view ID.
 */
package com.nd.apmfunction;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.pluto.apm.PlutoApm;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transition.InvadeNetworkSupport;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FunctionActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "FunctionActivity";
    private ToggleButton btn_switch_block;
    private ToggleButton btn_switch_network;
    private ToggleButton btn_switch_crash;

    /**
     * Counter behind switchUid; each click increments it before it is reported, so the first ID
     * sent is "2".
     */
    int uid = 1;
    /**
     * Cached after the first successful lookup in httpGet, so the service loader is scanned at
     * most until a match is found.
     */
    Interceptor apmOkHttp3Interceptor = null;

    public FunctionActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);

        // Every plain button shares this activity as its click listener, so onClick must recognise
        // each of these IDs.
        this.findViewById(R.id.btn_block).setOnClickListener(this);
        this.findViewById(R.id.btn_okhttp_get).setOnClickListener(this);
        this.findViewById(R.id.btn_http_submit).setOnClickListener(this);
        this.findViewById(R.id.btn_crash).setOnClickListener(this);
        this.findViewById(R.id.btn_switch_uid).setOnClickListener(this);
        this.findViewById(R.id.btn_print_logcat).setOnClickListener(this);

        btn_switch_block = (ToggleButton) findViewById(R.id.btn_switch_block);
        btn_switch_block.setOnCheckedChangeListener(this);

        btn_switch_network = (ToggleButton) findViewById(R.id.btn_switch_network);
        btn_switch_network.setOnCheckedChangeListener(this);

        btn_switch_crash = (ToggleButton) findViewById(R.id.btn_switch_crash);
        btn_switch_crash.setOnCheckedChangeListener(this);

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle shows its new state to the user before the matching PlutoApm monitor is
        // enabled or disabled, so the message appears even if the library call fails.
        int id = buttonView.getId();
        if (id == R.id.btn_switch_block) {
            RemindUtils.instance.showMessage(this, "btn_switch_block=" + isChecked);
            if (isChecked) {
                PlutoApm.enableBlockMonitor();
            } else {
                PlutoApm.disableBlockMonitor();
            }

        } else if (id == R.id.btn_switch_network) {
            RemindUtils.instance.showMessage(this, "btn_switch_network=" + isChecked);
            if (isChecked) {
                PlutoApm.enableNetworkMonitor();
            } else {
                PlutoApm.disableNetworkMonitor();
            }
        } else if (id == R.id.btn_switch_crash) {
            RemindUtils.instance.showMessage(this, "btn_switch_crash=" + isChecked);
            if (isChecked) {
                PlutoApm.enableCrashMonitor();
            } else {
                PlutoApm.disableCrashMonitor();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_block) {
            makeAnr();
        } else if (id == R.id.btn_okhttp_get) {
            httpGet();
        } else if (id == R.id.btn_crash) {
            makeCrash();
        } else if (id == R.id.btn_switch_uid) {
            switchUid();
        } else if (id == R.id.btn_print_logcat) {
            printLogcat();
        } else if (id == R.id.btn_http_submit) {
            httpSubmit();
        }
    }

    private void httpSubmit() {
        // Hands one fixed, synthetic request record straight to the network collector, without
        // sending any real traffic.
        InvadeNetworkSupport.collectNetwork(this, "http://qc-for-test.com", "Get", "nonono", 300,
                1000L, 400L, 100L, null, null);
    }

    private void printLogcat() {
        // Only turns debug output on; no button here turns it back off.
        PlutoApm.setDebug(true);
    }

    private void switchUid() {
        uid++;
        PlutoApm.setUniqueID(String.valueOf(uid));
    }

    public void httpGet() {

        if (apmOkHttp3Interceptor == null) {
            // Scans the interceptors registered with the annotation service loader and picks the
            // first one whose simple class name is exactly "ApmOkHttp3Interceptor". The class name
            // is the only thing compared.
            Iterator<Interceptor> interceptorIterator = AnnotationServiceLoader.load(Interceptor.class).iterator();
            if (interceptorIterator != null) {
                while (interceptorIterator.hasNext()) {
                    Interceptor i = interceptorIterator.next();
                    if (i != null && "ApmOkHttp3Interceptor".equals(i.getClass().getSimpleName())) {
                        apmOkHttp3Interceptor = i;
                        break;
                    }
                }
            }
        }
        // If no ApmOkHttp3Interceptor was found, the field is still null and no interceptor is
        // added here.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (apmOkHttp3Interceptor != null) {
            builder.addInterceptor(apmOkHttp3Interceptor);
        }
        // A new client is built on every click; the only shared piece is the cached interceptor.
        OkHttpClient okHttpClient = builder.build();


        Request request = new Request.Builder()
                .addHeader("t1", "1111")
                .addHeader("t2", "2222")
                .addHeader("t3", "3333")
                .addHeader("t4", "4444")
                .get()
                .url("https://www.baidu.com")
                .build();


        Call call = okHttpClient.newCall(request);
        // enqueue runs the call on OkHttp's worker threads, so the callbacks below do not run on
        // the UI thread.
        call.enqueue(new Callback() {
            private static final String TAG = "HttpGet";

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory; the response is logged at error level
                // so it stands out in logcat.
                String response1 = response.body().string();
                Log.e(TAG, response1);
            }
        });
    }


    private void makeAnr() {
        try {
            // onClick runs on the UI thread, so this blocks the UI for 5000 ms, long enough for
            // the block monitor to report it.
            Thread.sleep(5000);// 模拟卡顿效果，时间可以自行设定
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void makeCrash() {
        // Integer division by zero throws an uncaught ArithmeticException at run time, crashing
        // the app so that the crash monitor has an event.
        int quotient = 1 / 0;
    }
}
