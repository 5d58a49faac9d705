package com.garlevio.android.voicestorm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.stub.StubBackend;

/**
 * The start command (./start): the stub backend, the app's settings pointed at it, then the launcher from the
 * manifest under Robolectric, following the screens it opens. Prints the texts of the last screen and writes
 * a PNG of it (view bounds, backgrounds and texts; Robolectric draws no pixels on every machine).
 * Signs in first when -Dstart.user and -Dstart.password are given.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubBackend backend = TestApp.startBackend();
        System.out.println("stub backend: " + backend.getAuthServiceUrl());
        // The empty default means the app starts signed out unless start.user is given.
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            TestApp.signIn(user, System.getProperty("start.password"));
        }
        VoiceStormApp app = VoiceStormApp.getInstance();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // As Android: an activity that finished in onCreate is neither started nor resumed.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            if (!controller.get().isFinishing()) {
                // visible() attaches the window, so views are measured and laid out and have the
                // bounds drawn below.
                controller.start().postCreate(null).resume().visible();
            }
            Activity next = controller.get();
            // a screen without a session finishes, and the start's job opens the next one
            TestApp.waitFor(() -> !next.isFinishing() || shadowOf(app).peekNextStartedActivity() != null);
            screen = next;
            // Only a finishing screen leads on. getNextStartedActivity takes the intent off the
            // queue, unlike peek above; the loop ends at the first screen that stays.
            intent = next.isFinishing() ? shadowOf(app).getNextStartedActivity() : null;
        }
        // Two more seconds of looper time, so delayed posts and loading finish before the picture.
        long settled = System.currentTimeMillis() + 2000;
        TestApp.waitFor(() -> System.currentTimeMillis() > settled);
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName());
        // BufferedImage rejects a width or height of 0, so an unlaid root still gets a 1×1
        // picture.
        BufferedImage image = new BufferedImage(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        draw(root, g, 0, 0);
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        ImageIO.write(image, "png", png);
        System.out.println("picture: " + png);
        backend.stop();
    }

    private static void draw(View view, Graphics2D g, int x, int y) {
        // An invisible or gone view hides its whole subtree, so nothing below it is drawn or
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Positions add up the parents' offsets minus their scroll, giving window coordinates.
        x += view.getLeft() - view.getScrollX();
        y += view.getTop() - view.getScrollY();
        if (view.getBackground() instanceof ColorDrawable) {
            // true keeps the alpha of the ARGB colour.
            g.setColor(new Color(((ColorDrawable) view.getBackground()).getColor(), true));
            g.fillRect(x, y, view.getWidth(), view.getHeight());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            System.out.println("  " + text.getText());
            g.setColor(new Color(text.getCurrentTextColor(), true));
            // The text is placed about the view's vertical middle: for a height of 40, the
            // baseline is y + 25.
            g.drawString(text.getText().toString(), x + text.getPaddingLeft(), y + view.getHeight() / 2 + 5);
        } else if (!(view instanceof ViewGroup)) {
            g.setColor(Color.LIGHT_GRAY);
            g.drawRect(x, y, view.getWidth() - 1, view.getHeight() - 1);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                draw(group.getChildAt(i), g, x, y);
            }
        }
    }
}
