// Stand-in for a piece of the IM edit widget library absent from the sources: the platter as a grid view: one cell per tile, its view made by the platter's view factory.
package com.nd.sdp.im.editwidget.tilePlatter.platter.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GridPlatter extends GridView implements IPlatter {
    private final List<BaseTile> mTiles = new ArrayList<>();
    private IViewFactory mViewFactory;
    private boolean mEditable = true;
    private final TileAdapter mAdapter = new TileAdapter();

    public GridPlatter(Context context) {
        super(context);
    }

    public GridPlatter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridPlatter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(IViewFactory viewFactory) {
        mViewFactory = viewFactory;
        setAdapter(mAdapter);
    }

    @Override
    public void addTile(BaseTile tile) {
        if (tile != null && !mTiles.contains(tile)) {
            mTiles.add(tile);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeTile(BaseTile tile) {
        if (mTiles.remove(tile)) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean contains(BaseTile tile) {
        return mTiles.contains(tile);
    }

    @Override
    public void clearAllTiles() {
        mTiles.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public List<BaseTile> getAllTiles() {
        return new ArrayList<>(mTiles);
    }

    @Override
    public List<BaseTile> getExistedTiles(Class<? extends BaseTile> tileClass) {
        List<BaseTile> tiles = new ArrayList<>();
        for (BaseTile tile : mTiles) {
            if (tileClass.isInstance(tile)) {
                tiles.add(tile);
            }
        }
        return tiles;
    }

    @Override
    public void setEditable(boolean editable) {
        mEditable = editable;
        for (BaseTile tile : mTiles) {
            tile.setEditable(editable);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isEditable() {
        return mEditable;
    }

    @Override
    public Observable<UploadProgress> getUploadTileCompletedObservable() {
        List<Uploadable> uploads = new ArrayList<>();
        for (BaseTile tile : mTiles) {
            // a tile whose file the content service already keeps (isNeedUpload false) is not sent again
            if (tile instanceof Uploadable && !(tile instanceof BaseTransmittableTile
                    && !((BaseTransmittableTile) tile).isNeedUpload())) {
                uploads.add((Uploadable) tile);
            }
        }
        return Observable.from(uploads).concatMap(new Func1<Uploadable, Observable<UploadProgress>>() {
            @Override
            public Observable<UploadProgress> call(Uploadable uploadable) {
                return uploadable.getUploadObservable(getContext());
            }
        });
    }

    private class TileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mTiles.size();
        }

        @Override
        public Object getItem(int position) {
            return mTiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return mViewFactory == null ? 1 : Math.max(1, mViewFactory.getViewTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            return mViewFactory == null ? 0 : mViewFactory.getViewType(mTiles.get(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseTile tile = mTiles.get(position);
            View view = convertView != null ? convertView : mViewFactory.getViewByType(tile, getContext());
            if (view instanceof ITileView) {
                tile.setView((ITileView) view);
                ((ITileView) view).setData(tile);
            }
            return view;
        }
    }
}
