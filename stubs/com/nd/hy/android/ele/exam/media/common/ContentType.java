// Stand-in for the exam module's rich text part kind (absent from the sources): where a piece of rich text
// stands among the media of a question's content (none, the first, one in the middle, the last).
package com.nd.hy.android.ele.exam.media.common;

public enum ContentType {
    NONE,
    FIRST,
    MIDDLE,
    LAST
}
