/*
 * Supplies the five tutorial fragments to a ViewPager. It gathers the adds, attaches and detaches
 * of one pager update in a single shared transaction, which finishUpdate commits and runs. Each
 * page gets a tag made from the container and its position, so a page that comes back is attached
 * again rather than created anew.
 */
package com.elnevia.android.util;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.elnevia.android.fragments.tutorial.PageFiveFragment_;
import com.elnevia.android.fragments.tutorial.PageFourFragment_;
import com.elnevia.android.fragments.tutorial.PageOneFragment_;
import com.elnevia.android.fragments.tutorial.PageThreeFragment_;
import com.elnevia.android.fragments.tutorial.PageTwoFragment_;

/**
 * The tutorial's five pages (fragments/tutorial), each added to the pager once and detached while
 * off screen.
 */
public class TutorialViewPagerAdapter extends PagerAdapter {

    private static final int PAGES = 5;

    private final FragmentManager fragmentManager;
    /**
     * Open only between the first instantiateItem or destroyItem of an update and its
     * finishUpdate; null at other times.
     */
    private FragmentTransaction transaction;

    public TutorialViewPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PageOneFragment_();
            case 1:
                return new PageTwoFragment_();
            case 2:
                return new PageThreeFragment_();
            case 3:
                return new PageFourFragment_();
            // Any position from 4 upward gives page five; getCount keeps positions from 0 to 4.
            default:
                return new PageFiveFragment_();
        }
    }

    @Override
    public int getCount() {
        return PAGES;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // For container 7 and position 2 this gives "tutorial:7:2", so the same fragment is found
        // after it was detached or restored by the manager.
        String tag = "tutorial:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detaching removes the view but keeps the fragment in the manager under its tag, which is
        // how instantiateItem finds it again.
        transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // commitAllowingStateLoss lets the pager commit even after the activity has saved its
            // state.
            transaction.commitAllowingStateLoss();
            transaction = null;
            // The field is cleared before running, so the next update opens a new transaction;
            // running the pending work at once makes the fragment views exist when the pager calls
            // isViewFromObject.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
