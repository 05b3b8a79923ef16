/*
 * Fetches the broadcast product list from the live server as an RxJava Observable. It parses the
 * JSON reply with Jackson and stores the list in the static ProductConfig.sProducts before
 * emitting it. Nothing is requested until someone subscribes, and each subscription sends a fresh
 * request on whatever thread the subscription runs.
 */
package com.nd.sdp.live.core.base.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.IJsonConverter;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ProductDao {
    public Observable<List<Product>> get(){
        return Observable.create(new Observable.OnSubscribe<List<Product>>() {
            @Override
            public void call(Subscriber<? super List<Product>> subscriber) {
                // The request URL is the configured live server host with the fixed path
                // /api/broadcasts/product appended; no query parameters are added.
                Uri.Builder builder = Uri.parse(SmartLiveEnvironment.getLiveServerHost()
                        + "/api/broadcasts/product").buildUpon();
                Uri uri = builder.build();
                ClientResource clientResource = new ClientResource(uri.toString());
                clientResource = RxDao.addTokenToResoure(clientResource);
                // A one-element array lets the anonymous converter record a parse failure that the
                // enclosing code reads after get returns, since a captured local must be
                // effectively final.
                final boolean[] parseFailed = {false};
                try {
                    // The sdp-biz-type header is sent only when a biz type value is set, so an
                    // empty or null value leaves the request without the header.
                    if (!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)){
                        clientResource.addHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);
                    }
                    List<Product> products = (List) clientResource.get(new IJsonConverter() {
                        @Override
                        public String toJson(Object object) {
                            return null;
                        }

                        @Override
                        public Object toObject(String jsonString) {
                            ObjectMapper objectMapper = new ObjectMapper();
                            List<Product> productList = null;
                            try {
                                productList = objectMapper.readValue(jsonString, new TypeReference<List<Product>>() {
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                // On a Jackson failure the converter reports the error to the
                                // subscriber itself and returns null, and the flag tells the outer
                                // code not to go on.
                                parseFailed[0] = true;
                                subscriber.onError(e);
                            }
                            return productList;
                        }
                    });
                    // Without this early return the subscriber would get onError followed by
                    // onNext(null) and onCompleted for the same request.
                    if (parseFailed[0]) {
                        return;
                    }
                    // The cache is written before onNext, so code reacting to the emission can
                    // already read ProductConfig.sProducts.
                    ProductConfig.sProducts = products;
                    subscriber.onNext(products);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    // Network and HTTP failures raised by the request end the stream through
                    // onError, and the cache keeps its previous value.
                    subscriber.onError(e);
                }
            }
        });
    }

    public static class ProductConfig{
        /**
         * Process-wide cache shared by all callers. It is null until the first successful fetch,
         * and each later successful fetch replaces it.
         */
        public static List<Product> sProducts;
    }
}
