/*
 * Shows a rich-text favorite as a vertical layout with a text view first, then one image view for
 * each picture found. XmlParse decodes the content's rich text, and its callback fills the text
 * and appends the images. On a parse error the raw rich text is shown instead. The parser is kept
 * in a field so onDestroy can destroy it.
 */
package com.nd.module_collections.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_collections.sdk.bean.Content;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.XmlParse;
import com.nd.module_collections.ui.utils.img.ImageUtils;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.module_collections.ui.widget.ListItem.ListItemBase;

import java.util.List;

/**
 * A rich-text favorite: its text, then its pictures.
 */
public class CollectionsRichTextDetailActivity extends CollectionsBaseDetailActivity {
    private XmlParse mXmlParse;

    /**
     * Builds the intent with the two extras that the base page reads in onCreate.
     */
    public static Intent getStartIntent(Context context, int position, Favorite favorite) {
        return new Intent(context, CollectionsRichTextDetailActivity.class)
                .putExtra(ListItemBase.EXTRA_FAVORITE, favorite)
                .putExtra(ListItemBase.EXTRA_POSITION, position);
    }

    @Override
    protected View createContentView(FrameLayout parent) {
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final TextView text = new TextView(this);
        layout.addView(text);
        // A new parser is made each time the content is built, including on refresh, and only the
        // latest one is kept for destroy.
        mXmlParse = new XmlParse(this);
        mXmlParse.decode(mFavorite.content == null ? null : mFavorite.content.rich_text, true, new XmlParse.ParseCallback() {
            @Override
            public void onSuccess(@NonNull String content, @NonNull List<Content> images) {
                // The views captured by this callback belong to the layout built by this call, so
                // results land in that content.
                text.setText(content);
                for (Content image : images) {
                    ImageView view = new ImageView(CollectionsRichTextDetailActivity.this);
                    view.setAdjustViewBounds(true);
                    layout.addView(view);
                    // Each picture loads its normal-size URL into a view that keeps the image's
                    // aspect ratio.
                    ImageUtils.showImage(view, CsUrlUtils.getImageNormalUrl(image.image));
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                // Falls back to the unparsed markup as plain text.
                text.setText(mFavorite.content.rich_text);
            }
        });
        return layout;
    }

    @Override
    protected int getDetailType() {
        return CollectionsDetailDialog.TYPE_TEXT;
    }

    @Override
    protected void onDestroy() {
        if (mXmlParse != null) {
            mXmlParse.destroy();
        }
        super.onDestroy();
    }
}
