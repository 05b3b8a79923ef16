/*
 * Pairs one matched censor word with an int array of its positions in the original text;
 * SensitiveWordFilterModule reads only the word when it builds its words array.
 */
package com.nd.android.censorsdk.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 存储敏感词，和敏感词在原文中的index
 */
public class CensorWordListAndIndex {

    private String censorWord;
    private int[] censorWordIndex;

    public CensorWordListAndIndex(String censorWord, int[] censorWordIndex) {
        this.censorWord = censorWord;
        // The array is stored as given, so later changes the caller makes to it show through
        // getCensorWordIndex.
        this.censorWordIndex = censorWordIndex;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCensorWord() {
        return censorWord;
    }

    public void setCensorWord(String censorWord) {
        this.censorWord = censorWord;
    }

    public int[] getCensorWordIndex() {
        return censorWordIndex;
    }

    public void setCensorWordIndex(int[] censorWordIndex) {
        this.censorWordIndex = censorWordIndex;
    }
}
