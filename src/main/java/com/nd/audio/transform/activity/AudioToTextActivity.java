/*
 * Shows the text recognized from a local audio file. start builds the launching intent. onCreate
 * reads the path and optional md5 back from it, hands them to the presenter, and the presenter
 * then drives the screen through the three IView callbacks. Each callback makes exactly one of the
 * converting layout, the content text or the failure text visible, and all three stay hidden until
 * the first callback. A tap on the root, the failure text or the cancel button closes the screen,
 * and onDestroy tells the presenter to drop its running conversion.
 */
package com.nd.audio.transform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.audio.transform.common.BaseAudioCompatActivity;
import com.nd.audio.transform.presenter.IAudioToTextPresenter;
import com.nd.audio.transform.presenter.impl.AudioToTextPresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 语音转文字界面
 */
public class AudioToTextActivity extends BaseAudioCompatActivity implements View.OnClickListener, IAudioToTextPresenter.IView {

    private IAudioToTextPresenter presenter;
    private TextView contentView;
    private TextView failedView;
    private Button cancelButton;

    private RelativeLayout convertingLayout;


    /**
     * These extra keys are shared by start and readIntent, so renaming one side breaks the
     * hand-off.
     */
    public static final String KEY_AUDIO_PATH = "KEY_AUDIO_PATH";
    public static final String KEY_AUDIO_TO_TEXT_MD5 = "KEY_AUDIO_TO_TEXT_MD5";

    /**
     * audioPath stays null when the path extra is missing or empty, and is passed to the presenter
     * as it is.
     */
    private String audioPath;
    private String audioMd5;

    public AudioToTextActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        this.contentView = (TextView) this.findViewById(R.id.tv_audio_translate_content);
        this.failedView = (TextView) this.findViewById(R.id.tv_audio_convert_failed);
        this.cancelButton = (Button) this.findViewById(R.id.audio_sdk_convert_cancel);
        this.convertingLayout = (RelativeLayout) this.findViewById(R.id.rl_converting);

        // INVISIBLE keeps each view's layout space, so switching between states does not shift the
        // layout.
        this.convertingLayout.setVisibility(View.INVISIBLE);
        this.contentView.setVisibility(View.INVISIBLE);
        this.failedView.setVisibility(View.INVISIBLE);

        this.findViewById(R.id.rl_audio_translate_root).setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.failedView.setOnClickListener(this);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(KEY_AUDIO_PATH)) {
                String path = intent.getStringExtra(KEY_AUDIO_PATH);
                if (!TextUtils.isEmpty(path)) {
                    audioPath = path;
                }
            }
            // Unlike the path, the md5 is read with no emptiness check; start only adds it when it
            // is non-empty, so normally null means no md5 was given.
            if (intent.hasExtra(KEY_AUDIO_TO_TEXT_MD5)){
                this.audioMd5 = intent.getStringExtra(KEY_AUDIO_TO_TEXT_MD5);
            }
        }
    }

    /**
     * 显示语音转文字界面
     *
     * @param context 上下文，为application context时以新任务启动
     * @param path    本地音频文件路径
     * @param mds     音频文件的md5，可为空
     */
    public static void start(Context context, String path, String mds) {
        if (context == null) {
            Log.e("AudioToTextActivity", "context = null");
            return;
        }

        if (TextUtils.isEmpty(path)) {
            Log.e("AudioToTextActivity", "path 为空");
            return;
        }

        Intent intent = new Intent(context, AudioToTextActivity.class);
        intent.putExtra(KEY_AUDIO_PATH, path);
        if (!TextUtils.isEmpty(mds)){
            intent.putExtra(KEY_AUDIO_TO_TEXT_MD5,mds);
        }

        // An application context is not an activity, and starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }


    /**
     * Toasts through the application context and does nothing for a null context; the String
     * overload below works the same way.
     */
    public void display(Context context, int resource)
    {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), resource, Toast.LENGTH_SHORT).show();
        }
    }

    public void display(Context context, String text)
    {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_sdk_activity_voice_translate);
        initViews();
        // readIntent must run before the presenter starts, or startTranslate would receive null
        // path and md5.
        readIntent();

        presenter = new AudioToTextPresenterImpl(this);
        presenter.init(this);
        presenter.startTranslate(audioPath,audioMd5);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing here stops further callbacks from reaching this destroyed activity.
        presenter.quit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_audio_translate_root
                || id == R.id.tv_audio_convert_failed
                || id == R.id.audio_sdk_convert_cancel) {
                finish();
        }

    }


    @Override
    public void onConvertBegin() {
        convertingLayout.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.INVISIBLE);
        failedView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onConvertError(String error) {
        failedView.setText(error);
        convertingLayout.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.INVISIBLE);
        failedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConvertResult(String result) {
        // An empty or null result is shown as a failure with the no-data message, not as blank
        // content.
        if (TextUtils.isEmpty(result)){
            String emptyInfo = getString(R.string.audio_sdk_audio_no_data_failed);
            onConvertError(emptyInfo);
        }else{
            contentView.setText(result);
            convertingLayout.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.VISIBLE);
            failedView.setVisibility(View.INVISIBLE);
            // The movement method lets long recognized text scroll inside the TextView.
            contentView.setMovementMethod(new ScrollingMovementMethod());
        }
    }
}
