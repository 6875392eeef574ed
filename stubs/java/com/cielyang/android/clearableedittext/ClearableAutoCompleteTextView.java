// Stand-in for the ClearableEditText library's ClearableAutoCompleteTextView
// (com.cielyang.android.clearableedittext): a plain AutoCompleteTextView with the layout
// constructors, without the clear button.
package com.cielyang.android.clearableedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class ClearableAutoCompleteTextView extends AutoCompleteTextView {

    public ClearableAutoCompleteTextView(Context context) {
        super(context);
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
