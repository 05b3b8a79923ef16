/*
 * Renders a list that mixes approved works (Exhibits) and a user's own submissions (ApplyExhibits)
 * into one card layout. onBindViewHolder picks a branch by the runtime type of each entry and
 * fills the card through the setImage, setUser, setSubjectBrief and setVote helpers. mItemType
 * then decides whether a review-status badge and long-press editing appear. Praise and edit/delete
 * requests go out through ExtOptionsListener. Callers page data in with addDataList, patch single
 * rows with addVoteCount, addApplyExhibits and editApplyExhibits, and keep their paging state in
 * mLoadState.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.ProductionHelper;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.sdp.social3.conference.entity.exhibits.ExhibitsUser;
import com.nd.sdp.social3.conference.entity.exhibits.Product;
import com.nd.sdp.social3.conference.entity.exhibits.Production;
import com.nd.sdp.social3.view.RoundImageView;
import com.nd.social3.cshelper.CSHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动作品展示页面布局
 */
public class ExhibitsAdapter extends RecyclerView.Adapter<ExhibitsAdapter.ItemViewHolder> {
    /**
     * Only ITEM_TYPE_EXHIBITS is tested in onBindViewHolder; any other value, including the
     * default 0, gets the status badge and long-press behaviour of the personal list.
     */
    public static final int ITEM_TYPE_EXHIBITS = 1;//作品展示列表
    public static final int ITEM_TYPE_MY_EXHIBITS = 2;//我的作品列表
    public static final int LIMIT = 20;//每次加载的数量
    /**
     * These load states are only stored and returned by this adapter; none of them changes how
     * rows are bound.
     */
    public static final int LOADING = 1;//正在加载
    public static final int LOADING_COMPLETE = 2;//加载完毕
    public static final int LOADING_END = 3;//全部加载完毕
    private int mItemType;
    /**
     * Starts as LOADING_COMPLETE.
     */
    private int mLoadState = 2;
    private Context mContext;
    /**
     * Holds Exhibits and ApplyExhibits entries; an entry of any other type only has its icon and
     * status views updated.
     */
    private List<Object> mExhibitsList = new ArrayList<>();
    /**
     * Dereferenced on every bind for the attachment type, vote settings and dates, so it must be
     * non-null.
     */
    private Production mProduction;
    private String mBizContextId;
    private ExtOptionsListener mOptionsListener;

    public ExhibitsAdapter(final Production production, final String bizContextId) {
        mProduction = production;
        this.mBizContextId = bizContextId;
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    public void setOptionsListener(ExtOptionsListener listener) {
        this.mOptionsListener = listener;
    }

    @Override
    public @NonNull ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept because setImage needs a Context to format the image-count string and to open the
        // viewer from click handlers.
        mContext = parent.getContext();
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.act_item_exhibits, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Object ob = mExhibitsList.get(position);

        if (ob instanceof Exhibits) {
            Exhibits item = (Exhibits) ob;
            setExhibitsData(holder, item);
        } else if (ob instanceof ApplyExhibits) {
            ApplyExhibits applyExhibits = (ApplyExhibits) ob;
            List<Product> list = applyExhibits.getProductList();
            // Only the first product is shown; with a null or empty product list these content
            // views are left as they were.
            if (list != null && !list.isEmpty()) {
                Product product = list.get(0);
                // Long.valueOf throws NumberFormatException if the uid string is not numeric.
                long uid = Long.valueOf(applyExhibits.getUid());

                setImage(holder, product.getDentryIdList(), product.getPreviewDentryId(), product.getName(), product.getIntroduction());
                setUser(holder, uid, applyExhibits.getUserName());
                setSubjectBrief(holder, product.getName(), product.getIntroduction());
                // Submissions carry no score or vote count, so both views are hidden.
                holder.tvScore.setVisibility(View.GONE);
                holder.llPraise.setVisibility(View.GONE);
            }
        }
        setIcon(holder);

        if (mItemType == ITEM_TYPE_EXHIBITS) {
            holder.tvStatus.setVisibility(View.GONE);
            // In the public list the root view's long-press listener is cleared, so long-pressing
            // does not offer edit or delete.
            holder.itemView.setOnLongClickListener(null);
        } else {
            holder.tvStatus.setVisibility(View.VISIBLE);
            if (ob instanceof Exhibits) {
                holder.tvStatus.setText(R.string.act_exhibits_approved);
                holder.tvStatus.setBackgroundResource(R.drawable.act_exhibits_status_approve);
            } else if (ob instanceof ApplyExhibits) {
                ApplyExhibits applyExhibits = (ApplyExhibits) ob;
                holder.llPraise.setVisibility(View.GONE);

                // 0: pending, 2: rejected, 1: approved
                if (applyExhibits.getStatus() == 0) {
                    holder.tvStatus.setText(R.string.act_exhibits_not);
                    holder.tvStatus.setBackgroundResource(R.drawable.act_exhibits_status_not_approve);
                } else if (applyExhibits.getStatus() == 2) {
                    holder.tvStatus.setText(R.string.act_exhibits_rejected);
                    holder.tvStatus.setBackgroundResource(R.drawable.act_exhibits_status_rejected);
                } else if (applyExhibits.getStatus() == 1) {
                    holder.tvStatus.setText(R.string.act_exhibits_approved);
                    holder.tvStatus.setBackgroundResource(R.drawable.act_exhibits_status_approve);
                }
            }

            // Returning false reports the long-press as not consumed.
            holder.ivPlay.setOnLongClickListener(v -> {
                editOrDelete(ob);
                return false;
            });
            holder.ivImage.setOnLongClickListener(v -> {
                editOrDelete(ob);
                return false;
            });
        }
    }

    /**
     * Builds the (id, submission) pair for the listener. For an approved Exhibits it passes its
     * applyExhibitsId and null. For an ApplyExhibits with status 1 it passes its own id and null.
     * For any other status it passes an empty id and the object itself, so a pending submission
     * (status 0) yields ("", applyExhibits).
     */
    private void editOrDelete(Object ob) {
        if (mOptionsListener != null) {
            String applyExhibitsId = "";
            ApplyExhibits applyExhibits = null;

            if (ob instanceof Exhibits) {
                applyExhibitsId = ((Exhibits) ob).getApplyExhibitsId();
            } else if (ob instanceof ApplyExhibits) {
                applyExhibits = (ApplyExhibits) ob;

                if (applyExhibits.getStatus() == 1) {
                    applyExhibitsId = applyExhibits.getId();
                    applyExhibits = null;
                }
            }
            mOptionsListener.editOrDelete(applyExhibitsId, applyExhibits);
        }
    }

    /**
     * Marks the first Exhibits whose id matches as voted and raises its support count by one, for
     * example 5 to 6, then redraws only that row. ApplyExhibits entries are skipped, and if
     * nothing matches nothing happens. exhibitsId must be non-null because equals is called on it.
     */
    public void addVoteCount(String exhibitsId) {
        for (int i = 0; i < mExhibitsList.size(); i++) {
            Object ob = mExhibitsList.get(i);
            if (ob instanceof Exhibits) {
                Exhibits exhibits = (Exhibits) ob;
                if (exhibitsId.equals(exhibits.getId())) {
                    exhibits.setHasVoted(true);
                    int count = exhibits.getSupportTimes();
                    exhibits.setSupportTimes(++count);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    public void addApplyExhibits(ApplyExhibits applyExhibits) {
        // The new submission goes to the top, and notifyItemInserted(0) animates only that row.
        mExhibitsList.add(0, applyExhibits);
        notifyItemInserted(0);
    }

    /**
     * Replaces the first ApplyExhibits with the same id in place. If none matches, nothing is
     * added. The argument's id must be non-null.
     */
    public void editApplyExhibits(ApplyExhibits applyExhibits) {
        for (int i = 0; i < mExhibitsList.size(); i++) {
            Object o = mExhibitsList.get(i);

            if (o instanceof ApplyExhibits && applyExhibits.getId().equals(((ApplyExhibits) o).getId())) {
                mExhibitsList.set(i, applyExhibits);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * A missing attachment falls back to an empty preview id and no image list. A missing user
     * falls back to uid 0 and an empty name.
     */
    private void setExhibitsData(ItemViewHolder tempHolder, Exhibits item) {

        if (item.getAttachment() != null) {
            setImage(tempHolder, item.getAttachment().getDentryIds(), item.getAttachment().getPreview(), item.getSubject(), item.getBrief());
        } else {
            setImage(tempHolder, null, "", item.getSubject(), item.getBrief());
        }

        ExhibitsUser user = item.getUser();
        if (user != null) {
            long uid = Long.valueOf(user.getUserId());
            setUser(tempHolder, uid, user.getUserName());
        } else {
            setUser(tempHolder, 0, "");
        }

        setSubjectBrief(tempHolder, item.getSubject(), item.getBrief());

        setVote(tempHolder, item);
    }

    /**
     * A null or empty list is turned into a one-element list holding "", so the count is at least
     * 1 and the viewer always gets a non-empty list. A passed-in empty list is itself modified.
     */
    private void setImage(ItemViewHolder tempHolder, List<String> dentryIdList, String previewDentryId, String subject, String brief){
        if (dentryIdList == null) {
            dentryIdList = new ArrayList<>(1);
            dentryIdList.add("");
        }
        if (dentryIdList.isEmpty()) {
            dentryIdList.add("");
        }

        int count = dentryIdList.size();
        // With three ids the badge shows the formatted count 3; with one id the badge is hidden.
        if (count > 1) {
            tempHolder.tvImageCount.setText(mContext.getString(R.string.act_atlas_image_count, count));
            tempHolder.tvImageCount.setVisibility(View.VISIBLE);
        } else {
            tempHolder.tvImageCount.setVisibility(View.GONE);
        }

        // This effectively-final copy is needed because dentryIdList may be reassigned above, and
        // the lambdas below capture it.
        List<String> finalDentryIdList = dentryIdList;
        ImageUtil.displayImageByDentryId(previewDentryId, tempHolder.ivImage, CSHelper.CS_IMAGE_SIZE.SIZE_320);

        // Video attachments show a play button over a shadow. The play button and the image both
        // open the same viewer with the same arguments.
        if ("video".equals(mProduction.getAttachmentType())) {
            tempHolder.ivVideoShadow.setVisibility(View.VISIBLE);
            tempHolder.ivPlay.setVisibility(View.VISIBLE);
            tempHolder.ivPlay.setOnClickListener(v -> ProductionHelper.startView(mContext, mBizContextId, mProduction, finalDentryIdList, subject, brief));
        } else {
            tempHolder.ivPlay.setVisibility(View.GONE);
            tempHolder.ivVideoShadow.setVisibility(View.GONE);
        }

        tempHolder.ivImage.setOnClickListener(v -> ProductionHelper.startView(mContext, mBizContextId, mProduction, finalDentryIdList, subject, brief));
    }

    private void setIcon(ItemViewHolder holder) {
        // Only "vr" and "file" attachments show a small type icon; every other type hides it.
        if ("vr".equals(mProduction.getAttachmentType())) {
            holder.ivIcon.setImageResource(R.drawable.act_attach_icon_small_rar);
            holder.ivIcon.setVisibility(View.VISIBLE);

        } else if ("file".equals(mProduction.getAttachmentType())) {
            holder.ivIcon.setImageResource(R.drawable.act_attach_icon_small_folder);
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }
    }

    private void setUser(ItemViewHolder tempHolder, long uid, String userName) {
        ImageUtil.displayAvatar(tempHolder.ivAvatar, uid);
        tempHolder.tvName.setText(userName);
    }

    private void setSubjectBrief(ItemViewHolder tempHolder, String subject, String brief) {
        tempHolder.tvSubject.setText(subject);
        tempHolder.tvBrief.setText(brief);
    }

    /**
     * With voting disabled, both the score and the praise area are hidden.
     */
    private void setVote(ItemViewHolder tempHolder, Exhibits exhibits) {
        if (mProduction.isEnableVote()) {

            // vote method 1 shows the score
            if (mProduction.getVoteMethod() == 1) {
                tempHolder.tvScore.setVisibility(View.VISIBLE);
                // Math.round rounds to the nearest whole number, so a score of 4.6 shows as "5".
                tempHolder.tvScore.setText(String.valueOf(Math.round(exhibits.getScore())));
            } else {
                tempHolder.tvScore.setVisibility(View.GONE);
            }
            // Compared as epoch milliseconds. Before startDate the praise area is hidden. Before
            // dueDate it is clickable. After that it is still shown with its count but disabled.
            long currentTime = System.currentTimeMillis();
            if (currentTime < mProduction.getStartDate()) {
                tempHolder.llPraise.setVisibility(View.GONE);
            } else {
                tempHolder.llPraise.setVisibility(View.VISIBLE);
                if (currentTime < mProduction.getDueDate()) {
                    tempHolder.llPraise.setEnabled(true);
                    tempHolder.ivPraise.setEnabled(true);
                } else {
                    tempHolder.llPraise.setEnabled(false);
                    tempHolder.ivPraise.setEnabled(false);
                }
                tempHolder.tvPraiseCount.setText(String.valueOf(exhibits.getSupportTimes()));
                tempHolder.llPraise.setOnClickListener(v -> praise(exhibits));
                // The selected state shows whether the current user has already voted on this
                // item.
                tempHolder.ivPraise.setSelected(exhibits.isHasVoted());
            }
        } else {
            tempHolder.tvScore.setVisibility(View.GONE);
            tempHolder.llPraise.setVisibility(View.GONE);
        }
    }

    /**
     * Praise clicks are dropped if no listener has been set.
     */
    private void praise(Exhibits exhibits) {
        if (mOptionsListener != null) {
            mOptionsListener.praise(exhibits);
        }
    }

    public void setLoadState(int loadState) {
        mLoadState = loadState;
    }

    public int getLoadState() {
        return mLoadState;
    }

    @Override
    public int getItemCount() {
        return mExhibitsList.size();
    }

    /**
     * The first page triggers a full refresh. Later pages notify only the appended range; for
     * example, with 20 rows present and 20 added, rows 20 to 39 are inserted.
     */
    public void addDataList(List<?> list) {
        if (mExhibitsList.isEmpty()) {
            mExhibitsList.addAll(list);
            notifyDataSetChanged();
        } else {
            mExhibitsList.addAll(list);
            notifyItemRangeInserted(mExhibitsList.size() - list.size(), list.size());
        }
    }

    /**
     * Does not notify the RecyclerView. A following addDataList sees an empty list and calls
     * notifyDataSetChanged, which brings the view back in sync.
     */
    public void clearDataList() {
        mExhibitsList.clear();
    }

    /**
     * Returns the backing list itself, so changes made through it bypass the adapter's change
     * notifications.
     */
    public List<Object> getDataList() {
        return mExhibitsList;
    }

    /**
     * Looks up the child views of act_item_exhibits once per inflated row, so rebinding a recycled
     * row needs no further findViewById calls.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivImage;
        ImageView ivPlay;
        RoundImageView ivVideoShadow;
        TextView tvImageCount;
        TextView tvStatus;
        TextView tvScore;
        ImageView ivAvatar;
        TextView tvName;
        TextView tvSubject;
        TextView tvBrief;
        LinearLayout llPraise;
        ImageButton ivPraise;
        TextView tvPraiseCount;
        ImageView ivIcon;

        ItemViewHolder(View itemView) {
            super(itemView);

            ivImage = (RoundImageView) itemView.findViewById(R.id.iv_image);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
            ivVideoShadow = (RoundImageView) itemView.findViewById(R.id.iv_video_shadow);
            tvImageCount = (TextView) itemView.findViewById(R.id.tv_image_count);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSubject = (TextView) itemView.findViewById(R.id.tv_subject);
            tvBrief = (TextView) itemView.findViewById(R.id.tv_brief);
            llPraise = (LinearLayout) itemView.findViewById(R.id.ll_praise);
            ivPraise = (ImageButton) itemView.findViewById(R.id.iv_praise);
            tvPraiseCount = (TextView) itemView.findViewById(R.id.tv_praise_count);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * editOrDelete receives a non-empty id for approved works, or an empty id together with the
     * unapproved submission.
     */
    public interface ExtOptionsListener {
        void praise(Exhibits exhibits);

        void editOrDelete(String id, ApplyExhibits applyExhibits);
    }
}
