package com.nd.hy.android.elearning.paycomponent.view.promotion.impl;

/**
 * Told when the user checks or unchecks a goods row of the shopping cart.
 */
public interface IOnGoodsCheckChangedListener {

    void onGoodsCheckChanged(int position, boolean isChecked);
}
