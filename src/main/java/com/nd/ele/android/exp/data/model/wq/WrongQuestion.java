/*
 * State of one wrong question for a user: its two ids, how many times it was answered and answered
 * wrongly, and whether it is marked key or mastered. Jackson fills it from JSON. Chained setters
 * let code change the ids and the two flags in place. The Parcelable methods carry the object
 * between Android components.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * WrongQuestion of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WrongQuestion implements Serializable, Parcelable {


    @JsonProperty("wrong_question_id")
    private String wrongQuestionId;

    /**
     * answerTimes and wrongTimes have getters but no setters, so only Jackson or the Parcel
     * constructor sets them.
     */
    @JsonProperty("answer_times")
    private int answerTimes;

    @JsonProperty("wrong_times")
    private int wrongTimes;

    /**
     * markKey and mastered are primitives, so keys missing from the JSON read as false.
     */
    @JsonProperty("mark_key")
    private boolean markKey;

    @JsonProperty("mastered")
    private boolean mastered;

    @JsonProperty("question_id")
    private String questionId;

    public WrongQuestion() {
    }


    public String getWrongQuestionId() {
        return wrongQuestionId;
    }

    public WrongQuestion setWrongQuestionId(String wrongQuestionId) {
        this.wrongQuestionId = wrongQuestionId;
        return this;
    }

    public int getAnswerTimes() {
        return answerTimes;
    }

    public int getWrongTimes() {
        return wrongTimes;
    }

    public boolean isMarkKey() {
        return markKey;
    }

    public WrongQuestion setMarkKey(boolean markKey) {
        this.markKey = markKey;
        return this;
    }

    public boolean isMastered() {
        return mastered;
    }

    public WrongQuestion setMastered(boolean mastered) {
        this.mastered = mastered;
        return this;
    }

    public String getQuestionId() {
        return questionId;
    }

    public WrongQuestion setQuestionId(String questionId) {
        this.questionId = questionId;
        return this;
    }

    /**
     * The parcel order differs from the field order. It is the strings wrongQuestionId and
     * questionId, then the two ints, then markKey and mastered as bytes, and writeToParcel must
     * use the same sequence.
     */
    protected WrongQuestion(Parcel in) {
        wrongQuestionId = in.readString();
        questionId = in.readString();
        answerTimes = in.readInt();
        wrongTimes = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        markKey = in.readByte() != 0;
        mastered = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wrongQuestionId);
        dest.writeString(questionId);
        dest.writeInt(answerTimes);
        dest.writeInt(wrongTimes);
        // The byte form pairs with readByte() != 0 in the Parcel constructor, so the two sides
        // must change together.
        dest.writeByte((byte) (markKey ? 1 : 0));
        dest.writeByte((byte) (mastered ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this public static final CREATOR to rebuild WrongQuestion from a Parcel;
     * newArray only allocates an empty array of the given size.
     */
    public static final Creator<WrongQuestion> CREATOR = new Creator<WrongQuestion>() {
        @Override
        public WrongQuestion createFromParcel(Parcel in) {
            return new WrongQuestion(in);
        }

        @Override
        public WrongQuestion[] newArray(int size) {
            return new WrongQuestion[size];
        }
    };
}
