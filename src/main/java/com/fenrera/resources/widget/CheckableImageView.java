/*
 * An image view that keeps a checked flag and shows either a drawable chosen by the caller or a
 * fixed unchecked one, with the content description following the flag. The accessibility strings
 * are loaded once at construction. setChecked updates the flag, the image and the description,
 * then announces the change. setupParentAccessibilityInfo gives a parent view a click action whose
 * label follows the current flag.
 */
package com.fenrera.resources.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.fenrera.resources.R;

public class CheckableImageView extends AppCompatImageView {
  private boolean mChecked;
  private String mTextSelected;
  private String mTextUnselected;
  private String mActionSelect;
  private String mActionDeselect;

  public CheckableImageView(Context context) {
    this(context, null);
  }

  public CheckableImageView(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Runs after super so getResources() is available; the strings are cached for every later
    // call.
    init();
  }

  /**
   * checkedImageRes is used only when checked is true; false always shows ic_unchecked.
   */
  public void setChecked(boolean checked, int checkedImageRes) {
    mChecked = checked;
    updateDrawable(checkedImageRes);
    // Sent after the description is updated, so services read the new state.
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
  }

  public boolean isChecked() {
    return mChecked;
  }

  private void init() {
    mTextSelected = getResources().getString(R.string.acc_selected);
    mTextUnselected = getResources().getString(R.string.acc_unselected);
    mActionSelect = getResources().getString(R.string.acc_select_action);
    mActionDeselect = getResources().getString(R.string.acc_deselect_action);
  }

  private void updateDrawable(int checkedImageRes) {
    if (mChecked) {
      setImageResource(checkedImageRes);
      setContentDescription(mTextSelected);
    } else {
      setImageResource(R.drawable.ic_unchecked);
      setContentDescription(mTextUnselected);
    }
  }

  /**
   * Names what a tap would do: a checked view returns the deselect text.
   */
  public String getAccessibilityActionString() {
    return mChecked ? mActionDeselect : mActionSelect;
  }

  public void setupParentAccessibilityInfo(final View parent) {
    ViewCompat.setAccessibilityDelegate(parent, new AccessibilityDelegateCompat() {
      @Override
      public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Checked and labelled each time node info is built, so later clickable or checked changes
        // show up.
        if (parent.isClickable()) {
          info.addAction(
            new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
              AccessibilityNodeInfoCompat.ACTION_CLICK,
              getAccessibilityActionString()
            )
          );
        }
      }
    });
  }
}
