/*
 * Runs the app under Robolectric with native graphics as a hand-started launcher. It starts the
 * back end through the shared test base and opens the screen for one user. It then waits until the
 * RecyclerView's adapter has items, renders the whole window to a PNG, and prints each shown,
 * non-empty text in view-tree order.
 */
package com.garrenex.zhxl.videoplay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: the back-end stand-in, then MainActivity for the user given by
 * -DuserId; writes target/screen.png and prints the texts on screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        startServer();
        // A -DuserId given on the command line wins; without it, the app's default_user_id string
        // resource is used.
        open(System.getProperty("userId", app().getString(R.string.default_user_id)));
        RecyclerView strip = activity.findViewById(R.id.rv);
        // Drawing before the adapter has rows would capture an empty list, so the test blocks
        // until at least one item is there.
        waitFor(() -> strip.getAdapter().getItemCount() > 0);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; with the qualifiers above, a
        // full-window view is 411x731 dp at xxhdpi (3x), which is 1233x2193 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, since FileOutputStream does not create parent
        // directories; PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
        printTexts(root);
    }

    /**
     * Walks the tree depth-first, printing a TextView before its children. A hidden group is still
     * walked, but isShown is false for everything under it, so nothing there prints.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
