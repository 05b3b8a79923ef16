/*
 * Exposes a React Native method that checks a text for censor words through CensorFilter and
 * resolves a JavaScript promise with a map. detectSensitiveWords reads full_text, scope_code,
 * replace_type and tag from the passed map, subscribes to the filter's observable, and turns each
 * SensitiveWordBean into the keys forbid_mode, full_text, replace_text and words. On error the
 * promise is resolved, not rejected, with forbid_mode FAILURE, the original text as replace_text
 * and an empty words array, so JavaScript callers read one result shape.
 */
package com.nd.android.censorsdk.bridge;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.nd.android.censorsdk.CensorFilter;
import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class SensitiveWordFilterModule extends ReactContextBaseJavaModule
{
    public SensitiveWordFilterModule(ReactApplicationContext reactContext)
    {
        super(reactContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Kept to 23 characters, the tag length that older Android versions accept for logging.
     */
    private static final String TAG = "SensitiveWordFilterModu";

    @Override
    public String getName()
    {
        // React Native exposes the module to JavaScript under this name, so renaming it breaks
        // callers on that side.
        return "SensitiveWordFilterModule";
    }

    @Override
    public Map<String, Object> getConstants()
    {
        final Map<String, Object> constants = new HashMap<>();
        return constants;
    }

    @ReactMethod
    public void detectSensitiveWords(final ReadableMap postMap, final Promise promise){
        // replace_type is read as an int, while the other three keys are read as strings; the
        // filter's last argument is passed as an empty string.
        CensorFilter.getInstance(AppFactory.instance().getApplicationContext()).getCensorWordObservable(
                postMap.getString("full_text"),
                postMap.getString("scope_code"),
                postMap.getInt("replace_type"),
                postMap.getString("tag"),
                ""
        )
                .subscribe(new Subscriber<SensitiveWordBean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null message into the text null, so the log call always
                // gets a string.
                Log.e(TAG, String.valueOf(e.getMessage()));
                WritableMap resultMap = Arguments.createMap();
                resultMap.putString("forbid_mode", "FAILURE");
                resultMap.putString("full_text",  postMap.getString("full_text"));
                resultMap.putString("replace_text",  postMap.getString("full_text"));
                resultMap.putArray("words", Arguments.createArray());
                promise.resolve(resultMap);
            }

            @Override
            public void onNext(SensitiveWordBean sensitiveWordBean) {
                if(sensitiveWordBean != null){
                    WritableMap resultMap = Arguments.createMap();
                    // Mode precedence: a non-empty wordMode wins, else a non-empty titleMode, else
                    // NONE; for example, wordMode "" and titleMode REPLACE give forbid_mode
                    // REPLACE.
                    if(!sensitiveWordBean.getWordMode().equals("")) {
                        resultMap.putString("forbid_mode", sensitiveWordBean.getWordMode());
                    }else if(!sensitiveWordBean.getTitleMode().equals("")){
                        resultMap.putString("forbid_mode", sensitiveWordBean.getTitleMode());
                    }else{
                        resultMap.putString("forbid_mode", "NONE");
                    }
                    resultMap.putString("full_text",  postMap.getString("full_text"));
                    // Only the REPLACE mode returns the processed tagText; any other mode,
                    // including NONE, echoes the original full_text.
                    if(resultMap.getString("forbid_mode").equals("REPLACE")) {
                        resultMap.putString("replace_text", sensitiveWordBean.getTagText());
                    }else{
                        resultMap.putString("replace_text", postMap.getString("full_text"));
                    }
                    WritableArray writableArray = Arguments.createArray();
                    List<CensorWordListAndIndex> censorWordListAndIndices = sensitiveWordBean.getCensorWordListAndIndexList();
                    if(censorWordListAndIndices != null && censorWordListAndIndices.size() > 0){
                        // Only the word strings are sent; the position arrays in each entry are
                        // dropped.
                        for(CensorWordListAndIndex s : censorWordListAndIndices){
                            writableArray.pushString(s.getCensorWord());
                        }
                    }
                    resultMap.putArray("words", writableArray);
                    promise.resolve(resultMap);
                }
            }
        });
    }

}
