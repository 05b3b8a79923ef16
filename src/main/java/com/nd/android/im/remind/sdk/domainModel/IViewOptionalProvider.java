package com.nd.android.im.remind.sdk.domainModel;

/**
 * A view provider that sets how long (seconds) the alarm dialog stays; 0 or less: till closed.
 */
public interface IViewOptionalProvider extends IViewProvider {
    int getDialogDisplayTime();
}
