/*
 * Draws a needle bitmap rotated about the view's centre and eases it between angles. animateTo
 * runs a 150 ms animation from the last target to the new one, with each frame calling invalidate.
 * onDraw takes its rotation from the animator's current value, not from the angle field.
 */
package jp.elvirex.android.music.tn1b.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import jp.elvirex.android.music.tn1b.R;

public class NeedleView extends View {
    private Bitmap needleBitmap = null;
    /**
     * Starts as a 0-to-0 animation so onDraw has an animator to read before the first animateTo
     * call.
     */
    private ValueAnimator animator = ValueAnimator.ofFloat(0, 0);
    private float angle = 0f;

    public NeedleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        needleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.meter_needle);
    }

    public void animateTo(float newAngle) {
        animator = ValueAnimator.ofFloat(angle, newAngle);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        animator.start();
        // The target is stored at once, so a call made mid-animation starts from the previous
        // target rather than the angle on screen.
        angle = newAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = canvas.getWidth(); int h = canvas.getHeight();
        float angle = (float)(animator.getAnimatedValue());

        canvas.save();
        // Rotates by degrees around the centre; a 200x100 view pivots at (100, 50).
        canvas.rotate(angle, (float)(w)/2, (float)(h)/2);
        if(Build.VERSION.SDK_INT >= 28) {
            // Scaling to the view size lets the w×h source rect cover the whole image.
            Bitmap bm = Bitmap.createScaledBitmap(needleBitmap, w, h, false);
            canvas.drawBitmap(bm,
                    new Rect(0, 0, w, h),
                    new Rect(0, 0, w, h),
                    null);
        }else{
            // The source rect here takes only the top-left w×h region of the unscaled bitmap.
            canvas.drawBitmap(needleBitmap,
                    new Rect(0, 0, w, h),
                    new Rect(0, 0, w, h),
                    null);
        }
        canvas.restore();
    }
}
