/*
 * Lets the user pick a OneWord and a purchase duration for the location supplied by the host
 * activity, check that the word is available, and add it to a basket kept in AppPreferences. When
 * the views are bound, it makes two radio groups act as one four-way choice and starts in-app
 * billing setup; once setup succeeds, the four product identifiers are queried so their prices can
 * label the radio buttons. Each change of duration builds a Sku and hands it to the activity
 * through MapActivityCallbacks, and buyNow later reads that Sku back from there. The availability
 * check shows a progress dialog and starts CheckAvailabilityTask; handleAvailability dismisses the
 * dialog and is the one place that enables the buy button.
 */
package com.elnevia.android.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.maps.model.LatLng;
import com.elnevia.android.R;
import com.elnevia.android.iap.IabHelper;
import com.elnevia.android.iap.IabResult;
import com.elnevia.android.iap.Inventory;
import com.elnevia.android.iap.SkuDetails;
import com.elnevia.android.models.AvailabilityResponse;
import com.elnevia.android.models.Basket;
import com.elnevia.android.models.Entry;
import com.elnevia.android.models.Sku;
import com.elnevia.android.tasks.CheckAvailabilityTask;
import com.elnevia.android.util.AppConstants;
import com.elnevia.android.util.AppPreferences;
import com.elnevia.android.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_buy)
public class BuyFragment extends Fragment {

    public static final String TAG = BuyFragment.class.getName();

    /**
     * Product identifiers sent in the inventory query and written into each Sku; they are also the
     * keys of the prices map.
     */
    public static final String ONE_YEAR = "com.elnevia.oneyear";
    public static final String THREE_YEARS = "com.elnevia.threeyears";
    public static final String FIVE_YEARS = "com.elnevia.fiveyears";
    public static final String TEN_YEARS = "com.elnevia.tenyears";

    @ViewById(R.id.one_three_options)
    RadioGroup topBuyingOptions;

    @ViewById(R.id.radio_one_year)
    RadioButton oneYearRadio;

    @ViewById(R.id.radio_three_years)
    RadioButton threeYearsRadio;

    @ViewById(R.id.five_ten_options)
    RadioGroup bottomBuyingOptions;

    @ViewById(R.id.radio_five_years)
    RadioButton fiveYearsRadio;

    @ViewById(R.id.radio_ten_years)
    RadioButton tenYearsRadio;

    @ViewById(R.id.btn_buy_now)
    Button buyButton;

    @ViewById(R.id.oneword)
    EditText oneWord;

    @ViewById(R.id.btn_check)
    Button checkButton;

    @ViewById(R.id.availability_message)
    TextView availabilityMessage;

    @ViewById(R.id.buy_three_words)
    TextView threeWordSummary;

    private MapActivityCallbacks callbacks;

    /**
     * Radio button id of the chosen duration, taken from whichever group has a check; -1 means no
     * duration is chosen and blocks buyNow.
     */
    private int checkedOption = -1;

    /**
     * Set to true only by a successful availability check in handleAvailability; it gates both the
     * buy button and buyNow.
     */
    private boolean checkedOneWord = false;

    /**
     * Set to null in onDestroy so that setupPurchasableItems skips the store query once the
     * fragment is gone.
     */
    private IabHelper helper;

    /**
     * Maps a product identifier to the store's price text. It stays empty until the inventory
     * query succeeds, so a Sku built before then gets a null price.
     */
    private HashMap<String, String> prices;

    /**
     * Shared between checkOneWord, which shows it, and handleAvailability, which dismisses it.
     */
    ProgressDialog progress;

    @AfterViews
    void setup() {
        // Created before any radio check below, because updateCurrentSku reads from this map.
        prices = new HashMap<String, String>();

        // Groups are cleared before the listeners are attached, so these clears do not run
        // updateCheckedOption.
        topBuyingOptions.clearCheck();
        bottomBuyingOptions.clearCheck();
        topBuyingOptions.setOnCheckedChangeListener(topListener);
        bottomBuyingOptions.setOnCheckedChangeListener(bottomListener);

        buyButton.setEnabled(checkedOneWord);

        // Fires topListener, which sets checkedOption to the one-year id, so the screen opens with
        // a default duration and a Sku already passed to the activity.
        topBuyingOptions.check(R.id.radio_one_year);
        updateCurrentSku();

        availabilityMessage.setText("");
        oneWord.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables Check. For example, deleting the last character turns it
                // off again.
                checkButton.setEnabled(s.length() > 0);
            }
        });
        checkButton.setEnabled(false);

        // Setup Billing
        helper = new IabHelper(getActivity(), AppConstants.base64EncodedPublicKey);
        // Setup completes through the callback. Only on success are the products queried; on
        // failure a dialog is shown whose OK leaves the screen through cancel.
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

            @Override
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    Log.d(TAG, "In-app Billing setup OK");
                    setupPurchasableItems();
                } else {
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle(getString(R.string.store_unavailable));
                    alertDialogBuilder.setMessage(getString(R.string.store_unavailable_info))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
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

    @Click(R.id.btn_buy_now)
    void buyNow() {
        Utils.hideSoftKeyboard(getActivity());

        // Both a passed availability check and a chosen duration are required; if either is
        // missing, the user is only told to choose and nothing is stored.
        if (!checkedOneWord || checkedOption == -1) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(getString(R.string.select_duration_title));
            alertDialogBuilder.setMessage(getString(R.string.select_duration_info))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            alertDialogBuilder.create().show();
        } else {
            AppPreferences preferences = new AppPreferences(getActivity().getApplicationContext());
            // Loads the saved basket or starts a new one, so each purchase adds to earlier entries
            // instead of replacing them.
            Basket basket = preferences.getBasket();
            if (basket == null) basket = new Basket();

            Entry entry = new Entry();
            // Location and Sku both come from the host activity; the Sku is the one last set by
            // updateCurrentSku.
            LatLng loc = callbacks.getCurrentLocation();
            entry.setLatitude(loc.latitude);
            entry.setLongitude(loc.longitude);
            entry.setOneWord(oneWord.getText().toString());
            entry.setSku(callbacks.getCurrentSkuDetails());
            basket.addEntry(entry);

            EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
            easyTracker.send(MapBuilder
                .createEvent("Basket", "OneWord Added", entry.getOneWord(), null)
                .build()
                );

            // The basket is saved after the entry is added, so the basket screen opened next can
            // read the new entry from preferences.
            preferences.setBasket(basket);

             // Now move to basket
            callbacks.makeMainFragment(new BasketFragment_(), true);
        }
    }

    @Click(R.id.btn_check)
    void checkOneWord() {
        Utils.hideSoftKeyboard(getActivity());

        String oneWordString = oneWord.getText().toString();
        availabilityMessage.setText("");

        // A new dialog is made for each check; handleAvailability dismisses whichever one this
        // field holds.
        progress = new ProgressDialog(getActivity());
        progress.setMessage(getString(R.string.checking_availability));
        progress.show();

        new CheckAvailabilityTask(this).execute(oneWordString);
    }

    @Click(R.id.btn_buy_read_more)
    void readMore() {

        // Creates View from xml file
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View popupView = inflater.inflate(R.layout.dialog_fragment_buy_information, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(popupView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        // Handle user interactions
        Button complete = (Button) popupView.findViewById(R.id.finish_read_more);
        complete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Display dialog
        dialog.show();
    }

    @Click(R.id.btn_buy_cancel)
    void cancel() {
        // Leaving goes through the activity's back handling rather than closing the activity
        // directly.
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Releases the billing helper, then clears the field so late inventory work sees null.
        if (helper != null) helper.dispose();
        helper = null;

        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity must implement MapActivityCallbacks; otherwise attaching fails
            // with a clearer message.
            callbacks = (MapActivityCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement MapActivityCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        // Swaps in the drawer's placeholder callbacks, so calls made after detaching do not reach
        // the old activity.
        callbacks = NavigationDrawerFragment.dummyCallbacks;

        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshed on each resume, so the summary reflects the activity's current three words
        // after returning to the screen.
        String threeWords = callbacks.getCurrentThreeWords();
        if (threeWordSummary != null && threeWords != null) {
            threeWordSummary.setText(threeWords);

            // Resize element depending on line length
            if (threeWords.length() > 40) {
                threeWordSummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            } else {
                threeWordSummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            }
        }
    }

    public void updateThreeWords(final String threeWords) {
        // Writes only while the fragment is attached, not being removed, its activity is not
        // finishing, and the view is bound; otherwise the update is dropped.
        if (isAdded() && !isRemoving()
                && (getActivity() == null || !getActivity().isFinishing())
                && BuyFragment.this.threeWordSummary != null) {
            BuyFragment.this.threeWordSummary.setText(threeWords);
        }
    }

    public void handleAvailability(final AvailabilityResponse result) {
        progress.dismiss();

        // Any earlier pass is cleared first, so a failed or negative result leaves Buy disabled.
        checkedOneWord = false;
        buyButton.setEnabled(false);

        // A null result is shown the same way as an unavailable word.
        if (result == null) {
            availabilityMessage.setTextColor(getResources().getColor(R.color.red));
            availabilityMessage.setText(getString(R.string.buy_availability_not_available));
        } else {
            String error = result.getError();
            String message = result.getMessage();
            String available = result.getAvailable();

            // A server error opens a dialog and leaves the inline message empty, as checkOneWord
            // cleared it.
            if (error != null) {
                Log.w(TAG, "Unable to check OneWord availability: " + error);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(getString(R.string.check_not_possible));
                alertDialogBuilder
                    .setMessage(getString(R.string.check_not_possible_info))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                alertDialogBuilder.create().show();
            } else {
                if (message != null) {
                    // Known server messages are matched exactly and replaced with localized text,
                    // then the method returns before available is read. For example, "Your OneWord
                    // is unavailable" shows the red not-available text.
                    if ("Your OneWord must be 6 or more characters".equals(message)) {
                        availabilityMessage.setTextColor(getResources().getColor(R.color.red));
                        availabilityMessage.setText(getString(R.string.oneword_min_length_info));
                        return;
                    } else if ("Your OneWord is unavailable".equals(message)) {
                        availabilityMessage.setTextColor(getResources().getColor(R.color.red));
                        availabilityMessage.setText(getString(R.string.buy_availability_not_available));
                        return;
                    } else if ("Your OneWord must contain only letters, numbers and hyphens".equals(message)) {
                        availabilityMessage.setTextColor(getResources().getColor(R.color.red));
                        availabilityMessage.setText(getString(R.string.buy_availability_invalid_format));
                        return;
                    }
                }
                // Only the value "1" counts as available; that is the sole path that sets
                // checkedOneWord and enables Buy.
                if (available.equals("1")) {
                    checkedOneWord = true;
                    buyButton.setEnabled(true);
                    availabilityMessage.setTextColor(getResources().getColor(R.color.green));
                    availabilityMessage.setText(getString(R.string.buy_availability_available));
                } else {
                    availabilityMessage.setTextColor(getResources().getColor(R.color.red));
                    availabilityMessage.setText(getString(R.string.buy_availability_not_available));
                }
            }
        }
    }

    /**
     * Handles a check in the top (one/three year) group by clearing the bottom group, so the two
     * groups act as one set.
     */
    private OnCheckedChangeListener topListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // clearCheck reports -1, which means nothing is checked, so that case is ignored.
            if (checkedId != -1) {
                // The bottom listener is detached while clearing, so clearing it does not run
                // bottomListener, which would in turn clear this group.
                bottomBuyingOptions.setOnCheckedChangeListener(null);
                bottomBuyingOptions.clearCheck();
                bottomBuyingOptions.setOnCheckedChangeListener(bottomListener);
                updateCheckedOption();
            }
        }
    };

    private OnCheckedChangeListener bottomListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Mirror of topListener: the top listener is detached while the top group is cleared,
            // which prevents the two listeners from clearing each other.
            topBuyingOptions.setOnCheckedChangeListener(null);
            topBuyingOptions.clearCheck();
            topBuyingOptions.setOnCheckedChangeListener(topListener);
            updateCheckedOption();
        }
    };

    private void updateCheckedOption() {
        // After one group is cleared, at most one group holds a check. The top id is used if set,
        // else the bottom id, which may be -1.
        int tmpOption = topBuyingOptions.getCheckedRadioButtonId();
        int tmpOption2 = bottomBuyingOptions.getCheckedRadioButtonId();

        checkedOption = (tmpOption != -1) ? tmpOption : tmpOption2;
        updateCurrentSku();
    }

    private void updateCurrentSku() {
        // Builds a fresh Sku from checkedOption. When no case matches, such as -1, the activity
        // keeps its previous Sku.
        Sku sku = new Sku();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        switch (checkedOption) {
            case R.id.radio_one_year:
                sku.setIdentifier(ONE_YEAR);
                sku.setPriceDetails(prices.get(ONE_YEAR));
                sku.setDuration(1);
                // Expiry is the current time plus the duration in calendar years. For example,
                // three years gives duration 3 and an expiry three years from now.
                calendar.add(Calendar.YEAR, 1);
                sku.setExpiry(calendar.getTime());
                callbacks.setCurrentSkuDetails(sku);
                break;
            case R.id.radio_three_years:
                sku.setIdentifier(THREE_YEARS);
                sku.setPriceDetails(prices.get(THREE_YEARS));
                sku.setDuration(3);
                calendar.add(Calendar.YEAR, 3);
                sku.setExpiry(calendar.getTime());
                callbacks.setCurrentSkuDetails(sku);
                break;
            case R.id.radio_five_years:
                sku.setIdentifier(FIVE_YEARS);
                sku.setPriceDetails(prices.get(FIVE_YEARS));
                sku.setDuration(5);
                calendar.add(Calendar.YEAR, 5);
                sku.setExpiry(calendar.getTime());
                callbacks.setCurrentSkuDetails(sku);
                break;
            case R.id.radio_ten_years:
                sku.setIdentifier(TEN_YEARS);
                sku.setPriceDetails(prices.get(TEN_YEARS));
                sku.setDuration(10);
                calendar.add(Calendar.YEAR, 10);
                sku.setExpiry(calendar.getTime());
                callbacks.setCurrentSkuDetails(sku);
                break;
        }
    }


    /**
     * Fixed query list in order one, three, five and ten years, built with an anonymous ArrayList
     * initializer.
     */
    public static final List<String> allSkus = new ArrayList<String>(){{
        add(BuyFragment.ONE_YEAR);
        add(BuyFragment.THREE_YEARS);
        add(BuyFragment.FIVE_YEARS);
        add(BuyFragment.TEN_YEARS);
    }};

    private void setupPurchasableItems() {
        if (helper != null) {
            try {
                helper.queryInventoryAsync(true, allSkus, new IabHelper.QueryInventoryFinishedListener() {

                    @Override
                    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                        if (result.isFailure()) {
                            Log.w(TAG, "Unable to find product inventory: " + result.getMessage());
                            // The result can arrive after the fragment is detached, and the dialog
                            // needs getActivity and getString, so each branch checks isAdded.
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
                                for (String sku : allSkus) {
                                    // Products missing from the inventory are skipped, which
                                    // leaves their radio label and price unchanged.
                                    SkuDetails details = inv.getSkuDetails(sku);
                                    if (details != null) {
                                        if (sku.equalsIgnoreCase(ONE_YEAR)) {
                                            prices.put(ONE_YEAR, details.getPrice());
                                            // Label is the store price, a space, then the
                                            // localized duration text.
                                            oneYearRadio.setText(details.getPrice() + " " + getString(R.string.one_year_radio));
                                        } else if (sku.equalsIgnoreCase(THREE_YEARS)) {
                                            prices.put(THREE_YEARS, details.getPrice());
                                            threeYearsRadio.setText(details.getPrice() + " " + getString(R.string.three_years_radio));
                                        } else if (sku.equalsIgnoreCase(FIVE_YEARS)) {
                                            prices.put(FIVE_YEARS, details.getPrice());
                                            fiveYearsRadio.setText(details.getPrice() + " " + getString(R.string.five_years_radio));
                                        } else if (sku.equalsIgnoreCase(TEN_YEARS)) {
                                            prices.put(TEN_YEARS, details.getPrice());
                                            tenYearsRadio.setText(details.getPrice() + " " + getString(R.string.ten_years_radio));
                                        }
                                    }
                                }
                                // Rebuilds the current Sku, so the selected duration now carries
                                // the price that was just loaded.
                                updateCurrentSku();
                            }
                        }
                    }
                });
            } catch(NullPointerException e) {
                // A NullPointerException during the query is reported with the same
                // store-unavailable dialog as a failed query.
                if (isAdded()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle(getString(R.string.store_unavailable));
                    alertDialogBuilder.setMessage(getString(R.string.store_unavailable_info))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                cancel();
                            }
                        });
                    alertDialogBuilder.create().show();
                }
            }
        }
    }
}
