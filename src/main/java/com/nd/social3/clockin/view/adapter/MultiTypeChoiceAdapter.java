/*
 * Adds a selection mode to the multi-type adapter: a mode flag plus a map from adapter position to
 * selected state. Turning the mode off, by toggle or by set, empties the map, so earlier choices
 * do not carry into the next selection session. None of these methods notify the adapter of data
 * changes.
 */
package com.nd.social3.clockin.view.adapter;

import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class MultiTypeChoiceAdapter extends MultiTypeAdapter {

    /**
     * Keyed by adapter position; a position that was never set reads as unselected.
     */
    private Map<Integer, Boolean> mSelectData = new HashMap<>();
    private boolean mSelection;

    public MultiTypeChoiceAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setSelected(int position, boolean select) {
        // Accepted even when the mode is off; passing false stores an explicit entry rather than
        // removing the key.
        mSelectData.put(position, select);
    }

    public boolean isSelected(final int position) {
        Boolean select = mSelectData.get(position);
        // A missing key means unselected, so right after clearSelected every position reports
        // false.
        if (select == null) {
            select = false;
        }
        return select;
    }

    public void toggleSelection() {
        mSelection = !mSelection;
        // Leaving the mode discards every stored choice; entering it keeps the map as it is.
        if (!mSelection) {
            clearSelected();
        }
    }

    public void setSelection(boolean selection) {
        mSelection = selection;
        if (!mSelection) {
            clearSelected();
        }
    }

    public boolean getSelection() {
        return mSelection;
    }

    private void clearSelected() {
        mSelectData.clear();
    }

}
