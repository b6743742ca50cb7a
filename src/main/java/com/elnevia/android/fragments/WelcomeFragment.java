/*
 * Handles the welcome screen's actions: login, going to the map, showing more details, and a check
 * box that sets whether the welcome is hidden. setup must run before the check box is clicked,
 * because hideWelcome writes through the AppPreferences that setup creates. Login passes the
 * welcome activity's class name as activityOnSuccess and keeps this screen open. The map opens
 * with slideMenu set and the welcome activity finishes.
 */
package com.elnevia.android.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.widget.CheckBox;

import com.elnevia.android.R;
import com.elnevia.android.activities.AboutActivity_;
import com.elnevia.android.activities.LoginActivity_;
import com.elnevia.android.activities.MapActivity_;
import com.elnevia.android.activities.WelcomeActivity_;
import com.elnevia.android.util.AppPreferences;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_welcome)
public class WelcomeFragment extends Fragment {

    private AppPreferences preferences;

    @ViewById(R.id.check_show)
    CheckBox checkBox;

    public WelcomeFragment() {
    }

    /**
     * Called once the views are bound to load the app preferences
     */
    @AfterViews
    void setup()
    {
        // Built on the application context, which outlives this activity.
        preferences = new AppPreferences(getActivity().getApplicationContext());
    }
    
    @Click(R.id.button_welcome_screen_auth)
    void login() {
        Intent intent = new Intent(getActivity(), LoginActivity_.class);
        intent.putExtra("activityOnSuccess", WelcomeActivity_.class.getName());
        getActivity().startActivity(intent);
    }

    @Click(R.id.button_welcome_locate_map)
    void locateOnMap() {
        Intent intent = new Intent(getActivity(), MapActivity_.class);
        intent.putExtra("slideMenu", true);
        getActivity().startActivity(intent);
        // Finishing removes the welcome screen from the back stack, while login and details leave
        // it there.
        getActivity().finish();
    }

    @Click(R.id.check_show)
    void hideWelcome() {
        // Saves the box's state after the click has toggled it, so a checked box means hide.
        preferences.setHideWelcome(checkBox.isChecked());
    }

    @Click(R.id.text_show_more)
    void showMoreDetails() {
        Intent intent = new Intent(getActivity(), AboutActivity_.class);
        // Tells the about screen it was opened from the welcome screen.
        intent.putExtra("fromWelcomeScreen", true);
        getActivity().startActivity(intent);
    }

}
