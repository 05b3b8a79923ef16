/*
 * Registers one React Native view manager and no native modules. Each view keeps its own
 * AudioMessage in its tag. Each of the three props sets one field of that message and then hands
 * the whole message to the view again, so the clip is assembled as the props arrive, in any order.
 */
package com.nd.android.social.audiorecorder.jssdk;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.nd.android.social.audioplayer.AudioItemView;
import com.nd.android.social.audioplayer.AudioMessage;

import java.util.Collections;
import java.util.List;

/**
 * The audio item for React Native pages: the JS component {@code AudioItemView} plays a clip given by its
 * {@link Constants#KEY_AUDIO_PATH local file} or {@link Constants#KEY_AUDIO_URL address} and
 * {@link Constants#KEY_DURATION length in seconds}.
 */
public class AudioItemPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new AudioItemViewManager());
    }

    /** Makes the audio items and hands them their clip as the props arrive. */
    public static class AudioItemViewManager extends SimpleViewManager<AudioItemView> {

        @Override
        public String getName() {
            // The name the JS side uses to find this native component.
            return "AudioItemView";
        }

        @Override
        protected AudioItemView createViewInstance(ThemedReactContext reactContext) {
            AudioItemView view = new AudioItemView(reactContext);
            // The tag holds this view's AudioMessage for the prop setters below; they cast it
            // back, so nothing else may replace the tag.
            view.setTag(new AudioMessage());
            return view;
        }

        private static void update(AudioItemView view) {
            // Passes the same AudioMessage object each time, so the view can receive partial data,
            // e.g. a URL with duration 0, until every prop has arrived.
            view.setAudioMessage((AudioMessage) view.getTag());
        }

        @ReactProp(name = Constants.KEY_AUDIO_PATH)
        public void setAudioPath(AudioItemView view, String audioPath) {
            ((AudioMessage) view.getTag()).setLocalPath(audioPath);
            update(view);
        }

        @ReactProp(name = Constants.KEY_AUDIO_URL)
        public void setAudioUrl(AudioItemView view, String audioUrl) {
            ((AudioMessage) view.getTag()).setNetUrl(audioUrl);
            update(view);
        }

        @ReactProp(name = Constants.KEY_DURATION)
        public void setDuration(AudioItemView view, int seconds) {
            ((AudioMessage) view.getTag()).setDuration(seconds * 1000L);
            update(view);
        }
    }
}
