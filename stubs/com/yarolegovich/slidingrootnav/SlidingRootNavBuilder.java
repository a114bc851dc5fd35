package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for SlidingRootNavBuilder: inject() moves the activity's content into a support
 * DrawerLayout with the menu layout as its start drawer.
 */
public class SlidingRootNavBuilder {
    private final Activity activity;
    private boolean menuOpened;
    private int menuLayout;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        this.menuOpened = opened;
        return this;
    }

    /** The drawer's scrim keeps the content from clicks while the menu is open. */
    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        return this;
    }

    /**
     * The saved state is ignored here, while SlidingRootNav restores from it whether the menu was
     * open.
     */
    public SlidingRootNavBuilder withSavedState(Bundle state) {
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(int layout) {
        this.menuLayout = layout;
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View content = contentView.getChildAt(0);
        contentView.removeView(content);

        DrawerLayout drawerLayout = new DrawerLayout(activity);
        drawerLayout.addView(content, new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View menu = LayoutInflater.from(activity).inflate(menuLayout, drawerLayout, false);
        drawerLayout.addView(menu, new DrawerLayout.LayoutParams(
                menu.getLayoutParams().width, ViewGroup.LayoutParams.MATCH_PARENT, GravityCompat.START));
        contentView.addView(drawerLayout);

        SlidingRootNav slidingRootNav = new SlidingRootNav(drawerLayout);
        if (menuOpened) {
            slidingRootNav.openMenu();
        }
        return slidingRootNav;
    }
}
