// Stand-in for DanmakuFlameMaster (master.flame.danmaku), the bullet-comment renderer, which no registry serves:
// one bullet comment (its text, look, time and tag).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_FIX_BOTTOM = 4;

    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public float textSize;
    public int padding;
    public byte priority;
    public boolean isLive;
    public int borderColor;
    /** the colour and corner radius (px) of the box drawn behind the comment; 0 colour draws none */
    public int backgroundColor;
    public int backgroundRadius;
    public Object tag;
    private final int type;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
