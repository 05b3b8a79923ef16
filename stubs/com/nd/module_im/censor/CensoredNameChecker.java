// Stand-in for the IM module's group name check (com.nd.module_im.censor, absent from the sources), written from its
// callers (the create-group presenters): the name goes through the IM SDK's word censor; the group is created with
// the name it gives back, or not at all when the name holds a forbidden word.
package com.nd.module_im.censor;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;

import nd.sdp.android.im.sdk.censor.WordCensorSDK;
import nd.sdp.android.im.sdk.censor.result.BaseCensorResult;
import nd.sdp.android.im.sdk.censor.result.CensorWithNotify;
import nd.sdp.android.im.sdk.censor.result.CensorWithReplace;
import nd.sdp.android.im.sdk.censor.result.CensorWithoutNotify;

import rx.Observable;
import rx.functions.Func1;

public final class CensoredNameChecker {
    private static final String SCENE_GROUP_NAME = "group_name";
    private static final CensoredNameChecker INSTANCE = new CensoredNameChecker();

    private CensoredNameChecker() {
    }

    public static CensoredNameChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Emits the name to create the group with: the name itself when the censor is not set up or finds nothing,
     * its replacement in replace mode; fails when the censor forbids it (with a message the user sees when the
     * censor asks to tell, with none otherwise).
     */
    public Observable<String> censor(final String name) {
        return WordCensorSDK.getInstance().censorTitle(name, SCENE_GROUP_NAME)
                .flatMap(new Func1<BaseCensorResult, Observable<String>>() {
                    @Override
                    public Observable<String> call(BaseCensorResult result) {
                        if (result instanceof CensorWithReplace) {
                            return Observable.just(result.getResult() == null ? name : result.getResult());
                        }
                        if (result instanceof CensorWithNotify && result.isSensitive()) {
                            return Observable.error(new SensitiveNameException(
                                    IMGlobalVariable.getContext().getString(R.string.im_chat_group_name_sensitive)));
                        }
                        if (result instanceof CensorWithoutNotify && result.isSensitive()) {
                            return Observable.error(new SensitiveNameException(null));
                        }
                        return Observable.just(name);
                    }
                });
    }

    /** The name was refused by the censor. */
    public static class SensitiveNameException extends Exception {
        public SensitiveNameException(String message) {
            super(message);
        }
    }
}
