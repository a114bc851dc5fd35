package com.yarolegovich.slidingrootnav;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

/** Stand-in for SlidingRootNav: the side menu, held in a support DrawerLayout. */
public class SlidingRootNav {
    private final DrawerLayout drawerLayout;

    SlidingRootNav(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public void openMenu() {
        drawerLayout.openDrawer(GravityCompat.START, false);
    }

    public void closeMenu() {
        drawerLayout.closeDrawer(GravityCompat.START, false);
    }
}
