// Stand-in for the emotion library's emotion panel (com.nd.android.sdp.im.common.emotion.library.view), absent from
// the sources: a grid of the known emotions; a tap inserts the emotion into the edit text given to init().
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;

import java.util.List;

public class EmotionView extends FrameLayout {
    private static final int COLUMNS = 7;

    private int mEmotionType;
    private IEmotionEventV2 mEmotionEvent;
    private EmotionAppcompatEditText mEditText;

    public EmotionView(Context context) {
        super(context);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param emotionType the kinds of emotion the panel offers (as the caller counts them)
     * @param event       told the emotions that are sent as pictures
     * @param editText    where a tapped emotion goes
     * @param width       the width the panel lays its columns out in
     */
    /** As init with width, laid out in the panel's own width. */
    public void init(int emotionType, IEmotionEventV2 event, EmotionAppcompatEditText editText) {
        init(emotionType, event, editText, 0);
    }

    public void init(int emotionType, IEmotionEventV2 event, EmotionAppcompatEditText editText, int width) {
        mEmotionType = emotionType;
        mEmotionEvent = event;
        mEditText = editText;
        removeAllViews();
        final List<String> codes = EmotionManager.getInstance().getEmotionCodes();
        GridView grid = new GridView(getContext());
        grid.setNumColumns(COLUMNS);
        final int cell = width > 0 ? width / COLUMNS : ViewGroup.LayoutParams.WRAP_CONTENT;
        grid.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, codes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                int size = (int) view.getTextSize();
                view.setText(EmotionManager.getInstance().decode(codes.get(position), size, size));
                view.setMinimumHeight(cell);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mEditText != null) {
                    mEditText.insertEmotion(codes.get(position));
                }
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getEmotionType() {
        return mEmotionType;
    }

    public IEmotionEventV2 getEmotionEvent() {
        return mEmotionEvent;
    }
}
