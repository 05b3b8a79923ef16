/*
 * Fetches a token for a group chat file from a key-value provider looked up by name in the app's
 * data center. getToken and getTokenSync both build the same JSON request from the constructor's
 * fields, use it as the key passed to loadShareToken, and convert the returned JSON with
 * TokenConverter. getToken wraps this in an Observable that turns each failure into an error.
 * getTokenSync returns null when the request cannot be built or no JSON comes back, and otherwise
 * returns whatever the converter yields without checking its token field.
 */
package nd.sdp.android.im.core.common.token;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.content.base.authorize.TokenInfo;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 群聊天文件token 接口
 */
public class GroupTokenGetter implements ITokenGetter {
    private long groupId;
    private String fileType;
    private String path;
    private String params;
    private String dentryId;

    public GroupTokenGetter(long groupId, String fileType, String path, String params, String dentryId) {
        // Group id must be positive and fileType non-empty; path, params and dentryId are not
        // checked.
        if (groupId <= 0) {
            throw new IllegalArgumentException("gid <= 0");
        }
        if(TextUtils.isEmpty(fileType)) {
            throw new IllegalArgumentException("type empty");
        }
        this.groupId = groupId;
        this.fileType = fileType;
        this.path = path;
        this.params = params;
        this.dentryId = dentryId;
    }

    @Override
    public Observable<TokenInfo> getToken() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // A JSONException from buildRequestJson becomes onError; otherwise exactly one
                    // request string goes to the flatMap below.
                    subscriber.onNext(buildRequestJson());
                    subscriber.onCompleted();
                } catch (final JSONException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<String, Observable<TokenInfo>>() {
            @Override
            public Observable<TokenInfo> call(final String s) {
                return Observable.create(new Observable.OnSubscribe<TokenInfo>() {
                    @Override
                    public void call(Subscriber<? super TokenInfo> subscriber) {
                        // A missing provider yields an empty string, so it ends in the same "json
                        // empty" error as a provider that has no value for this request.
                        String tokenJson = loadShareToken(s);
                        if(TextUtils.isEmpty(tokenJson)) {
                            subscriber.onError(new TokenException("group share token json empty"));
                        } else {
                            TokenInfo tokenInfo = TokenConverter.jsonToTokenInfo(tokenJson);
                            if(tokenInfo == null) {
                                subscriber.onError(new TokenException("group share token null"));
                            } else {
                                // A parsed token counts only when its token field is non-empty;
                                // otherwise errorInfo, if present, becomes the error message, else
                                // a fixed message is used.
                                if(!TextUtils.isEmpty(tokenInfo.token)) {
                                    subscriber.onNext(tokenInfo);
                                    subscriber.onCompleted();
                                } else {
                                    if (!TextUtils.isEmpty(tokenInfo.errorInfo)) {
                                        subscriber.onError(new TokenException(tokenInfo.errorInfo));
                                    } else {
                                        subscriber.onError(new TokenException("group share token filed empty"));
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public TokenInfo getTokenSync() {
        TokenInfo tokenInfo = null;
        try {
            // Unlike getToken, a parsed result is returned even when its token field is empty.
            String tokenJson = loadShareToken(buildRequestJson());
            if(!TextUtils.isEmpty(tokenJson)) {
                tokenInfo = TokenConverter.jsonToTokenInfo(tokenJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tokenInfo;
    }

    private String loadShareToken(String request) {
        Log.e("gshare", "getGroupShareToken");
        // The provider is looked up on every call; when none is registered, the empty string makes
        // both callers treat the result as no token.
        IKvDataProvider dataProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.groupshareplug-in.TokenTaker");
        if (dataProvider == null) {
            return "";
        }
        return dataProvider.getString(request);
    }

    private String buildRequestJson() throws JSONException {
        JSONObject root = new JSONObject();
        // With no path or params, the object holds only gid, type and dentry_id, e.g. gid 42 is
        // written as the number 42.
        root.put("gid", groupId);
        root.put("type", fileType);
        // Added even when empty; with org.json, a null value leaves the key out of the object.
        root.put("dentry_id", dentryId);

        if(!TextUtils.isEmpty(path)) {
            root.put("path", path);
        }

        if(!TextUtils.isEmpty(params)) {
            root.put("params", params);
        }

        return root.toString();
    }
}
