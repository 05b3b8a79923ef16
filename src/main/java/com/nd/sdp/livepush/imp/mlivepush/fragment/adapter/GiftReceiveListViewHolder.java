/*
 * Binds one received-gift entry to a row in two steps. First it builds an HTML title of sender,
 * received text, quantity, unit text and gift name, with quantity and gift name in a highlight
 * colour. Then it loads the gift thumbnail. The icon field is a JSON string parsed into a
 * gift-icon object, and its thumbnail value becomes a download URL through CsManager. Any
 * exception during binding is printed and swallowed, so the row can be left partly updated.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.chatroom.core.im.bean.LiveNewRewardMessageGiftIcon;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.livepush.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.livepush.core.mlivepush.entity.LiveGiftReceiveItems;
import com.nd.smartcan.content.CsManager;

public class GiftReceiveListViewHolder extends RecyclerView.ViewHolder {

    private ImageView giftReceiveImg;
    private TextView giftReceiveTitle;
    /**
     * Used only to resolve the string resources placed in the title.
     */
    private Context mContext;

    public GiftReceiveListViewHolder(View view, Context ctx) {
        super(view);
        mContext = ctx;
        giftReceiveImg = (ImageView) view.findViewById(R.id.gift_receive_img);
        giftReceiveTitle = (TextView) view.findViewById(R.id.gift_receive_title);

    }


    public void bindData(final LiveGiftReceiveItems liveGiftReceiveItems) {

        // A null entry leaves the row's views showing whatever they held before.
        if (liveGiftReceiveItems != null) {

            try {
                StringBuffer titleBuilder = new StringBuffer();

                // Sender and gift names are HTML-escaped before Html.fromHtml, so characters such
                // as < or & in a name show as text, not markup. String.valueOf turns a null name
                // into "null".
                titleBuilder.append(TextUtils.htmlEncode(String.valueOf(liveGiftReceiveItems.getSender_name())));
                titleBuilder.append("  ");
                titleBuilder.append(mContext.getString(R.string.sl_push_gift_receive));
                titleBuilder.append(" ");

                // The quantity is inserted as is, unescaped, inside the highlight font tag.
                titleBuilder.append("<font color='#ffc003'>" + liveGiftReceiveItems.getQuantity() + "</font>");
                titleBuilder.append(" ");
                titleBuilder.append(mContext.getString(R.string.sl_push_gift_a));
                titleBuilder.append(" ");

                titleBuilder.append("<font color='#ffc003'>" + TextUtils.htmlEncode(String.valueOf(liveGiftReceiveItems.getItem_name())) + "</font>");

                // Converts the built markup into styled text, applying the font colours.
                Spanned result = Html.fromHtml(titleBuilder.toString());

                giftReceiveTitle.setText(result);
                // Sets the default picture before parsing, so a reused row shows it rather than an
                // older gift's image when no icon parses.
                giftReceiveImg.setImageResource(R.drawable.livepush_gift_presented_picture_default);
                JackJsonParser mJsonParser = new JackJsonParser();

                // A null parse result skips the image load and keeps the default drawable.
                LiveNewRewardMessageGiftIcon mRewardMessageGiftIcon = mJsonParser.parseObject(liveGiftReceiveItems.getIcon(), LiveNewRewardMessageGiftIcon.class);

                if (mRewardMessageGiftIcon != null) {
                    String giftIcon = mRewardMessageGiftIcon.getThumbnail();
                    // The default drawable is also passed in as the placeholder for the load.
                    SmartLiveSDPManager.displayImage(giftReceiveImg, getGitIconPath(giftIcon), R.drawable.livepush_gift_presented_picture_default);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Turns a thumbnail value from the icon JSON into a download URL through CsManager, asking for
     * the PNG file type.
     */
    public String getGitIconPath(String gitIcon) {

        String giftIconPath = CsManager.getDownCsUrlByRangeDen(gitIcon, null, CsManager.CS_FILE_TYPE.PNG);
        return giftIconPath;
    }
}
