/*
 * Converts an audio file to text with the iFlytek speech recognizer and keeps each result in a
 * local database, keyed by the file's MD5 and the target language. Both public entry points first
 * call queryCachedResult, and a cached text in the same language is returned without recognition.
 * On a miss, recognizeAudio converts non-.wav input to a temporary WAV file, reads its bytes,
 * feeds them to the recognizer in 1024-byte chunks and emits each partial text through a
 * ReplaySubject. When the last partial arrives, saveResultAsync stores the joined text under the
 * MD5. getTranslateObservable delivers the stream on the Android main thread, while
 * getTranslateObservableSync blocks on the same stream and joins its pieces.
 */
package com.nd.audio.transform;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.nd.audio.transform.activity.AudioToTextActivity;
import com.nd.audio.transform.bean.Audio2TextResult;
import com.nd.audio.transform.common.MD5Utils;
import com.nd.audio.transform.db.AudioSdkDBUtils;
import com.nd.media.amr.Amr2WavDecoder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

/**
 * Holds no fields, so each call carries its own Context, path and language, and separate calls
 * share nothing but the database.
 */
public final class AudioTranOp {

    public AudioTranOp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 查询缓存
     *
     * @param audioPath 音频文件路径
     * @param language  目标语种
     * @return 结果键值对(result, md5)
     */
    private Pair<String, String> queryCachedResult(Context context, final String audioPath, final TargetLanguage language) {
        // If hashing fails the MD5 stays null, which skips the cache lookup here and later makes
        // saveResultAsync skip saving, so that file is recognized again on every request.
        String mFileMd5 = null;
        try {
            mFileMd5 = MD5Utils.getFileMd5(audioPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String mEditResult = null;
        if (!TextUtils.isEmpty(mFileMd5)) {
            Audio2TextResult result = AudioSdkDBUtils.findResult(context, mFileMd5);
            if (result != null) {
                // A cached entry made for another language counts as a miss, so the first value
                // stays null and recognition runs.
                if (language.getLan().equals(result.getLanguage())) {
                    mEditResult = result.getResult();
                }
            }
        }

        // The first value is null on a miss, and the second is passed on so that a fresh result
        // can be cached under it.
        return Pair.create(mEditResult, mFileMd5);
    }

    /**
     * 调用讯飞SDK，识别语音并解析
     *
     * @param audioPath    音频文件路径
     * @param md5          文件md5
     * @param targetLan TargetLanguage
     * @return 识别结果流
     */
    private Observable<String> recognizeAudio(final Context context, final String audioPath, final String md5, final TargetLanguage targetLan) {
        // The subject is returned at once while the work runs on an io thread; because it replays
        // every item, a subscriber that attaches after some partial results have arrived still
        // receives all of them.
        final ReplaySubject<String> replaySubject = ReplaySubject.create();
        Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    InitListener initListener = new InitListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onInit(int code) {
                            Log.d("AudioTranManager", "SpeechRecognizer init() code = " + code);
                        }
                    };
                    SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
                    SpeechRecognizer mIat = SpeechRecognizer.createRecognizer(context, initListener);

                    // All parameters are set before startListening; the audio then comes from the
                    // writeAudio calls below, and it is expected at an 8000 Hz sample rate.
                    mIat.setParameter("audio_source", "-1");
                    mIat.setParameter("vad_eos", "10000");
                    mIat.setParameter("sample_rate", "8000");
                    mIat.setParameter("language", targetLan.getLan());

                    // Listener callbacks report to replaySubject, not to the local subscriber, so
                    // recognition results bypass the io-thread stream entirely.
                    int ret = mIat.startListening(new RecognizerListener() {

                        // Each onNext carries only one piece of text, so the pieces are also
                        // gathered here to let the cache entry hold the full text.
                        final StringBuilder resultBuilder = new StringBuilder();

                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onVolumeChanged(int i, byte[] bytes) {

                        }

                        @Override
                        public void onBeginOfSpeech() {

                        }

                        @Override
                        public void onEndOfSpeech() {

                        }

                        @Override
                        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                            // A piece that fails to parse becomes an empty string and is still
                            // emitted.
                            String result = parseRecognitionJson(recognizerResult.getResultString());
                            resultBuilder.append(result);

                            replaySubject.onNext(result);
                            // The stream completes and the result is cached only on the last
                            // piece; an error before it leaves nothing saved.
                            if (isLast) {
                                replaySubject.onCompleted();
                                saveResultAsync(context, md5, resultBuilder.toString(), targetLan);
                            }
                        }

                        @Override
                        public void onError(SpeechError speechError) {
                            replaySubject.onError(speechError);
                        }

                        @Override
                        public void onEvent(int i, int i1, int i2, Bundle bundle) {

                        }

                    });

                    // A nonzero code means the session did not start; the error reaches
                    // replaySubject through the inner subscriber's onError.
                    if (ret != 0) {
                        subscriber.onError(new Throwable("error code " + ret));
                        return;
                    }

                    String audioFilePath = convertToWav(audioPath);
                    byte[] audioData = null;
                    try {
                        // The file is deleted after reading only when it is a converted temporary
                        // copy, so the caller's original file is never removed.
                        audioData = readAudioBytes(audioFilePath, !audioFilePath.equals(audioPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (audioData == null) {
                        // The session was already started, so it is cancelled before the error is
                        // reported.
                        mIat.cancel();
                        subscriber.onError(new Throwable("audioData is null"));
                        return;
                    }

                    // For example, 2500 bytes gives counter 2: writes cover 0 to 1023 and 1024 to
                    // 2047, then the remaining 452 bytes start at 2048; data shorter than 1024
                    // bytes is written in one call.
                    final int BufferSize = 1024;

                    int counter = audioData.length / BufferSize;
                    int srcPos = 0;
                    if (counter == 0) {
                        mIat.writeAudio(audioData, srcPos, audioData.length);
                    } else {
                        for (int idx = 0; idx < counter; idx++) {
                            mIat.writeAudio(audioData, srcPos, BufferSize);
                            srcPos += BufferSize;
                        }
                        int remainSize = audioData.length - srcPos;
                        if (remainSize > 0) {
                            mIat.writeAudio(audioData, srcPos, remainSize);
                        }
                    }

                    // Stopping marks the end of input only; results keep arriving later through
                    // the listener, which is why completing the subscriber here does not complete
                    // replaySubject.
                    mIat.stopListening();
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    // Left empty because replaySubject completes only from the recognizer's last
                    // result, not from the end of the feeding work.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Forwards setup failures, such as a bad start code, unreadable audio or
                        // any exception, so the caller's stream ends with that error.
                        replaySubject.onError(e);
                    }

                    @Override
                    public void onNext(String s) {

                    }
                });
        return replaySubject;
    }

    /**
     * Takes only the first candidate in each "ws" entry's "cw" array and joins their "w" strings;
     * for example {"ws":[{"cw":[{"w":"he"}]},{"cw":[{"w":"llo"}]}]} gives "hello". On a parse
     * error it returns whatever was joined before the failure, possibly an empty string.
     */
    String parseRecognitionJson(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject jsonObj = new JSONObject(tokener);
            JSONArray words = jsonObj.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * The extension check ignores case, so "b.WAV" is returned unchanged, while any other path,
     * such as "a.amr", is decoded as AMR into a new file in external storage named by the current
     * time in milliseconds.
     */
    String convertToWav(String audioPath) {
        final String wavAudioPath;
        String suffix = audioPath.toLowerCase();
        if (!suffix.endsWith(".wav")) {
            File amr = new File(audioPath);
            File wav = new File(Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".wav");
            // Failures to delete or create the target file are only printed, and the conversion is
            // attempted anyway.
            if (wav.exists()) {
                wav.delete();
            }
            try {
                wav.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Amr2WavDecoder.convert(amr.getPath(), wav.getPath());
            wavAudioPath = wav.getPath();
        } else {
            wavAudioPath = audioPath;
        }
        return wavAudioPath;
    }

    void saveResultAsync(final Context context, final String md5, final String result, final TargetLanguage targetLan) {
        // Without an MD5 there is no cache key, so nothing is saved. The save runs on an io
        // thread, the caller does not wait for it, and any database exception is printed and
        // swallowed.
        if (!TextUtils.isEmpty(md5)) {
            Observable.create(new Observable.OnSubscribe<Void>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    try {
                        AudioSdkDBUtils.saveResult(context, md5, result, targetLan.getLan());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Completing in finally ends the stream whether or not the save succeeded.
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * This overload always deletes the file after reading it.
     */
    byte[] readAudioBytes(String currentAudioPath) throws IOException {
        return readAudioBytes(currentAudioPath, true);
    }

    /**
     * Reads the whole file into memory in 1024-byte reads.
     */
    private byte[] readAudioBytes(String currentAudioPath, boolean deleteAfterRead) throws IOException {
        File audioFile = new File(currentAudioPath);
        FileInputStream fis = new FileInputStream(audioFile);

        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);

        byte[] b = new byte[1024];

        int len;
        while ((len = fis.read(b)) != -1) {
            bos.write(b, 0, len);
        }
        fis.close();
        bos.close();

        // Deletes only when asked; recognizeAudio asks just for a converted temporary file.
        if (deleteAfterRead && audioFile != null && audioFile.exists()) {
            audioFile.delete();
        }
        return bos.toByteArray();
    }

    /**
     * The cache lookup runs on an io thread, and flatMap then picks the source: a hit emits the
     * whole cached text as one item, while a miss emits the recognizer's partial texts. Either
     * way, items arrive on the main thread.
     */
    public Observable<String> getTranslateObservable(final Context context, final String audioPath, final TargetLanguage targetLanguage) {
        return Observable.create(new Observable.OnSubscribe<Pair<String, String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Pair<String, String>> subscriber) {
                subscriber.onNext(queryCachedResult(context, audioPath, targetLanguage));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).flatMap(new Func1<Pair<String, String>, Observable<String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<String> call(Pair<String, String> resultPair) {
                // An empty cached string counts as a miss, like null.
                if (!TextUtils.isEmpty(resultPair.first)) {
                    return Observable.just(resultPair.first);
                } else {
                    return recognizeAudio(context, audioPath, resultPair.second, targetLanguage);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Blocks the calling thread until recognition completes or fails; a failure on the stream is
     * thrown from the iterator to the caller.
     */
    public String getTranslateObservableSync(final Context context, final String audioPath, final TargetLanguage targetLanguage) {
        Pair<String, String> resultPair = queryCachedResult(context, audioPath, targetLanguage);
        if (!TextUtils.isEmpty(resultPair.first)) {
            return resultPair.first;
        } else {
            String result = "";
            Observable<String> obs = recognizeAudio(context, audioPath, resultPair.second, targetLanguage);
            // The iterator waits for each item, and hasNext turns false only after replaySubject
            // completes.
            Iterator<String> iter = obs.toBlocking().getIterator();
            StringBuilder builder = new StringBuilder();
            while(iter.hasNext()) {
                builder.append(iter.next());
            }
            result = builder.toString();
            return result;
        }
    }

    /**
     * Passes null as the activity's third argument.
     */
    public void startAudioToTextActivity(Context context, String audioPath) {
        AudioToTextActivity.start(context, audioPath, null);
    }


}
