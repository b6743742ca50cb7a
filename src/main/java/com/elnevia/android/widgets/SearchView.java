/*
 * Extends the platform SearchView so that typing two spaces in a row turns them into a dot. On
 * construction it searches the platform view's nested layouts for the text field and attaches a
 * watcher that rewrites the text whenever a double space appears.
 */
package com.elnevia.android.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchView extends android.widget.SearchView {
    private Pattern mDoubleSpacePattern = Pattern.compile("  ");
    private AutoCompleteTextView mTextView;
    private TextWatcher mDoubleSpaceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Matcher match=mDoubleSpacePattern.matcher(s);
            if (match.find()) {
                // Replaces every double space in the whole text, e.g. "foo  bar" becomes "foo.bar"
                // and four spaces become ".."; setText fires this watcher again, but the new text
                // holds no double space, so it stops there.
                mTextView.setText(mTextView.getText().toString().replace("  ", "."));
                mTextView.setSelection(mTextView.getText().length());
            }
        }
        @Override
        public void afterTextChanged(Editable s) {}
    };


    public SearchView(Context context) {
        super(context);
        try {
            // The search relies on the platform's internal layout; any failure, such as a cast
            // error, is printed and the view works without the watcher.
            changeTextView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            changeTextView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Finds the inner AutoCompleteTextView and attaches the double-space watcher to it
    private void changeTextView(){
        // Walks exactly three LinearLayout levels below the first child and hooks the first
        // AutoCompleteTextView in each third-level layout it reaches.
        LinearLayout l = (LinearLayout) getChildAt(0);
        for (int i=0;i<l.getChildCount();i++){
            if (l.getChildAt(i) instanceof LinearLayout){
                LinearLayout l2 = (LinearLayout) l.getChildAt(i);
                for (int j=0;j<l2.getChildCount();j++){
                    if (l2.getChildAt(j) instanceof LinearLayout){
                        LinearLayout l3 = (LinearLayout) l2.getChildAt(j);
                        for (int k=0;k<l3.getChildCount();k++){
                            if (l3.getChildAt(k) instanceof AutoCompleteTextView){
                                mTextView = (AutoCompleteTextView)l3.getChildAt(k);

                                mTextView.addTextChangedListener(mDoubleSpaceWatcher);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
