/*
 * Brings the login activity up under Robolectric, walks its decor view depth-first to print the
 * visible texts, then draws that same laid-out view into a bitmap and saves it as a PNG.
 */
package com.peldetor.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetor.app.ui.activity.startup.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README): starts the server stand-in, opens the launcher screen, prints the
 * texts on it and writes target/start.png. Left out of the test run; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        // setup() runs create, start, resume and visible, so the decor view is laid out with a
        // real size before it is measured below.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // createBitmap throws on a zero width or height, which a view that never got laid out
        // would have.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    private static void printTexts(View view) {
        // An INVISIBLE or GONE view is skipped with its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("[" + view.getClass().getSimpleName() + "] " + text.getText()
                    + (text.getHint() != null ? " (" + text.getHint() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
