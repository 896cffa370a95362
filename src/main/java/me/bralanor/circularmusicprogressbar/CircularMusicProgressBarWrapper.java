/*
 * Exposes a circular progress-bar view to B4A code as a custom view. Initialize or _initialize
 * creates the view, stores the BA context and a lowercased event prefix, and registers a listener
 * that turns the view's callbacks into B4A events. In the designer path, DesignerCreateView then
 * moves the view into the placeholder panel's parent at the panel's bounds. The position and size
 * accessors work on the BALayout.LayoutParams set by AddToParent, and the other setters forward
 * straight to the view.
 */
package me.bralanor.circularmusicprogressbar;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.info.alvevex.CircularMusicProgressBar;
import com.info.alvevex.OnCircularSeekBarChangeListener;

/**
 * These annotations set the version, B4A short name and author under which B4A code sees this
 * type.
 */
@BA.Version(1.0f)
@BA.ShortName("Mava_CircularMusicProgressBar")
@BA.Author("Example Author")
public class CircularMusicProgressBarWrapper extends ViewWrapper<CircularMusicProgressBar> implements Common.DesignerCustomView {


    /**
     * Single view instance, null until _initialize runs; every accessor below dereferences it.
     */
    private CircularMusicProgressBar CircularMusicProgressBar;
    /**
     * Context used by the event callbacks for subExists and raiseEvent.
     */
    @BA.Hide
    public BA ba;
    /**
     * Prefix to which each event suffix is appended, such as "_click".
     */
    private String eventName;


    /**
     * Passes null as the parent argument, so the view is attached to nothing until AddToParent
     * places it.
     */
    public void Initialize(BA ba, String eventName) {
        _initialize(ba, null, eventName);
    }

    @BA.Hide
    public void _initialize(BA ba, Object vg, String eventName) {

        // Lowercasing keeps the prefix in the same case as the lowercase suffixes appended in
        // Events.
        this.eventName = eventName.toLowerCase(BA.cul);
        this.ba = ba;
        CircularMusicProgressBar = new CircularMusicProgressBar(ba.context);
        // Binds the new view to the inherited ViewWrapper methods.
        setObject(CircularMusicProgressBar);
        // Runs after the view exists, so the listener attaches to this instance; calling
        // _initialize again builds a fresh view with its own listener.
        Events();
    }


    /**
     * Requires _initialize to have run first; otherwise the field is still null here.
     */
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lbl, Map props) {
        // The panel's geometry is read before the panel is removed, so the bar takes over its
        // exact spot.
        AddToParent((ViewGroup) base.getObject().getParent(), base.getLeft(), base.getTop(), base.getWidth(), base.getHeight());

        base.RemoveView();
    }

    @BA.Hide
    public void AddToParent(ViewGroup parent, final @BA.Pixel int left, final @BA.Pixel int top,
                            final @BA.Pixel int width, final @BA.Pixel int height) {
        // Absolute pixel layout params; the position and size accessors below cast to this type
        // and fail if the view was never added this way.
        parent.addView(CircularMusicProgressBar, new BALayout.LayoutParams(left, top, width, height));
    }

    /**
     * Mutates the params in place; requestLayout on the parent is what makes the new value take
     * effect. For example, setLeft(40) moves the view to x = 40 on the next layout pass.
     */
    public void setLeft(int left) {
        ((BALayout.LayoutParams) CircularMusicProgressBar.getLayoutParams()).left = left;
        CircularMusicProgressBar.getParent().requestLayout();
    }

    /**
     * Returns the stored layout value, not a measured position.
     */
    public int getLeft() {
        return ((BALayout.LayoutParams) CircularMusicProgressBar.getLayoutParams()).left;
    }

    public void setTop(int top) {
        ((BALayout.LayoutParams) CircularMusicProgressBar.getLayoutParams()).top = top;
        CircularMusicProgressBar.getParent().requestLayout();
    }

    public int getTop() {
        return ((BALayout.LayoutParams) CircularMusicProgressBar.getLayoutParams()).top;
    }

    public void setWidth(int width) {
        ((BALayout.LayoutParams) CircularMusicProgressBar.getLayoutParams()).width = width;
        CircularMusicProgressBar.getParent().requestLayout();
    }

    public int getWidth() {
        return ((BALayout.LayoutParams) CircularMusicProgressBar.getLayoutParams()).width;
    }

    public void setHeight(int height) {
        ((BALayout.LayoutParams) CircularMusicProgressBar.getLayoutParams()).height = height;
        CircularMusicProgressBar.getParent().requestLayout();
    }

    public int getHeight() {
        return ((BALayout.LayoutParams) CircularMusicProgressBar.getLayoutParams()).height;
    }

    /**
     * The setters from here on forward their argument without checks.
     */
    public void setBorderColor(int color) {
        CircularMusicProgressBar.setBorderColor(color);
    }
    public void setBorderOverlay(boolean isOverlay) {
        CircularMusicProgressBar.setBorderOverlay(isOverlay);
    }
    public void setBorderProgressColor(int color) {
        CircularMusicProgressBar.setBorderProgressColor(color);
    }
    public void setBorderWidth(int width) {
        CircularMusicProgressBar.setBorderWidth(width);
    }
    public void setDisableCircularTransformation(boolean disable) {
        CircularMusicProgressBar.setDisableCircularTransformation(disable);
    }
    public void setImageBitmap(Bitmap bm) {
        CircularMusicProgressBar.setImageBitmap(bm);
    }
    public void setImageDrawable(Drawable drawable) {
        CircularMusicProgressBar.setImageDrawable(drawable);
    }
    public void setProgressAnimationState(boolean enabled){
        CircularMusicProgressBar.setProgressAnimationState(enabled);
    }
    public void setValue(float value) {
        CircularMusicProgressBar.setValue(value);
    }
    public void setValueWithNoAnimation(float value) {
        CircularMusicProgressBar.setValueWithNoAnimation(value);
    }
    /**
     * Hidden from B4A; passes true as the second argument of the two-argument overload.
     */
    @BA.Hide
    public void setValueWithAnimation(float value) {
        CircularMusicProgressBar.setValueWithNoAnimation(value,true);
    }

    public void setCircleDiameter(Float circleDiameter){
        CircularMusicProgressBar.setCircleDiameter(circleDiameter);
    }

    public void setTouchEnabled(boolean enabled){
        CircularMusicProgressBar.setTouchEnabled(enabled);
    }

    public void setStartAngle(float startAngle){
        CircularMusicProgressBar.setStartAngle(startAngle);
    }

    @BA.Hide
    public void Events() {
        // Registers one listener that serves all three event types.
        CircularMusicProgressBar.setOnCircularBarChangeListener(new OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged( CircularMusicProgressBar seekBar, int progress, boolean fromUser) {
                // Checking subExists first means a B4A module without this sub simply gets no
                // event. For example, prefix "cmp" looks up "cmp_progresschange".
                if (ba.subExists(eventName + "_progresschange")) {
                    // Null is passed as the sender, followed by the progress value and whether the
                    // user caused the change.
                    ba.raiseEvent(null, eventName + "_progresschange", progress, fromUser);
                }
            }

            @Override
            public void onClick(CircularMusicProgressBar seekBar) {
                if (ba.subExists(eventName + "_click")) {
                    // Raised with no arguments.
                    ba.raiseEvent(null, eventName + "_click");
                }
            }

            @Override
            public void onLongPress(CircularMusicProgressBar seekBar) {
                if (ba.subExists(eventName + "_longclick")) {
                    // The long-press callback maps to a B4A event with the suffix "_longclick".
                    ba.raiseEvent(null, eventName + "_longclick");
                }
            }
        });
    }

}
