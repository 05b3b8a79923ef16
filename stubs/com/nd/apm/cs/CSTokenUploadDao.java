// Stand-in for the token upload of the maker's content-service (CS) client (com.nd.apm.cs): sends one file to the
// CS host of the token and answers the stored entry.
package com.nd.apm.cs;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.smartcan.network.ApfServerInterceptor;
import com.nd.apm.cs.bean.Dentry;
import com.nd.apm.cs.bean.GetTokenEntity;

import java.io.File;
import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;

public class CSTokenUploadDao {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private final GetTokenEntity token;
    private final File file;
    private final String name;

    public CSTokenUploadDao(GetTokenEntity token, File file, String name) {
        this.token = token;
        this.file = file;
        this.name = name;
    }

    public Observable<Dentry> getObservable(Object ignored) {
        return Observable.create(new Observable.OnSubscribe<Dentry>() {
            @Override
            public void call(Subscriber<? super Dentry> subscriber) {
                try {
                    subscriber.onNext(upload());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private Dentry upload() throws IOException {
        if (token == null || token.getData() == null || token.getData().getHost() == null) {
            throw new IOException("no cs token");
        }
        if (file == null || !file.exists()) {
            throw new IOException("no file to upload: " + file);
        }
        HttpUrl url = HttpUrl.parse(token.getData().getHost());
        if (url == null) {
            throw new IOException("bad cs host " + token.getData().getHost());
        }
        url = url.newBuilder().addPathSegments("v0.1/upload")
                .addQueryParameter("token", token.getData().getToken())
                .addQueryParameter("path", token.getData().getPath())
                .addQueryParameter("name", name)
                .build();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ApfServerInterceptor()).build();
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/zip"), file)).build();
        Response response = client.newCall(request).execute();
        try {
            String text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new IOException("cs upload failed " + response.code() + ": " + text);
            }
            return MAPPER.readValue(text, Dentry.class);
        } finally {
            response.close();
        }
    }
}
