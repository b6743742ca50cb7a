/*
 * Lets the user renew a OneWord by buying one of four duration products through in-app billing and
 * then reporting that purchase to the server. setup reads the word from the launching intent,
 * wires the two radio groups and starts billing setup. A successful setup queries the inventory,
 * which fills in prices and radio labels and starts a PositionTask whose result, in
 * handlePosition, stores the word's location on entry. Choosing a radio builds a Sku on entry, and
 * renew launches the purchase flow, which runs purchase check, inventory query, consume and
 * BuyOneWordTask before ending in handleBuy. The shared entry and progress fields carry state
 * between these asynchronous steps.
 */
package com.elnevia.android.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.elnevia.android.R;
import com.elnevia.android.iap.IabHelper;
import com.elnevia.android.iap.IabResult;
import com.elnevia.android.iap.Inventory;
import com.elnevia.android.iap.Purchase;
import com.elnevia.android.iap.SkuDetails;
import com.elnevia.android.models.BuyResponse;
import com.elnevia.android.models.Entry;
import com.elnevia.android.models.PositionResponse;
import com.elnevia.android.models.Sku;
import com.elnevia.android.models.User;
import com.elnevia.android.tasks.BuyOneWordTask;
import com.elnevia.android.tasks.PositionTask;
import com.elnevia.android.util.AppConstants;
import com.elnevia.android.util.Messages;
import com.elnevia.android.util.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Fragment for renewing one words
 */
@EFragment(R.layout.fragment_renew)
public class RenewFragment extends Fragment {

    public static final String TAG = RenewFragment.class.getName();

    // Selection tracker
    private int checkedOption = -1;

    // Selected OneWord
    private String oneWord;

    // Used to track details of an in-progress IAP
    private Entry entry;

    // For IAP information (e.g. prices)
    private IabHelper helper;
    /**
     * Keyed by product identifier and filled only by the inventory query; updateCurrentSku reads
     * it, so a duration chosen before the query finishes gets null price details.
     */
    private HashMap<String, String> prices;

    @ViewById(R.id.renew_oneword_details)
    TextView onewordDetails;
    /**
     * The 1/3-year and 5/10-year choices sit in two separate RadioGroups; topListener and
     * bottomListener clear the other group so that the two behave as a single choice.
     */
    @ViewById(R.id.one_three_options)
    RadioGroup topBuyingOptions;
    @ViewById(R.id.five_ten_options)
    RadioGroup bottomBuyingOptions;
    @ViewById(R.id.radio_one_year)
    RadioButton oneYearRadio;
    @ViewById(R.id.radio_three_years)
    RadioButton threeYearsRadio;
    @ViewById(R.id.radio_five_years)
    RadioButton fiveYearsRadio;
    @ViewById(R.id.radio_ten_years)
    RadioButton tenYearsRadio;
    @ViewById(R.id.btn_do_renew)
    Button renewButton;

    /**
     * Shared by loadInformation and the consume step; handlePosition and handleBuy dismiss it and
     * set it to null.
     */
    private ProgressDialog progress;

    /**
     * Refreshed on every resume; consumeFinishedListener refuses to continue while it is null.
     */
    private User user;

    /**
     * Perform initialisation when the view is created.
     */
    @AfterViews
    void setup() {
        // The launching activity must supply the "oneword" extra, otherwise setup throws below.
        Intent i = getActivity().getIntent();
        oneWord = i.getStringExtra("oneword");
        if (oneWord == null) {
            throw new IllegalStateException("Cannot renew an unknown OneWord");
        }
        // Add an asterisk if required
        if (oneWord.charAt(0) != '*') {
            // For example "coffee" becomes "*coffee", while "*coffee" is left as it is, so the
            // label, the PositionTask and the purchase always use the starred form.
            oneWord = "*" + oneWord;
        }
        // Initialise the UI
        onewordDetails.setText(String.format(getString(R.string.renew_oneword_details), oneWord));
        // A fresh entry is created for each view setup and carries the word, and later the SKU and
        // location, through the purchase chain.
        prices = new HashMap<>();
        entry = new Entry();
        entry.setOneWord(oneWord);
        // Both groups are cleared before the listeners are attached, so the clearing cannot
        // trigger a listener.
        topBuyingOptions.clearCheck();
        bottomBuyingOptions.clearCheck();
        topBuyingOptions.setOnCheckedChangeListener(topListener);
        bottomBuyingOptions.setOnCheckedChangeListener(bottomListener);
        // checkedOption is -1 until a duration is chosen, which keeps the button disabled.
        renewButton.setEnabled(checkedOption == -1 ? false : true);

        // Prices, radio labels and location all load from the callback of this billing setup.
        setupIAB();
    }

    /**
     * Handle the renew button, initiating the purchase of this OneWord.
     * For the renewal process, this is treated as if it were a new purchase.
     */
    @Click(R.id.btn_do_renew)
    void renew() {
        Utils.hideSoftKeyboard(getActivity());
        // -1 means no duration is selected, so a dialog asks for one instead of starting a
        // purchase.
        if (checkedOption == -1) {
            // Error - alert the user
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(getString(R.string.select_duration_title));
            alertDialogBuilder.setMessage(getString(R.string.select_duration_info))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            alertDialogBuilder.create().show();
        } else {
            // Perform the renewal (by way of an IAP)
            try {
                // Request code 15000 returns through onActivityResult to
                // helper.handleActivityResult, which delivers the result to
                // purchaseFinishedListener; the payload passed here is compared with the one
                // returned on the purchase.
                helper.launchPurchaseFlow(getActivity(), entry.getSku().getIdentifier(), 15000, purchaseFinishedListener, entry.getPayloadData());
            } catch (IllegalStateException e) {
                // Something has gone wrong with IAB - try again
                helper.dispose();
                // Rebuilds the helper after an IllegalStateException; the user has to tap renew
                // again once the new setup has finished.
                setupIAB();
            } catch (NullPointerException e) {
                // Silently ignore the purchase
            }
        }
    }

    /**
     * Cancel the renewal and finish the related activity.
     */
    @Click(R.id.btn_cancel)
    public void cancel() {
        Utils.hideSoftKeyboard(getActivity());
        // Closing the host activity also ends the flow; several dialogs call this from their OK
        // button.
        getActivity().finish();
    }

    /**
     * If the result is from a purchase, handle it.  If not, let the parent class handle it.
     *
     * @param requestCode Where the response originated from
     * @param resultCode  Response code from the request
     * @param data        The resulting data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass the on-activity-result event to the helper and let it handle it
        if (!helper.handleActivityResult(requestCode, resultCode, data)) {
            // Only results that the billing helper does not recognise are passed to the default
            // handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume, so the user is current when the purchase screen returns control
        // to this fragment.
        user = AppConstants.getInstance().getCurrentUser(getActivity().getApplicationContext());
    }

    @Override
    public void onDestroy() {
        // Clean up the helper
        if (helper != null) {
            // Releases the billing connection; setting the field to null makes
            // setupPurchasableItems skip its query if the setup callback arrives later.
            helper.dispose();
        }
        helper = null;
        super.onDestroy();
    }

    private void setupIAB() {
        // Each call replaces the helper field with a new instance, which is what renew relies on
        // when it retries after a failure.
        helper = new IabHelper(getActivity(), AppConstants.base64EncodedPublicKey);
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // Success moves on to the inventory query; failure shows a dialog whose OK button
                // closes the activity, because nothing can be bought.
                if (result.isSuccess()) {
                    Log.d(TAG, "In-app Billing setup OK");
                    setupPurchasableItems();
                } else {
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle(getString(R.string.store_unavailable));
                    alertDialogBuilder.setMessage(getString(R.string.store_unavailable_info))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    cancel();
                                }
                            });

                    alertDialogBuilder.create().show();
                }
            }
        });
    }

    private void loadInformation() {
        // Shown until handlePosition dismisses it; the task receives the starred word and three
        // nulls as its four arguments.
        progress = new ProgressDialog(getActivity());
        progress.setMessage(getString(R.string.loading));
        progress.show();
        new PositionTask(RenewFragment.this).execute(oneWord, null, null, null);
    }

    /**
     * Find out which option (or button) has been selected and enable the renew button if so.
     */
    private void updateCheckedOption() {
        // Retrieve the checked options
        int checkedTop = topBuyingOptions.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing in that group is checked.
        int checkedBottom = bottomBuyingOptions.getCheckedRadioButtonId();

        // Decide what to do
        checkedOption = checkedTop != -1 ? checkedTop : checkedBottom;

        // Update the data object with the correct "SKU" item related to the product purchase
        updateCurrentSku();

        // Determine whether to enable the renew button
        renewButton.setEnabled(checkedOption != -1);
    }

    /**
     * Update a SKU item based on the checked option from the two button groups.
     */
    private void updateCurrentSku() {
        // Builds a new Sku whose expiry is the current moment plus the chosen number of calendar
        // years; for example the three-year option sets duration 3 and an expiry three years from
        // now, with the price looked up from prices.
        Sku sku = new Sku();
        Calendar calendarInstance = Calendar.getInstance();
        calendarInstance.setTime(new Date());
        switch (checkedOption) {
            case R.id.radio_one_year:
                sku.setIdentifier("com.elnevia.oneyear");
                sku.setPriceDetails(prices.get("com.elnevia.oneyear"));
                sku.setDuration(1);
                calendarInstance.add(Calendar.YEAR, 1);
                sku.setExpiry(calendarInstance.getTime());
                entry.setSku(sku);
                break;
            case R.id.radio_three_years:
                sku.setIdentifier("com.elnevia.threeyears");
                sku.setPriceDetails(prices.get("com.elnevia.threeyears"));
                sku.setDuration(3);
                calendarInstance.add(Calendar.YEAR, 3);
                sku.setExpiry(calendarInstance.getTime());
                entry.setSku(sku);
                break;
            case R.id.radio_five_years:
                sku.setIdentifier("com.elnevia.fiveyears");
                sku.setPriceDetails(prices.get("com.elnevia.fiveyears"));
                sku.setDuration(5);
                calendarInstance.add(Calendar.YEAR, 5);
                sku.setExpiry(calendarInstance.getTime());
                entry.setSku(sku);
                break;
            case R.id.radio_ten_years:
                sku.setIdentifier("com.elnevia.tenyears");
                sku.setPriceDetails(prices.get("com.elnevia.tenyears"));
                sku.setDuration(10);
                calendarInstance.add(Calendar.YEAR, 10);
                sku.setExpiry(calendarInstance.getTime());
                entry.setSku(sku);
                break;
            // An unknown id or -1 leaves the SKU already on entry unchanged.
            default:
                break;
        }
    }


    /**
     * IAP query. Load the details from Google Play so we can show the price.
     */
    private void setupPurchasableItems() {
        // The helper can be null if onDestroy ran before billing setup finished.
        if (helper != null) {
            // Passes true to request product details, so each product's price is available on the
            // returned Inventory.
            helper.queryInventoryAsync(true, BuyFragment.allSkus, new IabHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                    if (result.isFailure()) {
                        Log.w(TAG, "Unable to find product inventory: " + result.getMessage());
                        // The callback can arrive after the fragment is detached, when getActivity
                        // and getString cannot be used, so the dialog is shown only while
                        // attached.
                        if (isAdded()) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            alertDialogBuilder.setTitle(getString(R.string.store_unavailable));
                            alertDialogBuilder.setMessage(getString(R.string.store_unavailable_info))
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            cancel();
                                        }
                                    });

                            alertDialogBuilder.create().show();
                        }

                    } else {
                        if (isAdded()) {
                            // The location lookup starts only after a successful inventory query,
                            // so handlePosition never runs without billing being available.
                            loadInformation();

                            // Each of the four known products sets its price and prefixes its
                            // radio label, for example a price "1.99" gives "1.99 " followed by
                            // the one-year text; products absent from the inventory keep their
                            // default label and have no entry in prices, and other SKUs in the
                            // list are ignored.
                            for (String sku : BuyFragment.allSkus) {
                                SkuDetails currentSku = inv.getSkuDetails(sku);
                                if (currentSku != null) {
                                    if (sku.equalsIgnoreCase("com.elnevia.oneyear")) {
                                        prices.put("com.elnevia.oneyear", currentSku.getPrice());
                                        oneYearRadio.setText(currentSku.getPrice() + " " + getString(R.string.one_year_radio));
                                    } else if (sku.equalsIgnoreCase("com.elnevia.threeyears")) {
                                        prices.put("com.elnevia.threeyears", currentSku.getPrice());
                                        threeYearsRadio.setText(currentSku.getPrice() + " " + getString(R.string.three_years_radio));
                                    } else if (sku.equalsIgnoreCase("com.elnevia.fiveyears")) {
                                        prices.put("com.elnevia.fiveyears", currentSku.getPrice());
                                        fiveYearsRadio.setText(currentSku.getPrice() + " " + getString(R.string.five_years_radio));
                                    } else if (sku.equalsIgnoreCase("com.elnevia.tenyears")) {
                                        prices.put("com.elnevia.tenyears", currentSku.getPrice());
                                        tenYearsRadio.setText(currentSku.getPrice() + " " + getString(R.string.ten_years_radio));
                                    }
                                }
                            }
                        }
                    }
                }

            });
        }
    }

    // Called when a RadioButton from the top group (1,3) is checked (or unchecked)
    private RadioGroup.OnCheckedChangeListener topListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // A -1 event comes from bottomListener clearing this group, and it is ignored so the
            // selection just made in the bottom group is kept.
            if (checkedId != -1) {
                // The bottom listener is detached while the bottom group is cleared, so the
                // clearing does not call back into bottomListener and clear this group in turn.
                bottomBuyingOptions.setOnCheckedChangeListener(null);
                bottomBuyingOptions.clearCheck();
                bottomBuyingOptions.setOnCheckedChangeListener(bottomListener);
                updateCheckedOption();
            }
        }
    };

    // Called when a RadioButton from the bottom group (5,10) is checked (or unchecked)
    private RadioGroup.OnCheckedChangeListener bottomListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The top listener is detached for the same reason, and updateCheckedOption then
            // recomputes the single selection and the SKU.
            topBuyingOptions.setOnCheckedChangeListener(null);
            topBuyingOptions.clearCheck();
            topBuyingOptions.setOnCheckedChangeListener(topListener);
            updateCheckedOption();
        }
    };

    // Callback for when an inventory has accepted a query (following finished purchase) and is ready to be consumed
    IabHelper.QueryInventoryFinishedListener receivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Runs after a verified purchase; on failure the user is told and the activity stays open,
        // and on success the purchase of the chosen SKU is consumed, which calls
        // consumeFinishedListener.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (result.isFailure()) {
                Log.e(TAG, "Failed to query inventory: " + result.toString());

                // Let the user know
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(getString(R.string.store_unavailable));
                alertDialogBuilder.setMessage(getString(R.string.store_unavailable_info))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                alertDialogBuilder.create().show();
            } else {
                // Consume the purchase now, which should fire the correct call
                helper.consumeAsync(inventory.getPurchase(entry.getSku().getIdentifier()), consumeFinishedListener);
            }
        }
    };

    // Callback for when a purchase is finished and consumed
    IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // After a successful consume, the user's credentials, the word, its location, the duration
        // and the signed purchase data are sent to BuyOneWordTask in this positional order;
        // handleBuy receives the outcome.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess()) {
                Log.d(TAG, "Consumed item: " + entry.getSku().getIdentifier());
                if (user == null) {
                    // Consuming the purchase without a logged-in user stops here with an exception
                    // rather than sending an incomplete request.
                    throw new IllegalStateException("Renewed a OneWord without a logged in user!");
                }
                // All successful, so start renewing
                String email = user.getEmail();
                String password = user.getPassword();
                String identifier = entry.getOneWord();
                String gateway = "google";
                String action = "renew";
                // The location was stored on entry by handlePosition; numbers are turned into
                // strings by concatenation, for example a duration of 3 gives "3".
                String latitude = "" + entry.getLatitude();
                String longitude = "" + entry.getLongitude();
                String duration = "" + entry.getSku().getDuration();
                String signedData = purchase.getOriginalJson();
                String signature = purchase.getSignature();
                // Replaces the shared dialog field; handleBuy dismisses it.
                progress = new ProgressDialog(getActivity());
                progress.setMessage(getString(R.string.please_wait));
                progress.show();
                new BuyOneWordTask(RenewFragment.this).execute(
                        email, password, gateway, action, identifier, latitude, longitude, duration, signedData, signature);
            } else {
                // Let the user know
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(getString(R.string.store_unavailable));
                alertDialogBuilder.setMessage(getString(R.string.store_unavailable_info))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                alertDialogBuilder.create().show();
            }
        }
    };

    // Callback for when a purchase is finished - consume the purchase
    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // A failure shows a dialog and stops; a known product whose payload matches goes on to the
        // inventory query; a payload mismatch shows an invalid-response dialog and nothing is
        // consumed; any other SKU is only logged.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                // Handle error
                Log.e(TAG, "Failed to purchase: " + result.toString());

                // Let the user know
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(getString(R.string.store_unavailable));
                alertDialogBuilder.setMessage(getString(R.string.store_unavailable_info))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                alertDialogBuilder.create().show();
                return;
            } else if (purchase.getSku().equals("com.elnevia.oneyear") || purchase.getSku().equals("com.elnevia.threeyears") ||
                    purchase.getSku().equals("com.elnevia.fiveyears") || purchase.getSku().equals("com.elnevia.tenyears")) {
                // The purchase is continued only if it carries the payload of the entry that this
                // fragment started.
                if (purchase.getDeveloperPayload().equals(entry.getPayloadData())) {
                    // Consume the purchase
                    helper.queryInventoryAsync(receivedInventoryListener);
                } else {
                    // Something is invalid with this purchase (payload data does not match up)
                    Log.e(TAG, "Unable to consume purchase as payload data does not match. Original: " + entry.getPayloadData() + ". Returned: " + purchase.getDeveloperPayload());

                    // Let the user know
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle(getString(R.string.invalid_iap_response));
                    alertDialogBuilder.setMessage(getString(R.string.invalid_iap_response_info))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    alertDialogBuilder.create().show();
                }

            } else {
                // Something is invalid with this purchase (perhaps a different or unknown SKU?)
                Log.e(TAG, "Unexpected response after purchase of " + purchase.getSku());
            }
        }
    };

    /**
     * Callback after the API returns to this task. Reports whether the OneWord was
     * successfully renewed or not. Errors can be generic or specific to the error code.
     *
     * @param response The response from the BuyOneWordTask
     */
    public void handleBuy(BuyResponse response) {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }

        // Keep the OneWord for tracking
        String oneWordPassedAnalytics = entry.getOneWord();
        // entry is cleared once the result arrives; the word is kept in a local variable for the
        // analytics event and the failure messages.
        entry = null;

        if (response == null) {
            // Exit as though we didn't renew
            Messages.purchaseFailed(getActivity(), RenewFragment.this, null, oneWordPassedAnalytics, true);
        } else {
            String error = response.getError();
            String status = response.getStatus();
            // Only the status "success" counts as renewed; any other status, or a null one, falls
            // through to the failure messages.
            if (status != null && "success".equals(status)) {
                // Track the purchase
                EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
                // Records an event with category "Basket", action "OneWord Renewed" and the word
                // as its label.
                easyTracker.send(MapBuilder.createEvent("Basket", "OneWord Renewed",
                        oneWordPassedAnalytics, null)
                        .build());

                // Alert the user
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(getString(R.string.renew_possible));
                alertDialogBuilder.setMessage(getString(R.string.renew_possible_info))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Confirming the success dialog closes the activity.
                                cancel();
                            }
                        });

                alertDialogBuilder.create().show();
            } else {
                if (error != null) {
                    // Z3 and Z4 share one message and Z8 and Z10 share another; any other code, or
                    // a null error, uses the generic failure message.
                    if ("Z3".equals(error) || "Z4".equals(error)) {
                        Messages.purchaseFailed(getActivity(), RenewFragment.this, getString(R.string.z3_z4_error), oneWordPassedAnalytics, true);
                    } else if ("Z8".equals(error) || "Z10".equals(error)) {
                        Messages.purchaseFailed(getActivity(), RenewFragment.this, getString(R.string.z8_z10_error), oneWordPassedAnalytics, true);
                    } else {
                        // Just default to a false
                        Messages.purchaseFailed(getActivity(), RenewFragment.this, null, oneWordPassedAnalytics, true);
                    }
                } else {
                    Messages.purchaseFailed(getActivity(), RenewFragment.this, null, oneWordPassedAnalytics, true);
                }
            }
        }
    }

    /**
     * A null response means the API could not be reached; an error or a message means this word
     * cannot be renewed, which closes the activity through renewUnavailable; otherwise the
     * location is stored on entry for the later BuyOneWordTask call.
     */
    public void handlePosition(PositionResponse response) {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        if (response == null) {
            Messages.apiUnavailable(getActivity());
        } else {
            String error = response.getError();
            String message = response.getMessage();
            if (error != null) {
                Log.w(TAG, "Unable to renew OneWord: " + error);
                // We can't renew the OneWord here
                renewUnavailable(getActivity());
            } else if (message != null) {
                // We can't renew either
                renewUnavailable(getActivity());
            } else {
                // Save the location
                entry.setLatitude(response.getLatitude());
                entry.setLongitude(response.getLongitude());
            }
        }
    }

    /**
     * Alert the user that the OneWord cannot be renewed.
     *
     * @param activity The calling activity
     */
    public void renewUnavailable(Activity activity) {
        // Alert the user
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        // Uses the activity that is passed in rather than getActivity; the OK button calls cancel,
        // which closes this fragment's activity.
        alertDialogBuilder.setTitle(activity.getString(R.string.renew_not_possible));
        alertDialogBuilder.setMessage(activity.getString(R.string.renew_not_possible_info))
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        cancel();
                    }
                });

        alertDialogBuilder.create().show();
    }

}
