/*
 * Turns a finished download task into playable offline video content. loadFromLocal sorts the
 * task's files by their extra-data tag into local Video entries, image document pages and subtitle
 * files. It reads the video metadata, secret key and original size from the first repository's
 * extra JSON. It then registers document, exercise and subtitle providers with the players for
 * this app id and passes each video path to FileCryptHelper.decode. Finally it hands the video
 * list to the listener; a task with no resources is reported as a failure instead.
 */
package com.nd.hy.android.lesson.core.player.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.android.resource.cipher.AesCipher;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.model.resource.VideoDocRelation;
import com.nd.hy.android.lesson.core.model.resource.VideoDocument;
import com.nd.hy.android.lesson.core.model.resource.VideoResource;
import com.nd.hy.android.lesson.core.model.resource.VideoWord;
import com.nd.hy.android.lesson.core.model.resource.VideoWordRelation;
import com.nd.hy.android.lesson.core.player.FileCryptHelper;
import com.nd.hy.android.lesson.core.player.provider.ResourceProvider;
import com.nd.hy.android.lesson.core.player.video.provider.VideoBreakExamProvider;
import com.nd.hy.android.lesson.data.model.BreakPointContentVo;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.HwAcceleration;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Subtitle;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.model.VideoDocPage;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseProvider;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitlePlayer;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitleProvider;
import com.nd.sdp.ele.android.video.tools.VideoTypeUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineVideoResourceGetter {

    private Context mContext;
    /**
     * The app id selects which player instances the providers are registered with; the user id
     * prefixes every video id built here.
     */
    private String mAppId;
    private String mUserId;

    private ResourceProvider mResourceProvider;

    /**
     * Key of the boolean flag set to true on every video built here, marking its URL as a local
     * path.
     */
    public static final String IS_LOCAL_FILE = "isLocalFile";

    public OfflineVideoResourceGetter(String appId, String userId, Context context, ResourceProvider resourceProvider) {
        this.mAppId = appId;
        this.mUserId = userId;
        this.mResourceProvider = resourceProvider;
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Delegates to loadFromLocal, so content always comes from the given download task.
     */
    public void load(final OnContentLoadingListener onContentLoadingListener, DownloadTask downloadTask) {
        loadFromLocal(onContentLoadingListener, downloadTask);
    }

    /**
     * 从本地下载任务获取
     * @param onContentLoadingListener
     * @param downloadTask
     */
    private void loadFromLocal(final OnContentLoadingListener onContentLoadingListener,
                               final DownloadTask downloadTask) {
        List<DownloadResource> downloadResources = downloadTask.getResources();

        // An empty resource list skips everything below and reports failure with a "not found
        // resource!" exception.
        if (downloadResources.size()>0){
            // These three values are read from the first repository's extra JSON. Each is null
            // when it is missing or cannot be parsed; the plugins that read videoResource are then
            // skipped.
            final VideoResource videoResource = getExtraData(downloadTask, "repoExtraDataVideo", VideoResource.class);
            final String key = getExtraData(downloadTask, "repoExtraDataSecretKey", String.class);
            final Long length = getExtraData(downloadTask, "repoExtraDataOriginalSize", Long.class);
            List<com.nd.sdp.ele.android.video.core.model.Video> videos = new ArrayList<>();
            Document document = null;
            List<Subtitle> subtitles = null;
            for (DownloadResource resource : downloadResources) {
                // Resources are classified only by their extra-data string, and one resource
                // matches at most one of the three tags.
                if ("video".equals(resource.getExtraData())){
                    final com.nd.sdp.ele.android.video.core.model.Video video = new com.nd.sdp.ele.android.video.core.model.Video();
                    video.setVideoUrl(resource.getLocalPath());
                    // The id joins user id and resource uuid with an underscore, so user u1 and
                    // resource r9 give u1_r9.
                    video.setVideoId(mUserId + '_' + mResourceProvider.getPlatformResource().getUuid());
                    video.setQuality(Quality.Standard);
                    video.setType(VideoTypeUtil.getTypeFromUrl(resource.getUri()));
                    video.setTitle(resource.getTitle());
                    video.setHwAcceleration(HwAcceleration.HW_ACCELERATION_DECODING);
                    video.putBoolean(IS_LOCAL_FILE, true);
                    // A non-negative location from the provider is set as a manual resume
                    // position; a negative one only marks the position type as Auto.
                    if (mResourceProvider.getLocation() >= 0) {
                        video.setLastPosition(mResourceProvider.getLocation());
                        video.setLastPositionType(Video.LastPositionType.Manual);
                    } else {
                        video.setLastPositionType(Video.LastPositionType.Auto);
                    }
                    // Cipher, key and original length are set only when both the key and the size
                    // were parsed; otherwise the video carries no cipher settings.
                    if (!TextUtils.isEmpty(key) && length != null) {
                        video.setCipher(AesCipher.class.getName());
                        video.setKey(key);
                        video.setOriginLength(length);
                    }
                    videos.add(video);
                }
                if (resource.getExtraData().equals("document")) {
                    // The first document resource creates the Document and fixes its title and id;
                    // later ones only add pages, so page order follows resource order.
                    if (document==null) {
                        document = new Document(resource.getTitle());
                        document.setId(mResourceProvider.getPlatformResource().getUuid());
                        document.setDocType(Document.Type.IMAGE);
                    }
                    VideoDocPage page = new VideoDocPage();
                    page.setPageUrl(resource.getLocalPath());
                    document.addPage(page);
                }
                if (resource.getExtraData().equals("subtitle")) {
                    // Created lazily, so the list stays null when no subtitle resource exists, and
                    // the subtitle provider below is then skipped.
                    if (subtitles==null) {
                        subtitles = new ArrayList<>();
                    }
                    Subtitle subtitle = new Subtitle();
                    subtitle.setTitle(resource.getTitle());
                    subtitle.setLocalUrl(resource.getLocalPath());
                    subtitles.add(subtitle);
                }
            }
            //Document
            if (videoResource != null && videoResource.getVideoDocument() != null) {
                final Document finalDocument = document;
                VideoDocPlayer.get(mAppId).open(new ContentProvider() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void load(OnDocLoadingListener listener) {

                            VideoDocument videoDocument = videoResource.getVideoDocument();
                            // No downloaded pages means the provider reports failure with an empty
                            // exception.
                            if (finalDocument==null){
                                listener.onDocLoadingFailed(new Exception());
                            } else {

                                List<Page> pageList = finalDocument.getPageList();
                                List<VideoDocRelation> remotePageList = videoDocument.getRelations();

                                // Pages and relations are matched by index, so the i-th relation's
                                // duration and page number go to the i-th downloaded page.
                                if (remotePageList.size()==pageList.size()) {
                                    for (int i = 0; i < pageList.size(); i++) {
                                        VideoDocPage videoDocPage = (VideoDocPage) pageList.get(i);
                                        videoDocPage.setDuration(Long.valueOf(remotePageList.get(i).getDuration()).intValue());
                                        videoDocPage.setNumber(Long.valueOf(remotePageList.get(i).getPageNum()).intValue());
                                    }
                                }else{
                                    Log.e("VideoDoc", "VideoDocRelation's size does not equal to document's size");
                                    // On a count mismatch, such as 4 pages against 5 relations,
                                    // the pages get numbers 1 to 4 and a duration of
                                    // Integer.MAX_VALUE each.
                                    for (int i = 0; i < pageList.size(); i++) {
                                        VideoDocPage videoDocPage = (VideoDocPage) pageList.get(i);
                                        videoDocPage.setDuration(Integer.MAX_VALUE);
                                        videoDocPage.setNumber(i+1);
                                    }
                                }
                                listener.onDocLoadingComplete(finalDocument);
                            }
                    }
                });
            }
            //VideoExam
            HashMap mBreakExamResultMap = videoResource == null ? null : videoResource.getBreakExamResult();
            List<BreakPointContentVo> mBreakPointContentVoList = videoResource == null ? null : videoResource.getExamPoints();
            if (mBreakExamResultMap!=null && !mBreakExamResultMap.isEmpty()) {
                VideoExercisePlayer.get(mAppId).open(new VideoBreakExamProvider(mBreakExamResultMap, mBreakPointContentVoList));
            }
            if (videoResource != null && videoResource.getVideoWord()!=null) {
                // Registered on the same exercise player as the break exam provider, and only when
                // the metadata has a video word.
                VideoExercisePlayer.get(mAppId).open(new VideoExerciseProvider() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void load(OnVideoExerciseLoadListener listener) {
                        VideoWord mVideoWord = videoResource.getVideoWord();
                        if (mVideoWord != null) {
                            List<VideoWordRelation> mVideoWordRelations = mVideoWord.getRelations();
                            // An absent or empty relation list ends load with no callback to the
                            // listener.
                            if (mVideoWordRelations != null && mVideoWordRelations.size() > 0) {
                                VideoExercise videoExercise = new VideoExercise();
                                // Each relation becomes one question holding all its question ids,
                                // an in-time taken from its duration and its answered flag.
                                for (int i = 0; i < mVideoWordRelations.size(); i++) {
                                    VideoWordRelation videoWordRelation = mVideoWordRelations.get(i);
                                    VideoQuestion videoQuestion = new VideoQuestion();
                                    List<String> questions = videoWordRelation.getQuestionIds();
                                    for (String str : questions) {
                                        videoQuestion.addQuestionId(str);
                                    }
                                    videoQuestion.setQuestionInTime(Long.valueOf(videoWordRelation.getDuration()).intValue());
                                    videoQuestion.setIsAnswered(videoWordRelation.isAnswered());
                                    videoExercise.addVideoQuestions(videoQuestion);
                                }
                                listener.onLoadComplete(videoExercise);
                            }
                        }
                    }
                });
            }
            //SubTitle
            final List<Subtitle>finalSubtitles=subtitles;
            if (finalSubtitles!=null && !finalSubtitles.isEmpty()) {
                SubtitlePlayer.get(mAppId).open(mContext, new SubtitleProvider() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void load(OnSubtitleGetterListener listener) {
                        listener.onSubtitleGetFinish(finalSubtitles);
                    }
                });
            }

            // Each local video path is passed to FileCryptHelper.decode before the list reaches
            // the listener.
            for (com.nd.sdp.ele.android.video.core.model.Video video : videos) {
                FileCryptHelper.decode(video.getVideoUrl());
            }
            // Success is reported after provider registration, whether or not any provider was
            // registered.
            onContentLoadingListener.onContentLoadingComplete(videos);
        }else{
            onContentLoadingListener.onContentLoadingFailed(new Exception("not found resource!"));
        }
    }

    /**
     * Reads the given key from the JSON in the first repository's extra data and maps its string
     * form to tClass with the shared Jackson mapper. The task must have at least one repository,
     * since index 0 is read unconditionally.
     */
    private <T> T getExtraData(DownloadTask downloadTask, String key, Class<T> tClass) {
        ResourceRepository repository = (ResourceRepository) downloadTask.getRepositories().get(0);
        try {
            JSONObject json = new JSONObject(repository.getExtraData());
            // json.get throws JSONException for an absent key, so a missing entry, bad JSON or a
            // mapping error is printed and the method returns null.
            final String dataStr = json.get(key).toString();
            return DownloadHelper.getMapperInstance().readValue(dataStr, tClass);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
