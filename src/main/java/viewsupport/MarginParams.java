package viewsupport;

import android.view.ViewGroup;

import androidx.core.view.MarginLayoutParamsCompat;

/**
 * Start and end margins, resolved for the layout direction.
 */
public final class MarginParams {
    private MarginParams() {
    }

    public static int getStart(ViewGroup.MarginLayoutParams params) {
        return MarginLayoutParamsCompat.getMarginStart(params);
    }

    public static int getEnd(ViewGroup.MarginLayoutParams params) {
        return MarginLayoutParamsCompat.getMarginEnd(params);
    }
}
