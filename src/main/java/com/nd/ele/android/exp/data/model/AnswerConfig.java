/*
 * Holds answer settings read by Jackson from JSON, using the snake_case keys in each
 * @JsonProperty. The nesting runs from AnswerConfig to QuestionTypeConfig, then to one
 * EnOralConfig and one PrConfig. A missing JSON object leaves that reference null, and a missing
 * boolean or int leaves false or 0. All four classes implement Serializable and expose getters
 * only, so after binding their values are read-only to callers. The five-argument and two-argument
 * constructors let code build the nested configs without JSON.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class AnswerConfig implements Serializable {
    @JsonProperty("attachments_allowed")
    private boolean attachmentsAllowed;
    @JsonProperty("question_type_config")
    private QuestionTypeConfig questionTypeConfig;
    @JsonProperty("is_mark_cando")
    private boolean isMarkCando;
    @JsonProperty("no_mobile")
    private boolean noMobile;

    public AnswerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isAttachmentsAllowed() {
        return attachmentsAllowed;
    }

    public QuestionTypeConfig getQuestionTypeConfig() {
        return questionTypeConfig;
    }

    public boolean isMarkCando() {
        return isMarkCando;
    }

    public boolean isNoMobile() {
        return noMobile;
    }

    /**
     * Groups settings by question type; either member stays null when its key is absent from the
     * JSON.
     */
    public static class QuestionTypeConfig implements Serializable {
        @JsonProperty("oral_config")
        private EnOralConfig oralConfig;

        @JsonProperty("pr_config")
        private PrConfig prConfig;

        public QuestionTypeConfig() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public EnOralConfig getOralConfig() {
            return oralConfig;
        }

        public PrConfig getPrConfig() {
            return prConfig;
        }

        public static class EnOralConfig implements Serializable {
            @JsonProperty("repeatable_answer")
            private boolean repeatableAnswer;
            @JsonProperty("show_chinese")
            private boolean showChinese;
            @JsonProperty("test_audio_device")
            private boolean testAudioDevice;
            @JsonProperty("show_dialog_answer")
            private boolean showDialogAnswer;
            /**
             * Plain int with no range check here; an absent key gives 0.
             */
            @JsonProperty("main_audio_play_times")
            private int mainAudioPlayTimes;

            public EnOralConfig() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            /**
             * Sets all five values directly, for building an oral config in code rather than from
             * JSON.
             */
            public EnOralConfig(boolean repeatableAnswer, boolean showChinese, boolean testAudioDevice,
                    boolean showDialogAnswer, int mainAudioPlayTimes) {
                this.repeatableAnswer = repeatableAnswer;
                this.showChinese = showChinese;
                this.testAudioDevice = testAudioDevice;
                this.showDialogAnswer = showDialogAnswer;
                this.mainAudioPlayTimes = mainAudioPlayTimes;
            }

            public boolean isRepeatableAnswer() {
                return repeatableAnswer;
            }

            public boolean isShowChinese() {
                return showChinese;
            }

            public boolean isTestAudioDevice() {
                return testAudioDevice;
            }

            public boolean isShowDialogAnswer() {
                return showDialogAnswer;
            }

            public int getMainAudioPlayTimes() {
                return mainAudioPlayTimes;
            }
        }

        public static class PrConfig implements Serializable {
            /**
             * Unlike the other keys in this class, these two use camelCase JSON names, so the
             * payload must spell them exactly this way to bind.
             */
            @JsonProperty("showedNum")
            private int showedNum;
            @JsonProperty("masteredNum")
            private int masteredNum;

            public PrConfig() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public PrConfig(int showedNum, int masteredNum) {
                this.showedNum = showedNum;
                this.masteredNum = masteredNum;
            }

            public int getShowedNum() {
                return showedNum;
            }

            public int getMasteredNum() {
                return masteredNum;
            }
        }
    }
}
