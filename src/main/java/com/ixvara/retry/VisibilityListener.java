package com.ixvara.retry;

/**
 * Told by a retrying request when its retry state shows and hides.
 */
public interface VisibilityListener {
    void show();

    void hide();
}
