/*
 * onCreate reads the uid, has FriendRemarkView load that user's remark and wires the save button.
 * save hands the uid and two callbacks to setRemark. On success the activity returns RESULT_OK
 * with the trimmed text of et_remark and finishes. On failure it shows a toast with the error
 * message and stays open, so the user can try again.
 */
package com.nd.im.friend.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.im.friend.ui.util.FriendToaster;
import com.nd.im.friend.ui.view.FriendRemarkView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The remark name page of a friend (page friend_remark_name?uid=..): shows the friend's remark
 * name (FriendRemarkView) and saves the one typed. Started for a result, it
 * answers RESULT_OK with the name saved in extra "remark_name".
 */
public class FriendRemarkNameActivity extends AppCompatActivity {
    public static final String KEY_UID = "uid";
    public static final String KEY_REMARK_NAME = "remark_name";

    private String mUid;
    private FriendRemarkView mRemarkView;

    /**
     * This plain launch gives no result. Outside an Activity context it adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, FriendRemarkNameActivity.class);
        intent.putExtra(KEY_UID, uid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Use this form when the caller needs the saved name back in onActivityResult under
     * KEY_REMARK_NAME.
     */
    public static void startForResult(Activity activity, String uid, int requestCode) {
        Intent intent = new Intent(activity, FriendRemarkNameActivity.class);
        intent.putExtra(KEY_UID, uid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_friend_activity_remark);
        // The uid is null when the extra is missing, and it is passed on as is to both view calls.
        mUid = getIntent().getStringExtra(KEY_UID);
        mRemarkView = (FriendRemarkView) findViewById(R.id.friend_remark_view);
        mRemarkView.loadRemark(mUid);
        Button save = (Button) findViewById(R.id.btn_ok);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        mRemarkView.setRemark(mUid, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The result is read again from et_remark when the callback runs and trimmed, so "
                // Ann " comes back as "Ann".
                setResult(RESULT_OK, new Intent().putExtra(KEY_REMARK_NAME, ((EditText) findViewById(R.id.et_remark)).getText().toString().trim()));
                finish();
                // Kotlin's Function0<Unit> needs a return value, so the callback returns
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            }
        }, new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                // The page is not finished here, so no result is set and the typed text stays for
                // another try.
                FriendToaster.showToast(FriendRemarkNameActivity.this, throwable.getMessage());
                return Unit.INSTANCE;
            }
        });
    }
}
