// Stand-in for com.nd.android.im.filecollection.ui.move.activity.BaseMoveActivity of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.move.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.im.filecollection.sdk.basicService.IFileGetter;
import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The folder picker of a move (extras "ENTITY_ID_LIST": the entries moved, "SOURCE_DIR_ID": their
 * folder): starts at the collection's root, a tap on a folder goes into it, back goes up, "Move
 * here" moves the entries into the folder shown and closes with RESULT_OK.
 */
public abstract class BaseMoveActivity extends Activity {

    public static final String ENTITY_ID_LIST = "ENTITY_ID_LIST";
    public static final String SOURCE_DIR_ID = "SOURCE_DIR_ID";

    private final Deque<CSBaseDir> mParents = new ArrayDeque<>();
    private final List<CSBaseDir> mDirs = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTitle;
    private ITenant mTenant;
    private CSBaseDir mCurrentDir;
    private Subscription mSubscription;

    /** The tenant whose entries are moved; null when it is not known. */
    protected abstract ITenant getTenant();

    /** The getter of a folder's entries (its folders are listed). */
    protected abstract IFileGetter generateDirGetter(CSBaseDir pDir);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTenant = getTenant();
        if (mTenant == null || mTenant.getRootDir() == null) {
            finish();
            return;
        }
        setContentView(R.layout.cscollection_activity_move);
        mTitle = (TextView) findViewById(R.id.cscollection_move_dir_name);
        ListView list = (ListView) findViewById(R.id.cscollection_move_dirs);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mParents.push(mCurrentDir);
                showDir(mDirs.get(position));
            }
        });
        findViewById(R.id.cscollection_move_here).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveHere();
            }
        });
        showDir(mTenant.getRootDir());
    }

    @Override
    public void onBackPressed() {
        if (mParents.isEmpty()) {
            super.onBackPressed();
        } else {
            showDir(mParents.pop());
        }
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void showDir(CSBaseDir pDir) {
        mCurrentDir = pDir;
        mTitle.setText(pDir.getName());
        mDirs.clear();
        mAdapter.clear();
        final IFileGetter getter = generateDirGetter(pDir);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = Observable.fromCallable(new Callable<List<ICSEntity>>() {
            @Override
            public List<ICSEntity> call() throws Exception {
                return getter.getEntities();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ICSEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(BaseMoveActivity.this, R.string.cscollection_loading_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(List<ICSEntity> pEntities) {
                        List<?> moved = getMovedIDs();
                        for (ICSEntity entity : pEntities) {
                            // A folder moved can't be moved into itself.
                            if (entity instanceof CSBaseDir && !moved.contains(entity.getID())) {
                                mDirs.add((CSBaseDir) entity);
                                mAdapter.add(entity.getName());
                            }
                        }
                    }
                });
    }

    private List<?> getMovedIDs() {
        Object ids = getIntent().getSerializableExtra(ENTITY_ID_LIST);
        return ids instanceof List ? (List<?>) ids : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private void moveHere() {
        if (mCurrentDir.getID() == getIntent().getLongExtra(SOURCE_DIR_ID, -1)) {
            Toast.makeText(this, R.string.cscollection_move_same_dir, Toast.LENGTH_SHORT).show();
            return;
        }
        mTenant.move((List<Long>) getMovedIDs(), mCurrentDir.getID())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(BaseMoveActivity.this, R.string.cscollection_operation_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Boolean moved) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
