// Stand-in for the mobile ads SDK (not served): a banner slot that never fills, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * No ad size, unit id or listener can be set on this stub.
 */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is ever served, so nothing is shown. */
    public void loadAd(AdRequest request) {
    }
}
