/*
 * Shows the one OneWord held in the stored basket. The user can delete it, log in or sign up, or
 * buy it through Google Play in-app billing, after which the purchase is reported to the server. A
 * purchase runs as a chain of callbacks: buyNow launches the purchase flow,
 * purchaseFinishedListener checks the product ID and payload, receivedInventoryListener asks for
 * the purchase to be consumed, consumeFinishedListener starts BuyOneWordTask, and handleBuy shows
 * the outcome. The listeners share the fields entry, user, helper and progress, so entry must
 * still hold the basket item when the chain reaches its end. setup has to run before onResume,
 * because updateUI reads preferences, which setup creates.
 */
package com.elnevia.android.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.elnevia.android.R;
import com.elnevia.android.activities.LoginActivity_;
import com.elnevia.android.activities.SignupActivity_;
import com.elnevia.android.iap.IabHelper;
import com.elnevia.android.iap.IabResult;
import com.elnevia.android.iap.Inventory;
import com.elnevia.android.iap.Purchase;
import com.elnevia.android.models.Basket;
import com.elnevia.android.models.BuyResponse;
import com.elnevia.android.models.Entry;
import com.elnevia.android.models.Sku;
import com.elnevia.android.models.User;
import com.elnevia.android.tasks.BuyOneWordTask;
import com.elnevia.android.util.AppConstants;
import com.elnevia.android.util.AppPreferences;
import com.elnevia.android.util.Messages;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations wires the layout, the click handlers and the post-view setup from the
 * annotations on this class and its members. The fields marked ViewById are filled in before the
 * AfterViews method runs.
 */
@EFragment(R.layout.fragment_basket)
public class BasketFragment extends Fragment {

    public static final String TAG = BasketFragment.class.getName();

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a return from
     * the login screen (5000) from a return from the signup screen (5001).
     */
    public static final int BASKET_LOGIN_RESULT = 5000;
    public static final int BASKET_SIGNUP_RESULT = 5001;
    /**
     * Request code handed to launchPurchaseFlow, so that the billing helper can recognise the
     * Google Play result when it comes back through onActivityResult.
     */
    public static final int IAP_ACTION = 15000;

    /**
     * Result codes compared with what the login and signup screens return; any other code,
     * including a cancel, counts as not logged in or not signed up.
     */
    public static final int RESULT_OK = 10000;
    public static final int RESULT_SIGNUP = 10001;

    @ViewById(R.id.basket_one_word)
    TextView oneWord;

    @ViewById(R.id.basket_one_word_expiry)
    TextView expiry;

    @ViewById(R.id.basket_one_word_price)
    TextView price;

    @ViewById(R.id.total_amount)
    TextView total;

    @ViewById(R.id.basket_buy_now)
    Button buyNow;

    @ViewById(R.id.basket_buy_later)
    Button buyLater;

    @ViewById(R.id.map_thumbnail)
    ImageView mapThumnail;

    @ViewById(R.id.please_login)
    TextView login;

    @ViewById(R.id.no_account_sign_up)
    TextView signUp;

    //the entry we are looking at
    private Entry entry;

    //app user (if logged in)
    private User user;

    /**
     * A reference to the {@link com.elnevia.android.activities.MapActivity }'s callbacks.
     */
    private MapActivityCallbacks callbacks;

    /**
     * Created in setupIAB, disposed and nulled in onDestroy, and recreated by buyNow when the
     * purchase flow throws IllegalStateException.
     */
    private IabHelper helper;

    /**
     * Built in setup and used to read the stored user and basket; updateUI, deleteEntry and
     * clearBasket each re-read the basket from here rather than keeping a copy.
     */
    private AppPreferences preferences;

    //this is displayed when sending purchasing data to the API
    private ProgressDialog progress;

    /**
     * Runs once the views are bound: creates preferences, loads the saved map image as a thumbnail
     * when one exists, and then starts billing setup.
     */
    @AfterViews
    void setup() {

        preferences = new AppPreferences(getActivity().getApplicationContext());

        // openFileInput throws FileNotFoundException when no map.png has been saved, and the
        // thumbnail then keeps whatever the layout gives it.
        try {
            FileInputStream mapImage = getActivity().openFileInput("map.png");
            if (mapImage != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeStream(mapImage, null, options);
                BitmapDrawable image = new BitmapDrawable(getActivity().getResources(), bitmap);
                // CENTER_CROP fills the thumbnail and trims the overflowing edges, so a map image
                // with a different aspect ratio is not letterboxed.
                mapThumnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mapThumnail.setImageDrawable(image);
            }
        } catch (FileNotFoundException e) {
            // no map thumbnail available
        }

        setupIAB();
    }

    /**
     * In-App billing setup
     */
    private void setupIAB(){
        // Builds a fresh helper on each call and replaces the field; buyNow relies on this to
        // restart billing after it disposes the old helper.
        helper = new IabHelper(getActivity(), AppConstants.base64EncodedPublicKey);

        helper.startSetup(new
                                  IabHelper.OnIabSetupFinishedListener() {
                                      public void onIabSetupFinished(IabResult result) {
                                          // On failure the dialog cannot be dismissed by tapping
                                          // outside it, so the only way out is OK, which returns
                                          // to the map. On success the code only logs, and the
                                          // purchase button needs no further step.
                                          if (!result.isSuccess()) {
                                              // there was a problem, go back to the map
                                              Log.d(TAG, "Problem setting up In-app Billing: " + result);
                                              final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                              alertDialogBuilder.setTitle(BasketFragment.this.getString(R.string.store_unavailable));

                                              // set dialog message
                                              alertDialogBuilder
                                                      .setMessage(BasketFragment.this.getString(R.string.store_unavailable_info))
                                                      .setCancelable(false)
                                                      .setPositiveButton(BasketFragment.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                          public void onClick(DialogInterface dialog, int id) {
                                                              dialog.dismiss();
                                                              callbacks.goBackToMap(BasketFragment.this);
                                                          }
                                                      });

                                              // create alert dialog
                                              AlertDialog alertDialog = alertDialogBuilder.create();

                                              // show it
                                              alertDialog.show();
                                          } else {
                                              // IAB is fully set up
                                              Log.d(TAG, "In-app Billing setup OK");
                                          }
                                      }
                                  });
    }

    /**
     * update the fragment
     */
    private void updateUI(){
        // Re-reads the user and basket from preferences on every call, so changes made by the
        // login screen or by deleteEntry show up on the next call.
        user = preferences.getUser();

        // check if we are logged in
        if (user != null) {
            signUp.setVisibility(View.GONE);
            login.setVisibility(View.GONE);
            // The buy-now label follows the login state, because for a logged-out user the same
            // button opens the login screen first.
            buyNow.setText(getString(R.string.basket_buy_now));
        } else {
            signUp.setVisibility(View.VISIBLE);
            login.setVisibility(View.VISIBLE);
            buyNow.setText(getString(R.string.basket_login_buy_now));
        }

        Basket basket = preferences.getBasket();

        // A null basket and a basket without entries both take the empty branch, which shows a
        // dialog and hides the purchase controls.
        if ((basket != null) && basket.hasEntries()) {
            List<Entry> entries = basket.getEntries();

            // only the first entry in the basket is shown
            entry = entries.get(0);

            oneWord.setText(entry.getOneWord());

            Sku sku = entry.getSku();
            expiry.setText(sku.getExpiryString(getActivity()));
            price.setText(sku.getPriceDetails());
            // Total repeats the single shown entry's price text, since no other entry contributes
            // to it.
            total.setText(sku.getPriceDetails());

            buyNow.setVisibility(View.VISIBLE);
            buyLater.setText(getString(R.string.basket_buy_later));
        } else {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(getString(R.string.empty_basket));

            // set dialog message
            alertDialogBuilder
                    .setMessage(getString(R.string.empty_basket_info))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
            // With nothing to buy, the buy-now button and the login prompt are hidden and the
            // buy-later button becomes Close, which still returns to the map through buyLater. The
            // entry field keeps its previous value.
            login.setVisibility(View.GONE);
            buyNow.setVisibility(View.GONE);
            buyLater.setText(getString(R.string.close));
        }
    }

    /**
     * The billing helper gets the first chance at every result, since it recognises the purchase
     * flow's IAP_ACTION code; only results it does not handle are checked against the login and
     * signup codes. For example, requestCode 5000 with resultCode 10000 calls
     * loginCompleted(true), which starts the purchase again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!helper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by in-app billing, so handle it ourselves
            boolean handled = false;

            // re-buy if came from login successfully
            if (requestCode == BASKET_LOGIN_RESULT) {
                handled = true;
                if (resultCode == RESULT_OK) {
                    loginCompleted(true);
                } else {
                    loginCompleted(false);
                }
            }

            // if came from signup show success info
            if (requestCode == BASKET_SIGNUP_RESULT) {
                handled = true;
                if (resultCode == RESULT_SIGNUP) {
                    signupCompleted(true);
                } else {
                    signupCompleted(false);
                }
            }

            // Codes matched by neither branch go to the superclass, which keeps the default
            // handling for results that belong to other requests.
            if (!handled) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here means the screen reflects a login or basket change made while another
        // activity was in front.
        updateUI();
    }

    @Override
    public void onDestroy() {
        // Disposing lets the helper release what it holds before the fragment goes away; the null
        // check covers a destroy that happens before setup created a helper.
        if (helper != null) {
            helper.dispose();
        }
        helper = null;
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        try {
            // Casts the host activity, so a host without MapActivityCallbacks fails at attach with
            // a clear message rather than later at its first navigation call.
            callbacks = (MapActivityCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement MapActivityCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        // Reset the active callbacks interface to the dummy implementation.
        callbacks = NavigationDrawerFragment.dummyCallbacks;

        super.onDetach();
    }

    @Click(R.id.basket_buy_now)
    void buyNow() {
        // user comes from the last updateUI or loginCompleted, so a login made elsewhere is only
        // seen after one of those refreshes.
        if (user == null) {
            // use has to login, then user is sent back here to buy now
            Intent intent = new Intent(getActivity(), LoginActivity_.class);
            // Marks the login screen as opened from the basket; its result comes back with request
            // code 5000.
            intent.putExtra("fromBasket", true);
            startActivityForResult(intent, BASKET_LOGIN_RESULT);
        } else {

            try {
                // The entry's SKU identifier chooses the product, and the entry's payload data
                // travels with the purchase, so that purchaseFinishedListener can compare the
                // payload Google Play returns with this same entry.
                helper.launchPurchaseFlow(getActivity(), entry.getSku().getIdentifier(), IAP_ACTION, purchaseFinishedListener, entry.getPayloadData());
            } catch (IllegalStateException e) {
                // restart the billing helper
                helper.dispose();
                // On IllegalStateException the old helper is disposed and setup starts again. The
                // purchase is not retried here, so the user taps buy now again.
                setupIAB();
            } catch (NullPointerException npe){
                // Builds a short note saying which of callbacks, the current SKU details and entry
                // were present, then sends it to Crashlytics with the exception. For example, a
                // null entry with both others present yields "callbacks - sku details - no entry".
                StringBuffer errorInfo = new StringBuffer();
                errorInfo.append((callbacks == null) ? "no callbacks" : "callbacks");
                errorInfo.append(" - ");
                if (callbacks != null){
                    errorInfo.append( callbacks.getCurrentSkuDetails() == null ? "no sku details" : "sku details");
                    errorInfo.append(" - ");
                }
                errorInfo.append((entry == null) ? "no entry" : "entry");
                Crashlytics.log(errorInfo.toString());
                Crashlytics.logException(npe);
            }
        }
    }

    /**
     * The buy-later button and, when the basket is empty, the Close label on the same button both
     * lead here and go back to the map.
     */
    @Click(R.id.basket_buy_later)
    void buyLater() {
        callbacks.goBackToMap(this);
    }

    /**
     * Does nothing when no entry has been shown. Otherwise it asks for confirmation, and only the
     * positive button changes the basket.
     */
    @Click(R.id.basket_one_word_delete)
    void deleteEntry() {
        if (entry != null) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(getString(R.string.confirm_delete));

            // set dialog message
            alertDialogBuilder
                    .setMessage(getString(R.string.confirm_delete_info))
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton(getString(R.string.continue_option), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // The basket is re-read from preferences, and the shown entry is
                            // removed and the result saved before the analytics event is sent.
                            Basket basket = preferences.getBasket();
                            basket.removeEntry(entry);
                            preferences.setBasket(basket);
                            // send event
                            EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
                            easyTracker.send(MapBuilder
                                    .createEvent("Basket",     // Event category (required)
                                            "OneWord Removed",  // Event action (required)
                                            entry.getOneWord(),   // Event label
                                            null)            // Event value
                                    .build());
                            // The fields are blanked before updateUI because, when the basket is
                            // now empty, updateUI only shows the empty-basket dialog and would
                            // leave the old text in place.
                            oneWord.setText("");
                            expiry.setText("");
                            price.setText("");
                            total.setText("");
                            updateUI();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        }
    }

    @Click(R.id.no_account_sign_up)
    void signup() {
        // use has to sign up, then user is sent back here to buy now
        Intent intent = new Intent(getActivity(), SignupActivity_.class);
        // The signup screen's result returns with request code 5001 and is passed on to
        // signupCompleted.
        intent.putExtra("fromBasket", true);
        startActivityForResult(intent, BASKET_SIGNUP_RESULT);
    }

    /**
     * After a successful login this re-reads the stored user, refreshes the menu and calls buyNow,
     * so the purchase starts without another tap. A failed login does nothing.
     */
    public void loginCompleted(boolean loggedIn) {
        if (loggedIn) {
            // refresh user details
            user = preferences.getUser();

            // refresh the menu for the logged in user
            callbacks.refreshMenu();

            buyNow();

        }
    }

    /**
     * Only shows a success dialog. It neither reads the user nor starts a purchase, so buying
     * still goes through login.
     */
    public void signupCompleted(boolean signedUp) {
        if (signedUp) {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(getString(R.string.basket_signup_success));

            // set dialog message
            alertDialogBuilder
                    .setMessage(getString(R.string.basket_signup_success_info))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        }
    }

    /**
     * Listener called when Google Play has finished the purchase flow
     */
    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // A failed result shows the store-unavailable dialog and ends the chain. Only the four
        // listed OneWord products continue; a result for any other SKU is logged and dropped.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                Log.e(TAG, "Failed to purchase: " + result.toString());
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(BasketFragment.this.getString(R.string.store_unavailable));

                // set dialog message
                alertDialogBuilder
                        .setMessage(BasketFragment.this.getString(R.string.store_unavailable_info))
                        .setCancelable(false)
                        .setPositiveButton(BasketFragment.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            } else if (purchase.getSku().equals("com.elnevia.oneyear") ||
                    purchase.getSku().equals("com.elnevia.threeyears") ||
                    purchase.getSku().equals("com.elnevia.fiveyears") ||
                    purchase.getSku().equals("com.elnevia.tenyears")) {
                // consume the single purchase if the payload matches
                String payloadData = purchase.getDeveloperPayload();
                // The returned payload must equal the one buyNow sent for the same entry. A
                // mismatch shows an invalid-response dialog, and this branch never consumes the
                // purchase.
                if (payloadData.equals(entry.getPayloadData())) {
                    // The inventory query's result goes to receivedInventoryListener, where
                    // consumption is requested.
                    helper.queryInventoryAsync(receivedInventoryListener); // this does the consuming!
                } else {
                    Log.e(TAG, "Unable to consume purchase as payload data does not match. Original: " + entry.getPayloadData() + ". Returned: " + payloadData);
                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle(BasketFragment.this.getString(R.string.invalid_iap_response));

                    // set dialog message
                    alertDialogBuilder
                            .setMessage(BasketFragment.this.getString(R.string.invalid_iap_response_info))
                            .setCancelable(false)
                            .setPositiveButton(BasketFragment.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();

                }
            } else {
                // not a SKU we are expecting!
                // do nothing
                Log.e(TAG, "unexpected response after purchase of " + purchase.getSku());
            }
        }
    };

    /**
     * Listener called when Google Play has returned all item info
     */
    IabHelper.QueryInventoryFinishedListener receivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            // On success, the purchase to consume is taken from the inventory using the identifier
            // of the activity's current SKU details, and the outcome goes to
            // consumeFinishedListener.
            if (result.isFailure()) {
                Log.e(TAG, "Failed to query inventory: " + result.toString());
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(BasketFragment.this.getString(R.string.store_unavailable));

                // set dialog message
                alertDialogBuilder
                        .setMessage(BasketFragment.this.getString(R.string.store_unavailable_info))
                        .setCancelable(false)
                        .setPositiveButton(BasketFragment.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            } else {

                // consume the product we just bought and have received details for!
                helper.consumeAsync(inventory.
                        getPurchase(callbacks.getCurrentSkuDetails().getIdentifier()), consumeFinishedListener);
            }
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Only a successful consume leads to the server call. A failure shows the
        // store-unavailable dialog and leaves the basket as it was.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess()) {
                // successfully consumed, so send the purchase to the API
                Log.d(TAG, "Consumed item: " + callbacks.getCurrentSkuDetails().getIdentifier());
                // The exception is thrown inside the billing callback, before the progress dialog,
                // so BuyOneWordTask is not started.
                if (user == null){
                    // a purchase without a logged in user cannot be recovered from here
                    throw new IllegalStateException("Puchased a OneWord without a logged in user!");
                }

                // Ten values are passed as strings in a fixed order: email, password, gateway,
                // action, OneWord, latitude, longitude, duration, receipt, signature. Changing the
                // order changes what each argument means to the task.
                String email = user.getEmail();
                String password = user.getPassword();
                String oneword = entry.getOneWord();
                String gateway = "google";
                String action = "buy";
                // Concatenation turns each number into its decimal text; for example, a latitude
                // of 51.5 becomes "51.5".
                String latitude = entry.getLatitude()+"";
                String longitude = entry.getLongitude()+"";
                String duration = entry.getSku().getDuration()+"";
                // The purchase's original JSON and its signature are passed to the task as the
                // receipt and signature arguments.
                String receipt = purchase.getOriginalJson();
                String signature = purchase.getSignature();

                // The progress dialog stays up until handleBuy dismisses it and clears the field.
                progress = new ProgressDialog(getActivity());
                progress.setMessage(getString(R.string.please_wait));
                progress.show();
                new BuyOneWordTask(BasketFragment.this).execute(email, password, gateway, action, oneword, latitude, longitude, duration, receipt, signature);
            } else {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(BasketFragment.this.getString(R.string.store_unavailable));

                // set dialog message
                alertDialogBuilder
                        .setMessage(BasketFragment.this.getString(R.string.store_unavailable_info))
                        .setCancelable(false)
                        .setPositiveButton(BasketFragment.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }
        }
    };

    /**
     * Returned after submitting purchase info to the API
     */
    public void handleBuy(BuyResponse response){

        // The check covers a call made when no progress dialog was shown.
        if (progress != null){
            progress.dismiss();
            progress = null;
        }

        // The OneWord text is taken before clearBasket. The basket is emptied whatever the
        // outcome, so a failed purchase also removes the item, and the later updateUI shows the
        // empty-basket dialog.
        String oneWord = entry.getOneWord();
        clearBasket();

        // A null response means the server gave no reply at all, and the user sees the generic
        // failure message.
        if (response == null){

            // no response from the API
            Log.e(TAG, "w3w api purchase failure - no response at all!");
            Messages.purchaseFailed(getActivity(), BasketFragment.this, null, oneWord, false);
            updateUI();

        } else {
            // Success needs the status to be exactly "success". Any other status, or none, takes
            // the failure branch, even when error is null.
            String error = response.getError();
            String status = response.getStatus();

            // if successful purchase then show thank you dialog and then go home
            if ((status != null) && "success".equals(status)) {
                // send event
                EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
                easyTracker.send(MapBuilder
                        .createEvent("Basket",     // Event category (required)
                                "OneWord Purchased",  // Event action (required)
                                entry.getOneWord(),   // Event label
                                null)            // Event value
                        .build());

                //update the custom view
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // The custom view is inflated without a parent. The dialog is created before the
                // button listener is set so that the listener can dismiss it.
                final View view = inflater.inflate(R.layout.dialog_transaction_complete, null);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setView(view);
                dialogBuilder.setCancelable(false);

                final AlertDialog dialog = dialogBuilder.create();

                TextView summary = (TextView) view.findViewById(R.id.purchase_completed);
                summary.setText(String.format(getString(R.string.purchase_completed_details), oneWord));

                Button complete = (Button) view.findViewById(R.id.finish_transaction_complete);
                complete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The success path does not call updateUI; pressing the button dismisses
                        // the dialog and returns to the map.
                        callbacks.goBackToMap(BasketFragment.this);
                    }
                });

                dialog.show();
            } else { // otherwise, purchase failed, show a message

                // Z6: OneWord already purchased, Z8 / Z10: billing / receipt problems
                if (error != null) {
                    if ("Z6".equals(error)) {
                        Log.e(TAG, "w3w api purchase failure - OneWord purchased already");
                        Messages.purchaseFailed(getActivity(), BasketFragment.this, getString(R.string.z6_error), oneWord, false);
                    } else if ("Z8".equals(error) || "Z10".equals(error)){
                        Log.e(TAG, "w3w api purchase failure - receipt issues");
                        Messages.purchaseFailed(getActivity(), BasketFragment.this, getString(R.string.z8_z10_error), oneWord, false);
                    }else {
                        Log.e(TAG, "w3w api purchase failure - unknown reason");
                        Messages.purchaseFailed(getActivity(), BasketFragment.this, null, oneWord, false);
                    }
                } else {
                    Log.e(TAG, "w3w api purchase failure - no error given");
                    Messages.purchaseFailed(getActivity(), BasketFragment.this, null, oneWord, false);
                }
                // After a failure, updateUI finds the basket cleared and hides the buy-now button.
                updateUI();
            }
        }
    }

    /**
     * Saves an emptied basket back to preferences. The entry field still holds the last item,
     * which handleBuy reads afterwards for its analytics label.
     */
    private void clearBasket(){
        Basket basket = preferences.getBasket();
        basket.clear();
        preferences.setBasket(basket);
    }
}
