/*
 * Holds a rich-text message body of type rich/xml, serialised under a div root with its img
 * children mapped onto the images list. Search text and recall text are both produced by
 * toPlainText, which reduces the markup to plain text while keeping line breaks.
 */
package com.nd.android.coresdk.message.body.impl;

import android.support.annotation.NonNull;
import android.text.Html;

import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlObject;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlSerializable;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

@XmlSerializable(root = "div")
public class RichMessageBody extends BaseBody {

    @XmlObject(parent = "div", tag = "img")
    private List<ImageBody> images = new ArrayList<>();

    public RichMessageBody() {
        super();
        mContentType = "rich/xml";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchText() {
        return this.toPlainText();
    }

    /**
     * @return 纯文本
     */
    @NonNull
    private String toPlainText() {
        // The &#x0D; entities and newlines become <br> first, so the whitelist, which keeps only
        // br tags, preserves them as line breaks; Html.fromHtml then decodes entities and turns
        // each <br> back into a newline. Example: "a\n<b>b</b>" becomes "a<br><b>b</b>", then
        // "a<br>b" after cleaning, then "a\nb".
        String target = mContent.replaceAll("&#x0D;", "<br>");
        target = target.replaceAll("\n", "<br>");
        //保留<br>
        Whitelist whitelist = new Whitelist();
        whitelist.addTags("br");
        target = Jsoup.clean(target, whitelist);
        CharSequence charSequence = Html.fromHtml(target);
        target = charSequence.toString();
        return target;
    }


    @Override
    public String getRecallMsg() {
        return this.toPlainText();
    }

    /**
     * 获取本消息下所有imageBody
     *
     * @return list
     */
    @NonNull
    public List<ImageBody> getImageBodies() {
        // Returns a fresh copy, or an empty list when images is null, so callers can change the
        // result without affecting this body's list.
        return images == null ? new ArrayList<ImageBody>() : new ArrayList<>(images);
    }
}
