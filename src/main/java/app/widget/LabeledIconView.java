/*
 * A bare View that only carries public icon, badge and label fields; nothing here draws them.
 */
package app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class LabeledIconView extends View {
    public Drawable icon;
    public int badge;
    public CharSequence label;

    public LabeledIconView(Context context) {
        super(context);
    }
}
