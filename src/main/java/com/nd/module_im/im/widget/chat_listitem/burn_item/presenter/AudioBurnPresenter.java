/*
 * Burn presenter for audio messages. It switches the audio layout along with the base icon and
 * countdown toggles, and picks its starting state from the message's playStatus extra before
 * falling back to the burner state.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

/**
 * 闪讯模式音频消息的Presenter
 */
public class AudioBurnPresenter extends BurnBasePresenter {

    /**
     * Kept separately because the base field is private and this View type adds read().
     */
    private View mView;

    public AudioBurnPresenter(View view) {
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
     * 根据播放状态设置初始化状态
     */
    @Override
    protected void setInitStatus() {
        // Called from setData only for received messages. completion and stopPlay both show the
        // burned layout and start timing. startPlay shows the unburned layout, starts timing so
        // the remaining time is displayed, then stops the timer at once. With none of these play
        // statuses, a message that is already burning is marked read and shown burned.
        final String extraValue = mMessage.getExtraValue("playStatus");
        if ("completion".equals(extraValue)) {
            doAfterMessageBurned();
            burnMessage();
        } else if ("startPlay".equals(extraValue)) {
            doBeforeMessageBurned();
            burnMessage();
            stopBurn(mMessage);
        } else if ("stopPlay".equals(extraValue)) {
            doAfterMessageBurned();
            burnMessage();
        }else if (isBurnedMessage()) {
            mView.read();
            doAfterMessageBurned();
        } else {
            doBeforeMessageBurned();
        }
    }

    public interface View extends IBurnBasePresenter.View {

        /**
         * 设置消息阅读
         */
        void read();
    }
}
