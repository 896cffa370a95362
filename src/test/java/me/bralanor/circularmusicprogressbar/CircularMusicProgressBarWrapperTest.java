/*
 * Robolectric tests that drive CircularMusicProgressBarWrapper through the stubbed B4A runtime.
 * The App class plays the B4A app: its subs record each event the wrapper raises as a string in
 * events. setUp gives an activity a BALayout as its content and initializes the wrapper with the
 * event name "Bar". Helpers add the bar, run the main looper and dispatch touches, and each test
 * then checks the view's frame, its drawn pixels or the event list.
 */
package me.bralanor.circularmusicprogressbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircularMusicProgressBarWrapperTest {

    /** The app's subs for a bar named "Bar", as B4A compiles them. */
    public static class App {
        /**
         * Each sub appends one string, so tests can compare both the order and the content of
         * events.
         */
        final List<String> events = new ArrayList<>();

        /**
         * The BA stub finds a sub by "_" plus the lower-cased event name, so these names must stay
         * lower case.
         */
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
    private BA ba;
    private BALayout layout;
    private CircularMusicProgressBarWrapper bar;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new BALayout(activity);
        activity.setContentView(layout);
        bar = new CircularMusicProgressBarWrapper();
        ba = new BA(activity, app);
        bar.Initialize(ba, "Bar");
    }

    /** Adds the bar as B4A's Activity.AddView does, then lets the activity lay it out. */
    private void addBar(int left, int top, int width, int height) {
        layout.addView(bar.getObject(), new BALayout.LayoutParams(left, top, width, height));
        // idle(0) runs the pending main-looper work, so layout has happened before the test
        // asserts.
        idle(0);
    }

    private static void idle(long millis) {
        // Advances Robolectric's main-looper clock and runs due tasks, among them animation frames
        // and the long-press timer.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Sent to the layout, which routes the event to the bar by hit-testing; for a bar at
        // (0,0), the coordinates match the bar's own.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void longPress(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Waiting past the timeout lets the GestureDetector fire its long press before the up
        // event.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private static Rect frame(View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    @Test
    public void createdInCodeSitsInItsLayout() {
        addBar(10, 20, 100, 80);
        // Right and bottom are left + width and top + height: 10 + 100 and 20 + 80.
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
        // The border of 10 leaves an image radius of 40, and the ring spans radii 40..50 around
        // (50,50). (82,18) lies about 45 px away at -45 degrees, inside the 90-degree arc from
        // -90, so it is blue. (93,60) lies about 44 px away at about 13 degrees, on the plain
        // ring, so it is green. (2,2) lies about 68 px away, outside the ring, so it is
        // transparent.
        assertEquals(Color.RED, shot.getPixel(50, 50));
        assertEquals(Color.BLUE, shot.getPixel(82, 18));
        assertEquals(Color.GREEN, shot.getPixel(93, 60));
        assertEquals(Color.TRANSPARENT, shot.getPixel(2, 2));
    }

    @Test
    public void animatedValueStepsThereAndImmediateValueStopsIt() {
        addBar(0, 0, 100, 100);
        bar.setValue(50);
        // A ValueAnimator reports its start value, 0, as soon as it starts.
        assertEquals(Arrays.asList("0 false"), app.events);
        // 2000 ms is past the 1000 ms duration, so the last step reported is the end value.
        idle(2000);
        assertEquals("50 false", app.events.get(app.events.size() - 1));

        app.events.clear();
        bar.setValue(100);
        // The immediate value cancels the animation, so no later frame replaces 10.
        bar.setValueWithNoAnimation(10);
        idle(2000);
        assertEquals("10 false", app.events.get(app.events.size() - 1));

        app.events.clear();
        bar.setProgressAnimationState(false);
        bar.setValue(30);
        // With animation off, setValue reports once and at once.
        assertEquals(Arrays.asList("30 false"), app.events);
    }

    @Test
    public void designerPutsTheBarInThePlaceholdersPlace() {
        PanelWrapper base = new PanelWrapper();
        base.setObject(new BALayout(activity));
        layout.addView(base.getObject(), new BALayout.LayoutParams(30, 40, 120, 80));
        bar = new CircularMusicProgressBarWrapper();
        bar._initialize(ba, null, "bar");
        bar.DesignerCreateView(base, new LabelWrapper(), new Map());
        idle(0);
        assertNull(base.getObject().getParent());
        assertSame(layout, bar.getObject().getParent());
        // The placeholder stood at (30,40) with size 120x80, so the bar's frame ends at 150,120.
        assertEquals(new Rect(30, 40, 150, 120), frame(bar.getObject()));
    }

    @Test
    public void positionAndSizeMoveTheBarOnTheNextLayout() {
        addBar(0, 0, 100, 100);
        bar.setLeft(5);
        bar.setTop(6);
        bar.setWidth(50);
        bar.setHeight(60);
        // The setters change the bar's layout values, and the frame follows only after the next
        // layout pass.
        idle(0);
        assertEquals(new Rect(5, 6, 55, 66), frame(bar.getObject()));
    }

    @Test
    public void touchSeeksClockwiseFromTheStartAngleOnlyWhenEnabled() {
        addBar(0, 0, 100, 100);
        touch(MotionEvent.ACTION_DOWN, 90, 50);
        touch(MotionEvent.ACTION_MOVE, 50, 90);
        touch(MotionEvent.ACTION_UP, 50, 90);
        // Touch seeking is off, and the move goes far past the tap slop, so no event at all is
        // raised.
        assertTrue(app.events.isEmpty());

        bar.setTouchEnabled(true);
        touch(MotionEvent.ACTION_DOWN, 90, 50);
        touch(MotionEvent.ACTION_MOVE, 50, 90);
        touch(MotionEvent.ACTION_MOVE, 10, 10);
        touch(MotionEvent.ACTION_UP, 10, 10);
        // (90,50) is 0 degrees from the centre, or 90 from the start angle: 25. (50,90) gives 180:
        // 50. (10,10) gives 87.5, reported as 87. The up event does not seek.
        assertEquals(Arrays.asList("25 true", "50 true", "87 true"), app.events);
    }

    @Test
    public void tapClicksAndLongPressLongClicks() {
        addBar(0, 0, 100, 100);
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_UP, 50, 50);
        // After a long press, the up event gives no tap, so only one longclick follows the click.
        longPress(50, 50);
        assertEquals(Arrays.asList("click", "longclick"), app.events);
    }

    @Test
    public void appWithoutTheSubsGoesOnWithoutThem() {
        bar = new CircularMusicProgressBarWrapper();
        // This BA wraps a plain Object, so no sub exists for any event; the test passes only if
        // seeking and long pressing throw nothing.
        bar.Initialize(new BA(activity, new Object()), "Bar");
        addBar(0, 0, 100, 100);
        bar.setTouchEnabled(true);
        longPress(90, 50);
        assertTrue(app.events.isEmpty());
    }
}
