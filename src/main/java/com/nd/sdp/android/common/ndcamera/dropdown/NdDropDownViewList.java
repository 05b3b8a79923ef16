/*
 * Shows a popup list of dropdown choices through NdBaseDropdown, with rows supplied by
 * NdDropDownAdapter. Two lists are kept: dataList holds items in the order they were supplied, and
 * newList holds the order shown. setOrientation rebuilds newList from dataList and reverses it for
 * 180 and 270. Clicking a row marks it as the only selected item, reports it through
 * ChooseItemCallBack and closes the popup. showDropDownView toggles the popup above its anchor's
 * parent, with a width chosen by orientation.
 */
package com.nd.sdp.android.common.ndcamera.dropdown;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NdDropDownViewList extends NdBaseDropdown<NdDropDownViewList>
        implements AdapterView.OnItemClickListener {

    private Context context;
    /**
     * The configured popup returned by the constructor's builder chain; its width is set before
     * each show.
     */
    private NdDropDownViewList viewList;
    private ListView listView;
    private NdDropDownAdapter adapter;
    private List<NdDropDownData> dataList = new ArrayList<>();
    private List<NdDropDownData> newList = new ArrayList<>();
    private int orientation = 0;
    public NdDropDownViewList(Context context){
        this.context = context;
        viewList = setContext(context)
                .setContentView(R.layout.nd_drop_down_view)
                .setFocusAndOutsideEnable(true);
        adapter = new NdDropDownAdapter(context);
    }

    @Override
    protected void initAttributes() {

    }

    @Override
    protected void initViews(View view, NdDropDownViewList popup) {
        // The list view is wired only once, even if initViews runs again.
        if( listView == null ){
            listView= (ListView) popup.findViewById(R.id.lv_nd_drop_down);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
    }

    /**
     * Acts as a toggle: a call while the popup is showing dismisses it instead.
     */
    public void showDropDownView(View anchorView,boolean isChange){

        if (!isShowing()){
            int width = context.getResources().getDimensionPixelSize(R.dimen.nd_drop_down_view_width_ori);
            // The _ori width is kept only when isChange is true and orientation is not 0, 180 or
            // 360 (for example 90 or 270); every other case uses the normal width.
            if( isChange ){
                if( orientation == 0 || orientation == 180 || orientation == 360 ){
                    width = context.getResources().getDimensionPixelSize(R.dimen.nd_drop_down_view_width);
                }
            }else {
                width = context.getResources().getDimensionPixelSize(R.dimen.nd_drop_down_view_width);
            }

            viewList.setWidth(width).setNeedReMeasureWH(true).apply();
            View parentView = (View)anchorView.getParent();
            int x = anchorView.getLeft();
            // Offset that centers the popup on the anchor: with a parent 1000 wide and an anchor
            // at left 800 and width 100, the result is 800 - 500 + 50 = 350.
            int result= x-parentView.getWidth()/2+anchorView.getWidth()/2;

            showAtAnchorView(parentView,2,0,result,context.getResources().getDimensionPixelSize(R.dimen.nd_drop_down_view_show_offsetY));
        }else {
            dismiss();
        }

    }

    /**
     * With isNew, items are appended to both stored lists and the adapter shows newList; otherwise
     * the given list is shown as it is and the stored lists stay untouched.
     */
    public void setData(List<NdDropDownData> dataList, boolean isNew){
        if(isNew){
            this.dataList.addAll(dataList);
            this.newList.addAll(dataList);
        }
        if( adapter != null ){
            adapter.setData(isNew ? this.newList : dataList);
        }
    }
    
    /**
     * Selects the last item flagged default, or position 0 when none is.
     */
    public void setDefaultData(){
        int position = 0;
        for (int i = 0; i < newList.size(); i++) {
            NdDropDownData data = newList.get(i);
            if( data.isDefault() ){
                position = i;
            }
        }
        selectItem(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes newList, the list that setOrientation or setData with isNew hands
        // to the adapter. With no callback set, a click does nothing, not even change the
        // selection.
        NdDropDownData data = newList.get(position);
        if( data != null && callBack != null ){
            selectItem(position);
            callBack.chooseCallBack(data);
            dismiss();
        }
    }
    
    /**
     * Exactly the item at position is marked selected; a position outside the list clears every
     * item.
     */
    private void selectItem(int position){
        for (int i = 0; i < newList.size(); i++) {
            NdDropDownData data = newList.get(i);
            if( position == i ){
                data.setSelect(true);
            }else {
                data.setSelect(false);
            }
            
        }
        adapter.notifyDataSetChanged();
    }


    private ChooseItemCallBack callBack;
    public interface ChooseItemCallBack{
        void chooseCallBack(NdDropDownData data);
    }
    
    public void setChooseItemCallBack(ChooseItemCallBack callBack) {
        this.callBack = callBack;
    }



    /**
     * 360 becomes 0 and -90 becomes 270, so the adapter receives those angles in 0 to 270 form.
     * Because newList is rebuilt from dataList every time, reversals never compound: A,B,C shows
     * as C,B,A at 180 and as A,B,C again at 0. Selection flags live on the item objects, so they
     * survive the reordering.
     */
    public void setOrientation(int orientation1) {
        this.orientation = orientation1;
        if( orientation == 360 ){
            orientation = 0;
        }else if( orientation == -90 ){
            orientation = 270;
        }
        this.newList.clear();
        this.newList.addAll(dataList);


        if( orientation == 180 || orientation == 270 ){
            Collections.reverse(this.newList);
        }
        if( adapter != null ){
            adapter.setOrientation(orientation);
        }
        setData(this.newList,false);
    }

}
