/*
 * Sets up Main under Robolectric and lets queued and background work settle. It then prints the
 * options menu titles and walks the view tree depth-first from the decor view, printing each
 * visible text or image view.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.openconnectlgkz.Main;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The README's start command: Main created, started and resumed under Robolectric, then what the screen shows.
// Not a test (surefire's default names leave it out); run it with -Dtest=ShowMainScreen.
@RunWith(RobolectricTestRunner.class)
public class ShowMainScreen {
    @Test
    public void show() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Each round sleeps 50 ms of real time so worker threads can run, then advances the looper
        // clock by 50 ms to run what they posted; 40 rounds give about two seconds.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Menu menu = shadowOf(main).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++)
            System.out.println("menu item: " + menu.getItem(i).getTitle());
        print(main.getWindow().getDecorView());
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Only IDs whose top byte is 0x7f, the app's own package, are looked up; framework IDs and
        // View.NO_ID (-1 >>> 24 is 0xff) get an empty name.
        String id = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView)
            System.out.println(view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        else if (view instanceof ImageView)
            System.out.println("ImageView " + id);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
