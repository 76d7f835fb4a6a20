/*
 * Deferred action that opens one food by id in the activity when the handler runs it.
 */
package com.jalbemex.eigi;

class OpenItemRunnable implements Runnable {
    private final int id;
    private final SearchFragment fragment;

    OpenItemRunnable(SearchFragment fragment, int id)
    {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void run()
    {
        fragment.activity.openFood(id);
    }
}
