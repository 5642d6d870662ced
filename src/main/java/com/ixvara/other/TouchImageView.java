/*
 * Keeps a running zoom factor and passes every touch to a ScaleGestureDetector; each scale step
 * clamps the total zoom and post-scales the current image matrix by the allowed ratio about the
 * gesture's focus point.
 */
package com.ixvara.other;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The image view of the seat-map and meal-charge pictures: a pinch zooms the picture in and out
 * (1 to 4 times) about the fingers.
 */
public class TouchImageView extends ImageView {

    float zoom = 1f;
    ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The ratio that brings zoom to the clamped target, e.g. zoom 3.5 with scale
                // factor 1.5 gives 5.25, clamped to 4, so factor is 4 / 3.5, about 1.14.
                float factor = Math.max(1f, Math.min(4f, zoom * detector.getScaleFactor())) / zoom;
                zoom *= factor;
                // Works on a copy so that the matrix getImageMatrix returns is not changed in
                // place.
                Matrix matrix = new Matrix(getImageMatrix());
                // The image matrix set below only takes effect under the MATRIX scale type.
                setScaleType(ScaleType.MATRIX);
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Always claims the event so the view keeps getting the rest of the gesture.
        return true;
    }
}
