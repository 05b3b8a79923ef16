// Stand-in for the emotion library's emotion panel (com.nd.android.sdp.im.common.emotion.library.view), absent from
// the sources: a grid of the known emotions; a tap inserts the emotion into the edit text given to init(). A panel
// of a type with picture emoticons (bit 8, as the chat's 14; not the burn chats' and rooms' 6) offers below them
// the same emotions' pictures, and a tap on one hands it to the event to be sent as a picture.
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class EmotionView extends FrameLayout {
    private static final int COLUMNS = 7;
    private static final int PICTURE_COLUMNS = 4;
    private static final int TYPE_PICTURES = 8;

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
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.addView(grid, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if ((emotionType & TYPE_PICTURES) != 0) {
            panel.addView(pictureGrid(codes), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The emotions' pictures; a tap sends the tapped one (its code, size in pixels and bytes) through the event. */
    private GridView pictureGrid(final List<String> codes) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(PICTURE_COLUMNS);
        grid.setAdapter(new ArrayAdapter<String>(getContext(), 0, codes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SquareImageView view = convertView instanceof SquareImageView ? (SquareImageView) convertView
                        : new SquareImageView(getContext());
                byte[] picture = picture(codes.get(position));
                view.setImageBitmap(picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                byte[] picture = picture(codes.get(position));
                if (mEmotionEvent != null && picture != null) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(picture, 0, picture.length, bounds);
                    mEmotionEvent.onEmotionSend(codes.get(position), bounds.outWidth, bounds.outHeight, picture.length);
                }
            }
        });
        return grid;
    }

    /** The bytes of the emotion's picture (in the assets or a file), null when it can't be read. */
    private byte[] picture(String code) {
        String path = EmotionManager.getInstance().decodePic(code);
        if (path == null) {
            return null;
        }
        try (InputStream in = path.startsWith("assets://") ? getContext().getAssets().open(path.substring(9))
                : new FileInputStream(path.replace("file://", ""))) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public int getEmotionType() {
        return mEmotionType;
    }

    public IEmotionEventV2 getEmotionEvent() {
        return mEmotionEvent;
    }
}
