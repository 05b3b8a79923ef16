/*
 * Shows a button that switches the current reader page between image and HTML display. The choice
 * is kept in PageFormatUtil by zero-based page index, and updateView rereads it on bind and after
 * each page change to set the icon level: 0 for image, 1 for HTML. The button is hidden on the
 * last page when a bottom view exists, and on pages with no HTML URL.
 */
package com.nd.sdp.ele.android.reader.image;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.ele.android.reader.image.utils.PageFormatUtil;
import com.nd.sdp.ele.android.reader.plugins.BottomViewPlugin;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class FormatConvertPlugin extends ReaderPlugin {

    private ImageButton ibFormat;

    public FormatConvertPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindView(View contentView) {
        super.onBindView(contentView);

        ibFormat = (ImageButton) findViewById(R.id.ib_format);

        if (ibFormat != null) {
            ibFormat.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    try {

                        // Page numbers are one-based, so page 3 toggles key 2.
                        int curPos = getReaderPlayer().getCurrentPageNumber() - 1;
                        boolean isImage = PageFormatUtil.get(curPos);
                        // Page 3 with no stored value reads true, stores false, sets level 1 and
                        // sends onHtmlFormatSelected.
                        PageFormatUtil.put(curPos, !isImage);
                        ibFormat.setImageLevel(!isImage ? 0 : 1);

                        // isImage is the state before the toggle, so a page that was image has
                        // just switched to HTML.
                        if (isImage) {
                            NotificationService.get(getAppId()).onHtmlFormatSelected();
                        } else {
                            NotificationService.get(getAppId()).onImageFormatSelected();
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }

        updateView();
    }

    @Override
    public void onAfterPageChanged(int newPageNumber) {
        super.onAfterPageChanged(newPageNumber);
        updateView(newPageNumber);
    }

    private void updateView() {
        // With no player this passes 0; the call below then throws on the null player and the
        // exception is swallowed, leaving the view as it was.
        updateView(getReaderPlayer() == null ? 0 : getReaderPlayer().getCurrentPageNumber());
    }

    private void updateView(int pageNumber) {
        try {
            ReaderPlayer readerPlayer = getReaderPlayer();
            int pageCount = readerPlayer.getPageCount();
            boolean hasBottom = BottomViewPlugin.BottomViewHelper.hasBottom(getAppId());

            // The last page is left to the bottom view, so the button is hidden there.
            if (hasBottom && pageCount == pageNumber) {
                hide();
            } else {
                // An out-of-range index throws and is swallowed, so the visibility stays
                // unchanged.
                int realIndex = pageNumber - 1;
                String htmlUrl = readerPlayer.getDocument().getPageList().get(realIndex).getHtmlUrl();
                if (TextUtils.isEmpty(htmlUrl)) {
                    this.hide();
                } else {
                    this.show();
                    boolean isImage = PageFormatUtil.get(realIndex);
                    ibFormat.setImageLevel(isImage ? 0 : 1);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onBeforeAppDestroy() {
        // The store is static, so clearing it keeps page states from outliving this reader; pages
        // then read as image again.
        PageFormatUtil.clear();
        return super.onBeforeAppDestroy();
    }
}
