/*
 * Serializable Jackson bean holding a float score and a long count read from score_number.
 */
package nd.sdp.elearning.lecture.api.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ScoresBean implements Serializable {

    /**
     * score : 4.2
     * score_number : 1567
     */

    @JsonProperty("score")
    private float score;
    /**
     * A long keeps counts beyond the int range, and a missing key leaves the count at 0.
     */
    @JsonProperty("score_number")
    private long scoreNumber;

    public ScoresBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getScoreNumber() {
        return scoreNumber;
    }

    public void setScoreNumber(long scoreNumber) {
        this.scoreNumber = scoreNumber;
    }
}
