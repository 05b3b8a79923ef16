/*
 * Hosts a user's albums behind two tabs, the album list and the timeline, and swaps one fragment
 * at a time into the container. buildIntent is the shared intent builder that the other album
 * screens call, putting the owner and an optional photo task under fixed keys. onCreate reads the
 * refresh flag and shows the upload button only when the owner is the current user. It then shows
 * tab 0, and every later tab selection goes through showTab, which also drives the tool bar's
 * select and cancel texts.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.realm.PhotoTask;
import com.nd.module_cloudalbum.ui.activity.abs.CloudalbumAbsActivity;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumMainFragment;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumTimeLineFragment;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;

/**
 * The albums of a user: the album list and the timeline of the user's photos, one tab each. The
 * timeline's select and cancel texts sit in the tool bar.
 */
public class CloudalbumMainActivity extends CloudalbumAbsActivity {

    /**
     * Fragment tags indexed by tab position, 0 for the album list and 1 for the timeline; showTab
     * looks a fragment up by its tag before creating one.
     */
    private static final String[] FRAGMENT_TAG = {"cloudalbum_main", "cloudalbum_timeline"};

    public TextView mTvSelection;

    private TextView mTvCancelSelect;

    /** Uploads a photo; shown to the albums' owner only. */
    public ImageView mFabSelectPhoto;

    /**
     * -1 means no tab is shown yet, so the first showTab(0) is not stopped by the same-tab check.
     */
    private int mCurrentTab = -1;

    /** Puts the owner, the photo task and the refresh flag into an intent for the given screen. */
    static Intent buildIntent(Context context, Class<?> cls, String ownerUri, String ownerType, PhotoTask photoTask) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        if (photoTask != null) {
            intent.putExtra("cloudalbum_key_photo_task_id", photoTask.getTaskId());
            intent.putExtra("cloudalbum_key_photo_task_name", photoTask.getTaskName());
            intent.putExtra("cloudalbum_key_photo_task_name_multi", photoTask.getTaskNameMulti());
        }
        // Starting an activity from a non-activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void launch(Context context, boolean refresh, String ownerUri, String ownerType, PhotoTask photoTask) {
        Intent intent = buildIntent(context, CloudalbumMainActivity.class, ownerUri, ownerType, photoTask);
        // onCreate reads this back and hands it to the album list fragment when that fragment is
        // created.
        intent.putExtra(KEY_KEY_FORCE_REQUEST_WHEN_INIT, refresh);
        context.startActivity(intent);
    }

    /** Opens the albums of a classmate (another member of the group). */
    public static void launchClassmate(Context context, String uid, String ownerType, PhotoTask photoTask) {
        // Same as launch, except that it never forces a refresh.
        launch(context, false, uid, ownerType, photoTask);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cloudalbum_activity_main);
        mForceRequestWhenInit = getIntent().getBooleanExtra(KEY_KEY_FORCE_REQUEST_WHEN_INIT, false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mTvSelection = (TextView) findViewById(R.id.tv_main_selection);
        mTvCancelSelect = (TextView) findViewById(R.id.tv_main_cancelselection);
        mFabSelectPhoto = (ImageView) findViewById(R.id.fab_select_photo);
        // The upload button is visible only when the albums belong to the current user.
        mFabSelectPhoto.setVisibility(ImUtil.isCurrentUser(mOwnerUri) ? View.VISIBLE : View.GONE);
        mFabSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudalbumSelectPhotoActivity.launch(CloudalbumMainActivity.this);
            }
        });
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(R.string.cloudalbum_album));
        tabs.addTab(tabs.newTab().setText(R.string.cloudalbum_timeline));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showTab(0);
    }

    private void showTab(int index) {
        // Selecting the tab that is already shown does nothing, so no fragment is replaced
        // needlessly.
        if (index == mCurrentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG[index]);
        // A fragment found by its tag is reused; otherwise a new one is made, and only the album
        // list gets the force-refresh flag.
        if (fragment == null) {
            if (index == 0) {
                CloudalbumMainFragment mainFragment = new CloudalbumMainFragment();
                mainFragment.setForceRequestWhenInit(mForceRequestWhenInit);
                fragment = mainFragment;
            } else {
                fragment = new CloudalbumTimeLineFragment();
            }
        }
        // commitAllowingStateLoss lets the swap go through even after the activity's state was
        // saved, though the change may then be lost on restore.
        fm.beginTransaction().replace(R.id.container, fragment, FRAGMENT_TAG[index]).commitAllowingStateLoss();
        mCurrentTab = index;
        // The select text shows only on the timeline (index 1), and the cancel text is reset to
        // hidden on every switch.
        showOrHideSelect(index == 1);
        showOrHideCancel(false);
    }

    /** The select text shows on the timeline tab only. */
    public void showOrHideSelect(boolean show) {
        if (mTvSelection != null) {
            mTvSelection.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showOrHideCancel(boolean show) {
        if (mTvCancelSelect != null) {
            mTvCancelSelect.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
