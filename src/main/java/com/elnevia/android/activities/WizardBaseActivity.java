package com.elnevia.android.activities;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;

import com.viewpagerindicator.CirclePageIndicator;
import com.elnevia.android.R;
import com.elnevia.android.util.DepthPageTransformer;
import com.elnevia.android.util.TutorialViewPagerAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EActivity(R.layout.activity_wizard)
public class WizardBaseActivity extends BaseActivity {

	// fields
	public static final String TAG = WizardBaseActivity.class.getName();
	
	@ViewById(R.id.wizard_pager)
	ViewPager viewPager;
	
	@ViewById(R.id.indicators)
	CirclePageIndicator indicator;
	
	@AnimationRes
	Animation fadeIn;

	@AfterViews
	void startWizard(){

        viewPager.setAdapter(new TutorialViewPagerAdapter(this.getFragmentManager()));
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        indicator.setViewPager(viewPager);
        indicator.setSnap(true);
        
    }
	
	/**
	 * Handle  the case where there is a viewPager to manage the back
	 */
	@Override
	public void onBackPressed() {
		//if its page 1 call super
        if (viewPager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }
	
}
