package com.elnevia.android.util;

import android.content.Context;

import com.elnevia.android.activities.WizardActivity_;
import com.elnevia.android.activities.WizardTabletActivity_;

/**
 * The tutorial (the wizard screens): the tablet version on screens at least 600 dp wide.
 */
public class Wizard {

    private final Context context;

    public Wizard(Context context) {
        this.context = context;
    }

    /** Shows the tutorial now, whether or not it was seen before. */
    public void forceShow() {
        if (context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            WizardTabletActivity_.intent(context).start();
        } else {
            WizardActivity_.intent(context).start();
        }
    }
}
