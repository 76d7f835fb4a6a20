package com.jalbemex.eigi;

/**
 * A callback interface notified of item selections.
 */
public interface ItemSelectionListener {
    /**
     * Receives the position of the item that was selected.
     */
    void onItemSelected(int position);
}
