// Stand-in for the activity component's filter bar listener (package com.nd.sdf.activityui.filter not in the first commit), written from its caller ActFilterBar in part social3.
package com.nd.sdf.activityui.filter;

import android.view.View;

/**
 * 活动列表筛选栏：选了排序方式，或点了“筛选”
 */
public interface OnFilterBarSelectedListener {

    void onFilterBarSelected(int strategy);

    void onFilterBarAction(View view);
}
