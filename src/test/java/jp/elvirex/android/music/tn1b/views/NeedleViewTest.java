/*
 * Robolectric tests render NeedleView into a bitmap with native graphics and read off which way
 * the needle points after animateTo. They move time forward on the main looper so the animation
 * runs. Each test builds a 64 × 64 view, since drawing needs a measured, laid-out size.
 */
package jp.elvirex.android.music.tn1b.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NeedleViewTest {

    private static final int SIZE = 64;
    private NeedleView needle;

    @Before
    public void build() {
        needle = new NeedleView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        needle.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY));
        needle.layout(0, 0, SIZE, SIZE);
    }

    /**
     * Draws the view and tells where the needle points from the centre: up, right, down or left.
     */
    private String pointing() {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        needle.draw(new Canvas(bitmap));
        // The probes sit 16 pixels from the centre (32, 32) in each direction, and any
        // non-transparent pixel there counts as needle.
        int c = SIZE / 2;
        int far = SIZE / 4;
        String direction = "";
        if (Color.alpha(bitmap.getPixel(c, c - far)) > 0) direction += "up";
        if (Color.alpha(bitmap.getPixel(c + far, c)) > 0) direction += "right";
        if (Color.alpha(bitmap.getPixel(c, c + far)) > 0) direction += "down";
        if (Color.alpha(bitmap.getPixel(c - far, c)) > 0) direction += "left";
        return direction;
    }

    private static void advance(int millis) {
        // Idling the paused main looper for the given time moves the clock forward and runs the
        // animation frames due in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void drawsTheNeedleRotatedToTheAnimatedAngle() {
        // Before any animation the needle points up; 90 is drawn pointing right and −90 pointing
        // left.
        assertEquals("up", pointing());
        needle.animateTo(90);
        advance(200);
        assertEquals("right", pointing());
        needle.animateTo(-90);
        advance(200);
        assertEquals("left", pointing());
    }

    @Test
    public void animateToStartsFromTheLastTarget() {
        needle.animateTo(180);
        advance(75);
        // Mid-way the needle is drawn off its target; the next animation starts from that target.
        needle.animateTo(-90);
        // Right after the new call the needle is drawn at 180, pointing down, not at the mid-way
        // angle.
        assertEquals("down", pointing());
        advance(200);
        assertEquals("left", pointing());
    }
}
