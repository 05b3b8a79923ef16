/*
 * Finds the first picture that sits at the same position in a microblog's image list and in its
 * MicroBlogCipher's image list, both given as comma-separated strings.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

import utils.StringUtils;

/**
 * 微博多图解析器
 *
 */
public class MicroblogImageResolver {

    private static MicroblogImageResolver instance = new MicroblogImageResolver();

    public static MicroblogImageResolver getInstance() {
        return instance;
    }
    private MicroblogImageResolver() { }

    /**
     * 获取匹配多图图片<br/>
     * 比较 {@MicroblogInfoExt.getImage} 与 {@MicroBlogCipher.getImageList} 中同一位置的图片，<br/>
     * 返回第一张相同的图片
     * @param microblogInfoExt 微博扩展信息
     * @return 匹配结果
     */
    public String getMatchingImage(MicroblogInfoExt microblogInfoExt) {
        String result = null;
        MicroBlogCipher microBlogCipher = AttachInfo.getMicroBlogCipher(microblogInfoExt);

        if (StringUtils.isEmpty(microblogInfoExt.getImage()) || StringUtils.isEmpty(microBlogCipher.getImageList())) {
            return result;
        }

        // Example: "x,b,c" against "a,b,d" returns "b". Pairs are compared only up to the shorter
        // list's length, and no equal pair or an empty list gives null.
        String[] fakeimageArray = microblogInfoExt.getImage().split(",");
        String[] trueimageArray = microBlogCipher.getImageList().split(",");

        for (int i = 0; i < fakeimageArray.length && i < trueimageArray.length; i++) {
            if (fakeimageArray[i].equals(trueimageArray[i])) {
                return fakeimageArray[i];
            }
        }
        return result;
    }
}
