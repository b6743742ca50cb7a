/*
 * Runs a slide-up panel nested in a parent fragment: an expandable menu of four top-level items, a
 * label for the current three words, and back, forward and info buttons. Its behaviour goes to the
 * parent through MenuCallbacks, obtained in setup by casting getParentFragment(). The parent
 * supplies the menu click listeners and hears when the view is created, paused and resumed. Back
 * and forward step through the History singleton and pass the item it returns to the parent.
 * updateBackForwardButtonStates shows each button only when History allows that move, and
 * switchVisuals switches the label, chip and info button between two looks.
 */
package com.elnevia.android.fragments;

import android.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevia.android.R;
import com.elnevia.android.models.History;
import com.elnevia.android.models.HistoryItem;
import com.elnevia.android.util.AppConstants;
import com.elnevia.android.widgets.ExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_slide_up_menu)
public class SlideUpMenuFragment extends Fragment {

	/**
	 * The parent fragment, not the activity, must implement this; setup throws if it does not.
	 */
	public interface MenuCallbacks {
		/**
		 * Called to retrieve the listener for clicks on the top-level menu items.
		 */
		public ExpandableListView.OnGroupClickListener getOnGroupClickListener();
		public ExpandableListView.OnChildClickListener getOnChildClickListener();
		public void showOnewordInfo();
		public void onMenuViewCreated(SlideUpMenuFragment fragment);
		public void onMenuViewPaused(SlideUpMenuFragment fragment);
		public void onMenuViewResumed(SlideUpMenuFragment fragment);
		public void goToHistoryItem(HistoryItem item);
	}
	
	// the tag
	public static final String TAG = SlideUpMenuFragment.class.getName();

    /**
     * The three lists below are filled index-aligned with topLevelMenuItems and passed side by
     * side to the adapter; subMenuItems stays empty here.
     */
    ExpandableListAdapter menuAdapter;
    List<String> topLevelMenuItems;
    HashMap<String, List<String>> subMenuItems;
    List<Integer> topLevelIcons;
    List<Boolean> topLevelGreyedOut;

    /**
     * Holds the look last chosen by switchVisuals; only that method reads it.
     */
    private boolean oneWordVisuals = false;

	// the parent's callbacks
	private MenuCallbacks callbacks;
	
	@ViewById(R.id.expandable_menu)
	ExpandableListView expandableMenu;

    @ViewById(R.id.oneword_back_button)
    ImageView backButton;

    @ViewById(R.id.oneword_forward_button)
    ImageView forwardButton;

    @ViewById(R.id.oneword_info_button)
    ImageView infoButton;

    @ViewById(R.id.chip_down)
    ImageView chip;

    @ViewById(R.id.current_three_words)
    TextView currentThreeWords;

    /**
	 * Called once the views are bound. Connects to the parent fragment's callbacks and fills the menu.
	 */
	@AfterViews
	void setup() {
		// Callbacks come from the parent fragment, so this fragment works only as a child
		// fragment.
		Fragment parent = getParentFragment();
		if(parent == null) {
			throw new NullPointerException("Parent fragment must exist.");
		}
		try{
			callbacks = (MenuCallbacks)parent;
		}catch(ClassCastException castException){
			// The parent fragment does not implement the callbacks.
			throw new ClassCastException("Parent Fragment must implement MenuCallbacks.");
		}

        topLevelMenuItems = new ArrayList<String>();
        subMenuItems = new HashMap<String, List<String>>();
        topLevelIcons = new ArrayList<Integer>();
        topLevelGreyedOut = new ArrayList<Boolean>();

        topLevelMenuItems.add(getString(R.string.slide_get_directions));
        topLevelMenuItems.add(getString(R.string.slide_share_location));
        topLevelMenuItems.add(getString(R.string.slide_move_oneword));
        topLevelMenuItems.add(getString(R.string.slide_buy_oneword));

        // Only the fourth item, buy, gets an icon resource; the first three get 0.
        topLevelIcons.add(0);
        topLevelIcons.add(0);
        topLevelIcons.add(0);
        topLevelIcons.add(R.drawable.logo_popup_black);

        topLevelGreyedOut.add(false);
        topLevelGreyedOut.add(false);
        // The third item, move, is greyed out when AppConstants reports no current user.
        topLevelGreyedOut.add(AppConstants.getInstance().getCurrentUser(getActivity().getApplicationContext())==null);
        topLevelGreyedOut.add(false);

        menuAdapter = new ExpandableListAdapter(getActivity(), topLevelMenuItems, subMenuItems, topLevelIcons,  topLevelGreyedOut, R.layout.list_group, R.layout.list_item);

        expandableMenu.setAdapter(menuAdapter);

        // A null indicator removes the default expand arrow from each group row.
        expandableMenu.setGroupIndicator(null);

        expandableMenu.setOnGroupClickListener(callbacks.getOnGroupClickListener());
        expandableMenu.setOnChildClickListener(callbacks.getOnChildClickListener());

		// Called after the adapter and listeners are set, so the parent receives a fully built
		// menu.
		callbacks.onMenuViewCreated(SlideUpMenuFragment.this);

        // Button states are set once here; back and forward in this class do not refresh them, so
        // other code must call this public method.
        updateBackForwardButtonStates();
	}

    public void updateThreeWords(String cw) {
        // Does nothing before the views are bound or for a null value.
        if(currentThreeWords != null && cw != null) {
            currentThreeWords.setText(cw);

            // Text longer than 40 characters drops from 19dp to 16dp, so a 45-character string
            // shows at 16.
            if (cw.length() > 40) {
                currentThreeWords.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            } else {
                currentThreeWords.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            }
        }
    }

    public void switchVisuals(boolean oneword, boolean showInfoButton) {
        this.oneWordVisuals = oneword;
        currentThreeWords.setBackgroundColor(oneWordVisuals ? getResources().getColor(R.color.black) : getResources().getColor(R.color.red));

        // Visible only when both flags are true; GONE otherwise, so the button takes no space.
        if(oneWordVisuals && showInfoButton) {
            infoButton.setVisibility(View.VISIBLE);
        } else {
            infoButton.setVisibility(View.GONE);
        }

        chip.setImageDrawable(oneWordVisuals ? getResources().getDrawable(R.drawable.arrow_black_down) : getResources().getDrawable(R.drawable.arrow_down));

    }

    @Click(R.id.oneword_info_button)
    void showOneWordInfo() {
        callbacks.showOnewordInfo();
    }

    @Click(R.id.oneword_back_button)
    void back() {
        // Moves the shared History position and passes the item it returns to the parent.
        callbacks.goToHistoryItem(History.getInstance().back());
    }

    @Click(R.id.oneword_forward_button)
    void forward() {
        callbacks.goToHistoryItem(History.getInstance().forward());
    }

    public void updateBackForwardButtonStates() {
        boolean canGoBack = History.getInstance().canGoBack();
        backButton.setEnabled(canGoBack);
        // INVISIBLE keeps the button's space, so the layout does not shift when the button
        // reappears.
        backButton.setVisibility(canGoBack ? View.VISIBLE : View.INVISIBLE);

        boolean canGoForward = History.getInstance().canGoForward();
        forwardButton.setEnabled(canGoForward);
        forwardButton.setVisibility(canGoForward ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPause()
    {
        super.onPause();
	    // Forwards the lifecycle change to the parent after the framework call.
	    callbacks.onMenuViewPaused(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        callbacks.onMenuViewResumed(this);
    }

}
