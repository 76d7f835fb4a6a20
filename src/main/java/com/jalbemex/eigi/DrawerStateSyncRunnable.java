/*
 * Runnable that, when run, calls syncState on the drawerToggle of the given FragNavigationDrawer.
 */
package com.jalbemex.eigi;

class DrawerStateSyncRunnable implements Runnable {

    final FragNavigationDrawer drawer;

    public DrawerStateSyncRunnable(FragNavigationDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void run() {
        drawer.drawerToggle.syncState();
    }
}
