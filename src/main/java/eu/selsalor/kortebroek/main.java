package eu.selsalor.kortebroek;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.io.Util;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Single activity. It downloads the forecast, compares the dag1 values with thresholds picked by
 * the "setting" preference, and shows the ja1 or nee1 background.
 */
public class main extends Activity {
	private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private static final String MY_DEBUG_TAG = "KorteBroek";
	/**
	 * Raising this shows the tip dialog in onCreate once more to every user whose stored
	 * lastversion is lower.
	 */
	private static final int version = 6;
	public static final String TAG = "Kortebroek";


	// IMPLEMENTING THE MENU
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu from xml
		getMenuInflater().inflate(R.layout.menu, menu);
		return true;
	}
	
	// Adjust menu items to represent the state of the app
	// This method gets called each time the menu is opened
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Get preference value to programmatically check/uncheck menu items
		int setting = (PreferenceManager.getDefaultSharedPreferences(this).getInt("setting",1));
		// By default, check menu item "normaal".
		// However, the user could already have changed this item in a previous session
		// So be sure to check the item which matches the current preference value
		
		switch (setting)
		{
		// "setting" is 0 for koukleum, 1 for normaal and 2 for bikkel, with 1 when unset.
		// onOptionsItemSelected and onPostExecute read the same key with the same default, so keep
		// all three in step.
		case 0:
			menu.findItem(R.id.koukleum).setChecked(true);
			break;
		case 1:
			menu.findItem(R.id.normaal).setChecked(true);
			break;
		case 2:
			menu.findItem(R.id.bikkel).setChecked(true);
			break;
		default:
			menu.findItem(R.id.normaal).setChecked(true);
			break;
		}
		return true;
	}
	
	// Save current preference value depending on the menu item tapped by the user
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int setting = (prefs.getInt("setting",1));
		int oldsetting = setting;
		
		// Items other than the three levels leave setting unchanged. The value is still written
		// back, but no reload follows.
		switch (item.getItemId())
		{
		case R.id.koukleum:
			if (item.isChecked()) item.setChecked(false);
			else item.setChecked(true);
			setting = 0;
			break;
		case R.id.normaal:
			if (item.isChecked()) item.setChecked(false);
			else item.setChecked(true);
			setting = 1;
			break;
		case R.id.bikkel:
			if (item.isChecked()) item.setChecked(false);
			else item.setChecked(true);
			setting = 2;
			break;
		}

		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putInt("setting",setting);
		editor.commit();
		
		//Do not forget to update the screen
		
		if (oldsetting != setting) {
			// Reload only on an actual change, because the thresholds are applied only in
			// onPostExecute.
			new DownloadForecastTask().execute();
		}
		return true;
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		new DownloadForecastTask().execute();
		
	
		// This reads a separate preferences file, "PREFERENCE", not the default one that holds
		// "setting".
		int lastversion = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getInt("lastversion", 0);


		
		// Storing version straight after showing the tip keeps it from returning on later starts,
		// until version is raised.
		if(lastversion < version){
			new AlertDialog.Builder(this).setTitle("Wist je dat...").setMessage("Bij 'instellingen' kun je selecteren of je een koukleum of een bikkel bent.").setNeutralButton("OK", null).show();
			getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putInt("lastversion", version).commit();
		}
	
		
	    AdView adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
		LinearLayout layout = (LinearLayout)findViewById(R.id.addMod);
		layout.addView(adView);
		
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}
	
	private class DownloadForecastTask extends AsyncTask<Void, Void, KnmiDataSet> {
		/**
		 * Each task gets a new dialog bound to the activity. onPreExecute shows it on the UI
		 * thread before doInBackground starts.
		 */
		private final ProgressDialog dialog = new ProgressDialog(main.this);

		// automatically done on worker thread (separate from UI thread)   
		protected KnmiDataSet doInBackground(Void... params) {
			KnmiDataSet  parsedData;
			FTPClient ftp = new FTPClient();
			InputStream is = null;
			
			try
			{
				// Connect timeout in milliseconds: 5000 is 5 seconds.
				ftp.setConnectTimeout(5000);
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main.this);
				ftp.connect(prefs.getString("ftp_host", "ftp.knmi.nl"), prefs.getInt("ftp_port", FTP.DEFAULT_PORT));
				ftp.login("anonymous", "anonymous@knmi.nl");
				// Must be set before retrieveFileStream. In passive mode the client opens the data
				// connection.
				ftp.enterLocalPassiveMode();
				ftp.changeWorkingDirectory("/pub_weerberichten");
				
				 
				is = ftp.retrieveFileStream("middellange_termijn_verwachting.xml");
				/* Get a SAXParser from the SAXPArserFactory. */
				SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				SAXParser sp = spf.newSAXParser();

				/* Get the XMLReader of the SAXParser we created. */
				XMLReader xr = sp.getXMLReader();
				/* Never load external entities referenced by the downloaded document. */
				xr.setEntityResolver(new EntityResolver() {
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});

				/* Create a new ContentHandler and apply it to the XML-Reader*/
				KnmiHandler myExampleHandler = new KnmiHandler();
				xr.setContentHandler(myExampleHandler);
				 
				/* Parse the xml-data from the FTP stream. */
				xr.parse(new InputSource(is));
				/* Parsing has finished. */
 
				/* The handler now provides the parsed data to us. */
				parsedData = myExampleHandler.getParsedData();
				      
			}catch (Exception e) {
			  // Any failure in connecting, downloading or parsing returns null. onPostExecute then
			  // throws on the first getter and shows the "oeps" dialog.
			  Log.e(MY_DEBUG_TAG, "WeatherQueryError", e);
			  parsedData = null;
			}finally {
			  // Close the data stream and the control connection after every download.
			  Util.closeQuietly(is);
			  try { ftp.disconnect(); } catch (IOException e) { Log.e(MY_DEBUG_TAG, "FTP disconnect", e); }
			}
			  
			return parsedData;
		}

		// can use UI thread here   
		protected void onPostExecute(final KnmiDataSet knmiDataSet) { 	  
		  
			// Dismissal is wrapped separately so that a failure here does not stop the result from
			// being shown.
			try	{
				if (this.dialog.isShowing()) {
				this.dialog.dismiss();
				}
			}catch (Exception e) 	{ Log.e(TAG, "Progressbar was al weg", e);   }
			try
			{
				TextView tvNeerslag = (TextView)findViewById(R.id.neerslag);
				LinearLayout rl = (LinearLayout)findViewById(R.id.relativelayout);
				
				// Integer.parseInt throws on null and on non-integer text such as "2.5" or " 19".
				// The catch below turns that into the "oeps" dialog as well.
				int neerslag = Integer.parseInt(knmiDataSet.getneerslaghoeveelheid_max_dag1());
				int tempmin = Integer.parseInt(knmiDataSet.getmaximumtemperatuur_min_dag1());
				int tempmax = Integer.parseInt(knmiDataSet.getmaximumtemperatuur_max_dag1());
									
				Context context = getApplicationContext();
				int setting = PreferenceManager.getDefaultSharedPreferences(context).getInt("setting",1);
				
				int setting_maxneerslag =0;
				int setting_tempmin =0;
				int setting_tempmax =0;
				// A higher setting tolerates more rain and lower temperatures: from 1 mm, 20 and
				// 24 degrees up to 3 mm, 16 and 18 degrees.
				if (setting == 0) { setting_maxneerslag = 1; setting_tempmin = 20; setting_tempmax = 24;}
				if (setting == 1) { setting_maxneerslag = 2; setting_tempmin = 18; setting_tempmax = 20;}
				if (setting == 2) { setting_maxneerslag = 3; setting_tempmin = 16; setting_tempmax = 18;}
				
				// Example for setting 1: ja1 when rain is below 2 and tempmin is above 18, such as
				// 1 mm and 19. It is also ja1 when tempmax alone is above 20, such as 21 with 5
				// mm. Equal values do not pass: 2 mm or exactly 20 degrees count as no.
				if((((neerslag < setting_maxneerslag) && (tempmin > setting_tempmin)) || (tempmax > setting_tempmax))){	
					rl.setBackgroundResource(R.drawable.ja1);
				}else{
					rl.setBackgroundResource(R.drawable.nee1);
				}
	       
				tvNeerslag.setText("Neerslag: "+knmiDataSet.getneerslaghoeveelheid_min_dag1()+"-"+knmiDataSet.getneerslaghoeveelheid_max_dag1()+" mm, Temperatuur: "+knmiDataSet.getmaximumtemperatuur_min_dag1()+"-"+knmiDataSet.getmaximumtemperatuur_max_dag1()+" graden.");
			}catch (Exception e)
			{
				Log.e(TAG, "Oeps...", e);
				new AlertDialog.Builder(main.this).setTitle("oeps").setMessage("Er ging iets mis met het ophalen of verwerken van het weerbericht...").setNeutralButton("OK", null).show();
			}
		}
		  
		protected void onPreExecute() {
			this.dialog.setMessage("Even naar het weerbericht kijken...");
			this.dialog.show();
		} 
		 
	}
}
