/*
 * Shows the children of one note book as a plain list of names and opens the child that is tapped.
 * afterCreate sets up the header, the list and its click handler, then asks the gateway once for
 * the book and its children. The request runs on the io scheduler and its answer arrives on the
 * main thread. mBooks and the adapter's names are filled together in the same order, so a list
 * position indexes both. A failed request only shows a network toast and leaves the list empty.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.base.BaseActivity;
import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.ContextUtil;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.hy.android.commons.data.Restore;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The child books of a note book (cmp://com.nd.sdp.component.ele-note/my_note_book?unit_id=&note_book_id=): a
 * book opens its own child books, or its notes when it has none.
 */
public class BookListActivity extends BaseActivity {

    @Restore("unit_id")
    private String mUnitId;
    @Restore("note_book_id")
    private String mNoteBookId;
    @Restore("note_book_name")
    private String mNoteBookName;
    @Restore("trigger_event_name_prefix")
    private String mTriggerEventNamePrefix;
    @Restore("biz_url")
    private String mBizUrl;

    /**
     * Kept parallel to the adapter's strings, so list position i is mBooks.get(i); showBooks
     * clears and fills both together.
     */
    private final List<NoteBookVo> mBooks = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    /**
     * noteBookVo must not be null, because its fields are read before the context check in the
     * other launch.
     */
    public static void launch(Context context, NoteBookVo noteBookVo, String triggerEventNamePrefix, String bizUrl) {
        launch(context, noteBookVo.getUnitId(), noteBookVo.getId(), noteBookVo.getName(), triggerEventNamePrefix, bizUrl);
    }

    public static void launch(Context context, String unitId, String noteBookId, String noteBookName,
                              String triggerEventNamePrefix, String bizUrl) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BookListActivity.class);
        intent.putExtra("unit_id", unitId);
        intent.putExtra("note_book_id", noteBookId);
        intent.putExtra("note_book_name", noteBookName);
        intent.putExtra("trigger_event_name_prefix", triggerEventNamePrefix);
        intent.putExtra("biz_url", bizUrl);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_activity_book_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        NoteSimpleHeader header = (NoteSimpleHeader) findViewById(R.id.header);
        // The title is the name passed in the intent, not one returned by the server.
        header.getCenterView().setText(mNoteBookName);
        header.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_books);
        // Starts with a mutable ArrayList because ArrayAdapter.clear and add change the list they
        // were given.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The child at the tapped position is passed as it is; what opens next is decided
                // by CommonUtil.jumpToListActivity.
                CommonUtil.jumpToListActivity(BookListActivity.this, mBooks.get(position), mTriggerEventNamePrefix, mBizUrl);
            }
        });
        // The result is delivered on the main thread because showBooks changes the adapter.
        NoteDataLayer.getInstance().getGateWayService().getNoteBookAndChildren(mNoteBookId, mUnitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NoteBookAndChildrenVo>() {
                    @Override
                    public void call(NoteBookAndChildrenVo book) {
                        showBooks(book);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtil.toastNetError(BookListActivity.this);
                    }
                });
    }

    private void showBooks(NoteBookAndChildrenVo book) {
        mBooks.clear();
        mAdapter.clear();
        if (book != null && book.getChildren() != null) {
            for (NoteBookVo child : book.getChildren()) {
                // A child without a unit id takes this screen's unit id, so the screen opened from
                // it gets the same unit. Example: with mUnitId "u1", a child whose unit id is null
                // is stored with "u1".
                if (child.getUnitId() == null) {
                    child.setUnitId(mUnitId);
                }
                mBooks.add(child);
                mAdapter.add(child.getName());
            }
        }
        // A null book or null children leaves both lists empty, which clears whatever was shown
        // before.
        mAdapter.notifyDataSetChanged();
    }
}
