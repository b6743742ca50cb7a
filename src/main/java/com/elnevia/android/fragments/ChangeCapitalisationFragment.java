/*
 * Lets the user change only the letter case of an existing OneWord, which is passed in the
 * activity's "oneword" intent extra. setup shows the current word and keeps a version without the
 * leading marker. checkOneWord accepts text that matches it ignoring case but is not identical;
 * only then can saveChanges start UpdateOneWordTask behind a progress dialog. handleUpdate
 * dismisses that dialog, reports the outcome, and closes the activity after a confirmed success.
 */
package com.elnevia.android.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.elnevia.android.R;
import com.elnevia.android.models.UpdateOneWordResponse;
import com.elnevia.android.tasks.UpdateOneWordTask;
import com.elnevia.android.util.Messages;
import com.elnevia.android.util.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_change_capitalisation)
public class ChangeCapitalisationFragment extends Fragment {

    public static final String TAG = ChangeCapitalisationFragment.class.getName();

    @ViewById(R.id.change_capitalisation_existing_oneword)
    TextView existingOneWordTextView;

    @ViewById(R.id.change_capitalisation_oneword)
    EditText oneWord;

    @ViewById(R.id.btn_change_capitalisation_save_changes)
    Button saveChangesButton;

    @ViewById(R.id.btn_change_capitalisation_check)
    Button checkButton;

    @ViewById(R.id.change_capitalisation_availability_message)
    TextView availabilityMessage;

    /**
     * True only after checkOneWord accepts the typed text; saveChanges refuses to send without it.
     */
    private boolean checkedOneWord = false;

    /**
     * Current word without its leading '*', used for the case comparison and sent as the first
     * task argument.
     */
    private String existingOneWord;

    ProgressDialog progress;

    @AfterViews
    void setup() {
        existingOneWord = getActivity().getIntent().getStringExtra("oneword");

        // The screen cannot work without the current word, so a missing extra fails at once.
        if (existingOneWord == null)
            throw new IllegalStateException("Cannot change capitalisation for an unknown OneWord");

        // Display always carries one leading '*', and the stored value drops that first character.
        // For example, "Example" and "*Example" both show "*Example" and store "Example".
        if (existingOneWord.charAt(0) != '*') existingOneWord = "*" + existingOneWord;
        existingOneWordTextView.setText(existingOneWord);
        existingOneWord = existingOneWord.substring(1);

        saveChangesButton.setEnabled(checkedOneWord);
        availabilityMessage.setText("");

        oneWord.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {
                checkButton.setEnabled(s.length() > 0);
            }
        });
        checkButton.setEnabled(false);
    }

    @Click(R.id.btn_change_capitalisation_save_changes)
    void saveChanges() {
        Utils.hideSoftKeyboard(getActivity());

        if (!checkedOneWord) {
            displayUpdateError();
        } else {
            progress = new ProgressDialog(getActivity());
            progress.setMessage(getString(R.string.updating_details));
            progress.show();

            // Arguments are positional: the existing word first, the new text 23rd, and the other
            // 27 slots null, 29 in all, so keep positions when changing this call.
            new UpdateOneWordTask(this).execute(
                existingOneWord,
                null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null,
                null, null, null, null, null, oneWord.getText().toString(),
                null, null, null, null, null, null
            );
        }
    }

    private void displayUpdateError() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getString(R.string.change_capitalisation_error_title));
        alertDialogBuilder.setMessage(getString(R.string.change_capitalisation_error_info))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        alertDialogBuilder.create().show();
    }

    @Click(R.id.btn_change_capitalisation_check)
    void checkOneWord() {
        Utils.hideSoftKeyboard(getActivity());

        String newOneWord = oneWord.getText().toString();
        checkedOneWord = false;
        saveChangesButton.setEnabled(false);
        availabilityMessage.setText("");
        // Identical text is rejected as no change. Same letters in a different case pass, and
        // anything else fails. For example, with "Example" stored, "EXAMPLE" passes while
        // "Example" and "Sample" are refused.
        if (newOneWord.equals(existingOneWord)) {
            availabilityMessage.setTextColor(getResources().getColor(R.color.red));
            availabilityMessage.setText(getString(R.string.change_capitalisation_not_ok));
        } else if (newOneWord.equalsIgnoreCase(existingOneWord)) {
            checkedOneWord = true;
            saveChangesButton.setEnabled(true);
            availabilityMessage.setTextColor(getResources().getColor(R.color.green));
            availabilityMessage.setText(getString(R.string.change_capitalisation_ok));
        } else {
            availabilityMessage.setTextColor(getResources().getColor(R.color.red));
            availabilityMessage.setText(getString(R.string.change_capitalisation_not_ok));
        }
    }

    @Click(R.id.btn_change_capitalisation_cancel)
    void cancel() {
        Utils.hideSoftKeyboard(getActivity());
        getActivity().finish();
    }

    public void handleUpdate(final UpdateOneWordResponse result) {
        // Dismisses the dialog created in saveChanges, so this must follow a saveChanges call.
        progress.dismiss();

        if (result == null) {
            Messages.apiUnavailable(getActivity());
        } else {
            String error = result.getError();
            String message = result.getMessage();
            String status = result.getStatus();

            if (error != null) {
                Log.w(TAG, "Unable to update OneWord: " + error);
                Messages.updateFailed(getActivity());
            } else if (message != null) {
                Messages.updateFailed(getActivity());
            } else {
                // Only the status "success" counts; other statuses report a failed update.
                if (status.equals("success")) {

                    EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
                    easyTracker.send(MapBuilder
                        .createEvent("Account", "Change OneWord Capitalisation", null, null)
                        .build()
                        );

                    // Success, let user know
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle(getString(R.string.update_possible));
                    alertDialogBuilder
                        .setMessage(getString(R.string.update_possible_info))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // The activity closes only after the user confirms the success
                                // dialog.
                                getActivity().finish();
                            }
                        });
                    alertDialogBuilder.create().show();
                } else {
                    Messages.updateFailed(getActivity());
                }
            }
        }
    }
}
