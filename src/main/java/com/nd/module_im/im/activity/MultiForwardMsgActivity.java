/*
 * Lists the messages inside a bundle of forwarded messages. onCreate sets the title and creates
 * the RecyclerView, then load takes the IAssociateMessage from the extras and subscribes to its
 * message list on an IO thread. show puts the result into a new adapter on the main thread. When
 * the screen is opened through the preview start, the extras also carry the forward target, which
 * adds a send action to the menu. That action passes the stored bundle to
 * SelectContactManager.forwardMsg.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.im.adapter.MultiForwardMsgAdapter;
import com.nd.module_im.im.util.MultiForwardMessageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The messages of a bundle of forwarded messages (a "chat history" message), one after another.
 * Opened from such a message, or as the preview of a bundle about to be forwarded, with a menu
 * action that sends it.
 */
public class MultiForwardMsgActivity extends BaseIMCompatActivity {
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "associate_message";
    private static final String KEY_SOURCE_ID = "source_id";
    private static final String KEY_ENABLE_MENU = "enable_menu";
    private static final String KEY_FORWARD_BUNDLE = "forward_bundle";
    private static final String KEY_FORWARD_TYPE = "forward_type";
    private static final String KEY_FORWARD_TO = "forward_to";
    private static final String KEY_FORWARD_CONV = "forward_conv";
    private static final String KEY_FORWARD_NAME = "forward_name";

    /**
     * Created in onCreate before load, so show can always set its adapter.
     */
    private RecyclerView mList;
    /**
     * Set only when a load was subscribed; onDestroy unsubscribes it so the callbacks stop once
     * the screen is gone.
     */
    private Subscription mSubscription;

    public static void start(Context context, String title, IAssociateMessage message, boolean enableMenu) {
        startWithSourceId(context, title, message, null, enableMenu);
    }

    public static void startWithSourceId(Context context, String title, IAssociateMessage message, String sourceId,
                                         boolean enableMenu) {
        Intent intent = new Intent(context, MultiForwardMsgActivity.class);
        intent.putExtra(KEY_TITLE, title);
        // A message that is not Serializable cannot go into the intent, so it is left out and load
        // shows an empty list.
        if (message instanceof Serializable) {
            intent.putExtra(KEY_MESSAGE, (Serializable) message);
        }
        intent.putExtra(KEY_SOURCE_ID, sourceId);
        intent.putExtra(KEY_ENABLE_MENU, enableMenu);
        // Only the application context itself gets FLAG_ACTIVITY_NEW_TASK. An Activity starts the
        // screen into its own task.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Preview of a bundle about to be forwarded to {@code forwardToId}; its menu sends it. */
    public static void start(Activity activity, Bundle bundle, String title, EntityGroupType type, String forwardToId,
                             String convId, String name) {
        Intent intent = new Intent(activity, MultiForwardMsgActivity.class);
        intent.putExtra(KEY_TITLE, title);
        // The messages to show come out of the same bundle that is stored whole under
        // KEY_FORWARD_BUNDLE, so the preview shows what the menu action will send.
        Serializable message = bundle == null ? null : bundle.getSerializable(MultiForwardMessageUtils.PARAM_BUNDLE_FORWARD_MSGS);
        if (message != null) {
            intent.putExtra(KEY_MESSAGE, message);
        }
        intent.putExtra(KEY_FORWARD_BUNDLE, bundle);
        // The presence of this extra is what isForwardPreview checks. If type is null,
        // getSerializableExtra returns null and no send action is offered.
        intent.putExtra(KEY_FORWARD_TYPE, type);
        intent.putExtra(KEY_FORWARD_TO, forwardToId);
        intent.putExtra(KEY_FORWARD_CONV, convId);
        intent.putExtra(KEY_FORWARD_NAME, name);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(KEY_TITLE);
        setTitle(title == null ? "" : title);
        mList = new RecyclerView(this);
        mList.setId(R.id.im_chat_history_list);
        mList.setLayoutManager(new LinearLayoutManager(this));
        setContentView(mList);
        load();
    }

    @SuppressWarnings("unchecked")
    private void load() {
        Serializable extra = getIntent().getSerializableExtra(KEY_MESSAGE);
        // Also covers a missing extra, because null is not an instance of IAssociateMessage.
        if (!(extra instanceof IAssociateMessage)) {
            show(new ArrayList<ForwardMessage>());
            return;
        }
        Observable<Object> source = ((IAssociateMessage) extra).getMessageListObservable();
        if (source == null) {
            show(new ArrayList<ForwardMessage>());
            return;
        }
        // The mapping runs on Schedulers.io and the result is delivered on the main thread, where
        // show touches the views.
        mSubscription = source
                .map(new Func1<Object, List<ForwardMessage>>() {
                    @Override
                    public List<ForwardMessage> call(Object o) {
                        // The observable may emit either a List or a ForwardMessageList. Any other
                        // value, or a ForwardMessageList whose messages field is not a List,
                        // becomes an empty list.
                        if (o instanceof List) {
                            return (List<ForwardMessage>) o;
                        }
                        if (o instanceof nd.sdp.android.im.core.entityGroup.ForwardMessageList) {
                            Object l = ((nd.sdp.android.im.core.entityGroup.ForwardMessageList) o).messages;
                            return l instanceof List ? (List<ForwardMessage>) l : new ArrayList<ForwardMessage>();
                        }
                        return new ArrayList<ForwardMessage>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ForwardMessage>>() {
                    @Override
                    public void call(List<ForwardMessage> messages) {
                        show(messages);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the stack trace is printed and an empty list is shown, so the
                        // screen does not stay without an adapter.
                        throwable.printStackTrace();
                        show(new ArrayList<ForwardMessage>());
                    }
                });
    }

    private void show(List<ForwardMessage> messages) {
        // Read from the intent on each call, so it is the same for every load. It is passed to the
        // adapter for its rows.
        boolean enableMenu = getIntent().getBooleanExtra(KEY_ENABLE_MENU, false);
        mList.setAdapter(new MultiForwardMsgAdapter(this, messages, enableMenu));
    }

    private boolean isForwardPreview() {
        return getIntent().getSerializableExtra(KEY_FORWARD_TYPE) != null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the preview start sets KEY_FORWARD_TYPE, so only the preview offers the send
        // action, shown always in the action bar.
        if (isForwardPreview()) {
            menu.add(Menu.NONE, R.id.im_chat_multi_forward_send, Menu.NONE, R.string.im_chat_forward)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.im_chat_multi_forward_send) {
            Intent intent = getIntent();
            Bundle bundle = intent.getBundleExtra(KEY_FORWARD_BUNDLE);
            // Forwards the stored bundle to the target given at start. A missing bundle is
            // replaced by an empty one, so forwardMsg always gets a non-null Bundle.
            SelectContactManager.forwardMsg(bundle == null ? new Bundle() : bundle,
                    (EntityGroupType) intent.getSerializableExtra(KEY_FORWARD_TYPE),
                    intent.getStringExtra(KEY_FORWARD_TO), intent.getStringExtra(KEY_FORWARD_CONV),
                    intent.getStringExtra(KEY_FORWARD_NAME), this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
