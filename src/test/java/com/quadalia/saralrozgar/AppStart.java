/*
 * Starts the app against the stub server and waits for the sign-in screen to settle. It then draws
 * the whole window into a PNG under target/screenshots and prints the texts in the view tree, so
 * the start screen can be checked by eye.
 */
package com.quadalia.saralrozgar;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadalia.saralrozgar.activities.SignInSignUpActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The README's start command: the app started against the stand-in server, left at its sign-in screen. */
public class AppStart extends AppTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start() throws Exception {
        SignInSignUpActivity lActivity = startApp();
        // Idling the main looper first lets pending layout and posted work run, so the decor view
        // has a size before the bitmap is made; a zero width would make createBitmap fail.
        shadowOf(Looper.getMainLooper()).idle();
        View lRoot = lActivity.getWindow().getDecorView();
        Bitmap lBitmap = Bitmap.createBitmap(lRoot.getWidth(), lRoot.getHeight(), Bitmap.Config.ARGB_8888);
        lRoot.draw(new Canvas(lBitmap));
        File lFile = new File("target/screenshots/start.png");
        lFile.getParentFile().mkdirs();
        try (FileOutputStream lOut = new FileOutputStream(lFile)) {
            lBitmap.compress(Bitmap.CompressFormat.PNG, 100, lOut);
        }
        System.out.println("Screen saved as " + lFile.getAbsolutePath() + "; texts on it:");
        printTexts(lRoot);
    }

    static void printTexts(View pView) {
        // A view that is not VISIBLE is skipped along with all its children. A text view with
        // empty text shows its hint in brackets instead, and one with neither prints nothing.
        if (pView.getVisibility() != View.VISIBLE)
            return;
        if (pView instanceof TextView && ((TextView) pView).getText().length() > 0)
            System.out.println("  " + ((TextView) pView).getText());
        else if (pView instanceof TextView && ((TextView) pView).getHint() != null)
            System.out.println("  [" + ((TextView) pView).getHint() + "]");
        if (pView instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++)
                printTexts(((ViewGroup) pView).getChildAt(i));
    }
}
