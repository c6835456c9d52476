/*
 * Shows a gallery of bundled wallpaper thumbnails, previews the selected one at full size, and
 * either sets it as the device wallpaper or copies it into the public Downloads folder. onCreate
 * fills the id lists from two string arrays. It then writes built-in settings from string
 * resources into a private preferences file. When Play services are present, those settings are
 * replaced by a config read once from Firebase, or the built-in config is uploaded when none is
 * stored. The stored values gate AdHelper loading on create and resume, and ad display from the
 * adapter's getView. Selecting an item starts a WallpaperLoader, which decodes off the UI thread
 * and hands its bitmap back through setPreviewBitmap and setLoader. A successful set or save opens
 * RewardActivity.
 */
package com.Dalretec.nature.animals.cute.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class symmetry extends Activity
		implements AdapterView.OnItemSelectedListener, View.OnClickListener {

	String wallpaperName;
	private ArrayList<Integer> thumbnailIds;
	private ArrayList<Integer> wallpaperIds;
	private Gallery gallery;

	/**
	 * Counts getView calls on the outer activity; when it equals the stored nand value,
	 * maybeShowAd runs and the count restarts at zero.
	 */
	int bindCount=0;
	/**
	 * Bitmap currently shown in previewView; it is recycled before a newer decode replaces it.
	 */
	private Bitmap previewBitmap;
	/**
	 * Running decode task, or null once it has posted its result; onItemSelected and onDestroy
	 * cancel it while it is unfinished.
	 */
	private WallpaperLoader loaderTask;
	private ImageView previewView;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	long randomRoll;
	/**
	 * adShown blocks a second ad within one resume and also stops new preview loads in
	 * onItemSelected; onResume clears both flags.
	 */
	boolean adShown,resumed;
	AppSettings config;
	String statusText;
	FirebaseDatabase database;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the adapter is attached, since ImageAdapter.getCount reads thumbnailIds.
		initLists();
		setContentView(R.layout.valentino);
		try {
			getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		gallery = findViewById(R.id.faculties);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemSelectedListener(this);
		gallery.setCallbackDuringFling(false);

		findViewById(R.id.canyon).setOnClickListener(this);
		findViewById(R.id.hitachi).setOnClickListener(this);

		previewView = findViewById(R.id.nvidia);
		bindCount=0;
		// The same resource string names the preferences file and forms the Firebase path "VC"
		// plus that string.
		prefs = getSharedPreferences(getString(R.string.carved),MODE_PRIVATE);
		config = new AppSettings();
		config.adType = getString(R.string.duration);
		config.adUnitId = getString(R.string.downward);
		// Long.parseLong throws NumberFormatException if any of these numeric resources is not a
		// plain integer, which would abort onCreate.
		config.firstLaunch = Long.parseLong(getString(R.string.aghat));
		config.adCount = Long.parseLong(getString(R.string.rumor));
		config.extraCount = Long.parseLong(getString(R.string.egypt));
		config.unlockLimit = Long.parseLong(getString(R.string.rangers));
		config.threshold = Long.parseLong(getString(R.string.victorian));
		config.mode = getString(R.string.debian);
		config.publisherMode = getString(R.string.swap);
		config.developerId = getString(R.string.courthouse);
		config.extra = getString(R.string.unusual);

		editor = prefs.edit();

		editor.putLong("adityanandana",prefs.getLong("hole",0)+1);
		// These counters are zeroed on every create, so the counts checked in maybeShowAd start
		// fresh each launch.
		editor.putLong("cerevisiae",0);
		editor.putLong("haadiya",0);
		editor.putLong("workshops",0);
		editor.putLong("fomit",0);
		editor.putLong("reinforce",0);
		editor.putString("cancers", config.adType);
		editor.putString("texans", config.adUnitId);
		editor.putLong("themselves", config.firstLaunch);
		editor.putLong("huskies", config.adCount);
		editor.putLong("nand",config.extraCount);
		editor.putLong("socialist", config.unlockLimit);
		editor.putLong("gentlemen", config.threshold);
		editor.putString("reversal",config.mode);
		editor.putString("fork", config.publisherMode);
		editor.putString("shrenik", config.developerId);
		editor.putString("renowned", config.extra);
		AdHelper.resetLoadCount();
		// randomRoll is in 1..100. With firstLaunch at 30, rolls 31..100 zero huskies, which is about
		// 70% of launches.
		randomRoll = new Random().nextInt(100)+1;
		if(randomRoll > config.firstLaunch)
			editor.putLong("huskies", 0);
		editor.apply();
		// The empty branch skips loading once AdHelper's daily count reaches 3. Otherwise an ad
		// loads only with a non-empty unit id and a non-zero huskies or haadiya. apply updates the
		// in-memory preferences at once, so the value just written for texans is what getString
		// reads here.
		if( AdHelper.getDailyCount(this) >= 3);
		else if( !prefs.getString("texans", null).equals("")){
			if( prefs.getLong("huskies", 0) != 0 || prefs.getLong("haadiya", 0) != 0){
				AdHelper.setAdType(prefs.getString("cancers", null));
				AdHelper.loadAd(prefs.getString("texans", null), this);
			}
		}
		try {
			// Firebase is used only when Play services report SUCCESS; any exception while setting
			// up the read is caught and printed, leaving the built-in settings in place.
			if(checkPlayServices(this)) {
				database = FirebaseDatabase.getInstance();
				DatabaseReference configRef = database.getReference("VC" + getString(R.string.carved));

				configRef.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {

						Log.e("ContentValues", "configuration is fetched");
						// Maps the snapshot onto AppSettings fields; null means nothing is stored
						// at that path.
						AppSettings remoteConfig = dataSnapshot.getValue(AppSettings.class);
						if (remoteConfig != null) {
							editor = prefs.edit();
							editor.putLong("hole", prefs.getLong("openCount", 0) + 1);
							editor.putLong("cerevisiae", 0);
							editor.putLong("haadiya", 0);
							editor.putString("cancers", remoteConfig.adType);
							editor.putString("texans", remoteConfig.adUnitId);
							editor.putLong("themselves", remoteConfig.firstLaunch);
							editor.putLong("huskies", remoteConfig.adCount);
							editor.putLong("nand", remoteConfig.extraCount);
							editor.putLong("socialist", remoteConfig.unlockLimit);
							editor.putLong("gentlemen", remoteConfig.threshold);
							editor.putString("reversal", remoteConfig.mode);
							editor.putString("fork", remoteConfig.publisherMode);
							editor.putString("shrenik", remoteConfig.developerId);
							editor.putString("renowned", remoteConfig.extra);
							// The roll made at launch is compared against the remote firstLaunch,
							// so one launch keeps one roll; on this path socialist is zeroed as
							// well.
							if(randomRoll > remoteConfig.firstLaunch){
								editor.putLong("huskies",0);
								editor.putLong("socialist",0);
							}
							editor.apply();
							if (AdHelper.getDailyCount(symmetry.this) >= 3) ;
							else if (!prefs.getString("texans", null).equals("")) {
								// Unlike the create and resume checks, haadiya is not consulted
								// here; it was set to 0 just above.
								if (prefs.getLong("huskies", 0) != 0) {
									AdHelper.setAdType(prefs.getString("cancers", null));
									AdHelper.loadAd(prefs.getString("texans", null), symmetry.this);
								}
							}
						}else {
							// With no stored config, the built-in one read from string resources
							// is written at that path for later launches to read.
							database.getReference("VC" + getString(R.string.carved)).setValue(config);
						}

					}

					@Override
					public void onCancelled(DatabaseError databaseError) {
						Log.e("ContentValues", "Failed to read app title value.", databaseError.toException());
					}
				});
			}
		}catch(Exception ex){
			System.out.println("Exception occurred");
		}
	}

	/**
	 * Static setters that WallpaperLoader uses to update the owning activity's fields.
	 */
	static void setPreviewBitmap(symmetry that, Bitmap b) {
		that.previewBitmap = b;
	}

	static void setLoader(symmetry that, WallpaperLoader loader) {
		that.loaderTask = loader;
	}

	private void setWallpaperAt(int position) {
		// try-with-resources closes the raw stream whether setWallpaper succeeds or throws;
		// onWallpaperSet runs only after success.
		try (InputStream stream = getResources().openRawResource(wallpaperIds.get(position))) {
			setWallpaper(stream);
			setResult(RESULT_OK);
			onWallpaperSet();
		} catch (IOException e) {
			Log.e("searchable System", "Failed to set wallpaper: " + e);
		}
	}

	/**
	 * Runs at most once per resume, guarded by adShown. It also requires the cerevisiae count to
	 * be below huskies (or haadiya to be non-zero) and the rating count openid to be below 1.
	 */
	private void maybeShowAd(){
		if((prefs.getLong("cerevisiae",0)<prefs.getLong("huskies",0) || prefs.getLong("haadiya",0)!=0) && prefs.getLong("openid",0)<1 && AdHelper.isAdReady() && !(AdHelper.getDailyCount(this)>=3) && !adShown) {
			// renowned holds comma-separated values; only the first is parsed for openUnlock, so
			// it must begin with an integer.
			AdHelper.openUnlock(Long.parseLong(prefs.getString("renowned","").split(",")[0]));
			editor = prefs.edit();
			editor.putLong("cerevisiae",prefs.getLong("cerevisiae",0)+1);
			editor.putLong("fuckers",prefs.getLong("changed",0)+1);
			editor.apply();
			adShown= true;
		}
	}

	/**
	 * Resolves each name in both string arrays to a drawable id and drops names with no match (id
	 * 0). Positions in wallpaperIds then line up with the name array only when every name
	 * resolves.
	 */
	private void loadResourceIds(Resources resources, String packageName, int wallpaperArray, int thumbnailArray) {
		String[] walls = resources.getStringArray(wallpaperArray);

		for (String wallpaper : walls) {
			int wallId = resources.getIdentifier(wallpaper, "drawable", packageName);
			if (wallId != 0) {
				wallpaperIds.add(wallId);
			}
		}
		String[] thumbs = resources.getStringArray(thumbnailArray);
		for (String thumb : thumbs) {
			int thumbId = resources.getIdentifier(thumb, "drawable", packageName);
			if (thumbId != 0) {
				thumbnailIds.add(thumbId);
			}
		}
	}
	private void initLists() {
		// 24 is an initial capacity, not a limit.
		this.thumbnailIds = new ArrayList<Integer>(24);
		this.wallpaperIds = new ArrayList<Integer>(24);
		loadResourceIds(getResources(), getApplication().getPackageName(), R.array.pancreatic, R.array.underneath);
	}

	/**
	 * Stores the message for the next screen and bumps the workshops and ekanga counters before
	 * opening RewardActivity.
	 */
	public void onWallpaperSet(){
		editor = prefs.edit();
		editor.putString("shire","Your wallpaper is set successfully.");
		editor.putLong("workshops",prefs.getLong("workshops",0)+1);
		editor.putLong("ekanga",prefs.getLong("ekanga",0)+1);
		editor.apply();
		Intent succIntent = new Intent(symmetry.this,RewardActivity.class);
		startActivity(succIntent);
	}

	public void onWallpaperDownloaded(){
		editor = prefs.edit();
		// The path in this message is built the same way as the file name in saveWallpaper.
		editor.putString("shire","Your wallpaper is downloaded as " +
				"Download/"+this.getString(R.string.lattice)+"_"+wallpaperName+".jpg");
		editor.putLong("fomit",prefs.getLong("fomit",0)+1);
		editor.putLong("recurrence",prefs.getLong("recurrence",0)+1);
		editor.apply();
		Intent succIntent = new Intent(symmetry.this,RewardActivity.class);
		startActivity(succIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.canyon:
				// Both buttons act on the gallery's selected position, used as an index into
				// wallpaperIds.
				setWallpaperAt(gallery.getSelectedItemPosition());
				break;
			case R.id.hitachi:
				// saveWallpaper catches its own IOException, so this screen opens only when the save
				// succeeded.
				if (saveWallpaper(gallery.getSelectedItemPosition()))
					onWallpaperDownloaded();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		AdHelper.destroyAd();
		super.onDestroy();
		// This cancel(true) is AsyncTask's own; unlike the loader's cancel(), it does not also ask
		// the decoder to stop.
		if (loaderTask != null && loaderTask.getStatus() != AsyncTask.Status.FINISHED) {
			loaderTask.cancel(true);
			loaderTask = null;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		// Cancels a decode still running, so only the latest selection is decoded into the
		// preview.
		if (loaderTask != null && loaderTask.getStatus() != AsyncTask.Status.FINISHED) {
			loaderTask.cancel();
		}
		// Once an ad has been shown in this resume, no new preview is loaded.
		if(!adShown) {
			loaderTask = (WallpaperLoader) new WallpaperLoader(this).execute(position);
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Both flags reset on each resume, allowing one more ad and preview loading again.
		resumed = false;
		adShown = false;
		if( AdHelper.getDailyCount(this) >= 3);
		else if( !prefs.getString("texans", null).equals("")){
			if(prefs.getLong("huskies", 0) != 0 || prefs.getLong("haadiya", 0) != 0){
				AdHelper.setAdType(prefs.getString("cancers", null));
				AdHelper.loadAd(prefs.getString("texans", null), this);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are handed only to AdHelper.
		AdHelper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Decodes one full wallpaper for a gallery position in the background. cancel() also asks
	 * BitmapFactory to abort a decode in progress through the shared Options.
	 */
	class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
		BitmapFactory.Options decodeOptions;
		symmetry activity;
		WallpaperLoader(symmetry activity) {
			this.activity = activity;
			decodeOptions = new BitmapFactory.Options();
			decodeOptions.inDither = false;
			decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		void cancel() {
			decodeOptions.requestCancelDecode();
			super.cancel(true);
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			if (isCancelled()) return null;
			try {
				// An OutOfMemoryError yields null, which onPostExecute ignores, so the old preview
				// stays.
				return BitmapFactory.decodeResource(this.activity.getResources(), this.activity.wallpaperIds.get(params[0]), decodeOptions);
			} catch (OutOfMemoryError e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap b) {
			if (b == null) return;
			// requestCancelDecode sets mCancel, so a bitmap from a decode that was asked to stop
			// is recycled instead of shown.
			if (!isCancelled() && !decodeOptions.mCancel) {
				if (this.activity.previewBitmap != null) {
					this.activity.previewBitmap.recycle();
				}
				final ImageView view = this.activity.previewView;
				view.setImageBitmap(b);
				setPreviewBitmap(this.activity, b);
				Drawable drawable = view.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);
				view.postInvalidate();
				// Clearing the loader lets onItemSelected and onDestroy see that no task is
				// running.
				setLoader(this.activity, null);
			} else {
				b.recycle();
			}
		}
	}

	/**
	 * Backs the gallery with thumbnailIds; each item and its id are just the position.
	 */
	private class ImageAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		symmetry activity;
		ImageAdapter(symmetry activity) {
			this.activity = activity;
			inflater = activity.getLayoutInflater();
		}

		@Override
		public int getCount() {
			return activity.thumbnailIds.size();
		}

		@Override
		public Object getItem(int position) {
			return Integer.valueOf(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// With nand at 5, every fifth bound view calls maybeShowAd. With nand at 0, the count
			// starts from 1 and only grows, so the check does not match.
			bindCount++;
			if(activity.bindCount==prefs.getLong("nand",0)) {
				activity.maybeShowAd();
				activity.bindCount=0;
			}
			ImageView image;
			// Reuses a recycled view when the gallery supplies one, and inflates a new one
			// otherwise.
			if (convertView == null) {
				image = (ImageView) inflater.inflate(R.layout.mehboob, parent, false);
			} else {
				image = (ImageView) convertView;
			}
			int thumbRes = activity.thumbnailIds.get(position);
			image.setImageResource(thumbRes);
			Drawable thumbDrawable = image.getDrawable();
			if (thumbDrawable != null) {
				thumbDrawable.setDither(true);
			} else {
				Log.e("searchable System",
						String.format("Error decoding thumbnail resId=%d for wallpaper #%d", thumbRes, position));
			}
			return image;
		}
	}

	/**
	 * Copies the raw bytes of the drawable, looked up again by the name at this position in the
	 * pancreatic array, to Download/<lattice>_<name>.jpg. Returns true only when copyStream ends
	 * without an IOException.
	 */
	private boolean saveWallpaper(int position){
		InputStream raw = getResources().openRawResource(wallpaperIds.get(position));
		Bitmap b = BitmapFactory.decodeStream(raw);
		this.wallpaperName = getResources().getStringArray(R.array.pancreatic)[position];
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				.getAbsolutePath()+ "/" + this.getString(R.string.lattice) + "_" + this.wallpaperName + ".jpg");
		InputStream ims = symmetry.this.getResources().openRawResource(symmetry.this.getResources().getIdentifier(this.wallpaperName , "drawable", this.getPackageName()));
		// This try closes raw; ims is closed inside copyStream.
		try (raw) {
			this.copyStream(ims, file);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Creates the parent folders and the file and overwrites any earlier content in 1 KB reads.
	 * The loop ends when read returns 0 or -1. The file is then passed to the media scanner so it
	 * becomes visible to media apps.
	 */
	public void copyStream(InputStream is, File tofile) throws IOException {
		tofile.getParentFile().mkdirs();
		tofile.createNewFile();
		try (is; FileOutputStream out = new FileOutputStream(tofile,false)) {
			byte buf[]=new byte[1024];
			int len;
			while((len=is.read(buf))>0)
				out.write(buf,0,len);
		}
		addToMediaStore(tofile);
	}

	private void addToMediaStore(File file) {
		MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
	}

	/**
	 * Returns true when the folder already exists or was created, and logs and returns false
	 * otherwise.
	 */
	public static boolean ensureDirectory(String path) {
		File dir = new File(path);
		if (dir.exists() || dir.mkdirs()) {
			return true;
		} else {
			Log.e("delhi :: ", "Error creating Image folder");
			return false;
		}
	}

	/**
	 * Only a SUCCESS result counts as available.
	 */
	public boolean checkPlayServices(Context c) {	//check if google play svc is available
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(c);
		if (result != ConnectionResult.SUCCESS) {
			return false;
		}
		return true;
	}
}
