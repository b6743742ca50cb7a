package uk.co.androidalliance.edgeeffectoverride;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for EdgeEffectOverride's {@code EdgeEffectListView} (not served): a ListView whose overscroll
 * glow colour the library let layouts set; here it is the plain ListView.
 */
public class EdgeEffectListView extends ListView {

    public EdgeEffectListView(Context context) {
        super(context);
    }

    public EdgeEffectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EdgeEffectListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
