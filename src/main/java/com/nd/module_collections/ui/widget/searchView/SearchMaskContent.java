/*
 * Search filter panel that inflates five content-type buttons and a flow of free-form tag chips,
 * and keeps the user's choices in two string lists: type keys and tag labels. A tap on a type row
 * or a tag chip toggles the matching entry, tells the single OnTypeChangedListener what was added
 * or removed as a TagWrap, and then asks the OnSearchListener to run a search. changeTypeState
 * lets outside code toggle the same state from a TagWrap, and reset restores the cached tags and
 * empties both lists. setTagsData has to run before changeTypeState removes a normal tag, because
 * that path uses the adapter it creates.
 */
package com.nd.module_collections.ui.widget.searchView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.flow.FlowLayout;
import com.nd.sdp.android.common.search_widget.flow.TagAdapter;
import com.nd.sdp.android.common.search_widget.flow.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class SearchMaskContent extends RelativeLayout implements View.OnClickListener {

    /**
     * Type keys of the selected content types, such as "LINK" or "AUDIO", toggled by the type rows
     * and by changeTypeState.
     */
    private List<String> mSelectedTypeList;
    /**
     * Labels of the selected tags; each label appears at most once, since every add is guarded by
     * a contains check.
     */
    private List<String> mSelectTagList;

    private ImageButton mIbMic;
    private ImageButton mIbFile;
    private ImageButton mIbVideo;
    private ImageButton mIbLink;
    private ImageButton mIbPicture;
    private OnTypeChangedListener onTypeChangedListener;
    private TagFlowLayout mTagFlowLayout;
    private OnSearchListener onSearchListener;
    private TagAdapter mTagAdapter;
    /**
     * The list last passed to setTagsData, kept by reference so reset can rebuild the chips from
     * it; null until that first call.
     */
    private List<String> mOriginalTags;

    /**
     * Holder for the flow layout's selected chip positions; changeTypeState replaces it with the
     * layout's own set before editing it.
     */
    private Set<Integer> mSelectSet;
    private View mLlTagContentView;
    private View mLlTypeContentView;

    public SearchMaskContent(Context context) {
        super(context);
        // The lists are created before init so the click handlers wired there find them ready.
        mSelectedTypeList = new ArrayList<>();
        mSelectTagList = new ArrayList<>();
        mSelectSet = new HashSet<Integer>();
        init(context);
    }

    public SearchMaskContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectedTypeList = new ArrayList<>();
        mSelectTagList = new ArrayList<>();
        mSelectSet = new HashSet<Integer>();
        init(context);
    }

    public SearchMaskContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSelectedTypeList = new ArrayList<>();
        mSelectTagList = new ArrayList<>();
        mSelectSet = new HashSet<Integer>();
        init(context);
    }


    void init(Context context) {
        LayoutInflater mInflate = LayoutInflater.from(context);

        // attachToRoot is true, so the layout's children are added to this widget and the returned
        // view is this widget itself.
        View view = mInflate.inflate(R.layout.fragment_collections_search_mask, this, true);
        mIbMic = (ImageButton) view.findViewById(R.id.ib_mic);
        mIbFile = (ImageButton) view.findViewById(R.id.ib_file);
        mIbVideo = (ImageButton) view.findViewById(R.id.ib_shortvideo);
        mIbLink = (ImageButton) view.findViewById(R.id.ib_link);
        mIbPicture = (ImageButton) view.findViewById(R.id.ib_picture);

        mTagFlowLayout = (TagFlowLayout) view.findViewById(R.id.tag_flow_layout);
        mLlTagContentView = view.findViewById(R.id.ll_flowlayout);
        mLlTypeContentView = view.findViewById(R.id.ll_type_content);

        // Clicks are taken on the whole row containers; the image buttons inside them only show
        // the selected highlight.
        view.findViewById(R.id.ll_image).setOnClickListener(this);
        view.findViewById(R.id.ll_link).setOnClickListener(this);
        view.findViewById(R.id.ll_video).setOnClickListener(this);
        view.findViewById(R.id.ll_file).setOnClickListener(this);
        view.findViewById(R.id.ll_voice).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each container id maps to a localized label, the TYPE_SPECIAL kind and a fixed type key;
        // ids not listed here are ignored.
        int i = v.getId();
        if (i == R.id.ll_link) {
            // The three-argument (String, int, String) constructor sets the type and realType, not
            // an index.
            onTypeClick(new TagWrap(getContext().getResources().getString(R.string.collections_tag_link), TagWrap.TYPE_SPECIAL, "LINK"), mIbLink);

        } else if (i == R.id.ll_voice) {
            onTypeClick(new TagWrap(getContext().getResources().getString(R.string.collections_tag_voice), TagWrap.TYPE_SPECIAL, "AUDIO"), mIbMic);

        } else if (i == R.id.ll_file) {
            onTypeClick(new TagWrap(getContext().getResources().getString(R.string.collections_tag_file), TagWrap.TYPE_SPECIAL, "FILE"), mIbFile);

        } else if (i == R.id.ll_image) {
            onTypeClick(new TagWrap(getContext().getResources().getString(R.string.collections_tag_image), TagWrap.TYPE_SPECIAL, "IMAGE"), mIbPicture);

        } else if (i == R.id.ll_video) {
            onTypeClick(new TagWrap(getContext().getResources().getString(R.string.collections_tag_video), TagWrap.TYPE_SPECIAL, "VIDEO"), mIbVideo);

        }
    }

    /**
     * type点击事件
     */
    private void onTypeClick(TagWrap tagWrap, ImageButton ib) {
        // Toggles by type key: a second tap on the same row removes the key and calls
        // onTypeRemoved instead of onTypeAdd.
        if (mSelectedTypeList.contains(tagWrap.getRealType())) {
            mSelectedTypeList.remove(tagWrap.getRealType());
            if (onTypeChangedListener != null) {
                onTypeChangedListener.onTypeRemoved(tagWrap);
            }
            // Removing one type clears the highlight on its own button only; types still in
            // mSelectedTypeList keep theirs.
            ib.setBackgroundResource(R.drawable.collections_mine_label_icon_bg);
        } else {
            mSelectedTypeList.add(tagWrap.getRealType());
            if (onTypeChangedListener != null) {
                onTypeChangedListener.onTypeAdd(tagWrap);
            }
            ib.setBackgroundResource(R.drawable.collections_mine_label_icon_bg_press);

        }
        // A search is requested after either branch, so every tap on a type row refreshes the
        // results.
        if (onSearchListener != null) {
            onSearchListener.onSearch();
        }
    }


    /**
     * Clears the pressed background on all five type buttons without touching the selection lists.
     */
    private void resetButton() {
        mIbFile.setBackgroundResource(R.drawable.collections_mine_label_icon_bg);
        mIbLink.setBackgroundResource(R.drawable.collections_mine_label_icon_bg);
        mIbMic.setBackgroundResource(R.drawable.collections_mine_label_icon_bg);
        mIbPicture.setBackgroundResource(R.drawable.collections_mine_label_icon_bg);
        mIbVideo.setBackgroundResource(R.drawable.collections_mine_label_icon_bg);
    }

    /**
     * Rebuilds the chips from the cached tags (skipped inside setTagsData if none were ever
     * given), empties both selections and clears the highlights; no listener is called, so no
     * search runs.
     */
    public void reset() {
        setTagsData(mOriginalTags);
        if (mSelectedTypeList != null)
            mSelectedTypeList.clear();
        if (mSelectTagList != null)
            mSelectTagList.clear();
        resetButton();
    }

    /**
     * 添加type 监听
     */
    public void addOnTypeChangedListener(OnTypeChangedListener onTypeChangedListener) {
        // Only one listener is held; a later call replaces the earlier one.
        this.onTypeChangedListener = onTypeChangedListener;
    }

    /**
     * 改变tag标签选中状态
     */
    public void changeTypeState(TagWrap tagWrap) {

        // Null input does nothing, and so does a tag type other than the two constants.
        if (tagWrap != null) {
            if (tagWrap.getTagType() == TagWrap.TYPE_NORMAL) {
                String tag = tagWrap.getTag();
                // A normal tag is toggled by its label, and a search is requested afterwards in
                // both cases.
                if (mSelectTagList.contains(tag)) {
                    mSelectTagList.remove(tag);
                    int indexInNormalTags = tagWrap.getIndexInNormalTags();


                    // Removing also deselects the chip: the layout's selected positions are read,
                    // the tag's index is dropped and the set is pushed back, e.g. index 2 turns
                    // {0, 2} into {0}; a TagWrap built without an index keeps -1, which removes
                    // nothing.
                    mSelectSet = mTagFlowLayout.getSelectedList();
                    mSelectSet.remove(indexInNormalTags);
                    mTagAdapter.setSelectedList(mSelectSet);

                } else {
                    // Adding only records the label; no chip position is changed here.
                    mSelectTagList.add(tag);
                }
                if (onSearchListener != null) {
                    onSearchListener.onSearch();
                }


            } else if (tagWrap.getTagType() == TagWrap.TYPE_SPECIAL) {
                // A special tag is toggled by its type key, after which every type button returns
                // to the plain background.
                String realType = tagWrap.getRealType();
                if (mSelectedTypeList.contains(realType)) {
                    mSelectedTypeList.remove(realType);
                } else {
                    mSelectedTypeList.add(realType);
                }
                resetButton();
                if (onSearchListener != null) {
                    onSearchListener.onSearch();
                }
            }
        }
    }

    /**
     * 获得 type list
     */
    public List<String> getTypeList() {
        // Returns the list itself, not a copy, so changes by the caller alter this widget's
        // selection.
        return mSelectedTypeList;
    }

    /**
     * 获得 标签list
     */
    public List<String> getTagList() {
        // Also returned by reference rather than copied.
        return mSelectTagList;
    }

    /**
     * 传递标签 数据
     */
    public void setTagsData(final List<String> tags) {
        // A null list is ignored, leaving the previous adapter and cached tags in place.
        if (tags != null) {
            //缓存原始数据
            mOriginalTags = tags;
            // Each chip is a TextView inflated from the item layout showing the tag text; the same
            // tags list is read again to find a tapped label by position.
            mTagAdapter = new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.collections_item_all_tag_text, mTagFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }

            };
            mTagFlowLayout.setAdapter(mTagAdapter);
            mTagAdapter.notifyDataChanged();
            mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Taps change the selection only while a type listener is set; without one the
                    // tag list stays unchanged and no search runs.
                    if (onTypeChangedListener != null) {
                        String tag = tags.get(position);
                        if (mSelectTagList.contains(tag)) {
                            mSelectTagList.remove(tag);
                            onTypeChangedListener.onTypeRemoved(new TagWrap(tag, TagWrap.TYPE_NORMAL));
                            if (onSearchListener != null) {
                                onSearchListener.onSearch();
                            }
                        } else {
                            mSelectTagList.add(tag);
                            // Only the added TagWrap carries the chip position, which
                            // changeTypeState later uses to deselect that chip; the removed one is
                            // built without it.
                            onTypeChangedListener.onTypeAdd(new TagWrap(tag, position, TagWrap.TYPE_NORMAL));
                            if (onSearchListener != null) {
                                onSearchListener.onSearch();
                            }
                        }
                    }
                    return false;
                }
            });
        }

    }


    /**
     * 搜索回调
     */
    public interface OnSearchListener {
        void onSearch();
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }


    public interface OnTypeChangedListener {
        void onTypeAdd(TagWrap tagWrap);

        void onTypeRemoved(TagWrap tagWrap);
    }


    /**
     * These two getters hand callers the type-row and tag-flow containers found in init.
     */
    public View getTypeContent() {
        return mLlTypeContentView;
    }

    public View getTagContent() {
        return mLlTagContentView;
    }

}
