package viewsupport;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewDirections {
    private ViewDirections() {
    }

    /** Returns the resolved layout direction: 0 for LTR, 1 for RTL. */
    public static int getLayoutDirection(View view) {
        return ViewCompat.getLayoutDirection(view);
    }
}
