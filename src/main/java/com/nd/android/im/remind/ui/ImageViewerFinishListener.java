package com.nd.android.im.remind.ui;

public interface ImageViewerFinishListener {

}
