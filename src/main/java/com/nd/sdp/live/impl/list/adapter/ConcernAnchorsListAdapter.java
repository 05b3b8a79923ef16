/*
 * Lists followed anchors in a RecyclerView, with a loading footer while more data is expected, and
 * supports an edit mode for multi-selection. Tapping the avatar always opens that user's home
 * page. A row tap either opens the home page or, when the static
 * LiveUserCenterMyConcernActivity.isEdited flag is set, toggles selection. After each toggle the
 * selected count is stored in index and passed, with the whole list, to the OnSwipeListener given
 * at construction. The entity list is held by reference, so selection flags set here show through
 * getConcernAnchorListEntities.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.play.entity.ConcernAnchorListEntity;
import com.nd.sdp.live.core.play.entity.ConcernDetailedAnchorListEntity;
import com.nd.sdp.live.impl.list.viewholder.ConcernAnchorViewHolder;
import com.nd.sdp.live.impl.list.viewholder.ProgressViewHolder;
import com.nd.sdp.live.impl.mmyzone.ui.LiveOtherUserHomeActivity;
import com.nd.sdp.live.impl.mmyzone.ui.LiveUserCenterMyConcernActivity;

import java.util.List;

public class ConcernAnchorsListAdapter extends RecyclerView.Adapter implements ConcernAnchorViewHolder.OnClickWork {
     /**
      * getItemViewType never returns TYPE_BANNER, so every position except the footer is
      * TYPE_ANCHOR.
      */
     public static final int TYPE_BANNER = 0;
     public static final int TYPE_ANCHOR = 1;
     public static final int TYPE_PROGRESS = -999;

     private boolean mHasMoreData = true;

     @NonNull
     private LayoutInflater mLayoutInflater;

     @NonNull
     private List<ConcernAnchorListEntity> concernAnchorListEntities;
     /**
      * Number of selected entries after the last edit-mode tap. Only onItemClick recomputes it.
      */
     public int index=0;
     @NonNull
     private Context mContext;

     private OnSwipeListener onSwipeListener;

     public interface OnSwipeListener {
          public void onItemClickListener(int index, List<ConcernAnchorListEntity> listEntities);
     }

     public ConcernAnchorsListAdapter(@NonNull Context context,
                                      OnSwipeListener onSwipeListener,
                                      @NonNull List<ConcernAnchorListEntity> concernAnchorListEntities) {
          mLayoutInflater = LayoutInflater.from(context);
          mContext = context;
          this.concernAnchorListEntities = concernAnchorListEntities;
          this.onSwipeListener=onSwipeListener;
          if (Boolean.FALSE) {
               System.out.println(Hack.class);
          }
     }

     @Override
     public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          RecyclerView.ViewHolder viewHolder;
          if (viewType == TYPE_PROGRESS) {//progress
               View view = mLayoutInflater.inflate(R.layout.live_item_progress, parent, false);
               viewHolder = new ProgressViewHolder(view);
          } else { //list_view
               View view = mLayoutInflater.inflate(R.layout.live_list_myconcern_anchor, parent, false);
               viewHolder = new ConcernAnchorViewHolder(view, this);
          }
          return viewHolder;
     }

     @Override
     public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
          if (!(holder instanceof ProgressViewHolder)) {
               ConcernAnchorViewHolder concernAnchorViewHolder = (ConcernAnchorViewHolder) holder;
               final  ConcernAnchorListEntity concernAnchorListEntity=concernAnchorListEntities.get(position);
               // A new listener is set on every bind and captures this position's entity, so the
               // avatar opens the user bound last. The user id is passed as a string extra under
               // "user_id".
               concernAnchorViewHolder.ivHead.setOnClickListener(new View.OnClickListener() {
                    {
                         if (Boolean.FALSE) {
                              System.out.println(Hack.class);
                         }
                    }

                    @Override
                    public void onClick(View v) {
                         Intent intent=new Intent(mContext, LiveOtherUserHomeActivity.class);
                         intent.putExtra("user_id",""+concernAnchorListEntity.getConcernDetailedAnchorListEntity().getUser_id());
                         mContext.startActivity(intent);
                    }
               });
               // Marks the holder as not recyclable, so RecyclerView does not reuse it for other
               // positions once it scrolls off.
               concernAnchorViewHolder.setIsRecyclable(false);
               concernAnchorViewHolder.bindData(concernAnchorListEntity);
          }
     }

     @Override
     public int getItemCount() {
          // A null list gives 0 and no footer. Otherwise one footer row is added while
          // mHasMoreData is true, so 5 anchors give 6 items.
          int footerSize = concernAnchorListEntities == null ? 0 : mHasMoreData ? 1 : 0;
          return (concernAnchorListEntities == null ? 0 : concernAnchorListEntities.size()) + footerSize;
     }

     @UiThread
     public void addData(List<ConcernAnchorListEntity> listData) {
          // setHasMoreData does not notify, so calling it before addData lets this full refresh
          // also drop or keep the footer.
          concernAnchorListEntities.addAll(listData);
          notifyDataSetChanged();
     }

     @Override
     public int getItemViewType(int position) {
          // Only the last position can be the footer, and only while mHasMoreData is true.
          return (position == getItemCount() - 1 && mHasMoreData) ? this.TYPE_PROGRESS : this.TYPE_ANCHOR;
     }

     @UiThread
     public void setHasMoreData(boolean hasMoreData) {
          mHasMoreData = hasMoreData;
     }


     @Override
     public void onItemClick(View v,ConcernAnchorListEntity concernAnchorListEntity) {
          ConcernDetailedAnchorListEntity  concernDetailedAnchorListEntity=concernAnchorListEntity.getConcernDetailedAnchorListEntity();
          boolean isSeleted=concernAnchorListEntity.isSelected();
          // Outside edit mode the tap opens the tapped user's home page. The emptiness check runs
          // on String.valueOf of the id.
          if(!LiveUserCenterMyConcernActivity.isEdited){
               if (!TextUtils.isEmpty(String.valueOf(concernDetailedAnchorListEntity.getUser_id()))) {
                    Intent intent = new Intent(mContext, LiveOtherUserHomeActivity.class);
                    intent.putExtra("user_id", String.valueOf( concernDetailedAnchorListEntity.getUser_id()));
                    mContext.startActivity(intent);
               }
          }else{

               // Sets the new flag on every entry whose user id matches the tapped one under ==,
               // so duplicate rows of one anchor flip together. Example: with three rows, one
               // already selected, tapping an unselected row gives index 2.
               if(!isSeleted){
                    for(int i=0;i<concernAnchorListEntities.size();i++){
                         if(concernAnchorListEntities.get(i).getConcernDetailedAnchorListEntity().getUser_id()==concernDetailedAnchorListEntity.getUser_id()){
                              concernAnchorListEntities.get(i).setSelected(true);
                         }
                    }

               }else{
                    for(int i=0;i<concernAnchorListEntities.size();i++){
                         if(concernAnchorListEntities.get(i).getConcernDetailedAnchorListEntity().getUser_id()==concernDetailedAnchorListEntity.getUser_id()){
                              concernAnchorListEntities.get(i).setSelected(false);
                         }
                    }
               }
               
               index = getSelecteItemCount(concernAnchorListEntities);
               // The listener is called only in edit mode, after all matching flags have been
               // updated.
               onSwipeListener.onItemClickListener(index,concernAnchorListEntities);
          }
     }

     /**
      * Counts flagged entries in a single pass; an empty list gives 0.
      */
     public   int getSelecteItemCount(List<ConcernAnchorListEntity> concernAnchorListEntities){
          int  sum=0;
          for (int i=0;i<concernAnchorListEntities.size();i++){
               if (concernAnchorListEntities.get(i).isSelected()){
                    sum+=1;
               }
          }
          return  sum;
     }

     @NonNull
     public List<ConcernAnchorListEntity> getConcernAnchorListEntities() {
          return concernAnchorListEntities;
     }

     /**
      * Replaces the list reference without notifying, so the caller must refresh the adapter
      * before rows show the new list.
      */
     public void setConcernAnchorListEntities(@NonNull List<ConcernAnchorListEntity> concernAnchorListEntities) {
          this.concernAnchorListEntities = concernAnchorListEntities;
     }
}
