package com.jalbemex.eigi;

/**
 * Opens the food with the given id when the handler runs it.
 */
class OpenItemRunnable implements Runnable {
    private final int id;
    private final SearchFragment f;

    OpenItemRunnable(SearchFragment f, int id)
    {
        this.f = f;
        this.id = id;
    }

    @Override
    public void run()
    {
        f.activity.openFood(id);
    }
}
