/*
 * Receives Volley image results for MealChargePhoto and ignores errors. A response without a
 * bitmap does nothing. When a bitmap arrives, it is shown, the wait text is hidden, and a new
 * thread saves it.
 */
package com.ixvara.fragments;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class PhotoImageListener implements ImageLoader.ImageListener {

    final MealChargePhoto owner;

    PhotoImageListener(MealChargePhoto photo) {
        owner = photo;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
            owner.touchImageView.setImageBitmap(response.getBitmap());
            owner.pleaseWaitTextView.setVisibility(View.GONE);
            new Thread(new PhotoBitmapRunnable(this, response)).start();
        }
    }
}
