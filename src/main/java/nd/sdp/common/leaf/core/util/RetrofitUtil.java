package nd.sdp.common.leaf.core.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.nd.sdp.android.uc.client.MafDaoInterceptor;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit clients either through MafDaoInterceptor's base client or by signing each
 * request with a MAC Authorization header.
 */
public final class RetrofitUtil {
    static final Random RANDOM = new SecureRandom();
    /**
     * Only ASCII letters and digits, so nonce values never need quoting or escaping inside the
     * header.
     */
    static final String ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    static final int CONNECT_TIMEOUT = 30;
    static final int READ_TIMEOUT = 30;
    /**
     * Writes get twice the read and connect timeouts, in seconds.
     */
    static final int WRITE_TIMEOUT = 60;

    RetrofitUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Using MafDaoInterceptor, without header.
     *
     * @param baseUrl Service baseUrl.
     * @return Retrofit instance.
     */
    public static Retrofit buildRetrofit(@NonNull String baseUrl) {
        return buildRetrofit(baseUrl, null, null, true);
    }

    /**
     * Using MafDaoInterceptor when withMaf is true, without header.
     *
     * @param baseUrl Service baseUrl.
     * @return Retrofit instance.
     */
    public static Retrofit buildRetrofit(@NonNull String baseUrl, boolean withMaf) {
        return buildRetrofit(baseUrl, null, null, withMaf);
    }

    /**
     * Using MafDaoInterceptor, without header.
     *
     * @param baseUrl Service baseUrl.
     * @param query Service parameters.
     * @return Retrofit instance.
     */
    public static Retrofit buildRetrofit(@NonNull String baseUrl, Map<String, String> query) {
        return buildRetrofit(baseUrl, query, null, true);
    }

    /**
     * Using MafDaoInterceptor when withMaf is true, without header.
     *
     * @param baseUrl Service baseUrl.
     * @param query Service parameters.
     * @return Retrofit instance.
     */
    public static Retrofit buildRetrofit(@NonNull String baseUrl, Map<String, String> query, boolean withMaf) {
        return buildRetrofit(baseUrl, query, null, withMaf);
    }

    /**
     * Using MafDaoInterceptor, contains header and parameters.
     *
     * @param baseUrl Service baseUrl.
     * @param query Service parameters.
     * @param header Service header.
     * @return Retrofit instance.
     */
    public static Retrofit buildRetrofit(@NonNull String baseUrl, Map<String, String> query, Map<String, String> header) {
        return buildRetrofit(baseUrl, query, header, true);
    }

    /**
     * Using MafDaoInterceptor when withMaf is true, contains header and parameters.
     *
     * @param baseUrl Service baseUrl.
     * @param query Service parameters.
     * @param header Service header.
     * @return Retrofit instance.
     */
    public static Retrofit buildRetrofit(@NonNull String baseUrl, Map<String, String> query,
                                         Map<String, String> header, boolean withMaf) {
        // NobodyConverterFactory must be added before the Gson factory: it turns an empty body
        // into "[]" or "{}" and then hands off to the next converter, which is Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildOkHttpClient(query, header, withMaf))
                .addConverterFactory(NobodyConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * Do not use MafDaoInterceptor, signs requests with MAC authorization.
     *
     * @param baseUrl Service baseUrl.
     * @param accToken Service access token.
     * @param macKey Service encrypt key.
     * @return Retrofit instance.
     */
    @Deprecated
    public static Retrofit buildRetrofit(@NonNull String baseUrl, @NonNull String accToken, @NonNull String macKey) {
        return buildRetrofit(baseUrl, accToken, macKey, null);
    }

    /**
     * Do not use MafDaoInterceptor, contains parameters, signs requests with MAC authorization.
     *
     * @param baseUrl Service baseUrl.
     * @param accToken Service access token.
     * @param macKey Service encrypt key.
     * @param query Service parameters.
     * @return Retrofit instance.
     */
    @Deprecated
    public static Retrofit buildRetrofit(@NonNull String baseUrl, @NonNull String accToken,
                                         @NonNull String macKey, Map<String, String> query) {
        return buildRetrofit(baseUrl, accToken, macKey, query, null);
    }

    /**
     * Do not use MafDaoInterceptor, contains header and parameters.
     *
     * @param baseUrl Service baseUrl.
     * @param accToken Service access token.
     * @param macKey Service encrypt key.
     * @param query Service parameters.
     * @param header Service header.
     * @return Retrofit instance.
     */
    @Deprecated
    public static Retrofit buildRetrofit(@NonNull String baseUrl, @NonNull String accToken,
                                         @NonNull String macKey, Map<String, String> query, Map<String, String> header) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildOkHttpClient(query, header, accToken, macKey))
                .addConverterFactory(NobodyConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * Build OkHttpClient.
     *
     * @param query Service parameters.
     * @param header Service header.
     * @return OkHttpClient instance.
     */
    static OkHttpClient buildOkHttpClient(final Map<String, String> query, final Map<String, String> header, boolean withMaf) {
        OkHttpClient.Builder clientBuilder;
        if (withMaf) {
            // Starts from a copy of the shared base client's builder, so interceptors added here
            // do not change that shared client.
            clientBuilder = MafDaoInterceptor.INSTANCE.getBaseClient().newBuilder();
        } else {
            clientBuilder = new OkHttpClient.Builder();
        }
        // The extra interceptor is added only when there is at least one header or query entry;
        // empty or null maps add nothing.
        if ((query != null && query.size() > 0) || (header != null && header.size() > 0)) {
            clientBuilder.addInterceptor(new Interceptor() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    Request.Builder builder = original.newBuilder();
                    if (header != null && header.size() > 0) {
                        for (Map.Entry<String, String> entry : header.entrySet()) {
                            // addHeader appends, so a header already on the request is sent twice
                            // rather than replaced.
                            builder.addHeader(entry.getKey(), entry.getValue());
                        }
                    }
                    if (query != null && query.size() > 0) {
                        HttpUrl url = original.url();
                        for (Map.Entry<String, String> entry : query.entrySet()) {
                            // addQueryParameter appends as well, so a parameter already in the URL
                            // ends up repeated.
                            url = url.newBuilder().addQueryParameter(entry.getKey(), entry.getValue()).build();
                        }
                        builder.url(url);
                    }
                    return chain.proceed(builder.build());
                }
            });
        }
        // BODY level logs headers and bodies, including any added through the header map.
        clientBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        clientBuilder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);

        return clientBuilder.build();
    }

    /**
     * Build OkHttpClient.
     *
     * @param query Service parameters.
     * @param header Service header.
     * @param accToken Service access token.
     * @param macKey Service encrypt key.
     * @return OkHttpClient instance.
     */
    static OkHttpClient buildOkHttpClient(final Map<String, String> query, final Map<String, String> header,
                                          final String accToken, final String macKey) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(new Interceptor() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder builder = original.newBuilder();
                if (header != null && header.size() > 0) {
                    for (Map.Entry<String, String> entry : header.entrySet()) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
                // The query parameters are applied before the MAC is computed, so the signature
                // covers the final URL.
                HttpUrl url = original.url();
                if (query != null && query.size() > 0) {
                    for (Map.Entry<String, String> entry : query.entrySet()) {
                        url = url.newBuilder().addQueryParameter(entry.getKey(), entry.getValue()).build();
                    }
                    builder.url(url);
                }
                String uri = url.uri().toString();
                uri = uri.substring(uri.indexOf(url.host()));
                builder.addHeader("Authorization", genAuthorization(original.method(),
                        uri.substring(uri.indexOf('/')), url.host(), accToken, macKey));
                return chain.proceed(builder.build());
            }
        });
        // The Authorization header carries the access token, so headers are not logged
        client.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));
        client.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        client.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        client.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        return client.build();
    }

    /**
     * 生成随机码
     * @param count 个数
     * @return 随机码
     */
    static String genRandomCode(int count) {
        // The result has exactly count characters; a count of 0 gives an empty string.
        StringBuilder builder = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            builder.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        }
        return builder.toString();
    }

    /**
     * Produces Base64 of HMAC-SHA256 over the content; trim drops the trailing newline that
     * Base64.DEFAULT adds.
     */
    static String encryptHmacSHA256(String content, String encryptKey) {
        try {
            // getBytes uses the platform default charset, so the key and content bytes depend on
            // it.
            SecretKeySpec secretKey = new SecretKeySpec(encryptKey.getBytes(), "HmacSHA256");
            Mac sha256Hmac = Mac.getInstance(secretKey.getAlgorithm());
            sha256Hmac.init(secretKey);
            byte[] encrypt = sha256Hmac.doFinal(content.getBytes());
            return Base64.encodeToString(encrypt, Base64.DEFAULT).trim();
        } catch (Exception e) {
            Log.e("RetrofitUtil", "Encrypt error.", e);
            return "";
        }
    }

    static String genAuthorization(String method, String uri, String host, String accToken, String macKey) {
        // The nonce is the current time in milliseconds, a colon and 8 random characters, e.g.
        // "1700000000000:aB3xY9kQ".
        String nonce = System.currentTimeMillis() + ":" + genRandomCode(8);
        // Signed fields are nonce, method, path with query, and host, each ending in "\n"; the
        // server side must build the same string in the same order.
        String contentToMac = nonce + "\n" + method + "\n" + uri + "\n" + host + "\n";
        String macValue = encryptHmacSHA256(contentToMac, macKey);
        return "MAC id=\"" + accToken + "\", nonce=\"" + nonce + "\", mac=\"" + macValue + "\"";
    }

    /**
     * Customize response resolve, handle empty response when server return nothing.
     */
    static class NobodyConverterFactory extends Converter.Factory {
        NobodyConverterFactory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        static NobodyConverterFactory create() {
            return new NobodyConverterFactory();
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] annotations, final Retrofit retrofit) {
            return new ResponseConverter<>(this, type, retrofit, annotations);
        }
    }

    /**
     * Reads the whole body once, replaces an empty one with "[]" or "{}", and passes a new body to
     * the next converter in the chain.
     */
    static class ResponseConverter<T> implements Converter<ResponseBody, T> {
        private NobodyConverterFactory factory;
        private Type type;
        private Retrofit retrofit;
        private Annotation[] annotations;

        ResponseConverter(NobodyConverterFactory factory, Type type, Retrofit retrofit, Annotation[] annotations) {
            this.factory = factory;
            this.type = type;
            this.retrofit = retrofit;
            this.annotations = annotations;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            String contentText = value.string();
            if (TextUtils.isEmpty(contentText)) {
                // A parameterized type such as List<Foo> is checked through its raw class.
                Type rawType = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
                Class<?> clz = rawType instanceof Class ? (Class<?>) rawType : Object.class;
                // Arrays and List types get "[]" so that Gson can build an empty collection; every
                // other type gets "{}".
                if (type instanceof GenericArrayType || clz.isArray() || List.class.isAssignableFrom(clz)) {
                    contentText = "[]";
                } else {
                    contentText = "{}";
                }
            }
            T obj = retrofit.<T>nextResponseBodyConverter(factory, type, annotations).convert(ResponseBody.create(value.contentType(), contentText));

            return obj;
        }
    }
}
