// Stand-in for the settings module's list base (com.nd.setting.base), absent from the sources:
// an adapter whose rows are IViewProxy views made by the subclass.
package com.nd.setting.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** A new row view for an element of the given view type. */
    protected abstract IViewProxy<T> createViewProxy(int viewType);

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IViewProxy<T> proxy;
        if (convertView == null) {
            proxy = createViewProxy(getItemViewType(position));
            convertView = proxy.getView();
            convertView.setTag(proxy);
        } else {
            proxy = (IViewProxy<T>) convertView.getTag();
        }
        proxy.setData(getItem(position), position, getCount(), null);
        return convertView;
    }
}
