// Stand-in for the picker bar's activity-result contract of the IM edit widget (absent from the sources): a picker that starts an activity and takes its result.
package com.nd.sdp.im.editwidget.pickerbar;

import android.content.Intent;

public interface IActivityRelate {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
