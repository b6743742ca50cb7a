/*
 * Loads, edits and saves the privacy settings of one OneWord, whose name comes from the hosting
 * activity's intent. setup normalises the name and disables the private-only controls, then starts
 * OneWordPrivacyTask. handlePrivacyResponse takes a PrivacyResponse, sets the checkbox and the
 * remembered password-access flag, and fills the list of permitted users. deleteUser queues
 * removals, and done packs everything into a positional string array for UpdateOneWordTask.
 * handleUpdate takes an UpdateOneWordResponse and either reports a failure or confirms and closes
 * the activity. The progress dialog and the removal list are fields shared across these steps.
 */
package com.elnevia.android.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevia.android.R;
import com.elnevia.android.models.PrivacyResponse;
import com.elnevia.android.models.UpdateOneWordResponse;
import com.elnevia.android.tasks.OneWordPrivacyTask;
import com.elnevia.android.tasks.UpdateOneWordTask;
import com.elnevia.android.util.Messages;
import com.elnevia.android.util.Utils;
import com.elnevia.android.widgets.AccessAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

/**
 * Shows the privacy settings of a OneWord.
 */
@EFragment(R.layout.fragment_privacy_settings)
public class PrivacySettingsFragment extends Fragment {

    public static final String TAG = PrivacySettingsFragment.class.getName();

    /**
     * The current one word.
     */
    private String oneWord;

    /**
     * Users shown as permitted; done reads only whether it is empty, to set the user-access flag.
     */
    private List<String> visibleAccess;
    /**
     * A separate copy of the permitted users as loaded, built element by element so that later
     * removals from the shown list leave it unchanged.
     */
    private List<String> currentAccess;
    /**
     * Emails removed through deleteUser, kept in click order with duplicates. done joins them with
     * "; ".
     */
    private List<String> deleteAccess;
    /**
     * The server's password-access flag. It lets done keep password access for a private OneWord
     * when the password field is left blank.
     */
    private boolean currentPasswordAccess;

    @ViewById(R.id.current_access_list)
    ListView accessList;

    @ViewById(R.id.privacy_settings_title)
    TextView title;

    @ViewById(R.id.privacy_settings_is_private)
    CheckBox isPrivate;

    @ViewById(R.id.privacy_settings_notify_email)
    CheckBox notifyUsers;

    @ViewById(R.id.privacy_settings_password)
    EditText password;

    @ViewById(R.id.privacy_settings_invites)
    EditText invitees;

    /**
     * Shared by loading and saving; each handler dismisses it and sets it to null.
     */
    private ProgressDialog progress;

    /**
     * Get our one-word from the intent and populate the fields.
     */
    @AfterViews
    void setup() {
        // Removals start empty on each setup, so nothing from an earlier view is sent.
        deleteAccess = new ArrayList<>();
        oneWord = getActivity().getIntent().getStringExtra("oneword");
        if (oneWord == null) {
            throw new IllegalStateException("Cannot edit privacy settings for an unknown OneWord");
        }
        // Ensures a single leading '*': "hello" becomes "*hello", and "*hello" is left as it is.
        if (oneWord.charAt(0) != '*') {
            oneWord = "*" + oneWord;
        }
        title.setText(String.format(getString(R.string.title_activity_privacy_settings), oneWord));
        // Called directly with false, so the private-only controls stay disabled until the loaded
        // settings say otherwise.
        isPrivateChanged(isPrivate, false);
        loadPrivacyDetails();
    }

    /**
     * @param checkbox The checkbox clicked on.
     * @param isChecked True if the box is checked.
     */
    @CheckedChange(R.id.privacy_settings_is_private)
    void isPrivateChanged(final CompoundButton checkbox, boolean isChecked) {
        // Unchecking only disables these controls; their text and list contents are kept and still
        // read by done.
        notifyUsers.setEnabled(isChecked);
        password.setEnabled(isChecked);
        invitees.setEnabled(isChecked);
        accessList.setEnabled(isChecked);
    }

    /**
     * The user has finished editing the settings, try to apply them.
     */
    @Click(R.id.privacy_settings_done)
    void done() {
        Utils.hideSoftKeyboard(getActivity());
        String pword = password.getText().toString();
        boolean passwordAccess = false;
        boolean userAccess = false;

        // Example: private, with a blank field, and the loaded password access true gives a null
        // password and the flag "1". Not private gives an empty password, and both access flags
        // are "0".
        if (isPrivate.isChecked()) {
            if (pword.isEmpty()) {
                pword = null;
                passwordAccess = currentPasswordAccess;
            } else {
                passwordAccess = true;
            }
            // A null list counts as no users, so the flag is "0".
            if (visibleAccess == null || visibleAccess.isEmpty()) {
                userAccess = false;
            } else {
                userAccess = true;
            }
        } else {
            // An empty string rather than null is sent when the OneWord is not private.
            pword = "";
        }

        // Replaces any earlier dialog reference; handleUpdate dismisses it.
        progress = new ProgressDialog(getActivity());
        progress.setMessage(getString(R.string.saving_changes));
        progress.show();

        // Each value is identified only by its index, so entries must keep this order: the
        // password sits at index 21 and the new capitalisation (22) stays null, followed by the
        // private, password-access and user-access flags as "1"/"0", the invitees, the notify
        // flag and the joined removals. For example, two removals give "a@x; b@y", and none gives
        // "".
        new UpdateOneWordTask(this).execute(
                new String[] {
                        oneWord,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        pword,
                        null,
                        isPrivate.isChecked() ? "1" : "0",
                        passwordAccess ? "1" : "0",
                        userAccess ? "1" : "0",
                        invitees.getText().toString(),
                        notifyUsers.isChecked() ? "1" : "0",
                        StringUtils.join(deleteAccess, "; ")
                });
    }

    /**
     * The user wants to cancel editing the settings.
     */
    @Click(R.id.privacy_settings_cancel)
    void cancel() {
        // Leaves without sending anything, so queued removals and edits are dropped.
        Utils.hideSoftKeyboard(getActivity());
        getActivity().finish();
    }

    /**
     * Load the privacy details from the API.
     */
    private void loadPrivacyDetails() {
        // Stays visible until handlePrivacyResponse dismisses it.
        progress = new ProgressDialog(getActivity());
        progress.setMessage(getString(R.string.loading));
        progress.show();
        new OneWordPrivacyTask(this).execute(oneWord);
    }

    /**
     * Records the removal for the next save and takes the email out of the adapter, so the row
     * disappears before anything is sent to the server.
     */
    public void deleteUser(String userEmail) {
        deleteAccess.add(userEmail);
        AccessAdapter adapter = (AccessAdapter) this.accessList.getAdapter();
        adapter.remove(userEmail);
        // Asks the list to redraw after the adapter changes.
        accessList.invalidate();
    }

    /**
     * Switch the view to show the received privacy details.
     *
     * @param response The result from the API call.
     */
    public void handlePrivacyResponse(PrivacyResponse response) {
        // Dismissed before the outcome is checked, so the dialog goes away on success, failure and
        // a null response alike.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        // A null response is reported as the API being unavailable.
        if (response == null) {
            Messages.apiUnavailable(getActivity());
        } else {
            String error = response.getError();
            String message = response.getMessage();
            // An error is checked before a message. Only an error is logged, but either one is
            // shown as a failed update.
            if (error != null) {
                Log.w(TAG, "Unable to update OneWord: " + error);
                Messages.updateFailed(getActivity());
            } else if (message != null) {
                Messages.updateFailed(getActivity());
            } else {
                // Leaves an empty list when the response has no permitted users, so done sends the
                // user-access flag "0".
                if(visibleAccess == null) {
                    visibleAccess = new ArrayList<>();
                }

                final boolean isPrivateValue = response.isPrivate();

                isPrivate.setChecked(isPrivateValue);
                // Called explicitly so the enabled state of the private-only controls matches the
                // loaded value.
                isPrivateChanged(isPrivate, isPrivateValue);
                // Stored for done, which falls back to it when the password field is blank.
                currentPasswordAccess = response.isAllowedAccessByPassword();
                // Without permitted users the adapter is never set, so deleteUser would find no
                // adapter.
                if (response.hasPermittedUsers()) {
                    visibleAccess = response.getPermittedUsers();
                    AccessAdapter adapter = new AccessAdapter(getActivity(), R.layout.list_item_account_oneword, visibleAccess, this);
                    accessList.setAdapter(adapter);
                    accessList.invalidate();
                    currentAccess = new ArrayList<>();
                    for(String email : visibleAccess) {
                        currentAccess.add(email);
                    }
                }
            }
        }
    }

    /**
     * @param response The update result received from the API.
     */
    public void handleUpdate(UpdateOneWordResponse response) {
        // Dismissed first, as in handlePrivacyResponse, so no outcome leaves the dialog showing.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        if (response == null) {
            Messages.apiUnavailable(getActivity());
        } else {
            String error = response.getError();
            String message = response.getMessage();
            // Status is read only once both the error and the message are null.
            String status = response.getStatus();
            if (error != null) {
                Log.w(TAG, "Unable to update OneWord: " + error);
                Messages.updateFailed(getActivity());
            } else if (message != null) {
                Messages.updateFailed(getActivity());
            } else if (status.equals("success")) {
                // The dialog cannot be cancelled, so the user must press OK, which dismisses it
                // and finishes the activity.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(getString(R.string.update_possible));
                alertDialogBuilder
                        .setMessage(getString(R.string.update_possible_info))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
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
