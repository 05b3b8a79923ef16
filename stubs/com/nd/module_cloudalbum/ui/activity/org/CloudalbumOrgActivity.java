// Stand-in for the cloud album's organization main screen (com.nd.module_cloudalbum.ui.activity.org): the
// albums of an organization, in the album list of the cloud album.
package com.nd.module_cloudalbum.ui.activity.org;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.ui.activity.abs.CloudalbumAbsActivity;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumMainFragment;

public class CloudalbumOrgActivity extends CloudalbumAbsActivity {

    public static void launch(Context context, String ownerUri, String ownerType) {
        Intent intent = new Intent(context, CloudalbumOrgActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cloudalbum_activity_group_page);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportFragmentManager().findFragmentById(R.id.cloudalbum_host) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.cloudalbum_host, new CloudalbumMainFragment()).commit();
        }
    }
}
