/*
 * Translates lists of styled texts while leaving clickable spans, URL spans, emotions and
 * MarkerSpan segments untouched. Each text is split into styled slots and plain pieces, all
 * uncached pieces of the whole list go out in one TranslationFactory call, and the answers are
 * cached by source piece and reassembled per text. Cache entries hold only for the current
 * destination language, which is checked at the start of every translateTexts. That method returns
 * a map at once when nothing needs translating, and otherwise returns null and reports through
 * TranslationCallback.
 */
package com.nd.android.weiboui;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;

import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;
import com.nd.android.weiboui.utils.common.NoUnderlineClickableSpan;
import com.nd.sdp.translation.IMulTranslationCallback;
import com.nd.sdp.translation.TranslationFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import utils.ContentUtils;

/**
 * Batching text translation with caching
 *
 */
public class TranslationBatcher {
    /**
     * Maps a source piece to its translated piece for the current destination; cleared whenever
     * that destination changes.
     */
    private HashMap<String,CharSequence> cache = new HashMap<>();
    private String destination = "";

    public TranslationBatcher() {
        destination = TranslationFactory.create().getDestination();
    }

    /**
     * check cached destination language
     */
    private void checkDestination() {
        // A language change discards the cache, so pieces translated for the old language are
        // never reused.
        String newDes = TranslationFactory.create().getDestination();
        if (!destination.equals(newDes)) {
            destination = newDes;
            cache.clear(); // clear cache when destination changed
        }
    }

    /**
     * split CharSequence by styles: urls, emotions ...
     *
     * @param text origin text
     * @param out_texts strings need to translate, not point to input
     * @param out_ssbs all strings, some of them not need to translate, point to input
     */
    private void splitSegments(CharSequence text, List<String> out_texts, List<CharSequence> out_ssbs) {
        // Produces an alternating layout: out_ssbs[k] is styled text together with any cached
        // translations, and out_texts[k] is the plain text that goes after it. rebuildText relies
        // on this pairing.
        String str = text.toString();
        // Empty input gives a single empty slot and no pieces, so it rebuilds to an empty string.
        if (TextUtils.isEmpty(str)) {
            out_ssbs.add("");
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        List<CharacterStyle> styles = collectStyles(ssb);
        if (styles.size() > 0) {
            int begin = ssb.getSpanStart(styles.get(0));
            // Text starting with plain characters gets an empty first slot so its first piece
            // follows it. Example "hi [smile]": slots ["", "[smile]"], pieces ["hi "], rebuilt as
            // "" + T(hi ) + "[smile]". If "hi " is cached, the empty slot is taken back and
            // becomes T(hi ) followed by "[smile]", with no piece.
            if (begin != 0) {
                out_ssbs.add(""); // add an empty string placeholder
            }
            int end = 0;
            int sz = styles.size();
            for (int i=0; i < sz; i++) {
                String subStr;
                SpannableStringBuilder subSsb = new SpannableStringBuilder();
                CharacterStyle styleS = styles.get(i);
                int start = ssb.getSpanStart(styleS);
                int curEnd = ssb.getSpanEnd(styleS);
                // Plain text between the previous span end and this span start. A cached segment
                // is merged with the previous out_ssbs entry so both share one slot, while an
                // uncached one is queued to follow the previous entry.
                if (end < start) {
                    subStr = ssb.subSequence(end, start).toString();
                    if (cache.containsKey(subStr)) {
                        // The cached translation joins the previous slot, which is removed here
                        // and re-added after the span text, so slots and pieces stay paired.
                        subSsb = new SpannableStringBuilder(out_ssbs.remove(out_ssbs.size() - 1));
                        subSsb.append(cache.get(subStr));
                    } else {
                        out_texts.add(subStr);
                    }
                }
                subSsb.append(ssb.subSequence(start,curEnd));
                HashMap<String,Integer> result = mergeAdjacentStyles(curEnd, i, subSsb, ssb, styles);
                // Spans already merged by mergeAdjacentStyles are skipped; the loop's i++ then
                // moves to the first unmerged span.
                i = result.get("i");
                end = result.get("end");
                // Plain text after the last span is queued as the piece following this slot, or
                // appended directly when cached.
                if (i >= sz-1 && end < ssb.length()) {
                    subStr = ssb.subSequence(end, ssb.length()).toString();
                    if (cache.containsKey(subStr)) {
                        subSsb.append(cache.get(subStr));
                    } else {
                        out_texts.add(subStr);
                    }
                }
                out_ssbs.add(subSsb);
            }
        } else {
            // Unstyled text that is fully cached becomes one slot holding its translation and adds
            // no piece.
            if (cache.containsKey(text.toString())) {
                out_ssbs.add(cache.get(text.toString()));
            } else { // non styled text
                out_ssbs.add("");
                out_texts.add(text.toString());
            }
        }
    }

    /**
     * merge adjacent styles to one segment
     */
    private HashMap<String,Integer> mergeAdjacentStyles(int end, int i, SpannableStringBuilder subSsb,
                                                        SpannableStringBuilder ssb, List<CharacterStyle> styles) {
        HashMap<String,Integer> ret = new HashMap<>();
        int sz = styles.size();
        // Only touching spans merge: [0,3) and [3,5) form one slot, while a gap, as in [0,3) and
        // [4,6), stops the run and leaves a plain piece between them.
        for (int j=i+1; j < sz; j++) {
            CharacterStyle styleSub = styles.get(j);
            int start2 = ssb.getSpanStart(styleSub);
            int end2 = ssb.getSpanEnd(styleSub);
            if (end != start2) {
                break;
            }
            subSsb.append(ssb.subSequence(start2,end2));
            i = j;
            end = end2;
        }
        ret.put("i",i);
        ret.put("end",end);
        return ret;
    }

    /**
     * collect styles need to split
     */
    private List<CharacterStyle> collectStyles(SpannableStringBuilder ssb) {
        CharacterStyle[] styles = ssb.getSpans(0, ssb.length(), CharacterStyle.class);
        List<CharacterStyle> splittedStyles = new ArrayList<>();
        for (CharacterStyle cs : styles) {
            // Other CharacterStyle types stay inside plain pieces and are sent as plain strings,
            // so their styling does not survive translation.
            if (cs instanceof NoUnderlineClickableSpan
                || cs instanceof ContentUtils.URLSpanNoUnderline
                || cs instanceof EmotionSpan
                || cs instanceof MarkerSpan) { // add supported Span types
                splittedStyles.add(cs);
            }
        }
        splittedStyles = removeNestedStyles(ssb, splittedStyles);
        // Sorted by start because splitSegments walks the text left to right, and the order
        // returned by getSpans is not relied on.
        Collections.sort(splittedStyles, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return compareStarts((CharacterStyle) o, (CharacterStyle) t1);
            }
            public int compareStarts(CharacterStyle s1, CharacterStyle s2) {
                return ssb.getSpanStart(s1) - ssb.getSpanStart(s2);
            }
        });
        return splittedStyles;
    }

    /**
     * remove nested styles
     */
    private List<CharacterStyle> removeNestedStyles(SpannableStringBuilder ssb, List<CharacterStyle> splittedStyles) {
        if (!splittedStyles.isEmpty()) {
            List<CharacterStyle> no_nested_styles = new ArrayList<>();
            int szSub = splittedStyles.size();
            for (int i=0; i<szSub; i++) {
                boolean nested = false;
                CharacterStyle curStyle = splittedStyles.get(i);
                int start = ssb.getSpanStart(curStyle);
                int end = ssb.getSpanEnd(curStyle);
                for (int j=0; j<szSub; j++) {
                    if (i == j) continue;
                    int start2 = ssb.getSpanStart(splittedStyles.get(j));
                    int end2 = ssb.getSpanEnd(splittedStyles.get(j));
                    // Inclusive on both ends: a span lying within another, such as [2,4) inside
                    // [0,6), is dropped, and its text travels with the outer span.
                    if (start >= start2 && end <= end2) {
                        nested = true;
                        break;
                    }
                }
                if (!nested) {
                    no_nested_styles.add(curStyle);
                }
            }
            splittedStyles = no_nested_styles;
        }
        return splittedStyles;
    }

    /**
     * translate text list
     */
    public HashMap<String,Object> translateTexts(final List<CharSequence> texts, final TranslationCallback callback) {
        HashMap<String,Object> results = new HashMap<>();

        checkDestination();

        // Captured so the callback reports, and caches for, the language this batch was built for,
        // even if the field changes meanwhile.
        final String destination = this.destination;
        final List<Integer> pieceList = new ArrayList<>();
        final List<List<CharSequence>> ssblist = new ArrayList<>();
        final List<String> bundle = new ArrayList<>();
        // Pieces of all texts are flattened into bundle with a count per text. Example: text A
        // yields 2 pieces and B yields 1, so bundle is [a1, a2, b1] and pieceList is [2, 1].
        for (CharSequence text : texts) {
            List<CharSequence> out_ssbs = new ArrayList<>();
            ssblist.add(out_ssbs);
            List<String> out_texts = new ArrayList<>();
            splitSegments(text, out_texts, out_ssbs);
            bundle.addAll(out_texts);
            pieceList.add(out_texts.size());
        }

        if (!bundle.isEmpty()) {
            TranslationFactory.create().translate(bundle, new IMulTranslationCallback() {
                @Override
                public void onComplete(long sessionId, List<String> translation, int error, String s) {
                    if (error == 0) {
                        // A single null entry fails the whole batch with error -1, and nothing is
                        // cached.
                        if (!allTranslated(translation)) {
                            callback.onResult(destination, sessionId, null, -1, s);
                            return;
                        }
                        // Caches only if the language has not changed since the request began, so
                        // translations for an old language never enter the new cache.
                        if (destination.equals(TranslationBatcher.this.destination)) {
                            storeTranslations(bundle,translation);
                        }
                        int begin = 0;
                        List<CharSequence> bundleText = new ArrayList<>();
                        for (int i=0, len=pieceList.size(); i < len; i++) {
                            // Slices the flat answer back per text: with pieceList [2, 1], A uses
                            // entries 0 to 2 and B uses entry 2 to 3.
                            SpannableStringBuilder ssb = rebuildText(translation.subList(begin,begin+pieceList.get(i)), ssblist.get(i));
                            bundleText.add(ssb);
                            begin += pieceList.get(i);
                        }
                        callback.onResult(destination, sessionId, bundleText, error, s);
                    } else {
                        callback.onResult(destination, sessionId, null, error, s);
                    }
                }
            });
            // Null tells the caller that the answer will arrive through the callback.
            results = null;
        } else { // use cache
            List<CharSequence>bundleText = new ArrayList<>();
            // Nothing needed translating, so each text's slots already hold every translation and
            // are simply joined.
            for (List<CharSequence> ssbs: ssblist) {
                if (ssbs.isEmpty()) {
                    bundleText.add("");
                } else {
                    SpannableStringBuilder textBuilder = new SpannableStringBuilder();
                    for (CharSequence text: ssbs) {
                        textBuilder.append(text);
                    }
                    bundleText.add(textBuilder);
                }
            }
            results.put("des", destination);
            results.put("data", bundleText);
        }

        return results;
    }

    /**
     * test all text translated
     */
    private boolean allTranslated(List<String> translation) {
        for (String str : translation) {
            if (str == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * save translation result in cache
     */
    private void storeTranslations(List<String> origins, List<String> translations) {
        int sz = origins.size();
        for (int i=0; i<sz; i++) {
            // Keys are the untranslated pieces, the same strings that splitSegments looks up.
            cache.put(origins.get(i),translations.get(i));
        }
    }

    /**
     * merge splitted translated text
     *
     * @param translations collections of translated texts
     * @param SSBs styled splitted text segments
     * @return combination of translated text and styled splitted text
     */
    private SpannableStringBuilder rebuildText(List<String> translations, List<CharSequence> SSBs) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int len = SSBs.size();
        // Slot i is followed by piece i; trailing slots past the last piece, such as a final span,
        // get nothing after them.
        for (int i=0; i<len; i++) {
            ssb.append(SSBs.get(i));
            if (i < translations.size()) {
                ssb.append(translations.get(i));
            }
        }
        return ssb;
    }

    public interface TranslationCallback {
        /**
         * data is null on any failure; error is the service's code, or -1 when some piece came
         * back null.
         */
        void onResult(String destination, long sessionId, List<CharSequence> data, int error, String errmsg);
    }
}
