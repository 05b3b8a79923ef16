package com.nd.sdp.im.customerservice.ui;

import com.nd.module_im.im.presenter.IChatGroupFragmentInfoProvider;
import com.nd.module_im.im.presenter.bottomFunction.creator.BaseGroupBottomFunctionCreator;

/**
 * Bottom functions of a customer-service chat before its service state is known: those of a
 * group; CustomerServiceChatPresenter then sets the AI or the human service's menu.
 */
public class CustomerServiceBottomFunctionCreator extends BaseGroupBottomFunctionCreator {
    public CustomerServiceBottomFunctionCreator(IChatGroupFragmentInfoProvider infoProvider) {
        super(infoProvider);
    }
}
