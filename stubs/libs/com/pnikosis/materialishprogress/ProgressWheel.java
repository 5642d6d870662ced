// Stand-in for the materialish-progress ProgressWheel widget: a View drawing an arc in the bar colour
// while it spins.
package com.pnikosis.materialishprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int barColor = 0xAA000000;
    private boolean spinning;

    public ProgressWheel(Context context) {
        super(context);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        invalidate();
    }

    public int getBarColor() {
        return barColor;
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        invalidate();
    }

    public boolean isSpinning() {
        return spinning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws one still 270-degree arc and never redraws itself to animate; the library's wheel
        // keeps rotating while spinning.
        if (spinning) {
            float w = Math.min(getWidth(), getHeight()) / 10f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(w);
            paint.setColor(barColor);
            canvas.drawArc(new RectF(w, w, getWidth() - w, getHeight() - w), -90, 270, false, paint);
        }
    }
}
