/*
 * Composes a microblog from text and up to nine album pictures for one scope. onCreate reads the
 * scope, business context and prefilled text, wires the picker and send button, and has
 * PublishScopePresenter load the comment-switch setting. send runs the text through the
 * sensitive-word check off the main thread, and onCensored picks the text to post, possibly after
 * a dialog. post builds a PostParam and a local MicroblogInfoExt with one shared timestamp,
 * broadcasts the local item, starts the posting service and closes the page. The pictures list is
 * the state shared by the picker result, the thumbnails and post.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.censorsdk.CensorFilter;
import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogUserHelper;
import com.nd.android.weiboui.PublishScopePresenter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.dialog.CensorDialogBuilder;
import com.nd.android.weiboui.fragment.microblogList.ScopeFactory;
import com.nd.android.weiboui.utils.weibo.MicroblogBroadcaster;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.weibo.attachView.AttachImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import utils.SocialCommonToastUtil;

/**
 * 发微博（cmp://com.nd.social.weibo/weiboCompose）：写下的文字和从相册选的图片（至多 9 张）发到所给作用域
 * （"microblogScope"，默认广场）。发出的微博先作为本地微博显示在列表中，PostTweetService 在后台发送。
 */
public class MicroblogComposeActivity extends WeiboBaseActivity {

    /** 附件上"加密"勾选框的标记，发微博页据此认出它 */
    public static final String LOCK_CHECKBOX_TAG = "weibo_compose_lock_checkbox";

    /** 微博正文的敏感词应用场景码 */
    private static final String CENSOR_SCOPE = "WEIBO";

    /** 选图片的请求码 */
    private static final int REQUEST_PICK_PICTURES = 1;

    /** 不用特权版式时一条微博的图片数上限（见 PostTweetService） */
    private static final int MAX_PICTURES = 9;

    /**
     * Created in onCreate and detached in onDestroy; post asks it for the publish type.
     */
    private PublishScopePresenter presenter;
    private EditText contentView;
    private CheckBox commentSwitch;
    private MicroblogScope scope;
    private String bizContextId;
    private LinearLayout picturesView;
    /**
     * The chosen pictures in order: replaced by each picker result, reduced by delete clicks, and
     * copied into the PostParam when posting.
     */
    private final ArrayList<AttachInfo> pictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_compose);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.weibo_compose_title);
        }
        // Without a scope extra, the default scope from ScopeFactory is used.
        scope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        if (scope == null) {
            scope = ScopeFactory.getDefaultScope(this);
        }
        bizContextId = getIntent().getStringExtra("bizContextId");
        // A missing context becomes an empty string, which both the presenter and the PostParam
        // then receive.
        if (bizContextId == null) {
            bizContextId = "";
        }
        contentView = (EditText) findViewById(R.id.weibo_compose_content);
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            contentView.setText(content);
        }
        // Stays as the layout sets it until showCommentSwitchView makes it visible; post reads its
        // visibility to decide whether comments are allowed.
        commentSwitch = (CheckBox) findViewById(R.id.weibo_compose_comment_switch);
        findViewById(R.id.weibo_compose_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        picturesView = (LinearLayout) findViewById(R.id.weibo_compose_pictures);
        findViewById(R.id.weibo_compose_pictures_scroll).setVisibility(View.VISIBLE);
        View addPicture = findViewById(R.id.weibo_compose_add_picture);
        addPicture.setVisibility(View.VISIBLE);
        addPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URIs of the pictures already chosen are given to the picker, which is capped
                // at MAX_PICTURES, so a reopened picker starts from the current selection.
                ArrayList<String> chosen = new ArrayList<>();
                for (AttachInfo picture : pictures) {
                    chosen.add(picture.getUri());
                }
                PhotoPickerActivity.startWithConfig(MicroblogComposeActivity.this, REQUEST_PICK_PICTURES,
                        new PickerConfig.Builder().setMaxCount(MAX_PICTURES).setChooseImages(chosen).build());
            }
        });

        // The business context, default scope and COMPOSE_FORCE_CLOSE_SELECT_CIRCLE flag (false
        // when absent) are set before attach. The comment-switch setting is loaded only after
        // attach.
        presenter = new PublishScopePresenter(this);
        presenter.setBizContextId(bizContextId);
        presenter.setDefaultScope(scope);
        presenter.setForceCloseSelectCircle(getIntent().getBooleanExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", false));
        presenter.attach(this);
        presenter.loadCommentSwitchConfig();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the attach in onCreate and runs before the activity's own teardown.
        presenter.detach();
        super.onDestroy();
    }

    /** 相册选出的图片取代已选的图片 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick or a missing intent leave the current pictures
        // untouched.
        if (requestCode != REQUEST_PICK_PICTURES || resultCode != RESULT_OK || data == null) {
            return;
        }
        PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
        if (result == null) {
            return;
        }
        // The list is cleared and rebuilt from the result, so pictures left out of the new
        // selection are dropped; an empty path list leaves no pictures.
        pictures.clear();
        for (String path : result.getPathList()) {
            AttachInfo picture = new AttachInfo(AttachInfo.TYPE_IMAGE, path);
            // The result's single original flag is applied to every picture in it.
            picture.setOrigin(result.isOriginal());
            pictures.add(picture);
        }
        showPictures();
    }

    /** 每张图片一个附件块，点删除去掉该图片 */
    private void showPictures() {
        // Every thumbnail is rebuilt on each call, so the views always follow the pictures list in
        // its order.
        picturesView.removeAllViews();
        AttachViewConfig.ViewConfig config = new AttachViewConfig.ViewConfig();
        config.editable = true;
        config.localFile = true;
        // Each thumbnail is a square of 80 density-independent pixels, e.g. 160 pixels at density
        // 2.0. The cast truncates, so at density 1.33 the value 106.4 becomes 106.
        config.width = config.height = (int) (80 * getResources().getDisplayMetrics().density);
        config.scaleType = ImageView.ScaleType.CENTER_CROP;
        for (AttachInfo picture : pictures) {
            AttachImageView view = new AttachImageView(this);
            view.setAttachActionListener(new AttachViewConfig.AttachActionListener() {
                @Override
                public boolean onItemClick(View view, AttachInfo attachInfo) {
                    // Taps on a thumbnail are not handled here.
                    return false;
                }

                @Override
                public void onDeleteClick(AttachInfo attachInfo) {
                    // Removes the first picture equal to the clicked one, then redraws so the
                    // remaining thumbnails close up.
                    pictures.remove(attachInfo);
                    showPictures();
                }
            });
            // The view is added with its fixed size before its picture and config are set on it.
            picturesView.addView(view, new LinearLayout.LayoutParams(config.width, config.height));
            view.setAttachInfo(picture, config);
        }
    }

    /** 服务器允许发布者关闭评论时，显示"允许评论"勾选框 */
    public void showCommentSwitchView() {
        commentSwitch.setVisibility(View.VISIBLE);
    }

    /**
     * 发送：文字为空且没有图片时提示不发；否则先检测敏感词，再交给 PostTweetService，并先在列表中显示本地微博。
     *
     * @return 是否已交出检测
     */
    public boolean send() {
        final String content = contentView.getText().toString();
        // Whitespace-only text with no pictures is refused. With at least one picture, empty text
        // is allowed and still goes through the check.
        if (TextUtils.isEmpty(content.trim()) && pictures.isEmpty()) {
            SocialCommonToastUtil.display(this, R.string.weibo_compose_empty);
            return false;
        }
        // The check runs on an io thread and delivers its result to the main thread, because
        // onCensored may show a dialog and post starts a service and finishes the page.
        CensorFilter.getInstance(this).getCensorWordObservable(content, CENSOR_SCOPE, 1, "*", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SensitiveWordBean>() {
                    @Override
                    public void call(SensitiveWordBean bean) {
                        onCensored(content, bean);
                    }
                }, new Action1<Throwable>() {
                    // 敏感词检测失败时按原文发送
                    @Override
                    public void call(Throwable throwable) {
                        post(content);
                    }
                });
        // True only means the check was started; any posting happens later, in one of the
        // callbacks.
        return true;
    }

    /** 敏感词检测结果：替换模式发送打码后的文字，禁止模式弹出敏感词对话框（继续则打码发送），没有敏感词按原文发送 */
    private void onCensored(String content, SensitiveWordBean bean) {
        // The FORBID_UNPROMPT mode posts the original text exactly as a text without sensitive
        // words does.
        if (!bean.isContainSensitive() || "FORBID_UNPROMPT".equals(bean.getWordMode())) {
            post(content);
        } else if ("REPLACE".equals(bean.getWordMode())) {
            post(bean.getTagText());
        } else {
            // Every other mode gathers the index array of each sensitive word for the dialog; the
            // second list passed is empty.
            List<int[]> censorIndexes = new ArrayList<>();
            for (CensorWordListAndIndex word : bean.getCensorWordListAndIndexList()) {
                censorIndexes.add(word.getCensorWordIndex());
            }
            CensorDialogBuilder dialog = new CensorDialogBuilder(this, censorIndexes, new ArrayList<int[]>(),
                    new SpannableStringBuilder(content));
            dialog.setOnSendListener(new CensorDialogBuilder.OnSendListener() {
                @Override
                public void onSend(String text) {
                    // post runs only when the dialog reports a send, and uses the text the dialog
                    // hands back.
                    post(text);
                }
            });
            dialog.show();
        }
    }

    private void post(String content) {
        // One timestamp serves both as the PostParam's local creation time and as the local item's
        // timestamp, tying the shown item to the post being sent.
        long now = System.currentTimeMillis();
        PostParam postParam = new PostParam();
        postParam.setPostType(0);
        postParam.setContent(content);
        postParam.setLocalCreateAt(now);
        postParam.setScope(scope);
        postParam.setBizContextId(bizContextId);
        postParam.setPublishType(presenter.getPublishType());
        if (!pictures.isEmpty()) {
            // The pictures are copied into a new list, so later changes to the page's list do not
            // alter the post; with no pictures, no image list is set.
            postParam.setLocalImgPathList(new ArrayList<>(pictures));
        }

        // Both content and article get the posted text, while uid, user and display name come from
        // the current user.
        MicroblogInfoExt local = new MicroblogInfoExt();
        local.setContent(content);
        local.setArticle(content);
        local.setUid(WeiboConfig.getCurrentUid());
        local.setUser(MicroblogUserHelper.getCurrentUser());
        local.setmDisplayName(WeiboConfig.getCurrentUserName());
        local.setScopeType(scope.scopeType);
        local.setScopeId(scope.scopeId);
        local.setLTimestamp(now);
        // Comments are allowed when the switch is hidden; when it is shown, its checked state
        // decides. So hidden gives true, and shown but unchecked gives false.
        local.getObjectCount().setCommentSwitch(commentSwitch.getVisibility() != View.VISIBLE || commentSwitch.isChecked());
        local.setPostParam(postParam);

        // The local item goes to exactly one scope, the page's own, in both the broadcast and the
        // service call.
        List<MicroblogScope> scopes = new ArrayList<>();
        scopes.add(scope);
        // The broadcast goes out before the service starts, and the page finishes right after
        // both.
        MicroblogBroadcaster.broadcastLocalMicroblogWithScopes(this, local, scopes, bizContextId);
        WeiboActivityUtils.startPostTweetServiceWithInfo(this, postParam, scopes, local);
        finish();
    }
}
