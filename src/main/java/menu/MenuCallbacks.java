package menu;

import android.view.MenuItem;

/**
 * Told when an item of a menu is clicked (true when handled) and when the menu changes mode.
 */
public interface MenuCallbacks {
    boolean onMenuItemClick(MenuModel menu, MenuItem item);

    void onMenuModeChanged(MenuModel menu);
}
