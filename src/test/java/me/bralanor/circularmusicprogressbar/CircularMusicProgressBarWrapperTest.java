package me.bralanor.circularmusicprogressbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircularMusicProgressBarWrapperTest {

    /** The app's subs for a bar named "Bar", as B4A compiles them. */
    public static class App {
        final List<String> events = new ArrayList<>();

        public void _bar_progresschange(int progress, boolean fromUser) {
            events.add(progress + " " + fromUser);
        }

        public void _bar_click() {
            events.add("click");
        }

        public void _bar_longclick() {
            events.add("longclick");
        }
    }

    private final App app = new App();
    private Activity activity;
    private BALayout layout;
    private CircularMusicProgressBarWrapper bar;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new BALayout(activity);
        activity.setContentView(layout);
        bar = new CircularMusicProgressBarWrapper();
        bar.Initialize(new BA(activity, app), "Bar");
    }

    /** Adds the bar as B4A's Activity.AddView does, then lets the activity lay it out. */
    private void addBar(int left, int top, int width, int height) {
        layout.addView(bar.getObject(), new BALayout.LayoutParams(left, top, width, height));
        idle(Duration.ZERO);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static Rect frame(View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    @Test
    public void createdInCodeSitsInItsLayout() {
        addBar(10, 20, 100, 80);
        assertSame(layout, bar.getObject().getParent());
        assertEquals(new Rect(10, 20, 110, 100), frame(bar.getObject()));
    }

    @Test
    public void drawsImageInsideBorderWithProgressArc() {
        Bitmap image = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        bar.setImageBitmap(image);
        bar.setBorderWidth(10);
        bar.setBorderColor(Color.GREEN);
        bar.setBorderProgressColor(Color.BLUE);
        bar.setValueWithNoAnimation(25);
        addBar(0, 0, 100, 100);
        Bitmap shot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bar.getObject().draw(new Canvas(shot));
        assertEquals(Color.RED, shot.getPixel(50, 50));
        assertEquals(Color.RED, shot.getPixel(50, 87));
        assertEquals(Color.BLUE, shot.getPixel(82, 18));
        assertEquals(Color.GREEN, shot.getPixel(93, 60));
        assertEquals(Color.GREEN, shot.getPixel(18, 82));
        assertEquals(Color.TRANSPARENT, shot.getPixel(2, 2));
    }

    @Test
    public void animatedValueStepsThereAndImmediateValueStopsIt() {
        addBar(0, 0, 100, 100);
        bar.setValue(50);
        assertEquals(Arrays.asList("0 false"), app.events);
        idle(Duration.ofSeconds(2));
        assertTrue(app.events.size() > 3);
        assertEquals("50 false", app.events.get(app.events.size() - 1));

        app.events.clear();
        bar.setValue(100);
        bar.setValueWithNoAnimation(10);
        idle(Duration.ofSeconds(2));
        assertEquals("10 false", app.events.get(app.events.size() - 1));

        app.events.clear();
        bar.setProgressAnimationState(false);
        bar.setValue(30);
        assertEquals(Arrays.asList("30 false"), app.events);
    }
}
