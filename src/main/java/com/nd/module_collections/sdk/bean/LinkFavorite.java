/*
 * Builds a Favorite of content_type LINK whose Content holds the link, its web form, a preview
 * image, text, title, MD5 and extra data. The setImage setters then fill in details of the preview
 * image. Each setter creates Content when it is missing, so any of them can be called in any order
 * after either constructor.
 */
package com.nd.module_collections.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * 链接收藏类。
 *
 */
public class LinkFavorite extends Favorite {

    /**
     * Unlike the other no-arg constructors here, this one creates an empty Content but leaves
     * content_type unset. The setImage setters can then fill it straight away.
     */
    public LinkFavorite() {
        if (content == null) {
            content = new Content();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * pImage goes into the same content.image field that image favorites use for their file id.
     */
    public LinkFavorite(String pLink, String pImage, String pText,
                        String pLinkWeb, String pMd5, String pTitle, Map extra_data) {
        content_type ="LINK";

        if (content == null) {
            content = new Content();
        }

        content.link = pLink;
        content.image = pImage;
        content.text = pText;
        content.linkWeb = pLinkWeb;
        content.md5 = pMd5;
        content.title = pTitle;
        content.extra_data = extra_data;
    }

    /**
     * Each setImage setter writes one shared Content field (mime, width, height, size or alt), the
     * same fields an ImageFavorite uses for its own image.
     */
    public void setImageMime(String pMime) {
        if (content == null) {
            content = new Content();
        }

        content.mime = pMime;
    }

    public void setImageWidth(int pWidth) {
        if (content == null) {
            content = new Content();
        }

        content.width = pWidth;
    }

    public void setImageHeight(int pHeight) {
        if (content == null) {
            content = new Content();
        }

        content.height = pHeight;
    }

    public void setImageSize(long pSize) {
        if (content == null) {
            content = new Content();
        }

        content.size = pSize;
    }

    public void setImageAlt(String pAlt) {
        if (content == null) {
            content = new Content();
        }

        content.alt = pAlt;
    }
}
