package com.nd.android.coresdk.message.db;

/**
 * Splits text into the words of the message search index: each Chinese, Japanese or Korean character is
 * a word of its own, letters and digits in a row make one word; the words are joined by spaces.
 */
public class SplitWordHelper {
    private static final SplitWordHelper INSTANCE = new SplitWordHelper();

    public static SplitWordHelper getSplitWord() {
        return INSTANCE;
    }

    public String split(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder words = new StringBuilder();
        boolean inWord = false;
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            i += Character.charCount(codePoint);
            if (isIdeograph(codePoint)) {
                appendSeparator(words);
                words.appendCodePoint(codePoint);
                inWord = false;
            } else if (Character.isLetterOrDigit(codePoint)) {
                if (!inWord) {
                    appendSeparator(words);
                }
                words.appendCodePoint(Character.toLowerCase(codePoint));
                inWord = true;
            } else {
                inWord = false;
            }
        }
        return words.toString();
    }

    private static void appendSeparator(StringBuilder words) {
        if (words.length() > 0) {
            words.append(' ');
        }
    }

    private static boolean isIdeograph(int codePoint) {
        Character.UnicodeScript script = Character.UnicodeScript.of(codePoint);
        return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
                || script == Character.UnicodeScript.KATAKANA || script == Character.UnicodeScript.HANGUL;
    }
}
