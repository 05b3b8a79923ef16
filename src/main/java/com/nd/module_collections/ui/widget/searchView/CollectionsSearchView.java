/*
 * Search box whose text is a run of tag labels followed by a free keyword, kept in step with
 * mTagList. Each stored tag ends with a space, and the keyword starts at the summed length of all
 * tags, as computed by getLastTypeTagIndex. addType and removeType edit the list, then rebuild the
 * whole text as the tags plus the preserved keyword and move the cursor to the end. A key listener
 * and an input filter block edits inside the tag prefix. A backspace right at the end of the
 * prefix removes the last tag, and the listener is told about tags that leave the box.
 */
package com.nd.module_collections.ui.widget.searchView;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;

/**
 * 
 * 类描述：搜索view<p>
 * 1.可以设置key-value<p>
 * 2.value的标签可以整体删除<p>
 */
public class CollectionsSearchView extends SkinSearchView {
    /**
     * Called when a tag is dropped from the box, with its label already stripped of the trailing
     * separator.
     */
    public interface OnTypeChangedListener {
        void onTypeTagRemove(TagWrap TagWrap);
    }
    /**
     * Appended to every stored tag, and its last occurrence marks where a label ends when it is
     * stripped.
     */
    public static final String tag_separate=" ";
    private OnTypeChangedListener onTypeChangedListener;
    private SearchView.SearchAutoComplete mSearchSrcTextView;
    private ArrayList<TagWrap> mTagList = new ArrayList<TagWrap>();

    /**
     * Set to the prefix length on each add or remove and reset to zero by reset; the prefix checks
     * elsewhere recompute the length from mTagList.
     */
    private int mLastTagEndIndex;
    private final String TAG = CollectionsSearchView.class.getSimpleName();
    private ImageView mCloseButton;

    public CollectionsSearchView(Context context) {
        super(context);
        init();
    }
    
    public CollectionsSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();       
    }
    
    public CollectionsSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();       
    }



    private void init() {
        // Child views of the support SearchView layout, looked up by the library's own ids.
        mSearchSrcTextView = (SearchView.SearchAutoComplete) findViewById(R.id.search_src_text);
        mCloseButton = (ImageView) findViewById(R.id.search_close_btn);
        // 设置文本输入框最多显示1行
        if (mSearchSrcTextView != null) {
            mSearchSrcTextView.setMaxLines(1);
            // 处理按键监听事件（删除事件）
            mSearchSrcTextView.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // 处理keycode_del事件
                    if (KeyEvent.KEYCODE_DEL==keyCode && event.getAction()==KeyEvent.ACTION_DOWN) {
                        // A backspace with the cursor inside the tag prefix is swallowed, so tag
                        // text cannot be partly deleted.
                        if (mSearchSrcTextView.getSelectionStart() < getLastTypeTagIndex()) {
                            return true;
                        } else if (mSearchSrcTextView.getSelectionStart() == getLastTypeTagIndex()
                                && mTagList != null && !mTagList.isEmpty()) {
                            // At the prefix boundary the last tag is removed as a whole. Its
                            // trailing space is stripped first because removeType appends the
                            // separator again, so for example "city " becomes "city" and then
                            // "city " once more.
                            TagWrap TagWrap = mTagList.get(mTagList.size() - 1);
                            String tag = TagWrap.getTag();
                            String subTag = tag.substring(0, tag.lastIndexOf(CollectionsSearchView.tag_separate));
                            TagWrap.setTag(subTag);
                            removeType(TagWrap, true);
                            return true;
                        }
                    }
                    // Other keys, and a backspace inside the keyword, fall through to normal
                    // editing.
                    return false;
                }
            });
        }

        InputFilter searchTextFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                    int dend) {
                // addType and removeType turn mFilter off just before their setText, so the first
                // filter pass after a rebuild accepts the new text unchanged and switches
                // filtering back on.
                if (mFilter) {
                    int filterStart = mSearchSrcTextView.getSelectionStart();
                    int filterEnd = getLastTypeTagIndex();
                    // Input made while the cursor is before the end of the tag prefix is dropped
                    // by returning an empty replacement. For example, with tags "a " and "b " the
                    // prefix is 4 characters, so typing at position 2 is ignored.
                    if (filterStart < filterEnd) {
                        source = "";
                    }
                } else {
                    mFilter = true;
                }
                return source;
            }
        };
        // setFilters replaces any filters already on the field with this one.
        mSearchSrcTextView.setFilters(new InputFilter[] { searchTextFilter });
        mSearchSrcTextView.requestFocus();
        // The view is expanded and focused at creation so the field is ready for input.
        this.setIconified(false);
        // Returning false from onCreateActionMode keeps the text-selection action bar from
        // appearing, so no cut or paste menu is offered on the field.
        mSearchSrcTextView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        // 禁用长按时弹出的系统默认操作框
        mSearchSrcTextView.setLongClickable(false);

    }


    /**
     * Cleared just before a programmatic setText and restored by the filter's next call.
     */
    boolean mFilter = true;

    /**
     * Adds a tag and redraws the box, ignoring null or empty tags. The separator is appended here,
     * so the caller passes a bare label. A type 0 tag is appended to the end of the list. A type 1
     * tag goes to the front after any type 1 tag already at the front is removed, and the listener
     * is told about the removed tag. Other types only rebuild the text.
     */
    public void addType(TagWrap TagWrap) {
        if (TagWrap != null && !TextUtils.isEmpty(TagWrap.getTag())) {
            TagWrap.setTag(TagWrap.getTag() + tag_separate);
            // The prefix length is measured before the list changes, so the keyword is cut from
            // the old text.
            int lastIndex = getLastTypeTagIndex();
            mLastTagEndIndex = lastIndex;
            String str = mSearchSrcTextView.getText().toString();
            // Leaves everything unchanged if the prefix does not fit the text; for example, a
            // prefix of 12 over 8 characters of text returns here.
            if (lastIndex < 0 || lastIndex > str.length()) {
                return;
            }

            mFilter = false;
            String keyWord = str.substring(lastIndex, str.length());
            // 普通标签加入
            if (TagWrap.getTagType() == 0) {
                mTagList.add(TagWrap);
            } else if (TagWrap.getTagType() == 1) {// 精确标签——>每次加入一个，最前边的替换掉
                if (mTagList == null) {
                    mTagList = new ArrayList<TagWrap>();
                }
                // Only one exact tag is kept, always at index 0. For example, adding exact tag "B"
                // while "A " leads the list removes "A " and inserts "B " in its place.
                if (!mTagList.isEmpty() && mTagList.get(0).getTagType() == 1) {// 表示已经有一个了，找出替换，或者删除第一个
                    String tag = mTagList.get(0).getTag();
                    String subTag = tag.substring(0, tag.lastIndexOf(CollectionsSearchView.tag_separate));
                    mTagList.get(0).setTag(subTag);
                    if (onTypeChangedListener != null) {
                        onTypeChangedListener.onTypeTagRemove(mTagList.get(0));
                    }
                    // 删除第一个精确标签
                    mTagList.remove(0);
                    // tag still holds the removed tag's full text, separator included, so the
                    // whole width it took up is subtracted.
                    mLastTagEndIndex -= tag.length();
                }
                // 加入最后一个精确标签
                mTagList.add(0, TagWrap);
            }
            // The text becomes all tag labels in list order followed by the old keyword, and the
            // cursor is moved to the end.
            SpannableStringBuilder spannableStringBuilder = createForeGroundSpan(keyWord);
            mSearchSrcTextView.setText(spannableStringBuilder);
            // 让键盘直接显示出来
            this.setIconified(false);
            mSearchSrcTextView.setSelection(mSearchSrcTextView.getText().length());
        }

    }

    /**
     * Joins the non-empty tag labels in list order and appends keyWord; with no tags the result is
     * just keyWord.
     */
    private SpannableStringBuilder createForeGroundSpan(String keyWord) {
        SpannableStringBuilder spannableStringBuilder;
        if (mTagList != null && !mTagList.isEmpty()) {
            StringBuilder tagsStringBuilder = new StringBuilder();
            for (int i = 0; i < mTagList.size(); i++) {
                if (!TextUtils.isEmpty(mTagList.get(i).getTag())) {
                    tagsStringBuilder.append(mTagList.get(i).getTag());
                }
            }
            spannableStringBuilder = new SpannableStringBuilder(tagsStringBuilder + keyWord);

        } else {
            spannableStringBuilder = new SpannableStringBuilder(keyWord);
        }

        return spannableStringBuilder;
    }
    
    
    /**
     * Removes one tag and redraws the box. The separator is appended before the lookup, so the
     * caller passes the label without it, and a tag that is not found leaves the text untouched.
     * When isNoticed is true and a listener is set, the label is stripped back and the listener is
     * told before the tag leaves the list.
     */
    public void removeType(TagWrap TagWrap,boolean isNoticed) {
        if (TagWrap != null && !TextUtils.isEmpty(TagWrap.getTag())) {
            TagWrap.setTag(TagWrap.getTag()+tag_separate);
            int TagIndex = getTagIndex(TagWrap);
            if (TagIndex >= 0) {
                // Measured while the tag is still in the list, so the keyword is taken after the
                // current full prefix.
                int lastIndex = getLastTypeTagIndex();
                mLastTagEndIndex = lastIndex;
                String str = mSearchSrcTextView.getText().toString();
                if (lastIndex < 0 || lastIndex > str.length()) {
                    return;
                }

                mFilter = false;
                String keyWord = str.substring(lastIndex, str.length());
                
                if(isNoticed &&  null!=onTypeChangedListener){
                    //去除尾部空格
                    TagWrap.setTag(TagWrap.getTag().substring(0, TagWrap.getTag().lastIndexOf(CollectionsSearchView.tag_separate)));
                    onTypeChangedListener.onTypeTagRemove(TagWrap);
                    
                }
                                
                mTagList.remove(TagIndex);
                
                SpannableStringBuilder spannableStringBuilder = createForeGroundSpan(keyWord);
                mSearchSrcTextView.setText(spannableStringBuilder);
                // 让键盘直接显示出来
                this.setIconified(false);
                mSearchSrcTextView.setSelection(mSearchSrcTextView.getText().length());
            }
        }
    }
   
    /** 
     * 重置搜索框内容 
     */  
    public void reset(){
        // Clears the tag list and the stored end index but leaves the field's text as it is. Later
        // prefix calculations then return 0 and treat the whole text as keyword.
        if(null != mTagList){
            mTagList.clear();
        }
        mLastTagEndIndex=0;
    }
    
    /**
     * Returns the text after the tag prefix, or an empty string when the prefix length does not
     * fit the current text.
     */
    public String getKeyWord(){
        int lastIndex = getLastTypeTagIndex();
        String str = mSearchSrcTextView.getText().toString();
        if (lastIndex < 0 || lastIndex > str.length()) {
            return "";
        } else {
            return str.substring(lastIndex, str.length());
        }        
    }
    /**
     * 获取TagWrap在mTagList中的位置
     * 
     * @param TagWrap
     */
    private int getTagIndex(TagWrap TagWrap) {
        // Scans the whole list with equals and keeps the last match; it returns -1 when nothing
        // matches or the tag is null or empty.
        int result = -1;
        if (TagWrap == null || TextUtils.isEmpty(TagWrap.getTag())) {
            return result;
        }
        for (int i = 0; i < mTagList.size(); i++) {
            TagWrap temp = mTagList.get(i);
            if (temp.equals(TagWrap)) {
                result = i;
            }
        }
        return result;
    }

    /**
     * 获取TagWrap在mTagList中的位置
     * 
     * @param TagWrap
     */
    private int getIndex(TagWrap TagWrap) {
        // Compares tag strings rather than objects and returns the first match, or -1 when none
        // matches.
        for (int i = 0; i < mTagList.size(); i++) {
            if (TagWrap.getTag().equals(mTagList.get(i).getTag())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sums the lengths of the non-empty tags, separators included, to give the index where the
     * keyword starts. For example, tags "ab " and "c " give 5, and an empty list gives 0.
     */
    private int getLastTypeTagIndex() {
        int lastTagIndex = 0;
        if (mTagList != null && !mTagList.isEmpty()) {
            for (int i = 0; i < mTagList.size(); i++) {
                TagWrap TagWrap = mTagList.get(i);
                if (TagWrap == null || TextUtils.isEmpty(TagWrap.getTag())) {
                    continue;
                }
                lastTagIndex += TagWrap.getTag().length();
            }
            return lastTagIndex;
        }
        return 0;
    }



    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    public void addOnTagChangedListener(OnTypeChangedListener onTagChangedListener) {
        this.onTypeChangedListener = onTagChangedListener;
    }

    /**
     * Text set directly on this field still passes through the input filter installed in init.
     */
    public EditText getSearchEditText() {
        return mSearchSrcTextView;
    }

    public ImageView getCloseButton(){
        return mCloseButton;
    }

}
