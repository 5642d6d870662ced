/*
 * Runs off the main thread to save a Volley-loaded bitmap through the MealChargePhoto owner. It
 * holds MealChargePhoto.lock, so it runs one at a time with other code locking that object;
 * failures are printed.
 */
package com.ixvara.fragments;

import com.android.volley.toolbox.ImageLoader;

class PhotoBitmapRunnable implements Runnable {

    final PhotoImageListener PhotoListener;
    final ImageLoader.ImageContainer container;

    PhotoBitmapRunnable(PhotoImageListener listener, ImageLoader.ImageContainer imageContainer) {
        PhotoListener = listener;
        container = imageContainer;
    }

    @Override
    public void run() {
        try {
            synchronized (MealChargePhoto.lock) {
                PhotoListener.owner.saveBitmap(container.getBitmap());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
