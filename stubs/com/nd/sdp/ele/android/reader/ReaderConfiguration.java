// Stands in for the e-learning reader SDK's reader settings (the page layout it opens in).
package com.nd.sdp.ele.android.reader;

import com.nd.sdp.ele.android.reader.core.model.ViewMode;

public class ReaderConfiguration {
    private final ViewMode mViewMode;

    private ReaderConfiguration(Builder builder) {
        mViewMode = builder.mViewMode;
    }

    public ViewMode getViewMode() {
        return mViewMode;
    }

    public static class Builder {
        private ViewMode mViewMode = ViewMode.SINGLE_PAGE;

        public Builder setViewMode(ViewMode viewMode) {
            mViewMode = viewMode;
            return this;
        }

        public ReaderConfiguration build() {
            return new ReaderConfiguration(this);
        }
    }
}
