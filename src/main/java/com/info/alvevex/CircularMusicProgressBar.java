/*
 * Draws the view's image as a centre-cropped circle through a BitmapShader, then a full ring and
 * an arc covering value percent of that ring, starting at startAngle. The setters store style
 * state and call invalidate, and onDraw reads that state on each frame. Every value change ends in
 * changeValue, either directly or from a one-second ValueAnimator. changeValue stores the value,
 * redraws and reports a truncated int to the listener. Touch events first go to a GestureDetector
 * for taps and long presses; while touch is enabled, down and move events also set the value from
 * the touch angle.
 */
package com.info.alvevex;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A round image inside a ring. Over the ring an arc shows the value (0 to 100) as a share of the
 * circle, clockwise from the start angle.
 */
public class CircularMusicProgressBar extends ImageView {

    /**
     * Its shader is replaced in setImageDrawable and its local matrix is set on each onDraw; the
     * shader is null while there is no image.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every onDraw, which overwrites its whole content each time.
     */
    private final Matrix shaderMatrix = new Matrix();
    private final RectF ringRect = new RectF();
    private Bitmap bitmap;
    /**
     * In pixels, used both as stroke width and in the ring geometry; at 0 or less onDraw skips
     * both the ring and the arc.
     */
    private int borderWidth;
    /**
     * When true, the image radius ignores the border, so the ring is drawn over the image's edge.
     */
    private boolean borderOverlay;
    private boolean disableCircularTransformation;
    private boolean animationEnabled = true;
    private boolean touchEnabled;
    /**
     * Factor on the image radius: 1 reaches the ring, and smaller values leave a gap.
     */
    private float circleDiameter = 1;
    /**
     * Degrees on the canvas, where angles grow clockwise; -90 points straight up.
     */
    private float startAngle = -90;
    /**
     * A percent that is never clamped: onDraw sweeps value * 3.6 degrees, so 100 is a full circle.
     */
    private float value;
    /**
     * The animation last started by setValue; any new value cancels it first.
     */
    private ValueAnimator animator;
    private OnCircularSeekBarChangeListener listener;
    private final GestureDetector gestureDetector;

    public CircularMusicProgressBar(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Every touch event reaches this detector, and it forwards taps and long presses to the
        // listener when one is set.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onClick(CircularMusicProgressBar.this);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) {
                    listener.onLongPress(CircularMusicProgressBar.this);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed before the touchEnabled check, so clicks and long clicks work even when seeking by
        // touch is off.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (touchEnabled && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            // The touch point's angle around the centre, from the start angle.
            double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f)) - startAngle;
            // atan2 measures from the right in screen coordinates, where y grows downward, so
            // angles grow clockwise; the double modulo maps negatives into 0..360. In a 100x100
            // view, (10,10) gives -135, then -135 - (-90) = -45 -> 315 -> 87.5.
            setValueWithNoAnimation((float) ((angle % 360 + 360) % 360 / 3.6), true);
        }
        // Always true, so the view keeps receiving the move and up events of each gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // outer is half the shorter side, the ring's outer radius.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, outer = Math.min(cx, cy);
        // With the circular transformation off, ImageView draws the drawable as usual, and the
        // ring is still drawn over it below.
        if (disableCircularTransformation) {
            super.onDraw(canvas);
        } else if (bitmap != null) {
            // Centre-crop: the bitmap's shorter side spans the circle.
            float radius = (borderOverlay ? outer : outer - borderWidth) * circleDiameter;
            // With a 40x20 bitmap, a 100x100 view and a border of 10: radius 40, scale 80/20 = 4,
            // so the bitmap becomes 160x80 and is moved by (-30,10) to sit centred.
            float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
            // Not null here, because setImageDrawable sets bitmap and shader together.
            bitmapPaint.getShader().setLocalMatrix(shaderMatrix);
            canvas.drawCircle(cx, cy, radius, bitmapPaint);
        }
        if (borderWidth > 0) {
            // A stroke is centred on its path, so this radius keeps the ring inside the view:
            // outer 50 and width 10 give r 45, painting 40..50.
            float r = outer - borderWidth / 2f;
            ringRect.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawCircle(cx, cy, r, borderPaint);
            // Drawn after the ring so the arc covers it; a value of 25 sweeps 90 degrees.
            canvas.drawArc(ringRect, startAngle, value * 3.6f, false, progressPaint);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A null drawable clears both the bitmap and the shader, and onDraw then draws no image.
        bitmap = toBitmap(drawable);
        bitmapPaint.setShader(bitmap == null ? null : new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no size of its own, such as a colour, fills one pixel.
        int width = Math.max(drawable.getIntrinsicWidth(), 1), height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bounds must be set before draw, since a drawable paints into its current bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(result));
        return result;
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderOverlay(boolean isOverlay) {
        borderOverlay = isOverlay;
        invalidate();
    }

    public void setDisableCircularTransformation(boolean disable) {
        disableCircularTransformation = disable;
        invalidate();
    }

    public void setCircleDiameter(float circleDiameter) {
        this.circleDiameter = circleDiameter;
        invalidate();
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    /**
     * No redraw, since this flag only affects later touch events.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setProgressAnimationState(boolean enabled) {
        animationEnabled = enabled;
    }

    public void setOnCircularBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** Moves to newValue with an animation while the animation state is on, else at once. */
    public void setValue(float newValue) {
        if (!animationEnabled) {
            setValueWithNoAnimation(newValue);
            return;
        }
        // Cancelling keeps two animations from writing the value in turn; the value stays where
        // the cancelled one left it.
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current value, so a second call mid-flight carries on from that point.
        animator = ValueAnimator.ofFloat(value, newValue);
        animator.setDuration(1000);
        // Animated steps are reported as not from the user.
        animator.addUpdateListener(animation -> changeValue((float) animation.getAnimatedValue(), false));
        animator.start();
    }

    public void setValueWithNoAnimation(float newValue) {
        setValueWithNoAnimation(newValue, false);
    }

    public void setValueWithNoAnimation(float newValue, boolean fromUser) {
        // Without this, a running animation would overwrite the new value on its next frame.
        if (animator != null) {
            animator.cancel();
        }
        changeValue(newValue, fromUser);
    }

    private void changeValue(float newValue, boolean fromUser) {
        value = newValue;
        invalidate();
        if (listener != null) {
            // The cast truncates: 87.5 is reported as 87.
            listener.onProgressChanged(this, (int) newValue, fromUser);
        }
    }
}
