/*
 * Binds a list of strings to rows that show the string and a delete icon; tapping the icon hands
 * that string to the fragment's deleteUser, which does the actual removal. Rows are recycled
 * through convertView, so each call rewrites the text and replaces the icon's listener.
 */
package com.elnevia.android.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevia.android.R;
import com.elnevia.android.fragments.PrivacySettingsFragment;

import java.util.List;

public class AccessAdapter extends ArrayAdapter<String> {
    public static final String TAG = AccessAdapter.class.getName();

    private List<String> items;
    private PrivacySettingsFragment fragment;

    /**
     * Keeps the same list the superclass holds, so getView reads the entries the adapter counts;
     * the fragment may be null, in which case delete taps do nothing.
     */
    public AccessAdapter(Context context, int textViewResourceId, List<String> objects, PrivacySettingsFragment fragment) {
        super(context, textViewResourceId, objects);
        this.items = objects;
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater li = LayoutInflater.from(getContext());
            v = li.inflate(R.layout.protect_location_access_list_item, null);
        }

        final String item = items.get(position);

        if (item != null) {
            TextView email = (TextView) v.findViewById(R.id.privacy_email);
            email.setText(item);
            ImageView deleteIcon = (ImageView) v.findViewById(R.id.privacy_delete);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment != null)
                        fragment.deleteUser(item);
                }
            });
        }

        return v;
    }
}
