/*
 * Finds and masks keyword occurrences in text using a nested-map keyword tree held in keywordsMap.
 * getIndexOfCensor scans the text left to right and asks checkKeywords, at each start position,
 * how long a keyword match is. It collects the matches as non-overlapping [start, end) spans.
 * isContainKeyWordReal tests whether any span exists, and getFilterText overwrites each span with
 * a repeated masking string.
 */
package com.nd.android.censorsdk.utils;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KeywordFilter {
    private static final String TAG = KeywordFilter.class.getName();
    /**
     * Root of the keyword tree: each level maps a Character to a child node, and each node also
     * holds an "isEnd" String that is "1" where a keyword ends.
     */
    private Map keywordsMap = new ArrayMap();
    /**
     * No setter exists, so matching always stops at the shortest keyword found from a position.
     */
    private MatchType matchType = MatchType.MinLength;

    public KeywordFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null argument is ignored and the previous map kept. The map is stored by reference, so
     * clearKeywords also empties the caller's map.
     */
    public void setKeywordsMap(Map keywordsMap) {
        if (keywordsMap != null) {
            this.keywordsMap = keywordsMap;
        }
    }

    public void clearKeywords() {
        this.keywordsMap.clear();
    }

    /**
     * True when getIndexOfCensorReal yields at least one span.
     */
    public boolean isContainKeyWordReal(String txt) {
        boolean res = false;
        List<int[]> realIndex = null;
        realIndex = getIndexOfCensorReal(txt);

        if (realIndex != null && realIndex.size() > 0) {
            res = true;
        }

        return res;
    }

    /**
     * Returns getIndexOfCensor's spans unchanged.
     */
    public List<int[]> getIndexOfCensorReal(String txt) {
        List<int[]> index = getIndexOfCensor(txt);
        return index;
    }

    @NonNull
    private List<int[]> filterArrayPointToLetter(String txt, List<int[]> index) {
        List<int[]> newIndex = new ArrayList();
        int txtLen = txt.length();
        if (index != null && index.size() > 0) {
            for (int[] in : index) {
                String curWord = txt.substring(in[0], in[1]);
                int len = curWord.length();
                if (!isLetter(curWord)) {
                    newIndex.add(in);
                    continue;
                }

                String fword;
                String lword;
                if (in[0] > 0 && in[1] < txtLen) {
                    if (this.hasLetterFont(txt, in) && this.hasLetterBack(txt, in)) {
                        fword = txt.substring(in[0] - len, in[0]);
                        lword = txt.substring(in[1], in[1] + len);
                        if (!isLetter(fword) && !isLetter(lword)) {
                            newIndex.add(in);
                        } else if (fword.equals(curWord) || lword.equals(curWord)) {
                            newIndex.add(in);
                        }
                    } else if (this.hasLetterFont(txt, in) && !this.hasLetterBack(txt, in)) {
                        fword = txt.substring(in[0] - len, in[0]);
                        if (fword.equals(curWord) || !isLetter(fword)) {
                            newIndex.add(in);
                        }
                    } else if (!this.hasLetterFont(txt, in) && this.hasLetterBack(txt, in)) {
                        lword = txt.substring(in[1], in[1] + len);
                        if (lword.equals(curWord) || !isLetter(lword)) {
                            newIndex.add(in);
                        }
                    } else {
                        fword = txt.substring(0, in[0]);
                        lword = txt.substring(in[1], txtLen);
                        if (!isLetter(fword) && !isLetter(lword)) {
                            newIndex.add(in);
                        }
                    }
                } else if (in[0] <= 0 && in[1] < txtLen) {
                    if (!this.hasLetterFont(txt, in) && this.hasLetterBack(txt, in)) {
                        lword = txt.substring(in[1], in[1] + len);
                        if (isLetter(lword)) {
                            if (lword.equals(curWord)) {
                                newIndex.add(in);
                            }
                        } else {
                            newIndex.add(in);
                        }
                    } else {
                        lword = txt.substring(in[1], txtLen);
                        if (!isLetter(lword)) {
                            newIndex.add(in);
                        }
                    }
                } else if (in[0] > 0 && in[1] >= txtLen) {
                    if (this.hasLetterFont(txt, in) && !this.hasLetterBack(txt, in)) {
                        fword = txt.substring(in[0] - len, in[0]);
                        if (isLetter(fword)) {
                            if (fword.equals(curWord)) {
                                newIndex.add(in);
                            }
                        } else {
                            newIndex.add(in);
                        }
                    } else {
                        fword = txt.substring(0, in[0]);
                        if (!isLetter(fword)) {
                            newIndex.add(in);
                        }
                    }
                } else if (in[0] <= 0 && in[1] >= txtLen) {
                    newIndex.add(in);
                }
            }
        }
        return newIndex;
    }

    private boolean isLetter(String word) {
        String regex = "^[a-zA-Z]+$";
        return word.matches(regex);
    }

    private boolean hasLetterFont(String txt, int[] index) {
        int wordLen = index[1] - index[0];
        int start = index[0];
        return start - wordLen >= 0;
    }

    private boolean hasLetterBack(String txt, int[] index) {
        int txtLen = txt.length();
        int wordLen = index[1] - index[0];
        int end = index[1];
        return end + wordLen <= txtLen;
    }

    /**
     * Returns how many characters from begin form a keyword match, or 0 if none. Spaces after the
     * first matched character are counted but not looked up, so keyword "ab" matches "a b".
     * Example: for text "xa bc" and begin 1, 'a' matches (res 1), the space adds 1 (res 2), and
     * 'b' matches and ends a keyword (res 3), so 3 is returned for span [1,4).
     */
    private int checkKeywords(String txt, int begin, KeywordFilter.MatchType flag) {
        Map curMap = this.keywordsMap;
        int maxMatchRes = 0;
        int res = 0;
        int length = txt.length();
        boolean firstIsNotSpace = false;

        for (int i = begin; i < length; ++i) {
            char word = txt.charAt(i);
            // A leading space is looked up like any other character, which normally ends the walk,
            // so a match never starts with a space.
            if (word == ' ' && firstIsNotSpace) {
                ++res;
            } else {
                Object wordMap = curMap.get(word);
                if (wordMap == null) {
                    // No child for this character: the walk ends, and maxMatchRes keeps the last
                    // full match, so trailing spaces are not included.
                    break;
                }

                firstIsNotSpace = true;
                ++res;
                // Child nodes must be ArrayMap instances carrying an "isEnd" entry, or this cast
                // or the equals call below throws.
                curMap = (ArrayMap) wordMap;
                if (((String) curMap.get("isEnd")).equals("1")) {
                    // MinLength returns at the first keyword end. MaxLength keeps walking and
                    // records each later end, so the longest match wins.
                    if (flag == MatchType.MinLength) {
                        maxMatchRes = res;
                        break;
                    }

                    maxMatchRes = res;
                }
            }
        }

        return maxMatchRes;
    }

    /**
     * Each match is skipped past entirely, so spans never overlap. Example: keyword "ab" in "abab"
     * gives [0,2] and [2,4]. Empty text gives an empty list.
     */
    public List<int[]> getIndexOfCensor(String txt) {
        List<int[]> indexList = new ArrayList();

        int l = txt.length();
        int i = 0;
        while (i < l) {
            int len = this.checkKeywords(txt, i, this.matchType);
            if (len > 0) {
                int[] index = new int[]{i, i + len};
                indexList.add(index);
                i += len;
                continue;
            }
            i++;
        }

        return indexList;
    }

    /**
     * The spans are offsets into the original text, so each replacement must keep the span's
     * length for the later spans to stay aligned.
     */
    public String getFilterText(String txt, String character) {
        List<int[]> indexs = this.getIndexOfCensorReal(txt);
        StringBuilder sb = new StringBuilder(txt);

        for (int i = 0; i < indexs.size(); ++i) {
            int begin = indexs.get(i)[0];
            int end = indexs.get(i)[1];
            int length = end - begin;
            sb.replace(begin, end, CensorUtils.repeat(character, length));
        }

        return sb.toString();
    }

    enum MatchType {
        MinLength,
        MaxLength;

        private MatchType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
