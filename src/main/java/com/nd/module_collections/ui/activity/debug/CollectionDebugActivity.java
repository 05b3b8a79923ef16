/*
 * Shows one text line built from the collections_debug_info string, filling in the service base
 * URL and content-service server name from CollectionsConfig, the TagsUtils tag and type switches,
 * and the webp switch.
 */
package com.nd.module_collections.ui.activity.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.http.CollectionsConfig;
import com.nd.module_collections.ui.utils.TagsUtils;

/**
 * Debug page (collection_debug_page): the collection service and content-service names in use and
 * the component's switches.
 */
public class CollectionDebugActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_debug);
        TextView info = (TextView) findViewById(R.id.tv_debug_info);
        // The five arguments fill the format's placeholders in order, so reordering them here or
        // in the string resource puts the values under the wrong labels.
        info.setText(getString(R.string.collections_debug_info, CollectionsConfig.INSTANCE.getBaseUrl(),
                CollectionsConfig.INSTANCE.getCsServerName(), TagsUtils.tagEnable, TagsUtils.typeEnable,
                CollectionsConfig.isWebpEnable()));
    }
}
