/*
 * Gives item binders access to selection state kept in their owning adapter, delegating every
 * query and update to it. A binder attached to any other adapter type throws on the first such
 * call. Selection state therefore lives in one place, shared by all binders of a list.
 */
package com.nd.social3.clockin.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.imapp.fix.Hack;

public abstract class ItemViewChoiceBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    public ItemViewChoiceBinder() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * make sure the adapter is {@link MultiTypeChoiceAdapter}
     */
    public boolean getSelection() {
        return getSelectionAdapter().getSelection();
    }

    /**
     * State is stored by adapter position, not by item.
     */
    public void setSelected(int position, boolean select) {
        getSelectionAdapter().setSelected(position, select);
    }

    public boolean isSelected(final int position) {
        return getSelectionAdapter().isSelected(position);
    }

    @NonNull
    protected final MultiTypeChoiceAdapter getSelectionAdapter() {
        // The adapter is checked on each call, so the binder uses whichever adapter it is attached
        // to at that moment.
        if (!(getAdapter() instanceof MultiTypeChoiceAdapter)) {
            throw new IllegalStateException("ItemViewChoiceBinder " + this + " must attached to MultiTypeChoiceAdapter. ");
        }
        return (MultiTypeChoiceAdapter) getAdapter();
    }
}
