/*
 * Burn presenter for text messages that also switches the text layout whenever the base icon and
 * countdown toggle.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

public class TextBurnPresenter extends BurnBasePresenter {
    private View mView;

    public TextBurnPresenter(View view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void doAfterMessageBurned() {
        super.doAfterMessageBurned();
        mView.showLayoutAfterBurned();
    }

    @Override
    public void doBeforeMessageBurned() {
        super.doBeforeMessageBurned();
        mView.showLayoutBeforeBurned();
    }

    /**
     * Each call returns a new listener. A tap on the tip shows the burned layout and starts the
     * burn timer, for received messages only, since both base steps check isFromSelf.
     */
    public android.view.View.OnClickListener getTipClick() {
        return new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                doAfterMessageBurned();
                burnMessage();
            }
        };
    }

    public interface View extends IBurnBasePresenter.View {
    }
}
