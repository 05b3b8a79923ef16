/*
 * Lists the React packages this feature registers with the React wrapper: the date-time picker,
 * the comment operator and the activity operator packages.
 */
package com.nd.sdf.activityui.for_rn;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.sdp.entiprise.activity.sdk.for_rn.ActOperatorPackage;

import java.util.ArrayList;
import java.util.List;

public class ActReactSdkProvider implements ReactInjectorProvider{

    @Override
    public List<ReactPackage> getReactPackageList() {
        // The capacity of three matches the three packages added below.
        List<ReactPackage> reactPackage = new ArrayList<>(3);
        reactPackage.add(new DateTimePickerPackage());
        reactPackage.add(new ActCommentOperatorPackage());
        reactPackage.add(new ActOperatorPackage());

        return reactPackage;
    }
}
