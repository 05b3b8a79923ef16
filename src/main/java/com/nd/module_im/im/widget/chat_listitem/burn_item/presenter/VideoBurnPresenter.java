/*
 * Burn presenter for video messages, whose initial burn state waits for download information.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

public class VideoBurnPresenter extends BurnBasePresenter {

    private View mView;

    public VideoBurnPresenter(View view) {
        super(view);
        this.mView = view;
    }

    /**
     * Left empty so that setData chooses no layout; setInitStatusAfterGotDownloadInfo must be
     * called once the download info is available.
     */
    @Override
    protected void setInitStatus() {

    }

    /**
     * 获取视频下载信息之后，更新界面状态
     */
    public void setInitStatusAfterGotDownloadInfo(){
        if (isBurnedMessage()) {
            doAfterMessageBurned();
        } else {
            doBeforeMessageBurned();
        }
    }


    /**
     * doBeforeMessageBurned is not overridden, so the unburned state only toggles the icon and the
     * countdown.
     */
    @Override
    public void doAfterMessageBurned() {
        super.doAfterMessageBurned();
        mView.showLayoutAfterBurned();
    }

    public interface View extends IBurnBasePresenter.View {

    }
}
