/*
 * Fills drawer menu rows from MainMenuItem objects. Each row is reused or inflated from the layout
 * resource given to the constructor, and shows either its item's text or the strip of social
 * images, never both. Image clicks open a web page through the activity handed to setActivity.
 * Until that is called, those clicks do nothing.
 */
package com.elnevia.android.widgets;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnevia.android.R;

import java.util.List;

/**
 * The drawer menu's rows: a title each, and the row of social images, whose images open the
 * social networks' pages from the activity given.
 */
public class MainMenuAdapter extends ArrayAdapter<MainMenuItem> {

    private final int resource;
    /**
     * This field is null until setActivity is called. It is read only when an image is clicked.
     */
    private Activity activity;

    public MainMenuAdapter(Context context, int resource, List<MainMenuItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list may pass back a recycled row. Both branches below therefore reset the
        // visibility of the text and the strip, so a row never keeps the state of its previous
        // item.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        MainMenuItem item = getItem(position);
        TextView text = (TextView) row.findViewById(R.id.main_menu_item_text);
        View socialImages = row.findViewById(R.id.main_menu_social_images);
        if (item.isSocialImages()) {
            text.setVisibility(View.GONE);
            socialImages.setVisibility(View.VISIBLE);
            // The listeners are set again on every bind. setOnClickListener replaces any earlier
            // listener, so recycled rows do not collect duplicates.
            link(row, R.id.main_menu_social_facebook, "https://www.facebook.com/");
            link(row, R.id.main_menu_social_twitter, "https://twitter.com/");
            link(row, R.id.main_menu_social_googleplus, "https://plus.google.com/");
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(item.getText());
            socialImages.setVisibility(View.GONE);
        }
        return row;
    }

    private void link(View row, int id, final String url) {
        row.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is checked at click time, not bind time. setActivity can therefore
                // come after the rows are built and still take effect.
                if (activity == null) {
                    return;
                }
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // no browser: nothing to open the page with
                }
            }
        });
    }
}
