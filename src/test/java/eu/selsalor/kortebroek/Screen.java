package eu.selsalor.kortebroek;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drives main in Robolectric as a user would, and reads what its screen shows. */
class Screen {

	/** Points the settings at the FTP server on this machine, starts main and waits for the forecast. */
	static main open(int port) throws InterruptedException {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("ftp_host", "localhost").putInt("ftp_port", port).commit();
		main activity = Robolectric.buildActivity(main.class).setup().get();
		await();
		return activity;
	}

	/** The options menu as the window builds it each time it opens. */
	static Menu menu(main activity) {
		Menu menu = new PopupMenu(activity, activity.findViewById(R.id.neerslag)).getMenu();
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	/** Picks a menu item, as the window does on a tap, and waits for any fetch it starts. */
	static void choose(main activity, int id) throws InterruptedException {
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(activity).findItem(id));
		await();
	}

	/** Runs the main looper until no progress dialog shows. */
	static void await() throws InterruptedException {
		for (int i = 0; i < 200 && ShadowDialog.getShownDialogs().stream()
				.anyMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String line(main activity) {
		return ((TextView) activity.findViewById(R.id.neerslag)).getText().toString();
	}

	/** The name of the panel's background: ja1, nee1, or empty when none is set. */
	static String background(main activity) {
		Drawable background = activity.findViewById(R.id.relativelayout).getBackground();
		return background == null ? "" : activity.getResources().getResourceEntryName(shadowOf(background).getCreatedFromResId());
	}

	/** Title and message of each alert dialog on screen. */
	static List<String> dialogs() {
		List<String> shown = new ArrayList<>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				shown.add(shadowOf((AlertDialog) dialog).getTitle() + ": " + shadowOf((AlertDialog) dialog).getMessage());
			}
		}
		return shown;
	}
}
