/*
 * Robolectric tests of the main activity against a local FTP server from FtpStandIn, using Screen
 * to open the activity and to read its forecast line, panel background, dialogs and menu. Each
 * test instance starts its own server on a free port with a default forecast, and @After stops it.
 * A call to serve swaps the document before the next Screen.open. Level choices are written to the
 * default shared preferences, which the tests also read and set directly.
 */
package eu.selsalor.kortebroek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import knmi.FtpStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Title and message joined by ": ", which is the format Screen.dialogs returns.
	 */
	private static final String TIP = "Wist je dat...: Bij 'instellingen' kun je selecteren of je een koukleum of een bikkel bent.";

	/**
	 * Default forecast: at most 1 mm of rain and highest temperatures between 19 and 23 degrees.
	 */
	private final FtpStandIn server = new FtpStandIn(forecast("1", "19", "23"));
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@After
	public void stop() {
		server.stop();
	}

	/** A forecast with the three values that main judges; the others are fixed. */
	private static String forecast(String rainMax, String tempMin, String tempMax) {
		// The rain minimum is fixed at 0, which shows up as the lower bound in lines such as
		// "Neerslag: 0-1 mm".
		return "<dataroot><Middellange_x0020_en_x0020_lange_x0020_Termijn>"
				+ "<neerslaghoeveelheid_min_dag1>0</neerslaghoeveelheid_min_dag1>"
				+ "<neerslaghoeveelheid_max_dag1>" + rainMax + "</neerslaghoeveelheid_max_dag1>"
				+ "<maximumtemperatuur_min_dag1>" + tempMin + "</maximumtemperatuur_min_dag1>"
				+ "<maximumtemperatuur_max_dag1>" + tempMax + "</maximumtemperatuur_max_dag1>"
				+ "</Middellange_x0020_en_x0020_lange_x0020_Termijn></dataroot>";
	}

	@Test
	public void opensLayoutWithAdInItsSlot() throws Exception {
		main activity = Screen.open(server.port());

		LinearLayout slot = activity.findViewById(R.id.addMod);
		assertTrue(slot.getChildAt(0) instanceof AdView);
		assertTrue(activity.findViewById(R.id.relativelayout) instanceof LinearLayout);
	}

	@Test
	public void tipShowsOnFirstStartOnly() throws Exception {
		Screen.open(server.port());
		assertEquals(List.of(TIP), Screen.dialogs());
		// Clicking the neutral button and then idling the main looper lets the click handler run
		// before the stored version is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(6, RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getInt("lastversion", 0));

		// This open happens with lastversion 6 stored, and it shows no alert dialog.
		Screen.open(server.port());
		assertEquals(List.of(), Screen.dialogs());
	}

	@Test
	public void fetchesAndJudgesTheSample() throws Exception {
		server.serve(Files.readString(Paths.get(FtpStandIn.SAMPLE)));
		main activity = Screen.open(server.port());

		// The shown-dialog list keeps the progress dialog after it closes, so finding it first
		// means it appeared before the tip.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("Even naar het weerbericht kijken...", shadowOf(progress).getMessage());
		// The line pairs the rain min and max (0-1) with the highest-temperature min and max
		// (19-23).
		assertEquals("Neerslag: 0-1 mm, Temperatuur: 19-23 graden.", Screen.line(activity));
		assertEquals("ja1", Screen.background(activity));
		assertEquals(List.of(TIP), Screen.dialogs());
	}

	@Test
	public void judgesEachLevelAtItsBoundaries() throws Exception {
		// level, most rain, lowest and highest maximum temperature that still say no
		int[][] levels = {{0, 1, 20, 24}, {1, 2, 18, 20}, {2, 3, 16, 18}};
		// Worked case, level 1 {1,2,18,20}: rain 2, dry 1, min 18, warm 19, max 20. The cases are
		// (1,19,20) giving ja1, (2,19,20) giving nee1 on rain, and (1,18,20) giving nee1 on
		// temperature. The last case, (9,0,21), gives ja1 because a highest maximum one above
		// level[3] is judged yes despite heavy rain and a cold minimum.
		for (int[] level : levels) {
			// commit() writes synchronously, so the level is stored before the activity is opened.
			prefs.edit().putInt("setting", level[0]).commit();
			String rain = "" + level[1], dry = "" + (level[1] - 1), min = "" + level[2], warm = "" + (level[2] + 1), max = "" + level[3];
			String[][] cases = {{dry, warm, max, "ja1"}, {rain, warm, max, "nee1"}, {dry, min, max, "nee1"},
					{"9", "0", "" + (level[3] + 1), "ja1"}};
			for (String[] judged : cases) {
				server.serve(forecast(judged[0], judged[1], judged[2]));
				// The message names the level and the case, so a failure shows which combination
				// broke; each case opens a fresh activity.
				assertEquals("level " + level[0] + ": " + String.join(" ", judged), judged[3], Screen.background(Screen.open(server.port())));
			}
		}
	}

	@Test
	public void unreachableServerOrNonIntegerValueSaysOeps() throws Exception {
		int closedPort;
		// Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
		// so the connection fails.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		Screen.open(closedPort);
		assertEquals("oeps", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// "2.5" is not an integer, so this case shows the same error dialog as the failed
		// connection.
		server.serve(forecast("2.5", "19", "23"));
		main activity = Screen.open(server.port());
		assertEquals("oeps", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// An empty string means no background was set on the panel.
		assertEquals("", Screen.background(activity));
	}

	@Test
	public void menuChecksTheStoredLevel() throws Exception {
		main activity = Screen.open(server.port());
		// Screen.menu builds the menu anew on each call, so the checked item reflects the setting
		// stored at that moment.
		Menu menu = Screen.menu(activity);
		assertEquals("Instellingen", menu.findItem(R.id.Prefs).getTitle());
		assertEquals(3, menu.findItem(R.id.Prefs).getSubMenu().size());
		// No setting has been stored yet, and normaal is the item that is checked.
		assertTrue(menu.findItem(R.id.normaal).isChecked());

		prefs.edit().putInt("setting", 0).commit();
		// The same activity checks koukleum once 0 is stored, with no new activity created.
		assertTrue(Screen.menu(activity).findItem(R.id.koukleum).isChecked());
	}

	@Test
	public void changedLevelIsStoredAndJudgedOnAFreshForecast() throws Exception {
		main activity = Screen.open(server.port());
		// The document changes after the first fetch, so a line showing 24 proves that a new fetch
		// was made.
		server.serve(forecast("1", "19", "24"));

		Screen.choose(activity, R.id.normaal);
		assertEquals(1, prefs.getInt("setting", -1));
		// Choosing normaal, the item already checked, leaves the old line, so no new forecast was
		// shown.
		assertEquals("Neerslag: 0-1 mm, Temperatuur: 19-23 graden.", Screen.line(activity));

		Screen.choose(activity, R.id.koukleum);
		assertEquals(0, prefs.getInt("setting", -1));
		assertEquals("Neerslag: 0-1 mm, Temperatuur: 19-24 graden.", Screen.line(activity));
		// At level 0 a lowest maximum of 19 is below the 20 needed, and 24 is not above the
		// level's 24, so the answer is nee1.
		assertEquals("nee1", Screen.background(activity));

		Screen.choose(activity, R.id.bikkel);
		assertEquals(2, prefs.getInt("setting", -1));
		// At level 2, 1 mm is under the rain limit of 3 and 19 is above 16, so the same forecast
		// gives ja1.
		assertEquals("ja1", Screen.background(activity));
	}
}
