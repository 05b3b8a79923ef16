/*
 * Lets the user pick one class from the schools and classes held by AcademicRepo, and returns the
 * choice to the caller as the activity result. launch starts it for a result and can pass the
 * currently chosen target id. afterCreate wires the views, then either shows an empty state when
 * the repo reports no school or class, or flattens the repo's school-to-class map into mDatas for
 * InnerAdapter. Tapping a row returns that QuestionTarget under "question_target" with RESULT_OK,
 * while the cancel icon just finishes. The row whose id equals mSelectedTargetId gets the pressed
 * radio icon.
 */
package com.nd.hy.android.sdp.qa.view.qa.academic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.skin.ISkinDelegate;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.repo.AcademicRepo;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AcademicTargetSelectActivity extends BaseActivity implements ISkinDelegate {

    private TextView tvCenter;

    private ImageView ivCancel;
    private RecyclerView mRecyclerView;

    private InnerAdapter mInnerAdapter;

    /**
     * Flat list of class targets shown by InnerAdapter, built in fetchQuestionTargets; it stays
     * null on the empty-state path, which getItemCount treats as zero rows.
     */
    private List<QuestionTarget> mDatas;
    /**
     * Stroke paint for the row dividers; findViews creates it and the item decoration reads it.
     */
    private Paint mPaint;
    /**
     * Only built when the repo has no school or class.
     */
    private StateViewManager mStateViewMgr;
    private ViewGroup mLayoutState;

    /**
     * 选中的targetId值
     */
    @Restore("target_id")
    private String mSelectedTargetId;

    public static final void launch(Fragment fragment, String selectedTargetId, int requestCode) {
        Intent toAcademicTargetSelectIntent = new Intent(fragment.getContext(), AcademicTargetSelectActivity.class);
        if (!TextUtils.isEmpty(selectedTargetId)) {
            toAcademicTargetSelectIntent.putExtra("target_id", selectedTargetId);
        }
        fragment.startActivityForResult(toAcademicTargetSelectIntent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_academic_select_target;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // findViews has to run first, because the later steps use the views and paint it assigns.
        findViews();
        initHeader();
        bindListener();
        fetchData();

    }

    private void findViews() {
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        mLayoutState = (ViewGroup) findViewById(R.id.layout_state);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.color9));
        mPaint.setStyle(Paint.Style.STROKE);
    }

    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_academic_plz_select_question_class));
    }

    private void bindListener() {
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller gets Android's default RESULT_CANCELED
                // and no data.
                AcademicTargetSelectActivity.this.finish();
            }
        });
    }

    private void fetchData() {
        // With no school or class there is nothing to list, so only the centred empty state is
        // shown and the adapter is never set.
        if (!AcademicRepo.INSTANCE().hasAnySchoolOrClass()) {
            mStateViewMgr = StateViewManager.with(mLayoutState).
                    empty(getResources().getDrawable(R.drawable.ele_qa_icon_no_data_new),
                            getResources().getString(R.string.ele_qa_academic_notice_you_have_no_school_or_class),
                            "")
                    .showModel(StateViewManager.SHOW_MODE_CENTER).build();
            mStateViewMgr.showEmpty();
        } else {
            fetchQuestionTargets();
        }
    }

    private interface OnTargetSelectedListener {
        void onSelected(QuestionTarget target);
    }

    private void fetchQuestionTargets() {
        mDatas = new ArrayList<>();
        Map<QuestionTarget, List<QuestionTarget>> schoolClazzMap = AcademicRepo.INSTANCE().getSchoolClazzMap();

        if (schoolClazzMap != null && !schoolClazzMap.isEmpty()) {
            // Only the class lists are collected, never the school keys; null keys and null lists
            // are skipped, and rows follow the map's key iteration order. For example {A:[a1,a2],
            // B:[b1]} gives [a1,a2,b1], while a null or empty map gives an empty list with no
            // empty-state view.
            for (Iterator iterator = schoolClazzMap.keySet().iterator(); iterator.hasNext(); ) {
                QuestionTarget questionTarget = (QuestionTarget) iterator.next();
                if (questionTarget != null) {
                    List<QuestionTarget> list = schoolClazzMap.get(questionTarget);
                    if (list != null) {
                        mDatas.addAll(list);
                    }
                }

            }
        }

        mInnerAdapter = new InnerAdapter(new OnTargetSelectedListener() {
            @Override
            public void onSelected(QuestionTarget target) {
                Intent intent = new Intent();
                intent.putExtra("question_target", target);
                // The caller reads the chosen target from the "question_target" extra when the
                // result is RESULT_OK.
                AcademicTargetSelectActivity.this.setResult(Activity.RESULT_OK, intent);
                AcademicTargetSelectActivity.this.finish();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        final int paddingStart = DimenUtils.dip2px(this, 15.0F);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                int childSize = parent.getChildCount();
                for (int i = 0; i < childSize; i++) {
                    final View child = parent.getChildAt(i);
                    // Draws a divider under each visible child, from paddingStart to the parent's
                    // right edge, at the child's bottom (its top plus its measured height).
                    c.drawLine(paddingStart, child.getTop() + child.getMeasuredHeight(), parent.getMeasuredWidth(), child.getTop() + child.getMeasuredHeight() + 1, mPaint);
                }
            }
        });

        mRecyclerView.setAdapter(mInnerAdapter);
    }

    private class InnerAdapter extends RecyclerView.Adapter<TargetVH> {

        OnTargetSelectedListener listener;

        public InnerAdapter(OnTargetSelectedListener listener) {
            this.listener = listener;
        }

        @Override
        public TargetVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ele_qa_list_item_academic_select_target, parent, false);
            return new TargetVH(view);
        }

        @Override
        public void onBindViewHolder(TargetVH holder, int position) {
            if (holder == null) {
                return;
            }
            QuestionTarget target = mDatas.get(position);

            if (holder.tvName != null) {
                holder.tvName.setText(target.getTargetName());
            }

            if (holder.radioBtn != null) {
                // The pressed icon is used only when both ids are non-empty and equal. Every other
                // case sets the normal icon, which also clears a pressed state left on a recycled
                // holder.
                if (!TextUtils.isEmpty(target.getTargetId()) && !TextUtils.isEmpty(mSelectedTargetId)) {
                    if (target.getTargetId().equals(mSelectedTargetId)) {
                        holder.radioBtn.setBackgroundResource(R.drawable.ele_qa_radiobutton_icon_pressed);
                    } else {
                        holder.radioBtn.setBackgroundResource(R.drawable.ele_qa_radiobutton_icon_normal);
                    }
                } else {
                    holder.radioBtn.setBackgroundResource(R.drawable.ele_qa_radiobutton_icon_normal);
                }
            }

            // The target rides on the view tag, so the click handler reads the item bound to this
            // row at click time.
            holder.itemView.setTag(R.id.ele_qa_list_item_tag, target);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && (v.getTag(R.id.ele_qa_list_item_tag) instanceof QuestionTarget)) {
                        QuestionTarget t = (QuestionTarget) v.getTag(R.id.ele_qa_list_item_tag);
                        listener.onSelected(t);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Guards the empty-state path, where mDatas is never built.
            return mDatas == null ? 0 : mDatas.size();
        }
    }

    private class TargetVH extends RecyclerView.ViewHolder {
        private TextView tvName;

        private View radioBtn;

        public TargetVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            radioBtn = itemView.findViewById(R.id.radioBtn);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
