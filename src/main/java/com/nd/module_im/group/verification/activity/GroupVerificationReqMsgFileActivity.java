/*
 * Lets a user ask to join a group by typing a verification message and attaching up to three
 * images, then hands both to a RequestContract presenter. The static start method puts the group
 * id and a hint into the intent. onCreate reads them back, or on recreation reads them from the
 * saved bundle along with any typed text, and then creates the presenter. The grid platter holds
 * the image tiles plus one add tile. Tapping the add tile opens the photo picker with request code
 * 4097, and the picked result goes to the presenter together with that add tile. Submitting needs
 * a network, non-empty text and at least one image, and touches on the scroll view show or hide
 * the soft keyboard.
 */
package com.nd.module_im.group.verification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.verification.request.impl.RequestPresenter;
import com.nd.module_im.group.verification.request.RequestContract;
import com.nd.module_im.group.verification.platter.VerificationImageTile;
import com.nd.module_im.group.verification.platter.VerificationViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.grid.GridPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileAddListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 群组验证：基于添加框和文件加入
 */
public class GroupVerificationReqMsgFileActivity extends GroupVerificationBaseActivity implements RequestContract.RequestCallback
        , ITileAddListener, ITileRemovedListener {

    /*
     * Members
     * begin
     */
    private ScrollView scrollView = null;
    /**
     * 附件列表
     */
    private GridPlatter gridPlatter = null;
    /**
     * 添加文件按钮
     */
    private BaseAddTile addTile = null;
    /*
     * Members
     * end
     */

    /*
     * Request Control
     * begin
     */
    protected RequestContract presenter;
    /*
     * Request Control
     * end
     */

    public GroupVerificationReqMsgFileActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /*
     * Generic Function
     * begin
     */

    /**
     * 通过群组验证：必须输入验证信息
     *
     * @param activity  环境引用
     * @param groupId   群ID
     * @param placeHint 输入框提示信息
     */
    public static void start(Context activity, long groupId, String placeHint) {
        // The extra keys written here must match the ones onCreate reads back.
        Intent intent = new Intent(activity, GroupVerificationReqMsgFileActivity.class);
        intent.putExtra("PARAM_GROUP_ID", groupId);
        intent.putExtra("PARAM_GROUP_HINT_MSG", placeHint);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On first launch the values come from the intent. On recreation they come from the saved
        // bundle, which also brings back the typed message. A missing group id becomes 0.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            groupId = intent.getLongExtra("PARAM_GROUP_ID", 0);
            hintMessage = intent.getStringExtra("PARAM_GROUP_HINT_MSG");
        } else {
            groupId = savedInstanceState.getLong("PARAM_GROUP_ID", 0);
            hintMessage = savedInstanceState.getString("PARAM_GROUP_HINT_MSG");
            inputMessage = savedInstanceState.getString("PARAM_GROUP_INPUT_MESSAGE");
        }

        // The fields are assigned before super.onCreate runs, and setupContent later reads
        // hintMessage and inputMessage.
        super.onCreate(savedInstanceState);

        // The presenter is given this activity, which is its RequestCallback, and is created only
        // after super.onCreate has returned.
        presenter = new RequestPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_activity_group_verification_request_msg_file;
    }

    @Override
    protected int getTitleResId() {
        return R.string.im_chat_group_verification_title_msg;
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        // The view factory picks a view for each tile by type, and setEditable(true) lets the user
        // change the grid.
        gridPlatter = (GridPlatter) findViewById(R.id.grid_platter);
        gridPlatter.init(new VerificationViewFactory());
        gridPlatter.setEditable(true);

        scrollView = (ScrollView) findViewById(R.id.sl_content);
    }

    /**
     * 设置显示内容
     */
    @Override
    protected void setupContent() {
        super.setupContent();

        // Text restored after recreation takes precedence. The hint is shown only when there is no
        // saved text.
        if (!TextUtils.isEmpty(inputMessage)) {
            inputEdit.setText(inputMessage);
        } else {
            inputEdit.setHint(hintMessage);
        }


        // This activity is the add tile's listener, so a tap on the tile reaches onAddNewTile. The
        // tile is added once here and put back by onTileRemoved if it leaves the platter.
        addTile = new BaseAddTile(this, gridPlatter, this);
        gridPlatter.addTile(addTile);
    }

    @Override
    protected void setupTouchListener() {
        super.setupTouchListener();

        // touchListener is a field set up when the object is constructed, so it already exists
        // when it is attached here.
        scrollView.setOnTouchListener(touchListener);
    }

    /*
     * Generic Function
     * end
     */

    /*
     * Custom Action Bar
     * begin
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.im_chat_group_verify_req_msg, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result = true;
        // The method returns true for the back and confirm items and leaves every other item to
        // the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (menuItem.getItemId() == R.id.chat_menu_confirm) {
            //发送消息验证
            if (!NetWorkUtils.isNetworkAvaiable(this)) {
                ToastUtils.display(this, R.string.im_chat_network_invalid);

            } else if (TextUtils.isEmpty(getInputText())) {
                //不输入内容不能发送
                ToastUtils.display(this, R.string.im_chat_group_verification_need_message);

            } else if (getPlatter().getAllTiles() != null && getPlatter().getAllTiles().size() > 1) {
                // The checks run in order: network, then text, then attachments, and only the
                // first failure shows its toast. The add tile sits on the platter too, so one
                // image gives a size of 2 and passes, while the add tile alone gives 1 and
                // triggers the need-attachment toast.
                presenter.submitRequest();

            } else {
                ToastUtils.display(this, R.string.im_chat_group_verification_need_attachment);
            }

        } else {
            result = super.onOptionsItemSelected(menuItem);
        }
        return result;
    }

    /*
     * Custom Action Bar
     * end
     */

    /*
     * Input Content
     * begin
     */

    /**
     * 显示输入焦点
     */
    private void showKeyboardDelayed() {
        // Waits 100 ms and then shows the keyboard on the main thread. Binding to the lifecycle
        // stops the timer from firing after the activity is gone.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .compose(getActivityLifecycleProvider().<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Long aLong) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // A failure of the timer stream is only printed and is not shown to the
                        // user.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 隐藏输入焦点
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The flags value is 0, and the input field's window token identifies the window whose
        // keyboard is hidden.
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    /**
     * A down and up pair counts as a tap when it lasts at most 500 ms and moves under 5 px on each
     * axis. A tap shows the keyboard and focuses the input, and anything else hides the keyboard.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        private long downTime = 0;
        private float downX;
        private float downY;

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Records the time and position of the press so the release can be compared
                    // with them.
                    downTime = System.currentTimeMillis();
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // ACTION_CANCEL is measured the same way as ACTION_UP. For example, a release
                    // 300 ms after the press with a move of 3 px by 2 px is a tap, while a 40 px
                    // drag hides the keyboard.
                    long timeOffset = System.currentTimeMillis() - downTime;
                    int xOffset = (int) Math.abs(event.getX() - downX);
                    int yOffset = (int) Math.abs(event.getY() - downY);
                    Log.d("yhq", "time offset:" + timeOffset + " x:" + xOffset + " y:" + yOffset);

                    //简单的判断逻辑
                    if (timeOffset <= 500 && (xOffset < 5 && yOffset < 5)) {
                        //click action and how to re-request focus this view
                        showKeyboardDelayed();
                        // Focus moves at once, and the keyboard appears only after the 100 ms
                        // delay.
                        inputEdit.requestFocus();
                    } else {
                        hideKeyboard();
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the scroll view still receive the event, so scrolling keeps
            // working.
            return false;
        }
    };

    /*
     * Input Content
     * end
     */

    /**
     * 判断是否可加附件（规则：最多3个附件）
     *
     * @return true表示可加
     */
    public boolean canAddTile() {
        // Only VerificationImageTile instances are counted, so the add tile does not count toward
        // the limit. For example, two images return true, and three show the limit toast and
        // return false.
        boolean result = false;

        List<BaseTile> existedTiles = gridPlatter.getExistedTiles(VerificationImageTile.class);
        if (existedTiles == null || existedTiles.isEmpty()) {
            result = true;
        } else if (existedTiles.size() >= 3) {
            ToastUtils.display(this, getString(R.string.im_max_select_conact_limit, 3));
        } else {
            result = true;
        }

        return result;
    }

    /**
     * 创建选择器配置信息
     *
     * @return 配置信息
     */
    public PickerConfig createPickerConfig() {
        // Passes 3 to the presenter, the same number canAddTile uses as the cap on image tiles.
        return presenter.getPickerConfig(3);
    }

    @Override
    public IPlatter getPlatter() {
        return gridPlatter;
    }

    /*
     * Pick Frag callback
     * begin
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //未选择文件
        if (resultCode != RESULT_OK || data == null) {
            // A cancelled picker or a result with no data is ignored.
            return;
        }

        switch (requestCode) {
            // 4097 is the request code that onAddNewTile passes to the photo picker.
            case 4097:
                PhotoPickerResult photoPickerResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                // The picker result is passed on together with the add tile, this activity twice
                // and the group id as a string.
                presenter.addPickedPhotos(photoPickerResult, addTile, this, this, String.valueOf(groupId));
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddNewTile(View view) {
        // The picker opens only while fewer than three images are present, and the keyboard is
        // hidden before it opens.
        if (canAddTile()) {
            hideKeyboard();
            //表示能添加
            PhotoPickerActivity.startWithConfig(this, 4097, createPickerConfig());
        }
    }

    /**
     * 监听tile去掉动作 - 保证必须有添加按钮
     *
     * @param baseTile 被移除的tile
     */
    @Override
    public void onTileRemoved(BaseTile baseTile) {
        // Runs after any tile is removed and puts the add tile back if it is missing, so the user
        // can always add another image.
        if (!getPlatter().contains(addTile)) {
            getPlatter().addTile(addTile);
        }
    }
    /*
     * Pick Frag callback
     * end
     */
}
