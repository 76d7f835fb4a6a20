/*
 * Callback with one method that receives a boolean result.
 */
package com.jalbemex.eigi;

public interface BooleanCallback {
    void onResult(boolean bool);
}
