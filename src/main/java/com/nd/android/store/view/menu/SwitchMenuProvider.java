/*
 * Supplies a two-state toggle action view. Each tap flips type between 0 and 1, marks the
 * ll_switch view selected for 1, and reports the new value to the OnSwitchChange listener.
 */
package com.nd.android.store.view.menu;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.app.factory.zjyx.R;

public class SwitchMenuProvider extends ActionProvider {

    private View img;

    private int type = 0;

    private OnSwitchChange listener;

    public void setListener(OnSwitchChange listener) {
        this.listener = listener;
    }

    public SwitchMenuProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        View actionView = LayoutInflater.from(getContext()).inflate(R.layout.store_menu_switch, null);
        img = actionView.findViewById(R.id.ll_switch);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchMenuProvider.this.goToSwitch();
            }
        });
        return actionView;
    }

    private void goToSwitch() {
        // Without a listener a tap changes nothing, not even the state. With one, starting from 0
        // the first tap gives 1, selects the view and calls onChange(1), and the next tap gives 0.
        if (listener != null) {
            type = type == 0 ? 1 : 0;
            if (type == 0) {
                img.setSelected(false);
            } else {
                img.setSelected(true);
            }
            listener.onChange(type);
        }
    }

    public interface OnSwitchChange {
        void onChange(int type);
    }
}
