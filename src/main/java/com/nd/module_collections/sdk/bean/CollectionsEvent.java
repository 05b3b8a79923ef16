/*
 * Models one favorite entry as the server returns it: Jackson reads and writes it through the
 * field annotations, and the getters and setters serve code that builds or inspects entries. The
 * payload sits in the nested ContentBean, whose media members are further nested beans carrying
 * dentryid, local_path and md5, while the capture bean also carries display metadata. Unknown JSON
 * keys are ignored when reading this outer class, and null fields are left out when writing, so a
 * partly filled entry serializes only what was set.
 */
package com.nd.module_collections.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;
import java.util.Map;

/**
 * 服务器返回的收藏实体
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CollectionsEvent {
    /**
     * title : rdhd1
     * icon :
     * content : {"text":"rdhd1","link":"","image":"","audio":"","video":"","file":""}
     * content_type : TEXT
     * source : 学习空间
     * source_id : 1
     * source_uid : uid1
     * tags : []
     * score : 0
     * catalog_ids : [18224]
     * tagview_enable : true
     * margintop : 0
     */

    @JsonProperty("title")
    private String title;
    @JsonProperty("icon")
    private String icon;
    /**
     * No check in this class links which members of content are set to the value of content_type;
     * the two are read and written independently.
     */
    @JsonProperty("content")
    private ContentBean content;
    /**
     * Kept as a raw string rather than a ContentType, so any value the server sends is stored as
     * is; ContentType.getTypeByString can map it later, giving UNKNOWN for text it does not
     * recognize.
     */
    @JsonProperty("content_type")
    private String content_type;
    @JsonProperty("source")
    private String source;
    /**
     * Jackson turns a JSON number, such as the sample's 1, into the text "1" for this String
     * field; source_uid and score behave the same way.
     */
    @JsonProperty("source_id")
    private String source_id;
    @JsonProperty("source_uid")
    private String source_uid;
    /**
     * contentAs makes Jackson build each element as a String; an empty JSON array gives an empty
     * list, while a missing key leaves the field null, and NON_NULL then drops it from output.
     */
    @JsonProperty("tags")
    @JsonDeserialize(contentAs = String.class)
    public List<String> tags;
    /**
     * A String although the sample carries the number 0, so callers that need a number must parse
     * it and handle null or non-numeric text.
     */
    @JsonProperty("score")
    private String score;
    /**
     * A public primitive array, as in the sample [18224]; a missing key leaves it null rather than
     * empty.
     */
    @JsonProperty("catalog_ids")
    public long[] catalog_ids;
    /**
     * A primitive boolean, so it is false when the key is absent and, never being null, is always
     * written even under NON_NULL.
     */
    @JsonProperty("tagview_enable")
    private boolean tagview_enable;
    /**
     * A primitive int: 0 when the key is absent, and always included in output for the same reason
     * as tagview_enable.
     */
    @JsonProperty("margintop")
    private int margintop;

    /**
     * No-argument constructor that Jackson uses to create the instance before filling fields from
     * JSON.
     */
    public CollectionsEvent() {

    }

    /**
     * The entry's own title; ContentBean has a separate title field that is neither filled from
     * nor synced with this one.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns the nested bean itself, so changes made through it change this entry; null when the
     * JSON had no content key.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getSource_uid() {
        return source_uid;
    }

    public void setSource_uid(String source_uid) {
        this.source_uid = source_uid;
    }

    /**
     * Returns the stored list itself, not a copy; edits to it show up in this entry and in its
     * later JSON.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the caller's list reference without copying; passing null makes the tags key
     * disappear from output.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Returns the same array object, so writing into it changes this entry's catalog ids.
     */
    public long[] getCatalog_ids() {
        return catalog_ids;
    }

    /**
     * Stores the array reference as given; a null array removes catalog_ids from output.
     */
    public void setCatalog_ids(long[] catalog_ids) {
        this.catalog_ids = catalog_ids;
    }

    public boolean isTagview_enable() {
        return tagview_enable;
    }

    public void setTagview_enable(boolean tagview_enable) {
        this.tagview_enable = tagview_enable;
    }

    public int getMargintop() {
        return margintop;
    }

    public void setMargintop(int margintop) {
        this.margintop = margintop;
    }

    /**
     * Payload of one entry: text, title, links, rich text, the media beans and media metadata. The
     * ignoreUnknown and NON_NULL settings on the outer class are class annotations and do not
     * carry over to this nested class, so its unknown keys and nulls follow the mapper's own
     * configuration.
     */
    public static class ContentBean {
        /**
         * text : rdhd1
         * link :
         * image :
         * audio :
         * video :
         * file :
         */

        @JsonProperty("text")
        private String text;
        @JsonProperty("title")
        private String title;
        @JsonProperty("link")
        private String link;
        @JsonProperty("link_web")
        private String link_web;
        /**
         * Unlike Content, where image, audio, video and file are plain strings, each of these is a
         * nested object with its own fields.
         */
        @JsonProperty("image")
        private ImageBean image;
        @JsonProperty("audio")
        private AudioBean audio;
        @JsonProperty("video")
        private VideoBean video;
        @JsonProperty("file")
        private FileBean file;
        /**
         * Typed as CaptureBean with all-String fields, whereas Content uses the separate Capture
         * class with numeric width, height and size.
         */
        @JsonProperty("capture")
        private CaptureBean capture;
        @JsonProperty("mime")
        private String mime;
        /**
         * width, height, dura and size are Strings here while Content holds them as int or long;
         * callers must parse them and expect null when a key is absent.
         */
        @JsonProperty("width")
        private String width;
        @JsonProperty("height")
        private String height;
        @JsonProperty("alt")
        private String alt;
        @JsonProperty("dura")
        private String dura;
        @JsonProperty("size")
        private String size;
        /**
         * Public and also reachable through getRich_text and setRich_text; both paths act on this
         * same field.
         */
        @JsonProperty("rich_text")
        public String rich_text;
        /**
         * A raw Map, so Jackson fills it with whatever JSON object arrives: nested objects become
         * maps, arrays become lists and numbers become Integer, Long or Double depending on their
         * size and form.
         */
        @JsonProperty("extra_data")
        public Map extra_data;

        /**
         * Needed by Jackson to create the bean before it sets the fields.
         */
        public ContentBean() {

        }


        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLink_web() {
            return link_web;
        }

        public void setLink_web(String link_web) {
            this.link_web = link_web;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getAlt() {
            return alt;
        }

        public void setAlt(String alt) {
            this.alt = alt;
        }

        public AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }

        public FileBean getFile() {
            return file;
        }

        public void setFile(FileBean file) {
            this.file = file;
        }

        public CaptureBean getCapture() {
            return capture;
        }

        public void setCapture(CaptureBean capture) {
            this.capture = capture;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public String getMime() {
            return mime;
        }

        public void setMime(String mime) {
            this.mime = mime;
        }

        public String getDura() {
            return dura;
        }

        public void setDura(String dura) {
            this.dura = dura;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getRich_text() {
            return rich_text;
        }

        public void setRich_text(String rich_text) {
            this.rich_text = rich_text;
        }

        /**
         * Returns the map itself, not a copy; null when the JSON had no extra_data key.
         */
        public Map getExtra_data() {
            return extra_data;
        }

        public void setExtra_data(Map extra_data) {
            this.extra_data = extra_data;
        }

        /**
         * Reference to one stored image, made of dentryid, local_path and md5, all kept exactly as
         * received; no field is checked or derived.
         */
        public static class ImageBean {
            public ImageBean() {

            }

            /**
             * dentryid : 7bd282ea-8ed7-4a4a-bd12-f44c98d200a9
             * local_path : group1/M00/00/B5/CiAPFFTOiI2Afl6ZAAAAAAOW6Aw1540357.jpg
             * md5 : 11554df37252c23f99055b97c280b2c9
             */

            @JsonProperty("dentryid")
            private String dentryid;
            @JsonProperty("local_path")
            private String local_path;
            @JsonProperty("md5")
            private String md5;

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getLocal_path() {
                return local_path;
            }

            public void setLocal_path(String local_path) {
                this.local_path = local_path;
            }

            public String getDentryid() {
                return dentryid;
            }

            public void setDentryid(String dentryid) {
                this.dentryid = dentryid;
            }
        }

        /**
         * Same three fields as ImageBean; being a distinct type, it cannot be put into the image
         * field or the other way round.
         */
        public static class AudioBean {
            public AudioBean() {

            }

            /**
             * dentryid : 9b1fea06-0f28-455e-a5be-35848d96d999
             * local_path : group1/M00/00/B5/CiAPFFTOiLaARZN8AAAAAGhoh2Y8876375666
             * md5 : de51ca7e82403fc6d5827e363f4d7822
             */

            @JsonProperty("dentryid")
            private String dentryid;
            @JsonProperty("local_path")
            private String local_path;
            @JsonProperty("md5")
            private String md5;

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getLocal_path() {
                return local_path;
            }

            public void setLocal_path(String local_path) {
                this.local_path = local_path;
            }

            public String getDentryid() {
                return dentryid;
            }

            public void setDentryid(String dentryid) {
                this.dentryid = dentryid;
            }
        }

        /**
         * Same three fields as ImageBean, held in its own type for the video member.
         */
        public static class VideoBean {
            public VideoBean() {

            }

            /**
             * dentryid : 104fa16a-6af8-45df-bdff-a7e5c290b934
             * local_path : group1/M00/00/B5/CiAPFFTOiMyAStDWAAAAAMgcBks953610255
             * md5 : 34534d3b575630f5195153d2ded6154b
             */

            @JsonProperty("dentryid")
            private String dentryid;
            @JsonProperty("local_path")
            private String local_path;
            @JsonProperty("md5")
            private String md5;

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getLocal_path() {
                return local_path;
            }

            public void setLocal_path(String local_path) {
                this.local_path = local_path;
            }

            public String getDentryid() {
                return dentryid;
            }

            public void setDentryid(String dentryid) {
                this.dentryid = dentryid;
            }
        }

        /**
         * Capture reference: the three ImageBean fields plus alt, width, height, mime and size,
         * every one a String, so the sample's width 640 and height 480 are stored as the text
         * "640" and "480".
         */
        public static class CaptureBean {
            public CaptureBean() {

            }

            /**
             * dentryid : 2ce84b28-3c79-464c-bc5b-a6db3a3c5fb4
             * local_path : group1/M00/00/B5/CiAPFFTOiMaAfZjjAAAAADRouw40544354560
             * md5 : 9c272bd0d2c572edf77299b8433a33f4
             * alt :
             * width : 640
             * height : 480
             * mime : image/jpg
             */

            @JsonProperty("dentryid")
            private String dentryid;
            @JsonProperty("local_path")
            private String local_path;
            @JsonProperty("md5")
            private String md5;
            @JsonProperty("alt")
            private String alt;
            @JsonProperty("width")
            private String width;
            @JsonProperty("height")
            private String height;
            @JsonProperty("mime")
            private String mime;
            @JsonProperty("size")
            private String size;

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getLocal_path() {
                return local_path;
            }

            public void setLocal_path(String local_path) {
                this.local_path = local_path;
            }

            public String getDentryid() {
                return dentryid;
            }

            public void setDentryid(String dentryid) {
                this.dentryid = dentryid;
            }

            public String getMime() {
                return mime;
            }

            public void setMime(String mime) {
                this.mime = mime;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getAlt() {
                return alt;
            }

            public void setAlt(String alt) {
                this.alt = alt;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }
        }

        /**
         * Same three fields as ImageBean, held in its own type for the file member.
         */
        public static class FileBean {
            public FileBean() {

            }

            /**
             * dentryid : 558c44bf-cf40-43e2-20c4-f416ef854875
             * local_path : group1/M00/00/B5/CiAPFFTOiMeAckfSAAAAAC0bEAw361598632
             * md5 : 3608e9fb1cabc8f6f0988e5edfb512b9
             */

            @JsonProperty("dentryid")
            private String dentryid;
            @JsonProperty("local_path")
            private String local_path;
            @JsonProperty("md5")
            private String md5;

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getLocal_path() {
                return local_path;
            }

            public void setLocal_path(String local_path) {
                this.local_path = local_path;
            }

            public String getDentryid() {
                return dentryid;
            }

            public void setDentryid(String dentryid) {
                this.dentryid = dentryid;
            }
        }
    }
}
