package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.os.Bundle;

/**
 * The add-to-cart and buy-right-now buttons of a unit's sku: the same buttons as ELPayAddCartAndBuyFragment, under
 * the name that the asynchronous event hands out.
 */
public class ElPayAdd2CartAndBuyRightNowBtnFragment extends ELPayAddCartAndBuyFragment {

    public static ElPayAdd2CartAndBuyRightNowBtnFragment newInstance(String unitId, int targetHashCode) {
        ElPayAdd2CartAndBuyRightNowBtnFragment fragment = new ElPayAdd2CartAndBuyRightNowBtnFragment();
        Bundle args = new Bundle();
        args.putString("key_unit_id", unitId);
        args.putInt("key_target_hash_code", targetHashCode);
        fragment.setArguments(args);
        return fragment;
    }
}
