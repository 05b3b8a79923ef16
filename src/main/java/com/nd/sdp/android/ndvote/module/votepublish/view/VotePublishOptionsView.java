/*
 * Builds the option editor of the vote publish screen. A radio group picks text or picture
 * options, and two adapters, one per type, each draw their own VoteItem list into one shared
 * container. Switching type, adding an option or binding a VoteInfo ends in setList or
 * notifyDataSetChanged on the current type's adapter, which clears the container and redraws it,
 * so only the chosen type's rows are visible. Picture selection takes two steps: a row's image tap
 * is passed to OnVoteOptionsListener and that item is remembered, then onPictureSelectResult
 * attaches the returned picture id and redraws.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class VotePublishOptionsView extends LinearLayout {

    private Context mContext;

    private RadioGroup mTypeRadioGroup;

    private RadioButton mTextRadioBtn;

    private RadioButton mPicRadioBtn;

    private LinearLayout mContainer;

    private TextView mAddOptionView;

    /**
     * Text-type options; initList seeds this list with two blank items, and onBindData may replace
     * it with the bound list.
     */
    private List<VoteItem> mTextOptionsList = new ArrayList<>();

    private List<VoteItem> mPicOptionsList = new ArrayList<>();


    private VotePublishOptionsViewAdapter mTextOptionsAdapter;

    private VotePublishOptionsViewAdapter mPicOptionsAdapter;

    private OnVoteOptionsListener mListener;

    /**
     * Picture row whose image tap was reported last; onPictureSelectResult writes the returned
     * picture id into it. It stays null until the first tap.
     */
    private VoteItem mCurPictureSelectItem;

    public static final int VOTE_OPTION_TYPE_TEXT = 0;
    public static final int VOTE_OPTION_TYPE_PICTURE = 1;
    /**
     * Mirrors the radio selection but changes only inside the radio listener, while getOptionList
     * and getOptionEdits read the radio button directly.
     */
    private int optionType = VOTE_OPTION_TYPE_TEXT;

    public VotePublishOptionsView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VotePublishOptionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VotePublishOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        LayoutInflater.from(mContext).inflate(R.layout.ndvote_vote_publish_options_view, this);

        initType();
        initList();
        initAddOptionView();
    }

    private void initType() {
        mTypeRadioGroup = (RadioGroup) findViewById(R.id.ndvote_publish_options_type_radioGroup);
        mTextRadioBtn = (RadioButton) findViewById(R.id.ndvote_publish_options_type_textRadioBtn);
        mPicRadioBtn = (RadioButton) findViewById(R.id.ndvote_publish_options_type_picRadioBtn);

        // Switching type redraws the shared container with the other adapter's list; what was
        // typed in each type survives because each adapter keeps its own list and cached row
        // views.
        mTypeRadioGroup.setOnCheckedChangeListener((radioGroup, checkId) -> {
            if (checkId == R.id.ndvote_publish_options_type_textRadioBtn) {
                updateViewByType(false);
                optionType = VOTE_OPTION_TYPE_TEXT;
            } else if (checkId == R.id.ndvote_publish_options_type_picRadioBtn) {
                updateViewByType(true);
                optionType = VOTE_OPTION_TYPE_PICTURE;
            }
        });
    }

    private void initAddOptionView() {
        mAddOptionView = (TextView) findViewById(R.id.ndvote_publish_options_addOption);

        // A blank item is appended to the current type's list, then setList inflates a view only
        // for the new index and redraws the container.
        mAddOptionView.setOnClickListener(view -> {
            if (!isPicType()) {
                mTextOptionsList.add(buildVoteItem());
                mTextOptionsAdapter.setList(mTextOptionsList);
            } else {
                mPicOptionsList.add(buildVoteItem());
                mPicOptionsAdapter.setList(mPicOptionsList);
            }
        });
    }

    private void initList() {
        mContainer = (LinearLayout) findViewById(R.id.ndvote_publish_options_container);

        mTextOptionsAdapter = new VotePublishOptionsViewAdapter(mContext, mContainer, OnOptionsAdapterListener(), false);
        mPicOptionsAdapter = new VotePublishOptionsViewAdapter(mContext, mContainer, OnOptionsAdapterListener(), true);

        // Both lists are seeded with two blank items so each type opens with the two-option
        // minimum; only the text list is drawn here, matching the default optionType.
        buildVoteList(null, true);
        buildVoteList(null, false);
        mTextOptionsAdapter.setList(mTextOptionsList);
    }

    private VotePublishOptionsViewAdapter.OnPublishOptionsAdapterListener OnOptionsAdapterListener() {
        return new VotePublishOptionsViewAdapter.OnPublishOptionsAdapterListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAddItemImg(List<VoteItem> list, VoteItem item, int position) {
                if (mListener != null) {
                    mListener.OnAddOptionItemImg();
                }

                mCurPictureSelectItem = item;
            }

            @Override
            public void onDeleteItem(List<VoteItem> list, VoteItem item, int position) {
                // The item is removed from the list this view shares with the adapter, then the
                // redraw recomputes positions and numbered hints from the new order.
                list.remove(item);

                if (VotePublishOptionsView.this.isPicType()) {
                    mPicOptionsAdapter.notifyDataSetChanged();
                } else {
                    mTextOptionsAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    private boolean isPicType() {
        return mPicRadioBtn.isChecked();
    }

    private VoteItem buildVoteItem() {
        VoteItem voteItem = new VoteItem();
        return voteItem;
    }

    /**
     * Adopts src only when it has items, keeping the existing list otherwise, and pads an empty
     * list to two blank items. Example: src null and an empty list give two blanks; a src of three
     * items becomes the list itself with no padding; a src of one item stays at one. The list is
     * taken by reference, so later edits change the caller's list too.
     */
    private void buildVoteList(List<VoteItem> src, boolean isPicType) {
        if (!isPicType) {
            if (src != null && src.size() > 0) {
                mTextOptionsList = src;
            }
            if (mTextOptionsList.size() <= 0) {
                for (int i = 0; i < 2; i++) {
                    mTextOptionsList.add(buildVoteItem());
                }
            }
        } else {
            if (src != null && src.size() > 0) {
                mPicOptionsList = src;
            }
            if (mPicOptionsList.size() <= 0) {
                for (int i = 0; i < 2; i++) {
                    mPicOptionsList.add(buildVoteItem());
                }
            }
        }
    }

    private void updateViewByType(boolean isPicType) {
        if (isPicType) {
            mPicOptionsAdapter.setList(mPicOptionsList);
        } else {
            mTextOptionsAdapter.setList(mTextOptionsList);
        }
    }

    public void onPictureSelectResult(String dEntryId) {
        // Ignored when the id is empty or no row has asked for a picture yet.
        if (!TextUtils.isEmpty(dEntryId) && mCurPictureSelectItem != null) {
            mCurPictureSelectItem.setDentryId(dEntryId);
            mPicOptionsAdapter.notifyDataSetChanged();
        }
    }

    public void onBindData(VoteInfo voteInfo) {
        if (voteInfo != null) {
            // Radio states are set first, then the bound type's list is rebuilt; the final
            // updateViewByType draws that list whatever the radio listener drew while the checks
            // were changing.
            boolean isPicType = voteInfo.getItemType() == VOTE_OPTION_TYPE_PICTURE ? true : false;
            mTextRadioBtn.setChecked(!isPicType);
            mPicRadioBtn.setChecked(isPicType);

            if (isPicType) {
                buildVoteList(voteInfo.getItems(), true);
            } else {
                buildVoteList(voteInfo.getItems(), false);
            }

            updateViewByType(isPicType);
        }
    }

    public void setOnVoteOptionListener(OnVoteOptionsListener listener) {
        mListener = listener;
    }

    /**
     * Returns the live list, so edits made in the rows afterwards show up in it.
     */
    public List<VoteItem> getOptionList() {
        return isPicType() ? mPicOptionsList : mTextOptionsList;
    }

    public int getOptionType() {
        return optionType;
    }

    /**
     * Falls back to the text adapter's fields when picture type is not checked or the picture
     * adapter is null.
     */
    public List<EditText> getOptionEdits() {

        return isPicType() && mPicOptionsAdapter != null ? mPicOptionsAdapter.getEditTextList() :
                (mTextOptionsAdapter != null ? mTextOptionsAdapter.getEditTextList() : null);
    }

    public interface OnVoteOptionsListener {
        void OnAddOptionItemImg();
    }
}
