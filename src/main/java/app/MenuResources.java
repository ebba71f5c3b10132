package app;

import com.welrevan.masnoon.R;

/** Menu ids, as aapt generates them in R. */
public final class MenuResources {
    public static final int mainMenu = R.menu.main_menu;
}
