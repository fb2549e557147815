/*
 * Starts the test server and builds the launcher screen with no stored login, then follows the
 * intent it starts to AgeGenderRegisterActivity. That screen is built from the same intent, and
 * the main looper is drained so that posted work is done. Its visible texts are then printed, and
 * its decor view is drawn into a PNG under target. Native graphics mode is what lets draw()
 * produce real pixels.
 */
package lonely.strangersdate.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import lonely.strangersdate.TestServer;

/**
 * The start as Android runs it: DatingEApp from the manifest, then the launcher screen, which routes
 * to the screen it chooses. Prints that screen's visible texts and writes target/start-screen.png.
 * README: `mvn -B test -Dtest=AppStartTest` is the app's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void withNoStoredLoginTheLauncherOpensTheRegisterScreen() throws Exception {
        // The server is started before the launcher screen is built.
        TestServer.start();
        Activity router = Robolectric.buildActivity(VersionRouterActivity.class).setup().get();
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(AgeGenderRegisterActivity.class.getName(), next.getComponent().getClassName());
        // The launcher finishes itself after routing to the next screen.
        assertTrue(router.isFinishing());

        Activity screen = Robolectric.buildActivity(AgeGenderRegisterActivity.class, next).setup().get();
        // Runs the tasks the register screen posted while starting, before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // At least one visible, non-empty text must be found on the screen.
        assertTrue(texts.size() > 0);

        // The bitmap takes the size of the laid-out decor view, and createBitmap throws on a width
        // or height of zero, so this depends on setup having run layout.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is invisible or gone ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields count because they extend TextView, but only their text is read,
        // never a hint.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // The walk is depth-first in child order, so the texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
