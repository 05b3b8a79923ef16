package com.nd.module_im.group.bean;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * An entry at the top of the member picker that opens another picker (e.g. the org tree); its
 * result comes back to the member picker under requestCode.
 */
public interface OrgSelectorCallback {

    String getTitle(Context context);

    void startSelect(Activity activity, int requestCode, ArrayList<String> selIds, ArrayList<String> excludeIds,
                     int selMode, String selectKey);
}
