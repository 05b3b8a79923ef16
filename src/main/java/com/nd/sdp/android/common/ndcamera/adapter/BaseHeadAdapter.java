/*
 * Keeps the head bar's buttons in a left and a right list and fans the camera, camera config,
 * function listener and rotation out to each of them, left list first. The last camera, config and
 * listener are remembered so that buttons added later through addLeftView or addRightView get the
 * same state as the existing ones. Subclasses turn the lists into views in getLeftView and
 * getRightView.
 */
package com.nd.sdp.android.common.ndcamera.adapter;

import android.content.Context;
import android.view.View;

import com.nd.sdp.android.common.ndcamera.config.CameraConfig;
import com.nd.sdp.android.common.ndcamera.impl.CameraFunctionListener;
import com.nd.sdp.android.common.ndcamera.impl.ICamera;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHeadAdapter
{
	protected Context mContext;

	protected List<AbsView> leftViewList=new ArrayList<>();
	protected List<AbsView> rightViewList=new ArrayList<>();
	/**
	 * Cached only for addView; each stays null until its setter is called, and a null value is not
	 * pushed to newly added buttons.
	 */
	private CameraConfig cameraConfig;
	private CameraFunctionListener cameraFunctionListener;
	private ICamera camera;

	public BaseHeadAdapter(Context context)
	{
		this.mContext = context;
	}
	public BaseHeadAdapter(Context context,List<AbsView> leftViewList,List<AbsView> rightViewList)
	{
		this.mContext = context;
		// Copies at most the first 3 left and 6 right buttons into new lists. Given eight right
		// buttons, only the first six are kept, and later changes to the caller's lists do not
		// reach the adapter.
		this.leftViewList=reviewList(leftViewList,3);
		this.rightViewList=reviewList(rightViewList,6);
	}

	/**
	 * 返回左边menu的视图
	 *
	 * @return {@link View}
	 */
	public abstract View getLeftView();

	/**
	 * 返回右侧menu的视图
	 *
	 * @return {@link View}
	 */
	public abstract View getRightView();

	/**
	 * 绑定camera，可以调用其方法
	 *
	 * @param camera camera对象
	 */
	public void setCamera(ICamera camera) {
		this.camera=camera;
		// The combined list is rebuilt on every call, so buttons added since the last call are
		// included.
		List<AbsView> viewList=getViewList();
		if(viewList!=null){
			for(AbsView absView:viewList){
				absView.setCamera(camera);
			}
		}
	}

	/**
	 * 设置case属性
	 *
	 * @param cameraConfig camera属性
	 */
	public void setCameraConfig(CameraConfig cameraConfig) {
		this.cameraConfig=cameraConfig;
		List<AbsView> viewList=getViewList();
		if(viewList!=null){
			for(AbsView absView:viewList){
				absView.setCameraConfig(cameraConfig);
			}
		}
	}
	/**
	 * 设置相机功能回调，用来设置拍照或录像的操作
	 *
	 * @param functionListener {@link CameraFunctionListener}回调
	 */
	public void setCameraFunctionListener(CameraFunctionListener functionListener) {
		this.cameraFunctionListener=functionListener;
		List<AbsView> viewList=getViewList();
		if(viewList!=null){
			for(AbsView absView:viewList){
				absView.setCameraFunctionListener(functionListener);
			}
		}
	}




	/**
	 * 横竖屏切换时会回调该方法
	 *
	 * @param fromAngle float
	 * @param toAngle float
	 */

	public void setRotate(float fromAngle, float toAngle) {
		List<AbsView> viewList=getViewList();
		if(viewList!=null){
			for(AbsView absView:viewList){
				absView.rotateView(fromAngle,toAngle);
			}
		}
	}

	/**
	 * 获取所有有效的btiview集合
	 *
	 * @return
	 */
	private List<AbsView> getViewList(){
		List<AbsView> viewList=new ArrayList<>();
		viewList.addAll(leftViewList);
		viewList.addAll(rightViewList);
		return viewList;
	}
	/**
	 * 实现按钮最大个数限制
	 *
	 * @param list
	 * @param maxView
	 * @return
	 */

	private List<AbsView> reviewList(List<AbsView> list,int maxView){
		List<AbsView> viewList=new ArrayList<>();
		if(!list.isEmpty()){
			// Copies whichever count is smaller: a list of size 2 with a maximum of 3 copies two
			// items, and a list of size 5 with a maximum of 3 copies three.
			for(int i=0;i<Math.min(list.size(),maxView);i++){
				viewList.add(list.get(i));
			}
		}
		return viewList;
	}
	/**
	 * 添加左侧btn
	 *
	 * @param index
	 * @param absView
	 */
	public void addLeftView(int index, AbsView absView){
		addView(leftViewList, index, absView);
	}

	/**
	 * 添加左侧btn
	 *
	 * @param absView
	 */
	public void addLeftView(AbsView absView){
		addView(leftViewList,-1,absView);
	}
	/**
	 * 添加右边btn
	 *
	 * @param index
	 * @param absView
	 */
	public void addRightView(int index, AbsView absView){
		addView(rightViewList, index, absView);
	}
	/**
	 * 添加右边btn
	 *
	 * @param absView
	 */
	public void addRightView(AbsView absView){
		addView(rightViewList,-1,absView);
	}
	/**
	 * 添加btn到指定集合
	 *
	 * @param viewList
	 * @param index
	 * @param absView
	 */
	private void addView(List<AbsView> viewList,int index,AbsView absView){
		if(viewList!=null){
			// An index of -1 appends; any other index inserts at that position and shifts later
			// buttons right, and an index outside 0..size throws IndexOutOfBoundsException under
			// the List contract. The constructor's caps do not apply here.
			if(index!=-1){
				viewList.add(index,absView);
			}else {
				viewList.add(absView);
			}
			if(cameraConfig!=null){
				absView.setCameraConfig(cameraConfig);
			}
			if(camera!=null){
				absView.setCamera(camera);
			}
			if(cameraFunctionListener!=null){
				absView.setCameraFunctionListener(cameraFunctionListener);
			}
		}
	}
}
