/*
 * Holds the album owner and photo-task fields shared by cloud-album fragments and carries them
 * across recreation. Callers may set them through setters before the fragment starts. onCreate
 * fills only those still empty, reading the host activity's intent extras first and then the saved
 * Bundle. onSaveInstanceState writes the set ones back under the same keys. getAlbumOwner and
 * getPhotoTask build fresh objects from whatever the fields hold at call time.
 */
package com.nd.module_cloudalbum.ui.fragments.abs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.realm.PhotoTask;
import com.nd.module_cloudalbum.sdk.model.ParcelableMap;
import com.nd.module_cloudalbum.ui.presenter.basic.BaseView;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public abstract class CloudalbumAbsFragment extends CommonBaseFragment implements BaseView {
    protected String mOwnerType;
    protected String mOwnerUri;
    protected String mPhotoTaskId;
    protected String mPhotoTaskName;
    protected ParcelableMap mPhotoTaskNameMulti;

    //请求作用域
    protected boolean mForceRequestWhenInit = false;//该Frament初始化时是否强制发请求

    public CloudalbumAbsFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOwnerType(String ownerType) {
        this.mOwnerType = ownerType;
    }

    public void setOwnerUri(String ownerUri) {
        this.mOwnerUri = ownerUri;
    }

    /**
     * An empty key gives null. A non-null intent extra wins, and the saved Bundle is read only
     * when the intent has none. So after recreation the intent still takes priority over saved
     * state.
     */
    private Parcelable getArgsParcelable(Intent intent, Bundle savedInstanceState, String key) {
        Parcelable result = null;
        if (!TextUtils.isEmpty(key)) {
            if (intent != null) {
                result = intent.getParcelableExtra(key);
                if (result != null) {
                    return result;
                }
            }
            if (savedInstanceState != null && savedInstanceState.containsKey(key)) {
                result = savedInstanceState.getParcelable(key);
            }
        }
        return result;
    }

    /**
     * Unlike getArgsParcelable, an empty-string extra counts as absent and falls through to the
     * saved Bundle.
     */
    private String getArgsString(Intent intent, Bundle savedInstanceState, String key) {
        String result = null;
        if (!TextUtils.isEmpty(key)) {
            if (intent != null) {
                String stringExtra = intent.getStringExtra(key);
                if (!TextUtils.isEmpty(stringExtra)) {
                    return stringExtra;
                }
            }
            if (savedInstanceState != null && savedInstanceState.containsKey(key)) {
                result = savedInstanceState.getString(key);
            }
        }
        return result;
    }

    public void setForceRequestWhenInit(boolean mForceRequestWhenInit) {
        this.mForceRequestWhenInit = mForceRequestWhenInit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        // The fragment must be attached here, since the host activity's intent is read.
        Intent intent = activity.getIntent();
        // Only empty fields are filled, so values from the setters take priority over both the
        // intent and saved state.
        if (TextUtils.isEmpty(mOwnerUri)) {
            mOwnerUri = getArgsString(intent, savedInstanceState, "cloudalbum_key_owner_uri");
        }
        if (TextUtils.isEmpty(mOwnerType)) {
            mOwnerType = getArgsString(intent, savedInstanceState, "cloudalbum_key_owner_type");
        }
        if (TextUtils.isEmpty(mPhotoTaskId)) {
            mPhotoTaskId = getArgsString(intent, savedInstanceState, "cloudalbum_key_photo_task_id");
        }
        if (TextUtils.isEmpty(mPhotoTaskName)) {
            mPhotoTaskName = getArgsString(intent, savedInstanceState, "cloudalbum_key_photo_task_name");
        }

        if (mPhotoTaskNameMulti == null) {
            Parcelable parcelable = getArgsParcelable(intent, savedInstanceState, "cloudalbum_key_photo_task_name_multi");
            // A value of any other type under this key, or a missing one, leaves the field null.
            if (parcelable instanceof ParcelableMap) {
                mPhotoTaskNameMulti = (ParcelableMap) parcelable;
            }
        }
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        // Built on every call from the current fields, so it reflects any later setter calls.
        return AlbumOwner.build(mOwnerUri, mOwnerType);
    }

    @Override
    public PhotoTask getPhotoTask() {
        return PhotoTask.build(mPhotoTaskId, mPhotoTaskName, mPhotoTaskNameMulti);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Empty values are not saved, so on restore getArgsString finds no key and the field stays
        // null unless the intent supplies it.
        if (!TextUtils.isEmpty(mOwnerType)) {
            outState.putString("cloudalbum_key_owner_type", mOwnerType);
        }
        if (!TextUtils.isEmpty(mOwnerUri)) {
            outState.putString("cloudalbum_key_owner_uri", mOwnerUri);
        }
        if (!TextUtils.isEmpty(mPhotoTaskId)) {
            outState.putString("cloudalbum_key_photo_task_id", mPhotoTaskId);
        }
        if (!TextUtils.isEmpty(mPhotoTaskName)) {
            outState.putString("cloudalbum_key_photo_task_name", mPhotoTaskName);
        }
        if (mPhotoTaskNameMulti != null) {
            outState.putParcelable("cloudalbum_key_photo_task_name_multi", mPhotoTaskNameMulti);
        }
        // The keys are written before the superclass call, so they are in the Bundle when super
        // saves it.
        super.onSaveInstanceState(outState);
    }

    public void setPhotoTaskId(String photoTaskId) {
        this.mPhotoTaskId = photoTaskId;
    }


    public void setPhotoTaskName(String mPhotoTaskName) {
        this.mPhotoTaskName = mPhotoTaskName;
    }

    public void setPhotoTaskNameMulti(ParcelableMap photoTaskNameMulti) {
        this.mPhotoTaskNameMulti = photoTaskNameMulti;
    }

}
