// Stand-in for the StickyGridHeaders library (com.tonicartos.widget.stickygridheaders): a grid adapter whose items
// fall into sections, each with a header view.
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    int getCountForHeader(int header);

    int getNumHeaders();

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
