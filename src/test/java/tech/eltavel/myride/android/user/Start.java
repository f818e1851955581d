/*
 * Serves as an entry point run as a test. It takes the launcher class from the package's launch
 * intent instead of naming one, builds and lays out that activity under Robolectric, and drains
 * the main looper. It then walks the window's view tree depth first and prints each visible view
 * that has an app resource id, with its text when it is a TextView.
 */
package tech.eltavel.myride.android.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static tech.eltavel.myride.android.user.Support.idle;

/**
 * The start: does the host's part under Robolectric. It starts the activity that the manifest names
 * as launcher, through the launcher intent, and prints what the screen shows.
 * Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the class the launch intent names is not an
        // Activity.
        Class<? extends Activity> activityClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        idle();
        System.out.println("Started " + activityClass.getSimpleName() + "; the screen shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or fully clipped view is skipped together with its whole subtree, because the
        // recursion stops here.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Ids above 0x7f000000 fall in the app package's resource range, so framework containers
        // such as the decor's own are not printed, though their children are still visited.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            // Only TextViews, which include buttons and edit fields, get their text quoted after
            // the name.
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
                    + " (" + view.getClass().getSimpleName() + ")" + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
