/*
 * Callbacks through which an image view receives a loaded image result or an error message, both
 * for the initial load and for loading more.
 */
package com.nd.sdf.activityui.images.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;

public interface IActImageView extends MVPView {

    void handleImages(ActResultGetActImages result);

    void handleImagesError(String msg);

    void handleMoreImages(ActResultGetActImages result);

    void handleMoreImagesError(String msg);
}
