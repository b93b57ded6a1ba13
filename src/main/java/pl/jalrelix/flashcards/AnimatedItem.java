/*
 * Draws one atlas region and, while playing, either steps through several regions in turn or steps
 * a scale and/or rotation from a start value toward an end value. The constructor reads the
 * animation parameters and per-frame durations. draw() runs every render: it advances at most one
 * step once the current frame's duration has passed in wall-clock time, then draws. play() starts
 * a run and stop() halts it. touch() tests a hit rectangle fixed at construction.
 */
package pl.jalrelix.flashcards;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

public class AnimatedItem extends Item {

    static public final String TAG = "AnimatedItem";

    /**
     * Wall-clock milliseconds of the last step; play() sets it, so the first step waits a full
     * frame duration.
     */
    private long lastDrawTime;
    /**
     * Hit area from position and size at construction; this class never rebuilds it.
     */
    private Rectangle rect;
    private int frameMax;
    /**
     * Index into textures; non-FRAME animations fix it at the last region.
     */
    private int frame;
    private int loopCount;
    /**
     * Passes left in the current FRAME run; play() resets it to loopCount.
     */
    private int loopCounter;
    private Animation animation;
    private float scStart;
    private float scEnd;
    private float scSpeed;
    private float sc = 1;
    private float rtStart;
    private float rtEnd;
    private float rtSpeed;
    private float rt = 0;
    private boolean playing;
    /**
     * Stays true after the first play(), so non-FRAME items keep showing the last region after
     * their run ends.
     */
    private boolean started;
    private int[] frameDuration;

    /**
     * params holds start, end and speed for SCALE or ROTATE, and the scale triple then the
     * rotation triple for ROTATE_SCALE; other animations ignore params.
     */
    public AnimatedItem(TextureAtlas atlas, String[] regionNames, int[] frameDuration, int loopCount, int x, int y, Align align, float scale, String[] sounds, boolean touchable, ActionType type, Object data, Animation animation, float[] params) {
        super(atlas, regionNames, x, y, align, scale, sounds, touchable, type, data);
        started = false;
        rect = new Rectangle(this.x, this.y, width, height);
        frame = 0;
        frameMax = textures.size();
        this.animation = animation;
        switch (animation) {
            case FRAME:
                frame = 0;
                break;
            case SCALE:
                scStart = params[0];
                scEnd = params[1];
                scSpeed = params[2];
                frame = frameMax - 1;
                sc = scStart;
                break;
            case ROTATE:
                rtStart = params[0];
                rtEnd = params[1];
                rtSpeed = params[2];
                frame = frameMax - 1;
                rt = rtStart;
                break;
            case ROTATE_SCALE:
                scStart = params[0];
                scEnd = params[1];
                scSpeed = params[2];
                rtStart = params[3];
                rtEnd = params[4];
                rtSpeed = params[5];
                frame = frameMax - 1;
                sc = scStart;
                rt = rtStart;
                break;
            default:
                break;
        }
        playing = false;
        started = false;
        this.loopCount = loopCount;
        this.loopCounter = loopCount;
        // Null or mis-sized durations fall back to 300 ms per region. For example, three regions
        // with a two-entry array get {300, 300, 300}.
        if (frameDuration == null) {
            this.frameDuration = new int[frameMax];
            for (int n = 0; n < frameMax; n++) {
                this.frameDuration[n] = 300;
            }
        } else {
            this.frameDuration = frameDuration;
            if (this.frameDuration.length != frameMax) {
                this.frameDuration = new int[frameMax];
                for (int n = 0; n < frameMax; n++) {
                    this.frameDuration[n] = 300;
                }
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch) {
        long now = System.currentTimeMillis();
        if (playing && animation != Animation.NONE) {
            // Non-FRAME steps use the last region's duration. For example, SCALE from 0.5 to 1.0
            // by 0.25 at 300 ms takes two steps, about 600 ms.
            if (now - lastDrawTime >= frameDuration[frame]) {
                lastDrawTime = now;
                switch (animation) {
                    case FRAME:
                        // With three regions and loopCount 2, frames run 0,1,2,0,1,2 and stop at
                        // the second wrap; loopCount of 0 or less stops after one pass.
                        frame++;
                        if (frame >= frameMax) {
                            frame = 0;
                            loopCounter--;
                            if (loopCounter <= 0) {
                                playing = false;
                            }
                        }
                        break;
                    case SCALE:
                        sc += scSpeed;
                        if (sc >= scEnd) {
                            playing = false;
                            // Once playing is false the draw uses scale 1; the next play() starts
                            // again from scStart.
                            sc = scStart;
                        }
                        break;
                    case ROTATE:
                        rt += rtSpeed;
                        if (rt >= rtEnd) {
                            playing = false;
                            rt = rtStart;
                        }
                        break;
                    case ROTATE_SCALE:
                        // Each value stops at its end, and the run ends only when both have
                        // arrived.
                        if (rt < rtEnd) {
                            rt += rtSpeed;
                        }
                        if (sc < scEnd) {
                            sc += scSpeed;
                        }
                        if (rt >= rtEnd && sc >= scEnd) {
                            rt = rtStart;
                            sc = scStart;
                            playing = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // FRAME shows region 0 when idle. Scale and rotation apply only while playing, about the
        // item's centre.
        if (animation == Animation.FRAME) {
            batch.draw(textures.get(playing ? frame : 0), x, y, width / 2, height / 2, width, height, playing ? sc : 1, playing ? sc : 1, playing ? rt : 0);
        } else {
            batch.draw(textures.get(started ? frame : 0), x, y, width / 2, height / 2, width, height, playing ? sc : 1, playing ? sc : 1, playing ? rt : 0);
        }
    }

    @Override
    public boolean touch(float x, float y) {
        if (!isTouchable) {
            return false;
        }
        return rect.contains(x, y);
    }

    /**
     * Ignored while already playing. sc and rt are not reset here, so a run halted by stop()
     * resumes from where it stopped.
     */
    public void play() {
        if (!playing) {
            playing = true;
            lastDrawTime = System.currentTimeMillis();
            loopCounter = loopCount;
            if (animation == Animation.FRAME) {
                frame = 0;
            }
            started = true;
        }
    }

    /**
     * Leaves frame, sc and rt untouched.
     */
    public void stop() {
        playing = false;
    }
}
