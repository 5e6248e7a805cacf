package com.talretix.onehourparents.view;

import android.content.Context;
import android.util.AttributeSet;

import com.talretix.weidianstudent.utils.XCFlowLayout;

/**
 * Flow layout of the teacher profile tags; the same layout as {@link XCFlowLayout}.
 */
public class MyFlowLayout extends XCFlowLayout {

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
