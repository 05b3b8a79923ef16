/*
 * Renders an official-account article message in the chat list, either as one article with title,
 * summary and picture or as a lead article followed by a stacked list of further articles. setData
 * picks the layout from the item count and fills it. The title and summary of a single article go
 * through a MultiLanguageItemPresenter built with this view as its title and content views.
 * Clicking an article opens its link in a web view, with the cover image URL attached when there
 * is one. A long click on the head shows a checkbox whose state is kept in the message's "checked"
 * extra, so setData can restore it when the view is reused.
 */
package com.nd.module_im.psp.IMRelevant;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.WebViewManager;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeDivider;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeView;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemHeadLongClickCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.urlfactory.image.csclient.ClientImageUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ChatListItemView_PspArticle extends LinearLayout implements MultiLanguageItemPresenter.ITitleView,
        MultiLanguageItemPresenter.View, ChatListItemView, ChatItemHeadLongClickCallback {

    /**
     * Kept for inflating sub-article rows and for the toast and web view started from article
     * clicks.
     */
    private Context context;

    private TextView titleView;
    protected MessageTimeView messageTimeView;
    private TextView contentView;
    private TextView goDetailView;
    private ImageView imgView;
    private TextView mainTitleView;
    private ImageView mainImgView;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private LinearLayout moreLayout;
    private RelativeLayout mainLayout;


    /**
     * Created once in initView, with this view passed as both its title view and its content view.
     */
    private MultiLanguageItemPresenter presenter;

    /**
     * Local copy of the selection state; each checkbox click recomputes it from the message extra
     * before toggling.
     */
    private boolean checked;
    private CheckBox checkBox;
    private View checkClickView;

    /**
     * Last message accepted by setData; stays null until an IArticleMessage arrives, and is read
     * by the checkbox click listener and the presenter calls.
     */
    private ISDPMessage data;

    private MessageTimeDivider timeDivider;

    public ChatListItemView_PspArticle(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Inflates through the module theme so the layout's styled attributes resolve; every child
     * lookup must come after the inflate call because it searches the views just added.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme);
        inflater.inflate(R.layout.im_chat_list_item_psparticle, this);

        titleView = (TextView) findViewById(R.id.tvTitle);
        messageTimeView = (MessageTimeView) findViewById(R.id.messageTimeView);

        contentView = (TextView) findViewById(R.id.tvContent);
        goDetailView = (TextView) findViewById(R.id.go_detail);
        imgView = (ImageView) findViewById(R.id.img);

        mainTitleView = (TextView) findViewById(R.id.tvMain);
        mainImgView = (ImageView) findViewById(R.id.imgMain);
        topLayout = (LinearLayout) findViewById(R.id.llTop);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        moreLayout = (LinearLayout) findViewById(R.id.llMore);
        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        checkBox = (CheckBox) findViewById(R.id.multi_forward_checkbox);
        checkClickView = findViewById(R.id.multi_forward_click_ln);
        timeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);

        presenter = new MultiLanguageItemPresenter(this, this);
    }

    @Override
    public void setData(ISDPMessage data) {
        // Any other message type is ignored, and the view keeps showing whatever it held before.
        if (!(data instanceof IArticleMessage)) {
            return;
        }
        this.data = data;
        IArticleMessage articleMessage = (IArticleMessage) data;
        timeDivider.setData(data);
        messageTimeView.setData(data);
        List<ArticleItem> articleItems = articleMessage.getItems();

        // A null item list changes neither layout but still falls through to refresh the checkbox.
        if (articleItems != null) {
            int size = articleItems.size();
            // An empty list shows the top layout with a fixed error title and returns before the
            // checkbox is updated.
            if (size == 0) {
                bottomLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);

                titleView.setText("error!!!");
                return;
            }
            // One item uses the top single-article layout; two or more switch to the bottom
            // layout, e.g. three items give one lead article plus two sub rows.
            if (size == 1) {
                bottomLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
                showSingleItem(articleMessage);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
                showMultiItems(articleMessage);
            }

        }

        // The checkbox is restored from the message extra rather than the checked field, so a
        // reused view reflects the message it now shows.
        checkBox.setChecked(data.getExtraValue("checked") != null);
    }

    private void showSingleItem(IArticleMessage articleMessage) {
        ArrayList<ArticleItem> items = articleMessage.getItems();
        if (items == null || items.isEmpty()) {
            return;
        }
        ArticleItem item = items.get(0);
        // Both views are made visible here because setRealContent hides contentView for an empty
        // summary and never shows it again itself.
        titleView.setVisibility(VISIBLE);
        contentView.setVisibility(VISIBLE);
        // Title and summary are handed to the presenter instead of being set directly on the text
        // views.
        presenter.replaceTitle(getData(), item.title);
        presenter.replaceRawMessage(getData(), item.summary);

        OfficialAccountUtils.displayPictureImage(item.getImg(), imgView, IMConst.DEFAULT_BIG_SIZE);
        // Replaces any listener left from a previous message, so tapping the whole row opens this
        // article.
        setOnClickListener(new ArticleClickListener(item));
    }

    private void showMultiItems(IArticleMessage articleMessage) {
        ArrayList<ArticleItem> items = articleMessage.getItems();
        if (items == null || items.isEmpty()) {
            return;
        }
        ArticleItem item = items.get(0);

        mainTitleView.setText(item.title);
        OfficialAccountUtils.displayPictureImage(item.getImg(), mainImgView, IMConst.DEFAULT_BIG_SIZE);

        // 给整个视图添加第一篇文章的点击事件
        setOnClickListener(new ArticleClickListener(item));

        // Clears the sub rows from the previous bind; without this a reused view would keep
        // appending rows.
        moreLayout.removeAllViews();

        int size = items.size();
        // Starts at index 1 because item 0 is already shown as the lead article; four items add
        // three rows.
        for (int i = 1; i < size; i++) {
            ArticleItem item1 = items.get(i);
            ChatListItemView_PspArticleItem subView = new ChatListItemView_PspArticleItem(context);
            subView.setData(item1);
            // 给子布局添加点击事件
            subView.setOnClickListener(new ArticleClickListener(item1));
            moreLayout.addView(subView);
        }
    }

    @Override
    public ISDPMessage getData() {
        return data;
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public void setLongClickListener(View.OnLongClickListener listener) {
        setOnLongClickListener(listener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick chatItemHeadLongClick) {

    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {

    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
        // Long-click menu options come from the template's set for system article messages.
        return template.createSystemPsPArticleMenus(getData());
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onChatItemHeadLongClick(boolean longClick, final MultiCheckCallback callback) {
        // One flag drives both the checkbox and its larger click area, and each call replaces the
        // previous click listener.
        checkBox.setVisibility(longClick ? VISIBLE : GONE);
        checkClickView.setVisibility(longClick ? VISIBLE : GONE);

        OnClickListener listener = new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The checked field is reloaded from the message extra, so a recycled view toggles
                // from the message's current state.
                checked = data.getExtraValue("checked") != null;
                // Toggles by adding or removing the "checked" extra and reports the change, with
                // the same message, to the callback.
                if (checked) {
                    checked = false;
                    data.removeExtraValue("checked", false);
                    callback.unCheck(data);
                } else {
                    checked = true;
                    data.addExtValue("checked", "true", false);
                    callback.check(data);
                }
                checkBox.setChecked(checked);
            }
        };
        checkClickView.setOnClickListener(listener);
    }

    @Override
    public void setRealContent(CharSequence text) {
        // An empty summary hides the content text and shows the go-to-detail prompt instead; a
        // non-empty one only sets the text and relies on contentView having been made visible
        // already.
        if (TextUtils.isEmpty(text)) {
            contentView.setVisibility(GONE);
            goDetailView.setVisibility(VISIBLE);
        } else {
            goDetailView.setVisibility(GONE);
            contentView.setText(text);
        }
    }

    @Override
    public void setContentDescription(CharSequence text) {
        // Combines the given text with the content text current at call time, so it should be
        // called after the content is set, and applies the result to both the row and the content
        // view.
        text = getContext().getString(R.string.im_chat_item_view_content_description_message, text,
                contentView.getText());
        super.setContentDescription(text);
        contentView.setContentDescription(text);
    }

    @Override
    public void setRealTitle(CharSequence text) {
        titleView.setText(text);
    }

    private class ArticleClickListener implements OnClickListener {

        /**
         * Article this listener opens; bound when the lead row or a sub row is filled.
         */
        private ArticleItem article;

        public ArticleClickListener(ArticleItem article) {
            this.article = article;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            EventAspect.triggerEvent("IM_public_detail", "阅读全文");
            String url = article.href;
            // An empty link shows a toast and opens nothing.
            if (TextUtils.isEmpty(url)) {
                ToastUtils.display(context, R.string.im_chat_goto_web_with_null_url);
                return;
            }
            // 附加给网页的额外信息
            Map<String, String> extraSharedInfo = new HashMap<>();
            // Only a cover with a non-empty URL adds the image entry; otherwise the map passed to
            // the web view stays empty.
            if (article.getImg() != null && !TextUtils.isEmpty(article.getImg().getUrl())) {
                String srcUrl = article.getImg().getUrl();
                // 封面图的下载地址，Base64 编码后传递
                String shareUrl = ClientImageUrl.downUrl(EnvironmentConfig.getPspServiceName())
                        .dentryId(srcUrl).size(CsManager.CS_FILE_SIZE.SIZE_120.getSize()).url();
                // The download URL uses the PSP service name, the cover's URL as dentry id and the
                // 120 size, and is Base64-encoded with DEFAULT flags, which wrap lines and end
                // with a newline.
                extraSharedInfo.put("key_image_url", Base64.encodeToString(shareUrl.getBytes(), Base64.DEFAULT));
            }
            // Opens the article link and passes the extra map to the page.
            WebViewManager.openUrl(context, url, extraSharedInfo);
        }
    }

}
