/*
 * Fetches the live product list from the live server as an RxJava Observable. The first
 * successfully parsed list is kept in a static field, so later subscriptions from any instance
 * replay it instead of requesting again. Each subscription builds the product URL and attaches the
 * token through RxDao.addTokenToResoure. It then emits the cached list, or performs a GET whose
 * text Jackson parses into List<Product>. Request and parse failures both end in onError, and
 * neither stores anything in the cache.
 */
package com.nd.sdp.livepush.core.mlivepush.dao;

import android.net.Uri;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.RxDao;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.mlivepush.entity.Product;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.IJsonConverter;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取直播商品信息
 */
public class GetProductDao {

    /**
     * Static, so the cached list is shared by every instance. Nothing in this class resets it once
     * a parsed list is stored.
     */
    private static List<Product> products;

    public GetProductDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Observable.create defers the work until subscription. Each subscriber runs call again, and
     * the cache check is repeated each time.
     */
    public Observable<List<Product>> get() {
        return Observable.create(new Observable.OnSubscribe<List<Product>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<Product>> subscriber) {
                // The URL is built and the token added before the cache check, so these steps also
                // run when the cached list is emitted.
                Uri.Builder uriBuilder = Uri.parse(SmartLivePushEnvironment.getLiveServerHost() + "/api/broadcasts/product")
                        .buildUpon();
                Uri uri = uriBuilder.build();
                ClientResource clientResource = new ClientResource(uri.toString());
                clientResource = RxDao.addTokenToResoure(clientResource);
                // On a cache hit the subscriber receives exactly one onNext with the stored list,
                // followed by onCompleted.
                if (null != products) {
                    subscriber.onNext(products);
                    subscriber.onCompleted();
                } else {
                    // A one-element array lets the anonymous converter report a parse failure back
                    // to this method. A plain local boolean could not be assigned from inside the
                    // inner class.
                    final boolean[] parseFailed = {false};
                    try {
                        // The response text reaches the converter's toObject, and the Object it
                        // returns is cast here to List<Product>.
                        List<Product> t = (List<Product>) clientResource.get(new IJsonConverter() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public String toJson(Object o) {
                                return null;
                            }

                            @Override
                            public Object toObject(String s) {
                                // TypeReference keeps the generic element type, so Jackson builds
                                // Product objects rather than plain maps.
                                ObjectMapper objectMapper = new ObjectMapper();
                                List<Product> productList = null;
                                try {
                                    productList = objectMapper.readValue(s, new TypeReference<List<Product>>() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(Hack.class);
                                            }
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // Raised before onError so that, once get returns, the code
                                    // below stops and onError stays the only terminal event.
                                    parseFailed[0] = true;
                                    subscriber.onError(e);
                                }
                                // Null when parsing fails; the error has then gone to the
                                // subscriber and nothing more is emitted.
                                return productList;
                            }
                        });
                        // Stops here after a parse failure, so no onNext or onCompleted follows
                        // the onError already sent.
                        if (parseFailed[0]) {
                            return;
                        }
                        // The cache is written only on this success path. A failed parse or
                        // request therefore leaves any earlier value unchanged.
                        products = t;
                        subscriber.onNext(products);
                        subscriber.onCompleted();
                    } catch (ResourceException e) {
                        // A failure of the request itself goes to the subscriber as onError, and
                        // nothing is cached.
                        subscriber.onError(e);
                    }
                }
            }
        });
    }
}
