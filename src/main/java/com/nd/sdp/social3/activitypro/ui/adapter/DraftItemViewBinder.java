/*
 * Binds draft Note items into list rows: onCreateViewHolder inflates the row layout and stores the
 * parent's context, and onBindViewHolder fills the row and wires its edit, delete and whole-row
 * clicks. Edit and delete go to a listener given through setActBtnClickListener, while a row tap
 * opens a preview of the draft directly. The stored context is shared between both callbacks, so a
 * holder must be created before rows are bound.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.activitypro.view.MyActItemBaseView;
import com.nd.sdp.social3.conference.entity.Note;

public class DraftItemViewBinder extends ItemViewBinder<Note, DraftItemViewBinder.ActListItemViewHolder> {
    /**
     * Optional; while null, edit and delete taps do nothing.
     */
    private DraftItemClickListener mActBtnClickListener;
    private Context mContext;

    public DraftItemViewBinder() {
        // Boolean.FALSE unboxes to false, so this block never runs; it only references the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    protected ActListItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                            @NonNull ViewGroup parent) {
        // Used by the row click in onBindViewHolder; each new holder overwrites it with its
        // parent's context.
        mContext = parent.getContext();
        return new ActListItemViewHolder(inflater.inflate(R.layout.act_item_draft, parent,false));
    }

    public void setActBtnClickListener(DraftItemClickListener actBtnClickListener) {
        mActBtnClickListener = actBtnClickListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull ActListItemViewHolder holder,
                                    @NonNull Note item) {
        // Listeners are reset on every bind so a recycled row acts on the item it now shows.
        holder.tvDeleteDraft.setOnClickListener((v) -> {
            if(mActBtnClickListener != null) {
                mActBtnClickListener.onDeleteDraft(item);
            }
        });
        holder.tvEditDraft.setOnClickListener((v) -> {
            if(mActBtnClickListener != null) {
                mActBtnClickListener.onEditDraft(item);
            }
        });
        holder.itemBaseView.setDraft(item);

        // Uses the stored context, not the listener, so the preview opens even with no listener
        // set.
        holder.itemView.setOnClickListener((v) -> ActivityDetailActivity.startActivityPreview(mContext,item));
    }

    public interface DraftItemClickListener {
        void onDeleteDraft(Note note);

        void onEditDraft(Note note);
    }


    class ActListItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvEditDraft;
        TextView tvDeleteDraft;
        MyActItemBaseView itemBaseView;

        /**
         * Child views are looked up once here so each bind reuses them.
         */
        ActListItemViewHolder(View itemView) {
            super(itemView);
            tvEditDraft = (TextView) itemView.findViewById(R.id.tv_list_item_edit);
            tvDeleteDraft = (TextView) itemView.findViewById(R.id.tv_list_item_delete);
            itemBaseView = (MyActItemBaseView) itemView.findViewById(R.id.item_base);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
