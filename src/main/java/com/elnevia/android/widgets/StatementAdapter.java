/*
 * Shows one row per StatementEntry with its word, given a leading asterisk, and its localized
 * expiry date, plus edit and share buttons. Edit opens the word editing screen for a result, and
 * share opens the word sharing dialog without a location. The adapter's context must be an
 * Activity, since both buttons cast it to one.
 */
package com.elnevia.android.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elnevia.android.R;
import com.elnevia.android.activities.EditOneWordActivity_;
import com.elnevia.android.fragments.AccountFragment;
import com.elnevia.android.models.StatementEntry;

import java.util.List;

public class StatementAdapter extends ArrayAdapter<StatementEntry> {
    public static final String TAG = StatementAdapter.class.getName();

    private List<StatementEntry> items;

    public StatementAdapter(Context context, int textViewResourceId, List<StatementEntry> objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater li = LayoutInflater.from(getContext());
            v = li.inflate(R.layout.list_item_account_oneword, null);
        }

        final StatementEntry item = items.get(position);

        if (item != null) {
            TextView oneword = (TextView)v.findViewById(R.id.actual_oneword);
            String ow = item.getWord();
            // Adds the asterisk only when missing, e.g. "home" shows as "*home" and "*home" stays
            // as is; the word must be non-empty for charAt(0).
            if(ow.charAt(0) != '*'){
                ow = "*" + ow;
            }
            final String word = ow;
            oneword.setText(word);
            TextView expires = (TextView)v.findViewById(R.id.oneword_expires);
            expires.setText(item.getExpiresDateInLocalFormat(getContext()));

            Button edit = (Button)v.findViewById(R.id.edit_oneword_button);
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getContext(), EditOneWordActivity_.class);
                    // The editor receives the word as stored, without the added asterisk, under
                    // the "oneword" extra; the result returns to the hosting activity with
                    // AccountFragment's request code.
                    i.putExtra("oneword", item.getWord());
                    ((Activity)getContext()).startActivityForResult(i,AccountFragment.EDIT_ONEWORD_REQUEST);
                }
            });

            Button share = (Button) v.findViewById(R.id.share_oneword_button);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareDialog(word);
                }
            });
        }

        return v;
    }

    private void shareDialog(String oneWord) {
        // Passes a null location, so the dialog's coordinates option forwards null.
        Dialogs.showSharingDialog((Activity) getContext(), null, oneWord);
    }
}
