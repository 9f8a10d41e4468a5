/*
 * EditText that applies the Montserrat-Regular.otf asset font in each of its three constructors,
 * reading the Typeface from TypeFaceProvider's cache.
 */
package com.bralanix.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class RegularEditText extends EditText {
    public RegularEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inite(context);
    }

    public RegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inite(context);
    }

    public RegularEditText(Context context) {
        super(context);
        inite(context);
    }

    /**
     * Skipped in the layout editor preview, where isInEditMode is true, so no asset font is loaded
     * there.
     */
    private void inite(Context context)
    {
        if (!isInEditMode())
        {
            this.setTypeface(TypeFaceProvider.get(context, "Montserrat-Regular.otf"));
        }
    }
}
