/*
 * React Native bridge module, registered as "CardModule", that lets JavaScript convert raw card
 * JSON into TempAModel lists and refresh account state. Each card method parses the incoming JSON
 * with JacksonUtil, converts non-empty input through LearningCard.getDataCardConversionNew, and
 * serializes the result back to a JSON string. The synchronous variant returns that string
 * directly. The promise variants wrap it in a map under "CardSource", or reject the promise with
 * the caught exception. The token and server-time methods forward to the UCManager singleton and
 * resolve with true.
 */
package com.nd.sdp.android.ele.rncommon.react.cmp;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.nd.hy.android.refactor.elearning.carlibrary.LearningCard;
import com.nd.hy.android.refactor.elearning.carlibrary.util.JacksonUtil;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.sdp.android.uc.client.util.UcMethodConverter;
import com.nd.edu.router.sdk.utils.UrlUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardModule extends ReactContextBaseJavaModule {

    public CardModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CardModule";
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    /**
     * Blocking synchronous method: the JavaScript caller waits on the bridge for the returned
     * string, so the conversion runs on the caller's path rather than through a promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getCardTempListDataSync(String cardSource, String sceneCode) {
        try {
            WritableMap params = Arguments.createMap();
            List source = JacksonUtil.json2list(cardSource, Object.class);
            List<TempAModel> temp = new ArrayList<>();
            // A null or empty parsed list skips conversion, so the empty ArrayList is serialized
            // instead.
            if (source != null && source.size() != 0) {
                temp = LearningCard.getDataCardConversionNew(source, sceneCode);
            }
            return JacksonUtil.obj2json(temp);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in parsing, converting or serializing is reported to JavaScript only as
            // an empty string, which a caller must treat as an error.
            return "";
        }
    }

    @ReactMethod
    public void getCardTempListData(String cardSource, String sceneCode, Promise promise) {
        try {
            WritableMap params = Arguments.createMap();
            List source = JacksonUtil.json2list(cardSource, Object.class);
            List<TempAModel> temp = new ArrayList<>();
            if (source != null && source.size() != 0) {
                temp = LearningCard.getDataCardConversionNew(source, sceneCode);
            }
            String json = JacksonUtil.obj2json(temp);
            params.putString("CardSource", json);
            promise.resolve(params);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getCardTempData(String cardSource, String sceneCode, Promise promise) {
        try {
            WritableMap params = Arguments.createMap();
            CardItemTarget cardItemTarget = new CardItemTarget();
            CardItemSource source = JacksonUtil.json2pojo(cardSource, CardItemSource.class);
            // Items and total are filled only when the source has at least one item; otherwise the
            // serialized target keeps null items and a total of 0.
            if (source != null) {
                if(source.getItems() != null && source.getItems().size() != 0){
                    List<TempAModel> data = LearningCard.getDataCardConversionNew(source.getItems(), sceneCode);
                    cardItemTarget.setItems(data);
                    cardItemTarget.setTotal(source.getTotal());
                }
            }
            String json = JacksonUtil.obj2json(cardItemTarget);
            params.putString("CardSource", json);
            promise.resolve(params);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @ReactMethod
    public void refreshToken(String token, Promise promise) {
        try {
            UCManager.getInstance().refreshToken(token);
            promise.resolve(true);
        } catch (AccountException e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @ReactMethod
    public void updateServerTime(Promise promise) {
        try {
            UCManager.getInstance().updateServerTime();
            promise.resolve(true);
        } catch (AccountException e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    private String getAuthHeader(String url, String method) throws JSONException {
        String header = "";
        try {
            URI uri = URI.create(url);
            String host = uri.getAuthority();
            String resourceUrl = UrlUtil.getResourceId(host, uri.toString());
            String macTemp = SecurityDelegate.getInstance().calculateMACContent(
                    UcMethodConverter.convertToUcMethod(method), host, resourceUrl, false);
            JSONObject jsonObject = new JSONObject(macTemp);
            String accessToken = jsonObject.optString("access_token");
            String nonce = jsonObject.optString("nonce");
            String mac = jsonObject.optString("mac");
            header = " MAC id=\"" + accessToken + "\",nonce=\"" + nonce + "\",mac=\"" + mac + "\"";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return header;
    }
}
