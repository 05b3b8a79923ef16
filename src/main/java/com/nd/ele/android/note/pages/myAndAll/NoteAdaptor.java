/*
 * Adapts a paged list of notes into RecyclerView rows, optionally led by a course header row and
 * ended by a "no more" footer. The environment value chooses the layout: with ENV_COURSE_NOT_START
 * or ENV_COURSE_START_YET, row 0 is the header and each note row sits one position later than its
 * list index, so getItemCount, getItemViewType, onBindViewHolder and the notify helpers all apply
 * the same one-row shift. Data arrives through replaceData, addData or addNoteAtFirtIndex, none of
 * which notifies the view, so callers must refresh afterwards. The no-notes row builds the
 * StateViewManager that showLoading, showEmpty and showLoadFail drive, and long-press focus on
 * note text is tracked in mFocusPosition.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.base.BaseRecyclerViewAdapter;
import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListHeaderBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteListItemNoteBinding;
import com.nd.ele.android.note.model.CourseTabHeaderViewModel;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.util.AccessibilityUtils;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.sdp.android.ele.indicator.utils.DensityUtils;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class NoteAdaptor extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {

    /**
     * Environment values compared against mEnviroment; any other value, including the default 0,
     * gives a plain list with no header row.
     */
    public static final int ENV_COURSE_NOT_START = 1; //课程开始前
    public static final int ENV_COURSE_START_YET = 2; //课程开始后

    private int mEnviroment = 0;

    private LayoutInflater mInflater;
    /**
     * Holds both the loaded items and the total count shown in the header; may be null until data
     * is added, so every reader checks it first.
     */
    private PageResult<NoteVo> mData;
    private String mBizUrl;
    private String mTargetId;
    /**
     * Starts as an empty string so the header binding receives a non-null avatar value even before
     * a setter is called.
     */
    private String mCurrentUserAvatar = "";
    private String mCurrentUserDisplayName;

    private boolean isFromAllNote = false;
    private boolean isShowInteriorAddNoteBtn; //是否显示内部添加笔记按钮
    private String mCourseAllNoteTitle; //课程全部笔记标题
    /**
     * Converted to a string and handed to the header view model on every header bind.
     */
    private int couseNotStartNoteCount; //课程未开始笔记数

    private NotePresenter mPresenter;

    private StateViewManager mStateViewManager;
    private RetryListener mRetryListener;
    private Fragment mFragment;

    private String mTriggerEventNamePrefix;
    private String mApiVersion;
    /**
     * Adapter position of the note whose text was long-pressed, or -1 when none; bind resets it to
     * -1.
     */
    private int mFocusPosition = -1;
    private boolean isCourseTabNoteList = false;

    /**
     * Ids of the users whose avatars appear in the header; each must be a numeric string, because
     * loadUserAvatar parses it with Long.parseLong.
     */
    private List<String> noteListUserId; //查询笔记列表用户id

    public void setCourseTabNoteList(boolean isCourseTab){
        isCourseTabNoteList = isCourseTab;
    }
    public String getmCourseAllNoteTitle() {
        return mCourseAllNoteTitle;
    }

    public void setmCourseAllNoteTitle(String mCourseAllNoteTitle) {
        this.mCourseAllNoteTitle = mCourseAllNoteTitle;
    }

    public boolean isShowInteriorAddNoteBtn() {
        return isShowInteriorAddNoteBtn;
    }

    public void setShowInteriorAddNoteBtn(boolean showInteriorAddNoteBtn) {
        isShowInteriorAddNoteBtn = showInteriorAddNoteBtn;
    }

    public void setCouseNotStartNoteCount(int couseNotStartNoteCount) {
        this.couseNotStartNoteCount = couseNotStartNoteCount;
    }

    public void setNoteListUserId(List<String> noteListUserId) {
        this.noteListUserId = noteListUserId;
    }

    public void setFromAllNote(boolean fromAllNote) {
        isFromAllNote = fromAllNote;
    }

    public void setmCurrentUserAvatar(String mCurrentUserAvatar) {
        this.mCurrentUserAvatar = mCurrentUserAvatar;
    }
    public void setmCurrentUserDisplayName(String dp) {
        this.mCurrentUserDisplayName = dp;
    }

    public void setTriggerEventNamePrefix(String prefix){
        this.mTriggerEventNamePrefix = prefix;
    }
    public void setPresenter(NotePresenter presenter) {
        mPresenter = presenter;
    }

    public String getApiVersion() {
        return mApiVersion;
    }

    public void setApiVersion(String apiVersion) {
        mApiVersion = apiVersion;
    }

    /**
     * The inflater is created from the fragment's context, so the fragment must already be
     * attached when the adapter is built.
     */
    public NoteAdaptor(Fragment fragment) {
        mFragment = fragment;
        mInflater = LayoutInflater.from(mFragment.getContext());
    }

    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    final int VIEW_TYPE_NORMAL_DATA = 1;
    final int VIEW_TYPE_NO_MORE = 2;
    final int VIEW_TYPE_COURSE_NOT_START = 3; //课程未开始头部
    final int VIEW_TYPE_COURSE_START_YET = 4; //课程已开始头部
    final int VIEW_TYPE_COURSE_START_YET_NO_NOTE = 5; //课程开始后无笔记

    @Override
    public int getItemCount() {
        // With data, the count is items plus an optional footer plus an optional header; for
        // example ENV_COURSE_START_YET, 15 items and no further page gives 15 + 1 + 1 = 17.
        // Without data, only ENV_COURSE_START_YET shows rows: the header and the no-notes row, so
        // 2; every other environment shows 0.
        int count = 0;

        // 有数据的情况
        if (mData != null && mData.getItems() != null && 0 != mData.getItems().size()) {
            int dataSize = mData.getItems().size();

            // 没有更多数据时的底部提示
            int moreCount = (isNoMorePage() && mData.getItems().size()>10) ? 1 : 0;

            count = dataSize + moreCount;

            // 课程开始前/课程开始后，有一个课程头部行
            int courseStartCount = (ENV_COURSE_NOT_START == getEnviroment() || ENV_COURSE_START_YET == getEnviroment()) ? 1 : 0;

            count += courseStartCount;
        }

        else {
            // 课程开始后无数据：头部行和无笔记行
            if(ENV_COURSE_START_YET == getEnviroment())
                count = 2;
        }

        return count;
    }


    /**
     * Counts the loaded items only, without the header or footer rows that getItemCount adds.
     */
    public int getDataSize(){
        int count=0;
        if ( mData != null && mData.getItems() != null) {
            count= mData.getItems().size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // 课程开始前/课程开始后，第一行为课程头部
        if (ENV_COURSE_START_YET == getEnviroment()
                || ENV_COURSE_NOT_START == getEnviroment()) {
            // With a header, position 0 is the header, position 1 is the no-notes row when the
            // started course has no items, and position size + 1 is the footer. With 15 items that
            // puts the footer at 16 and notes at 1 to 15.
            if(position==0 && ENV_COURSE_NOT_START == getEnviroment()){
                return VIEW_TYPE_COURSE_NOT_START;
            }
            else if(position==0 && ENV_COURSE_START_YET == getEnviroment()){
                return VIEW_TYPE_COURSE_START_YET;
            }
            else if(1 == position && ENV_COURSE_START_YET == getEnviroment() && (mData == null ||mData.getItems() == null || mData.getItems().size() == 0)){
                return VIEW_TYPE_COURSE_START_YET_NO_NOTE;
            }
            else if(mData != null && mData.getItems() != null && position==mData.getItems().size()+1){ //已开始并且有数据
                return VIEW_TYPE_NO_MORE;
            }
            return VIEW_TYPE_NORMAL_DATA;
        }

        // Without a header, the footer sits right after the last item, at position size.
        if (mData!=null && mData.getItems() != null && position == mData.getItems().size()) {
            return VIEW_TYPE_NO_MORE;
        } else {
            return VIEW_TYPE_NORMAL_DATA;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Inflates from the parent's context, not from mInflater, so the new rows take the
        // RecyclerView's theme.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VIEW_TYPE_NORMAL_DATA:
                IncludeEleNoteListItemNoteBinding noteBinding = DataBindingUtil.inflate(
                        inflater,
                        R.layout.include_ele_note_list_item_note,
                        parent,
                        false);
                NoteDataViewHolder noteDataViewHolder = new NoteDataViewHolder(noteBinding.getRoot());
                noteDataViewHolder.setBinding(noteBinding);
                holder = noteDataViewHolder;
                break;

            case VIEW_TYPE_NO_MORE:
                View view = CommonUtil.getNoMoreView(parent.getContext(), parent);
                view.setPadding(0,0,0,0);
                holder = new RecyclerView.ViewHolder(view) {};
                break;

            case VIEW_TYPE_COURSE_NOT_START:
            case VIEW_TYPE_COURSE_START_YET:
                IncludeEleNoteCourseTabListHeaderBinding headerBinding = DataBindingUtil.inflate(
                        inflater,
                        R.layout.include_ele_note_course_tab_list_header,
                        parent,
                        false);

                // The final boolean argument tells the view model whether the course has started;
                // the same view model is built again with current values in onBindViewHolder.
                CourseTabHeaderViewModel vm = new CourseTabHeaderViewModel(parent.getContext(), mTargetId, mBizUrl,VIEW_TYPE_COURSE_START_YET == viewType, mApiVersion, mCourseAllNoteTitle, isShowInteriorAddNoteBtn);


                vm.setNum(getPageResultCount());
                headerBinding.setCoureTab(vm);

                NoteHeaderViewHolder noteHeaderViewHolder =  new NoteHeaderViewHolder(headerBinding.getRoot());
                noteHeaderViewHolder.setBinding(headerBinding);
                holder = noteHeaderViewHolder;
                break;
            case VIEW_TYPE_COURSE_START_YET_NO_NOTE:
                // Creating this holder also builds mStateViewManager, which is what later makes
                // showLoading, showEmpty and showLoadFail have an effect.
                View layoutCourseStartYetNoNote = inflater.inflate(R.layout.include_ele_note_not_record_notes,parent,false);
                NoNotesViewHolder noNotesViewHolder = new NoNotesViewHolder(layoutCourseStartYetNoNote);
                holder = noNotesViewHolder;
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int itemViewType = holder.getItemViewType();

        switch (itemViewType) {
            case VIEW_TYPE_NORMAL_DATA:
                // Subtracts the header row, so adapter position 1 maps to item 0 when a header is
                // shown.
                int actualPosition = (ENV_COURSE_NOT_START == getEnviroment() || ENV_COURSE_START_YET == getEnviroment()) ? position-1 : position;
                final NoteVo dataItem = getDataItem(actualPosition);
                IncludeEleNoteListItemNoteBinding noteBinding= ((NoteDataViewHolder) holder).getBinding();
                // A new view model is built on each bind, so recycled rows never keep the values
                // of a previous note.
                NoteItemViewModel noteItemViewModel = new NoteItemViewModel(mFragment.getContext(), dataItem);
                noteItemViewModel.setBizUrl(mBizUrl);
                noteItemViewModel.setFromAllNote(isFromAllNote);
                noteBinding.setNoteItem(noteItemViewModel);
                noteBinding.setActionHandler(mPresenter);

                noteBinding.setViewPraise(((NoteDataViewHolder) holder).getTvPraise());
                noteBinding.setViewPraiseMyNote(((NoteDataViewHolder) holder).getTvPraiseMyNote());

                // Bindings are run at once so the row's views are up to date before the margins
                // and biz view below are adjusted.
                noteBinding.executePendingBindings();
                //根据是否是全部笔记设置biz_view的右边距
                if (null != dataItem.getBizView() && !dataItem.getBizView().trim().equals("")) {
                    View mBizView =((NoteDataViewHolder) holder).getBizView();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mBizView.getLayoutParams();
                    if (isFromAllNote == false) {
                        params.setMargins(0,0,DensityUtils.dpToPx(120),0);
                    } else {
                        params.setMargins(0,0,DensityUtils.dpToPx(10),0);
                    }
                    // The event name is the configured prefix joined directly to the note's biz
                    // view name, and the container is passed so the handler can fill it.
                    CommonUtil.triggerBizViewEvent(mFragment.getContext(), mTriggerEventNamePrefix + dataItem.getBizView(), mBizView, dataItem.getBizData(),  null, isCourseTabNoteList);

                } else {
                    // Clears whatever an earlier note left in a recycled container, so a note
                    // without biz content shows none.
                    if(((NoteDataViewHolder) holder).getBizView() != null && ((NoteDataViewHolder) holder).getBizView() instanceof RelativeLayout){
                        ((RelativeLayout)((NoteDataViewHolder) holder).getBizView()).removeAllViews();
                    }
                }

                TextView tvContent = ((NoteDataViewHolder) holder).tvContent;
                // A row made focusable by a long press is turned back to non-focusable on rebind,
                // which is how notifyItemViewFocusCancel ends the focus.
                if(tvContent.isFocusable()){
                    requestFocus(tvContent,false);
                }
                mFocusPosition = -1;
                break;
            case VIEW_TYPE_NO_MORE:
                break;
            case VIEW_TYPE_COURSE_NOT_START:
            case VIEW_TYPE_COURSE_START_YET:
                IncludeEleNoteCourseTabListHeaderBinding headerBinding = ((NoteHeaderViewHolder) holder).getBinding();
                // The header is rebuilt from the current count, title and avatar fields on each
                // bind, so calling notifyItemChanged(0) is enough to refresh it.
                CourseTabHeaderViewModel vm = new CourseTabHeaderViewModel(mFragment.getContext(), mTargetId, mBizUrl, VIEW_TYPE_COURSE_START_YET == itemViewType, mApiVersion, mCourseAllNoteTitle, isShowInteriorAddNoteBtn);
                loadUserAvatar(headerBinding);
                headerBinding.setCurrentUserAvatar(mCurrentUserAvatar);
                vm.setCourseNotStartNoteCount(String.valueOf(couseNotStartNoteCount));
                vm.setNum(getPageResultCount());
                headerBinding.setCoureTab(vm);
                headerBinding.executePendingBindings();
                break;
        }
    }

    /**
     * Copies the changed fields onto the note already in the list instead of replacing it, so the
     * list keeps the same object; notes whose id is not found are ignored.
     */
    public void notifyItemChanged(NoteVo note) {
        if (null == note) {
            return;
        }

        int index = locateIndex(note.getId());
        if (index < 0) {
            return;
        }

        NoteVo orginNote = mData.getItems().get(index);
        orginNote.setOpen(note.getOpen());
        orginNote.setContent(note.getContent());
        orginNote.setUpdateTime(note.getUpdateTime());
        orginNote.setiExcerpted(note.getiExcerpted());
        orginNote.setiPraised(note.getiPraised());
        orginNote.setPraiseCount(note.getPraiseCount());
        orginNote.setReportCount(note.getReportCount());
        orginNote.setExcerptedCount(note.getExcerptedCount());
        orginNote.setBizData(note.getBizData());
        orginNote.setBizView(note.getBizView());

        // Adds the header row back, so item index 0 is refreshed at adapter position 1 when a
        // header is shown.
        int actualPosition = (ENV_COURSE_NOT_START == getEnviroment() || ENV_COURSE_START_YET == getEnviroment()) ? index + 1 : index;

        notifyItemChanged(actualPosition);
    }

    /**
     * Removes the note with the same id, lowers the total count by one and tells the view which
     * rows left; notes whose id is not found are ignored.
     */
    public void notifyItemRemoved(NoteVo note) {
        if (null == note) {
            return;
        }

        int index = locateIndex(note.getId());
        if (index < 0) {
            return;
        }


        // Taken before removal so the drop in row count shows whether the footer disappeared as
        // well.
        int countBefore = getItemCount();
        mData.getItems().remove(index);
        substractPageResultCount();

        int actualPosition = (ENV_COURSE_NOT_START == getEnviroment() || ENV_COURSE_START_YET == getEnviroment()) ? index + 1 : index;

        notifyItemRemoved(actualPosition);
        // A drop of more than one row means the footer went too: with no header and 11 items the
        // count goes from 12 to 10, because 10 items no longer earn a footer, so the footer row at
        // the new count position 10 is removed as well.
        if (countBefore - getItemCount() > 1) {
            notifyItemRemoved(getItemCount());
        }

        // When the last item goes, the row kinds change (for a started course the no-notes row
        // appears), so the whole list is refreshed.
        if (mData.getItems().size() == 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the server total kept in the page result, not the number of loaded items; 0 when
     * nothing is loaded.
     */
    public int getPageResultCount(){
        return mData == null ? 0 : mData.getCount();
    }

    /**
     * Keeps the count from going below 0, for example when it was already 0 before a removal.
     */
    public void substractPageResultCount(){
        if(null != mData){
            mData.setCount(Math.max(0, mData.getCount() -1));
        }
    }

    /**
     * Linear search by note id; returns -1 for a null id, missing data or no match.
     */
    private int locateIndex(String noteId) {
        if (null == noteId
                || mData ==null
                || mData.getItems() ==null) {
            return -1;
        }

        for (int i=0; i<mData.getItems().size(); i++) {
            NoteVo note = mData.getItems().get(i);
            if (noteId.equals(note.getId())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns null for a negative position or one at or past the row count, which is compared
     * against getItemCount rather than the item list size.
     */
    private NoteVo getDataItem(int pos) {
        if (0 == getItemCount()
                || pos < 0
                || pos >= getItemCount()) {
            return null;
        }

        return mData.getItems().get(pos);
    }

    /**
     * Empties the existing list in place and sets the count to 0, then refreshes the whole view
     * even when there was nothing to clear.
     */
    public void clearData() {
        reset();
        if (mData ==null
                || mData.getItems() ==null) {
            notifyDataSetChanged();
            return;
        }

        if (mData.getItems().size() > 0) {
            mData.getItems().clear();
            mData.setCount(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in the page result as is, with no notify call, so the caller must refresh the view.
     */
    public void replaceData(PageResult<NoteVo> data) {
        this.mData = data;
    }

    /**
     * Appends a page's items, creating the holder and list on first use; pages that CommonUtil
     * reports as empty are skipped. The total count is left as it is and the view is not notified.
     */
    public void addData(PageResult<NoteVo> data) {
        if (0 == CommonUtil.getPageResultLength(data)) {
            return;
        }

        if (null == mData) {
            mData = new PageResult<>();
        }

        if (null == mData.getItems()) {
            mData.setItems(new ArrayList<NoteVo>());
        }

        mData.getItems().addAll(data.getItems());
    }

    /**
     * Puts a new note at the top and raises the total count by one; the view is not notified here.
     */
    public void addNoteAtFirtIndex(NoteVo data){
        if (null == data) {
            return;
        }

        if (null == mData) {
            mData = new PageResult<>();
        }

        if (null == mData.getItems()) {
            mData.setItems(new ArrayList<NoteVo>());
        }
        mData.getItems().add(0, data);
        mData.setCount(mData.getCount() + 1);

    }
    public void setBizUrl(String bizUrl) {
        this.mBizUrl = bizUrl;
    }

    public int getEnviroment() {
        return mEnviroment;
    }

    public void setEnviroment(int enviroment) {
        this.mEnviroment = enviroment;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public void setTargetId(String targetId) {
        this.mTargetId = targetId;
    }

    /**
     * Holds the course header binding; the right-hand text view is announced as a button to
     * accessibility services.
     */
    class NoteHeaderViewHolder extends RecyclerView.ViewHolder {
        IncludeEleNoteCourseTabListHeaderBinding binding;

        public IncludeEleNoteCourseTabListHeaderBinding getBinding() {
            return binding;
        }

        public void setBinding(IncludeEleNoteCourseTabListHeaderBinding bind) {
            binding = bind;
        }

        public NoteHeaderViewHolder(View itemView) {
            super(itemView);
            AccessibilityUtils.changeAccessibilityType(itemView.findViewById(R.id.tv_right), Button.class.getName());
        }
    }

    /**
     * Row shown when a started course has no notes; its state view is built as soon as the holder
     * is created.
     */
    class  NoNotesViewHolder extends  RecyclerView.ViewHolder{

        public NoNotesViewHolder(View itemView) {
            super(itemView);
            initStateViewManager(itemView);
        }
    }

    /**
     * Caches the note row's views once, so bind can reach the biz container, praise views and
     * content text without looking them up again.
     */
    class NoteDataViewHolder extends RecyclerView.ViewHolder {
        IncludeEleNoteListItemNoteBinding binding;
        View bizView;
        TextView tvPraise;
        TextView tvPraiseMyNote; //我自己的笔记的赞数字和图标view
        TextView tvConcerpt;
        TextView tvContent;

        public IncludeEleNoteListItemNoteBinding getBinding() {
            return binding;
        }

        public void setBinding(IncludeEleNoteListItemNoteBinding bind) {
            binding = bind;
        }

        public View getBizView() {
            return bizView;
        }

        public TextView getTvPraise() {
            return tvPraise;
        }

        public TextView getTvPraiseMyNote() {
            return tvPraiseMyNote;
        }

        public NoteDataViewHolder(View itemView) {
            super(itemView);
            bizView =  itemView.findViewById(R.id.rl_biz_view);
            tvPraise = (TextView) itemView.findViewById(R.id.tv_praise);
            tvPraiseMyNote = (TextView) itemView.findViewById(R.id.tv_praise_my_note);
            tvConcerpt = (TextView) itemView.findViewById(R.id.tv_concerpt);
            tvContent = (TextView)itemView.findViewById(R.id.tv_content);
            // On touch down, a content view left focusable by a long press is made non-focusable
            // again; returning false lets link clicks and the long press still be handled.
            tvContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN && tvContent.isFocusable()){
                        requestFocus(tvContent,false);
                    }
                    return false;
                }
            });
            // Lets links inside the note content respond to clicks.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press makes the content focusable and records the row in
                    // mFocusPosition; returning false keeps the default long-click handling.
                    if(!tvContent.isFocusable()){
                        requestFocus(tvContent,true);
                    }
                    mFocusPosition = getAdapterPosition();
                    return false;
                }
            });

            AccessibilityUtils.changeAccessibilityType(tvPraise, Button.class.getName());
            AccessibilityUtils.changeAccessibilityType(tvConcerpt, Button.class.getName());

        }
    }

    /**
     * Sets both focusable flags to the same value before asking for focus, so the view can gain or
     * lose focus in touch mode too.
     */
    private void requestFocus(View view ,boolean isFocusable){
        view.setFocusable(isFocusable);
        view.setFocusableInTouchMode(isFocusable);
        view.requestFocus();
    }

    /**
     * Rebinds the row at the given position, and that bind makes the content non-focusable again;
     * -1, the value meaning no focused row, is ignored.
     */
    public void notifyItemViewFocusCancel(int position){
        if(position != -1 ){
            notifyItemChanged(position);
        }
    }

    public int getFocusPosition(){
        return mFocusPosition;
    }

    /**
     * Each new no-notes holder replaces mStateViewManager and starts it in the loading state. The
     * retry listener is read at build time, so setRetryListener must be called before this row is
     * created.
     */
    private void initStateViewManager(View view) {
        String text = view.getResources().getString(R.string.ele_note_has_not_record_notes);
        mStateViewManager = StateViewManager.with(view.findViewById(R.id.layout_content))
                .empty(view.getResources().getDrawable(R.drawable.ele_note_icon_no_data), text, "")
                .showModel(StateViewManager.SHOW_MODE_NORMAL)
                .retry(mRetryListener)
                .build();
        mStateViewManager.showLoading();
    }


    public void setRetryListener(RetryListener retryListener){
        mRetryListener = retryListener;
    }

    /**
     * These three state calls do nothing until a no-notes row has been created.
     */
    public void showLoading(){
        if(mStateViewManager != null){
            mStateViewManager.showLoading();
        }
    }

    public void showEmpty(){
        if(mStateViewManager != null){
            mStateViewManager.showEmpty();
        }
    }
    public void showLoadFail(){
        if(mStateViewManager != null){
            mStateViewManager.showLoadFail();
        }
    }


    /**
     * 加载用户头像
     */
    private void loadUserAvatar(IncludeEleNoteCourseTabListHeaderBinding binding) {
        // Only the first three user ids get an avatar, in slots 1 to 3, and each used slot is made
        // visible; slots for missing ids are left unchanged.
        if(null == binding || null == noteListUserId || noteListUserId.size() == 0){
            return;
        }
        for(int i=0;i < noteListUserId.size() ;i++){

            String avatarUrl = UCManager.getInstance().getAvatarWithUid(Long.parseLong(noteListUserId.get(i)),"",0);

            if(i == 0){
                binding.setAvatar1(avatarUrl);
                binding.ivAvatar1.setVisibility(View.VISIBLE);
            }
            else if(i == 1){
                binding.setAvatar2(avatarUrl);
                binding.ivAvatar2.setVisibility(View.VISIBLE);
            }
            else if(i == 2){
                binding.setAvatar3(avatarUrl);
                binding.ivAvatar3.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Loads the image through Glide, cropped to a circle, with the default avatar as placeholder;
     * an empty URL or a null view is skipped.
     */
    private void loadUserAvatarWithGlide(String avatarUrl, ImageView iv) {
        if(TextUtils.isEmpty(avatarUrl) || null == iv){
            return;
        }
        Glide.with(mFragment)
                .load(FixedEbpUrl.from(avatarUrl))
                .bitmapTransform(new CropCircleTransformation(mFragment.getContext()))
                .placeholder(R.drawable.common_ui_avatar_ic_circle_default)
                .into(iv);
    }
}
