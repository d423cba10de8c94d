package unnamed;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

// Handles the options menu items that the screen leaves to it; it adds none of its own, so none is known to it.
public class MenuHelper {
    public MenuHelper(Activity activity, Menu menu, boolean first, boolean second) {
    }

    public boolean handleItem(MenuItem item) {
        return false;
    }
}
