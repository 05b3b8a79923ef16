package com.nd.module_im.im.viewmodel;

import rx.Observable;

/**
 * A row whose avatar can change while it is shown; the observable emits when it should be drawn
 * again.
 */
public interface IAvatarUpdateListener {
    Observable<Boolean> getAvatarUpdateObs();
}
