/*
 * Uses the base burn behaviour unchanged, and its View adds nothing to the base view contract.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

public class PictureBurnPresenter extends BurnBasePresenter {
    private View mView;

    public PictureBurnPresenter(View view) {
        super(view);
        this.mView = view;
    }

    public interface View extends IBurnBasePresenter.View {

    }

}
