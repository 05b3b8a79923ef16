/*
 * Asks the server to convert an uploaded audio entry and reports the id of the converted entry.
 * convertMp3 builds a URL from the configured server host, the given dentry id and the session
 * string from SessionManager. It makes a blocking HTTP call on an IO thread and emits the
 * redirect's location header on the Android main thread.
 */
package com.nd.richeditor.sdk.converter;

import com.nd.richeditor.sdk.bean.Session;
import com.nd.richeditor.sdk.http.RichEditorHttpConfig;
import com.nd.richeditor.sdk.session.SessionManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileConveter {

	/**
	 * 装换mp3
	 * 
	 * @param dentryId 音频文件dentiid
	 */
	public static final Observable<String> convertMp3(final String sourceId, final String dentryId) {
		return Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				try {
					Session session = SessionManager.getSession(sourceId);
					String mURL = RichEditorHttpConfig.INSTANCE.getServerHost() + "/api/mp3/converts?dentry_id="
							+ dentryId + "&session="
							+ session.strSession
							+"&type=amr";

					// Redirects are turned off so the response's own location header can be read
					// instead of being followed; that header is emitted as the converted id.
					OkHttpClient client =
							new OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build();

					Request request = new Request.Builder()
							.url(mURL)
							.build();

					Response response = client.newCall(request)
							.execute();
					String strMp3DentryId = response.header("location");
					// Only the header is used, so the body is closed to release the connection.
					response.body().close();

					subscriber.onNext(strMp3DentryId);

				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}


}
