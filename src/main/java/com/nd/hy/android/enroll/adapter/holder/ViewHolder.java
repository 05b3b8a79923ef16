/*
 * Abstract base for each enroll-form row holder. The constructor looks up the shared bottom
 * divider and the required-field marker. basePopulate sets those two views and tags the row with
 * its position, then hands the field-specific binding to the subclass's populate.
 * EnrollFromIntermediary calls basePopulate, so the common views are reset on every bind before
 * the subclass writes its own.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 填写表单ViewHolder
 */
public abstract class ViewHolder extends RecyclerView.ViewHolder {

	private ImageView mIvMust;
	private View mbottomLine;


	public ViewHolder(View itemView) {
		super(itemView);
		// Both views are looked up once per holder, so every layout inflated for a subclass needs
		// these two ids, or basePopulate calls setVisibility on null.
		mbottomLine = itemView.findViewById(R.id.e_enroll_bottom_line);
		mIvMust = (ImageView) itemView.findViewById(R.id.iv_enroll_must);
		// Boolean.FALSE unboxes to false, so this print never runs.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 公共数据绑定
	 *
	 * @param enrollFormItem 填写表单item的实体类
	 * @param position       item的位置
	 * @param isLastItem     这个item是否是最后一条数据
	 * @param isJustShow     是否显示填写结果的字段
	 */
	public void basePopulate(EnrollFormItem enrollFormItem, int position, boolean isLastItem, boolean isJustShow) {
		//如果item是最后一条数据，就不显示分割线
		mbottomLine.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
		//如果是必填字段，就显示红色的*号
		if (enrollFormItem.isRequired()) {
			mIvMust.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so an optional field's marker takes no space; both
			// branches are set because holders are recycled between rows.
			mIvMust.setVisibility(View.GONE);
		}
		//itemView的tag是他的位置索引
		itemView.setTag(position);
		//将bean中的数据绑定到相应的界面上
		populate(enrollFormItem, position, isJustShow);

	}


	/**
	 * 具体的数据绑定
	 *
	 * @param enrollFormItem 填写表单itemBean
	 * @param position       item的位置
	 * @param isJustShow     是否显示填写结果的字段
	 */
	public abstract void populate(EnrollFormItem enrollFormItem, int position, boolean isJustShow);

}
