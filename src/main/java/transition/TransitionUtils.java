package transition;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

/**
 * Starts activities with a scale-up animation from the view that led there.
 */
public final class TransitionUtils {

    private TransitionUtils() {
    }

    /** Starts the intent from the view's activity, growing out of the view's bounds. */
    public static void startWithTransition(View view, Intent intent) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(
                view, 0, 0, view.getWidth(), view.getHeight());
        Context context = view.getContext();
        Activity activity = findActivity(context);
        ContextCompat.startActivity(activity != null ? activity : context, intent, options.toBundle());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
