/*
 * Launches the app as the system would, under Robolectric and pointed at the test server, then
 * reports what the first screen shows. The launch intent comes from the package manager, so
 * whichever activity the manifest marks MAIN/LAUNCHER is built with that intent and set up. A
 * single pass of the main looper lets posted work land before the view tree is walked. The tree
 * walk prints each visible text and tappable view, and the whole window is then drawn into a PNG.
 */
package com.pridatec.sapling;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app the way Android would, under Robolectric with the server stand-in: the manifest's Application,
 * then its MAIN/LAUNCHER activity. Prints what the screen shows and saves a screenshot to target/start.png.
 * Run: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Must run before the activity is built, so the app's first request already reads the
        // sapling.server property set to the test server's URL.
        JobSupport.server();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The condition holds at once, so waitUntil skips its loop and only runs the main looper
        // one time; work the activity posted during setup runs before printing.
        JobSupport.waitUntil("the first screen", () -> true);
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root);
        // Uses the size the decor view got during setup; the class-level NATIVE graphics mode is
        // what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Depth-first walk: an invisible view returns before the recursion, so its whole subtree is
     * skipped. A TextView with text prints its text plus a tap marker when clickable, and any
     * other clickable view prints its id and class; a view without an id shows an empty id, e.g.
     * "[tap: ] ImageView".
     */
    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text \"" + ((TextView) view).getText() + "\"" + (view.isClickable() ? "  [tap: " + id + "]" : ""));
        } else if (view.isClickable()) {
            System.out.println("  [tap: " + id + "] " + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
