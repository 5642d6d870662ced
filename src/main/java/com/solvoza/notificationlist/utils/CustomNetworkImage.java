/*
 * Hooks setImageBitmap, which NetworkImageView calls when a response bitmap arrives, so a listener
 * can act once the image is in place.
 */
package com.solvoza.notificationlist.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A NetworkImageView that tells imageLoaderListner when a loaded bitmap has been set.
 */
public class CustomNetworkImage extends NetworkImageView {

    public ImageLoaderListner imageLoaderListner;

    public CustomNetworkImage(Context context) {
        super(context);
    }

    public CustomNetworkImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNetworkImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A null bitmap does not notify, and with no listener set the call behaves like the plain
        // view.
        if (bm != null && imageLoaderListner != null) {
            imageLoaderListner.imageLoaded();
        }
    }

    public interface ImageLoaderListner {
        void imageLoaded();
    }
}
