/*
 * Implements the search activity callbacks as empty methods, so a listener can extend it and
 * override only the lifecycle or result hooks it cares about.
 */
package com.nd.sdp.android.common.search_widget.view;

import android.content.Intent;

public class SearchActivityCallbackAdapter implements ISearchActivityCallback {

    @Override
    public void onSearchActivityCreate() {

    }

    @Override
    public void onSearchActivityStart() {

    }

    @Override
    public void onSearchActivityResume() {

    }

    @Override
    public void onSearchActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onSearchActivityPause() {

    }

    @Override
    public void onSearchActivityStop() {

    }

    @Override
    public void onSearchActivityDestroy() {

    }
}
