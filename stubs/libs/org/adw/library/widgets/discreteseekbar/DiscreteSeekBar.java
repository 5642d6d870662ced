// Stand-in for the DiscreteSeekBar widget (org.adw.library): a View holding min, max and progress; the
// listener hears every change of progress (fromUser false for setProgress).
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DiscreteSeekBar extends View {
    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private int min = 0;
    private int max = 100;
    private int value = 0;
    private int trackColor = 0xff9e9e9e;
    private int scrubberColor = 0xff009688;
    private int thumbColor = 0xff009688;
    private OnProgressChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiscreteSeekBar(Context context) {
        super(context);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** As the library does, a value now above max is brought down to it. */
    public void setMax(int max) {
        this.max = max;
        if (value > max) {
            setProgress(max);
        }
    }

    /** Clamped to [min, max]; the listener hears the new value only when it changes. */
    public void setProgress(int progress) {
        int v = Math.max(min, Math.min(max, progress));
        if (v != value) {
            value = v;
            if (listener != null) {
                listener.onProgressChanged(this, v, false);
            }
            invalidate();
        }
    }

    public int getProgress() {
        return value;
    }

    public void setTrackColor(int color) {
        trackColor = color;
        invalidate();
    }

    public void setScrubberColor(int color) {
        scrubberColor = color;
        invalidate();
    }

    public void setThumbColor(int thumbColor, int indicatorColor) {
        this.thumbColor = thumbColor;
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    /** A track line, the scrubber up to the value and the thumb. */
    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 4f, y = getHeight() / 2f, left = r, right = getWidth() - r;
        float x = max > min ? left + (right - left) * (value - min) / (max - min) : left;
        paint.setStrokeWidth(r / 2);
        paint.setColor(trackColor);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(scrubberColor);
        canvas.drawLine(left, y, x, y, paint);
        paint.setColor(thumbColor);
        canvas.drawCircle(x, y, r, paint);
    }
}
