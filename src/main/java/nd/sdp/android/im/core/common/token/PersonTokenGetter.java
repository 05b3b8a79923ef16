/*
 * Fetches a token for a one-to-one conversation file by posting a request through GetTokenDao.
 * buildTokenRequest copies the constructor's fields into a TokenRequestParams, and requestToken
 * posts it through a dao bound to the conversation id. getToken chains the two steps in an
 * Observable that errors when no usable token comes back. getTokenSync returns the dao's result as
 * is, or null when the post throws DaoException.
 */
package nd.sdp.android.im.core.common.token;

import android.text.TextUtils;

import com.nd.android.coresdk.common.transmit.request.normal.dao.GetTokenDao;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.common.token.rest.TokenRequestParams;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 单聊天文件token 接口
 */
public class PersonTokenGetter implements ITokenGetter {
    private String conversationId;
    private String type;
    private String fileType;
    private String dentryId;
    private String params;

    public PersonTokenGetter(String conversationId, String type, String fileType, String dentryId, String params) {
        // type, fileType, conversationId and dentryId must all be non-empty; only params may be
        // null or empty, and an empty fileType is reported first.
        if(TextUtils.isEmpty(fileType)) {
            throw new IllegalArgumentException("fileType empty");
        }

        if(TextUtils.isEmpty(conversationId)) {
            throw new IllegalArgumentException("conversationId empty");
        }

        if(TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("type empty");
        }

        if(TextUtils.isEmpty(dentryId)) {
            throw new IllegalArgumentException("dentryId empty");
        }
        this.conversationId = conversationId;
        this.type = type;
        this.fileType = fileType;
        this.dentryId = dentryId;
        this.params = params;
    }

    @Override
    public Observable<TokenInfo> getToken() {
        //build token request
        return Observable.create(new Observable.OnSubscribe<TokenRequestParams>() {
            @Override
            public void call(Subscriber<? super TokenRequestParams> subscriber) {
                    // buildTokenRequest declares no checked exception, so unlike the group getter
                    // this step has no try block.
                    subscriber.onNext(buildTokenRequest());
                    subscriber.onCompleted();
            }
            //request token service
        }).flatMap(new Func1<TokenRequestParams, Observable<TokenInfo>>() {
            @Override
            public Observable<TokenInfo> call(final TokenRequestParams tokenRequestParams) {
                return Observable.create(new Observable.OnSubscribe<TokenInfo>() {
                    @Override
                    public void call(Subscriber<? super TokenInfo> subscriber) {
                        try {
                            TokenInfo tokenInfo = requestToken(tokenRequestParams);
                            // A null result and an empty token field end in the same error.
                            if(tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token)) {
                                subscriber.onNext(tokenInfo);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new TokenException("get conversation token null or field empty"));
                            }
                        } catch (DaoException e) {
                            e.printStackTrace();
                            ExtraErrorInfo errorInfo = e.getExtraErrorInfo();
                            // When the DaoException carries extra error info with a code, that
                            // code alone becomes the TokenException message; otherwise the
                            // original DaoException is passed on.
                            if(errorInfo != null && !TextUtils.isEmpty(errorInfo.getCode())) {
                                subscriber.onError(new TokenException(errorInfo.getCode()));
                            } else {
                                subscriber.onError(e);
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
        TokenRequestParams params = buildTokenRequest();
        try {
            // Unlike getToken, a non-null result is returned even if its token field is empty.
            tokenInfo = requestToken(params);
        } catch (DaoException e) {
            e.printStackTrace();
        }
        return tokenInfo;
    }

    private TokenRequestParams buildTokenRequest() {
        TokenRequestParams params = new TokenRequestParams();
        params.mType = this.type;
        params.mBiz = this.fileType;
        params.mId = this.dentryId;
        params.mParams = this.params;

        return params;
    }

    private TokenInfo requestToken(TokenRequestParams params) throws DaoException {
        // conversationId is not part of the request body but is given to the dao, and a new dao is
        // made for each call.
        GetTokenDao dao = new GetTokenDao(this.conversationId);
        return dao.post(params);
    }
}
