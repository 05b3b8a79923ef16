/*
 * Lets the user fetch the URL typed in etUrl with one of three HTTP clients (OkHttp, Apache
 * HttpClient passed through PlutoHttpClientInstrumentation, and HttpURLConnection wrapped by
 * UrlConnectionDelegate), or open the ApmDiagnose result screen. onClick clears tvContent and then
 * calls the matching fetch method. Each fetch wraps the blocking request in an Rx Observable that
 * runs on the io scheduler and delivers the body or the error on the main thread. Every result,
 * success or failure, ends up in setText, which renders it as HTML.
 */
package com.nd.apmfunction;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.networkmonitor.httpclient.PlutoHttpClientInstrumentation;
import com.nd.sdp.networkmonitor.urlconnection.UrlConnectionDelegate;
import com.nd.sdp.plutodiagnose.ApmDiagnose;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click listener, so a single onClick serves all four buttons registered in
 * onCreate.
 */
public class NetworkActivity extends Activity implements View.OnClickListener{

    private EditText etUrl;
    private TextView tvContent;
    long l ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);
        etUrl = (EditText) findViewById(R.id.et_url);
        tvContent = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.btn_okhttp_get).setOnClickListener(this);
        findViewById(R.id.btn_httpclient_get).setOnClickListener(this);
        findViewById(R.id.btn_urlconnection_get).setOnClickListener(this);
        findViewById(R.id.btn_diagnose).setOnClickListener(this);
        // Pre-fills the input so a fetch can be started without typing a URL.
        String url = "http://www.jianshu.com";
        etUrl.setText(url);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id that matches none of the four buttons does
        // nothing.
        int i = v.getId();
        if (i == R.id.btn_okhttp_get) {
            // The result arrives later on another thread, so the old text is cleared first and
            // does not stay visible while the new request runs.
            tvContent.setText("");
            okhttpGet(etUrl.getText().toString());
        } else if (i == R.id.btn_httpclient_get) {
            tvContent.setText("");
            httpclientGet(etUrl.getText().toString());
        } else if (i == R.id.btn_urlconnection_get) {
            tvContent.setText("");
            urlconnectGet(etUrl.getText().toString());
        }else if(i == R.id.btn_diagnose){
            // The typed URL goes first, followed by one fixed second URL; the list and a null
            // third argument are handed to ApmDiagnose.startResultByActivity.
            List<String> list = new ArrayList<>();
            list.add(etUrl.getText().toString());
            list.add("http://diagnose.example/");
            ApmDiagnose.startResultByActivity(this ,list,null);
        }
    }

    /**
     * Everything inside OnSubscribe.call runs on an io thread because of subscribeOn, and both
     * callbacks run on the main thread because of observeOn, so the views are only touched from
     * the main thread.
     */
    public void okhttpGet(final String url){
        // A one-element array lets the anonymous classes share a mutable start time: the io-thread
        // code writes it and the success callback reads it.
        final long[] start = new long[1];

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The time is taken when the subscription runs on the io thread, so the printed
                // cost covers building the client, the request, reading the body and the hop back
                // to the main thread.
                l = start[0] = System.currentTimeMillis();
                // Builds a new client for every click, so nothing is reused between requests.
                OkHttpClient mHttpClient = new OkHttpClient.Builder().build();
                Request request;

                // Every request carries the extra header "t1".
                request = new Request.Builder()
                        .addHeader("t1", "1111")
                        .get().url(url)
                        .build();
                Call call = mHttpClient.newCall(request);

                try {
                    Response resp = call.execute();
                    // string() reads the whole response body into memory before it is emitted.
                    subscriber.onNext(resp.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    // The error is passed to the second Action1 below, which shows its message in
                    // tvContent.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        setText(s);
                        // Prints the elapsed milliseconds, for example 350 when the callback runs
                        // 350 ms after the start time was taken.
                        System.out.println("okhttp " +" cost : "+(System.currentTimeMillis() - start[0]));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        setText(throwable.getMessage());
                    }
                });
    }

    public void httpclientGet(final String url){

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                new LinkedList<>();
                HttpGet getMethod = new HttpGet(url);
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // The request goes through PlutoHttpClientInstrumentation.execute with the
                    // client and the request, not through httpClient.execute directly.
                    HttpResponse response = PlutoHttpClientInstrumentation.execute(httpClient, getMethod);
                    // The entity is decoded as UTF-8 whatever charset the server declares.
                    String result = EntityUtils.toString(response.getEntity(), "utf-8");
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (ClientProtocolException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                } catch (IOException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        setText(s);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        setText(throwable.getMessage());
                    }
                });
    }

    private void urlconnectGet(final String url){
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Each line is appended with a newline in front, so a body with the lines "a" and
                // "b" becomes "\na\nb".
                String result = "";
                BufferedReader in = null;
                try {
                    // A malformed URL throws here and reaches onError through the catch-all below.
                    URL realUrl = new URL(url);
                    // 打开和URL之间的连接
                    HttpURLConnection conn = (HttpURLConnection) UrlConnectionDelegate.openConnection(realUrl.openConnection());
                    // 建立实际的连接
                    conn.connect();
                    // 定义 BufferedReader输入流来读取URL的响应
                    in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        result += "\n" + line;
                    }
                    subscriber.onNext(result);
                } catch (Exception e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
                //使用finally块来关闭输入流
                finally {
                    // Runs on success and on failure; in stays null if the failure came before the
                    // stream was opened, hence the check.
                    try {
                        if (in != null)
                            in.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        setText(s);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        setText(throwable.getMessage());
                    }
                });
    }

    /**
     * Html.fromHtml interprets tags in the text, so a fetched page shows as formatted text rather
     * than as raw markup.
     */
    private void setText(String s){
        tvContent.setText(Html.fromHtml(s));
    }
}
