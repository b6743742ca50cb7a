/*
 * One tutorial screen whose layout AndroidAnnotations inflates from fragment_tutorial_page_five;
 * its only behavior is the close button.
 */
package com.elnevia.android.fragments.tutorial;

import android.app.Fragment;

import com.elnevia.android.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_tutorial_page_five)
public class PageFiveFragment extends Fragment {

    public static final String TAG = PageFiveFragment.class.getName();

    @AfterViews
    void setup(){
    }

    @Click(R.id.frag_tutorial_5_close)
    void closeTutorial(){
        // Finishes the hosting activity, so the whole tutorial closes and not just this page.
        getActivity().finish();
    }
}
