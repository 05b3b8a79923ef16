/*
 * Wraps a Language for the index list. It takes the block letter from the toneless pinyin of the
 * language's name and shows the name itself.
 */
package com.nd.sdp.translation.ui;

import android.support.annotation.NonNull;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.translation.Language;

public class LanguageData extends Filtrable<LanguageData> {
    private Language language;
    private String pinyin;

    public LanguageData(Language lang) {
        language = lang;
        pinyin = PinyinHelper.convertToPinyinString(lang.getName(), "", PinyinFormat.WITHOUT_TONE).toUpperCase();
        if (pinyin == null || pinyin.isEmpty()) {
            // An empty pinyin falls back to #, which gives such names their own block.
            pinyin = "#";
        }
        blockName = ("" + pinyin.charAt(0)).toUpperCase();
        displayName = lang.getName();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Language getLanguage() {
        return language;
    }

    @Override
    public int compareTo(@NonNull LanguageData tar) {
        // Orders by block letter only, so languages in the same block compare as equal.
        return blockName.compareTo(tar.getBlockName());
    }
}
