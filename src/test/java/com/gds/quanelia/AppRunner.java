/*
 * Walks the real app under Robolectric from its launcher intent through each activity it opens,
 * then renders the last one at 1080 by 1920 and reports it as text and PNG; the finally block
 * stops the stub server even when a step fails.
 */
package com.gds.quanelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Starts the app as Android does: the backend stand-in on this machine's port 8080 (the app's
 * server setting), the Application from the manifest, the launcher activity, then each activity
 * the app opens until it settles; prints that screen's view tree and writes target/main-screen.png.
 * Run: mvn -q test -Dtest=AppRunner (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(8080, "stubs/server/data.json");
        try {
            // Done before the loop so the service is already registered by the time any activity
            // binds it.
            Backend.stepService(); // the step service that the step pages bind, as Android creates it
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = null;
            // Each pass starts one activity; the loop ends when an activity opens no other within
            // its wait, and that last activity is the one drawn.
            while (intent != null) {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                System.out.println("started " + activity.getClass().getName());
                Activity current = activity;
                Intent[] next = new Intent[1];
                long end = System.currentTimeMillis() + 5000;
                // Polls for up to five seconds, idling the main looper every 50 ms so posted work
                // and network replies can run and possibly start the next activity.
                while ((next[0] = shadowOf(current).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                intent = next[0];
            }
            View root = activity.getWindow().getDecorView();
            // Measuring and laying out with exact specs gives the view tree a fixed phone-sized
            // frame before drawing; without this the views would have no size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            print(root, "");
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        String id = "";
        // Views without an id print no #name; an id that the resources cannot name prints as the
        // raw number.
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each nesting level adds two spaces, e.g. a child TextView tv_gold prints as '  TextView
        // #tv_gold "0" shown'.
        System.out.println(indent + view.getClass().getSimpleName() + id + text + (view.isShown() ? " shown" : " hidden"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
