/*
 * Forwards a click on a drawer row to FragNavigationDrawer.selectItem, unboxing the Integer stored
 * as the clicked view's tag.
 */
package com.jalbemex.eigi;

import android.view.View;

class DrawerItemClickListener implements View.OnClickListener {

    final FragNavigationDrawer drawer;

    public DrawerItemClickListener(FragNavigationDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(View view) {
        drawer.selectItem((Integer)view.getTag());
    }
}
