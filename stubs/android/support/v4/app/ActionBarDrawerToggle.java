package android.support.v4.app;

import android.app.Activity;

import android.support.v4.widget.DrawerLayout;

/**
 * Stand-in for the support library's {@code android.support.v4.app.ActionBarDrawerToggle}, which the
 * build's libraries (androidx) no longer carry under that name: it is androidx.legacy's migrated copy of it.
 */
public class ActionBarDrawerToggle extends androidx.legacy.app.ActionBarDrawerToggle {

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
