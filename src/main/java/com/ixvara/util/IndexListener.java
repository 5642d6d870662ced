/*
 * Single-method callback that takes an int index.
 */
package com.ixvara.util;

public interface IndexListener {
    void onIndexChanged(int index);
}
