/*
 * Lets the user place sticker images from the app's assets onto a photo and save the result as a
 * JPEG. onCreate loads the camera temp file through ImageLoader, scales it to fit the screen below
 * the header, and shows a mutable copy in a DraggableImageView. Tapping a category in the bottom
 * list fills a hidden second list with that asset folder's files. Tapping a sticker there decodes
 * it and passes it to setFunnyImage, which keeps one overlay per category through replaceMap. The
 * delete button clears all overlays and the pick counter, and the save button writes the rendered
 * view to a file.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.adapter.BottomFunnyListAdapter;
import com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.adapter.FunnyListAdapter;
import com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.constant.Constant;
import com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.dragListener.DraggableBitmap;
import com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.dragListener.DraggableImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.photo.common.MenuActivityHelper;
import com.photo.common.PhotoConstant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class FunnyActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageButton saveBtn, deleteBtn;
	private DraggableImageView editPhoto;
	private Bitmap bitmap;
	private BottomFunnyListAdapter bottomFunnyListAdapter;
	private  HorizontalListView horizontalArtFunnyListView;
	private RelativeLayout topListBg;
	private  HorizontalListView funnyBottomListView;
	/**
	 * Maps a category key (its index in categoryName plus one) to the overlay index returned by
	 * addOverlayBitmap. A later pick in the same category therefore replaces that overlay instead
	 * of stacking another one.
	 */
	private HashMap<Integer, Integer> replaceMap;
	/**
	 * Counts sticker picks. It starts at -1 so the first pick makes it 0, and picks are applied
	 * only while it stays under 20. That allows at most 20 applied picks before a reset, and
	 * replacements count too.
	 */
	private int funnyTotal = -1;
	/**
	 * True while the sticker list and its background are visible. A category tap sets it, and
	 * placing a sticker clears it.
	 */
	private boolean funnyOpen = false;
	
	/**
	 * screenHeight is not the raw display height; onCreate subtracts the header image height from
	 * it.
	 */
	private int screenWidth, screenHeight;
	private String funnyFolderName;
	private String newFolder;
	private static String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	/**
	 * Order matters: setFunnyImage turns each name's index into a replaceMap key, and the bottom
	 * list is built from this array.
	 */
	private String[] categoryName = {"Beard" , "Mustache" , "Eyepatch" , "Eye" , "Frame" , "Girl Hair" , "Man Hair", "Goggles" , "Hat", "Tattoo" , "Injury" , "Mask" , "Mouth" , "Necklace" , "Tie" , "Other" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.funny_activity);
		newFolder = Constant.DEVELOPER_FOLDER;
		editPhoto = findViewById(R.id.editPhoto);
		saveBtn = findViewById(R.id.saveBtn);
		deleteBtn = findViewById(R.id.deleteBtn);
		replaceMap = new HashMap<Integer, Integer>();

		Bitmap headerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.header);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		// Subtracting the header drawable's height leaves the area the photo must fit into. For
		// example, a 1920-pixel display with a 150-pixel header gives 1770.
		screenHeight = displayMetrics.heightPixels - headerBitmap.getHeight();
		ImageLoader.getInstance().loadImage(MenuActivityHelper.getCameraTempFile(FunnyActivity.this).toString(),
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						PhotoConstant.errorAlert(FunnyActivity.this);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
						// FIT scaling keeps the photo within screenWidth by screenHeight. The
						// scaled result stays in the field, and the view is given a separate
						// mutable copy rather than the field's bitmap.
						bitmap = Constant.createScaledBitmap(loadedImage, ScalingUtilities.ScalingLogic.FIT, screenWidth, screenHeight);
						Bitmap editBitmap = bitmap.copy(bitmap.getConfig(), true);
						editPhoto.setImageBitmap(editBitmap);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
		
		funnyBottomListView = findViewById(R.id.horizontalBottomfunnyListView);
		bottomFunnyListAdapter = new BottomFunnyListAdapter(this,R.layout.bottomfunny_adapter,categoryName);
		funnyBottomListView.setAdapter(bottomFunnyListAdapter);
		funnyBottomListView.setOnItemClickListener(this);
		
		
		topListBg = findViewById(R.id.topListBg);
		horizontalArtFunnyListView = findViewById(R.id.horizontalArtfunnyListView);
		horizontalArtFunnyListView.setOnItemClickListener(this);

		saveBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// saveImage handles FileNotFoundException itself. Any other IOException, for example from
		// compress or close, reaches here and is only printed.
		switch (v.getId()) {
		case R.id.deleteBtn:
			removeFunnyImage();
			break;
		case R.id.saveBtn:
			try {
				saveImage();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Uses the external-storage folder when media is mounted, otherwise the app's private files
	 * dir, and creates the folder if needed. It then names the file from the current time and
	 * writes the view's rendered drawing as JPEG at quality 100. Both branches append newFolder
	 * directly to the base path, so it must carry its own leading separator.
	 */
	public void saveImage() throws IOException {
		String location;

		if (isSdPresent()) {
			File folder = new File(extStorageDirectory + newFolder);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			location = extStorageDirectory + newFolder;
		} else {
			try {
				// Only the last path level is created here (mkdir), unlike the mkdirs call on the
				// external path.
				File myNewFolder = new File(getFilesDir() + newFolder);
				if (!myNewFolder.exists()) {
					myNewFolder.mkdir();
				}
			} catch (Exception e) {
				Toast.makeText(FunnyActivity.this, "Desire folder in sd card not found", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			location = getFilesDir() + newFolder;
		}
		Calendar cal = Calendar.getInstance();
		// MMM gives the abbreviated month name and H gives the hour without padding. The file name
		// ends in .9.JPEG.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMMddHmmss");
		String date = sdf.format(cal.getTime());
		File savedFile = new File(location + "/" + date + ".9.JPEG");

		FileOutputStream fos;

		try {
			fos = new FileOutputStream(savedFile);
			// The drawing cache must be enabled for getDrawingCache to return the view as
			// currently drawn. createBitmap copies it before the cache is disabled and released.
			editPhoto.setDrawingCacheEnabled(true);
			Bitmap renderedBitmap = Bitmap.createBitmap(editPhoto.getDrawingCache());
			editPhoto.setDrawingCacheEnabled(false);
			renderedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
			Toast.makeText(FunnyActivity.this, "Successfully saved", Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException e) {
			Toast.makeText(FunnyActivity.this, "Error", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * True only when the external storage state is MEDIA_MOUNTED; a read-only mount counts as
	 * absent.
	 */
	public static boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	private void removeFunnyImage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Remove Change!");
		builder.setMessage("Are you sure to want to remove all changes on image?");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Confirming clears the overlays and resets replaceMap and funnyTotal together.
				// Later picks then add fresh overlays, and the 20-pick budget starts again.
				// Cancelling changes nothing.
				editPhoto.removeAll();
				replaceMap = new HashMap<Integer, Integer>();
				funnyTotal = -1;
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	
	/**
	 * The category is compared case-insensitively against categoryName, and matching index i uses
	 * key i + 1; for example "Eye" (index 3) uses key 4. The first stamp in a category is added
	 * and its returned index stored, and later stamps replace the overlay at that index. A
	 * category that matches no name adds nothing but still invalidates the view.
	 */
	private void setFunnyImage(final Bitmap bitmap , String category) {
		DraggableBitmap stamp = new DraggableBitmap(bitmap);
		if(category.equalsIgnoreCase(categoryName[0])){
			if (!replaceMap.containsKey(1)) {
				replaceMap.put(1,editPhoto.addOverlayBitmap(stamp));
			} else {
				editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(1));
			}
		}else if(category.equalsIgnoreCase(categoryName[1])){
			if (!replaceMap.containsKey(2)) {
				replaceMap.put(2,editPhoto.addOverlayBitmap(stamp));
			} else {
				editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(2));
			}
		}else if(category.equalsIgnoreCase(categoryName[2])){
			if (!replaceMap.containsKey(3)) {
				replaceMap.put(3,editPhoto.addOverlayBitmap(stamp));
			} else {
				editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(3));
			}
		}else if(category.equalsIgnoreCase(categoryName[3])){
			if (!replaceMap.containsKey(4)) {
				replaceMap.put(4,editPhoto.addOverlayBitmap(stamp));
			} else {
				editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(4));
			}
		}else if(category.equalsIgnoreCase(categoryName[4])){
			if (!replaceMap.containsKey(5)) {
				replaceMap.put(5,editPhoto.addOverlayBitmap(stamp));
			} else {
				editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(5));
			}
		}else if(category.equalsIgnoreCase(categoryName[5])){
			if (!replaceMap.containsKey(6)) {
				replaceMap.put(6,editPhoto.addOverlayBitmap(stamp));
			} else {
				editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(6));
			}
		}else if(category.equalsIgnoreCase(categoryName[6])){
			if (!replaceMap.containsKey(7)) {
				replaceMap.put(7,editPhoto.addOverlayBitmap(stamp));
			} else {
				editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(7));
			}
		}else if(category.equalsIgnoreCase(categoryName[7])){
			if (!replaceMap.containsKey(8)) {
				replaceMap.put(8,editPhoto.addOverlayBitmap(stamp));
			} else {
				editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(8));
			}
		}else if(category.equalsIgnoreCase(categoryName[8])){
			if (!replaceMap.containsKey(9)) {
				replaceMap.put(9,editPhoto.addOverlayBitmap(stamp));
			} else {
				editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(9));
			}
		}else if(category.equalsIgnoreCase(categoryName[9])){
			if (!replaceMap.containsKey(10)) {
				replaceMap.put(10,editPhoto.addOverlayBitmap(stamp));
			} else {
				editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(10));
			}
		}else if(category.equalsIgnoreCase(categoryName[10])){
			if (!replaceMap.containsKey(11)) {
				replaceMap.put(11,editPhoto.addOverlayBitmap(stamp));
			} else {
				editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(11));
			}
		}else if(category.equalsIgnoreCase(categoryName[11])){
			if (!replaceMap.containsKey(12)) {
				replaceMap.put(12,editPhoto.addOverlayBitmap(stamp));
			} else {
				editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(12));
			}
		}else if(category.equalsIgnoreCase(categoryName[12])){
			if (!replaceMap.containsKey(13)) {
				replaceMap.put(13,editPhoto.addOverlayBitmap(stamp));
			} else {
				editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(13));
			}
		}else if(category.equalsIgnoreCase(categoryName[13])){
			if (!replaceMap.containsKey(14)) {
				replaceMap.put(14,editPhoto.addOverlayBitmap(stamp));
			} else {
				editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(14));
			}
		}else if(category.equalsIgnoreCase(categoryName[14])){
			if (!replaceMap.containsKey(15)) {
				replaceMap.put(15,editPhoto.addOverlayBitmap(stamp));
			} else {
				editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(15));
			}
		}else if(category.equalsIgnoreCase(categoryName[15])){
			if (!replaceMap.containsKey(16)) {
				replaceMap.put(16,editPhoto.addOverlayBitmap(stamp));
			} else {
				editPhoto.replaceOverlayBitmap(stamp, replaceMap.get(16));
			}
		}
		// Redraws the view so that the added or replaced overlay appears.
		editPhoto.invalidate();
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.horizontalBottomfunnyListView:
			
			// The list opens only once. Later category taps while it is open just swap the sticker
			// list's adapter.
			if(!funnyOpen){
				topListBg.setVisibility(View.VISIBLE);
				horizontalArtFunnyListView.setVisibility(View.VISIBLE);
				funnyOpen = true;
			}
			
			AssetManager assetManager = getAssets();
			// Kept for the later sticker tap, where it serves as the asset folder
			// getBitmapFromAsset reads and as the category setFunnyImage matches.
			funnyFolderName = funnyBottomListView.getItemAtPosition(position).toString();
			try {
				// Lists the file names in the asset folder named by the category. If listing or
				// building the adapter throws, the exception is dropped and the sticker list keeps
				// its previous adapter.
				String[] funnyName = assetManager.list(funnyBottomListView.getItemAtPosition(position).toString());
				FunnyListAdapter funnyListAdapter = new FunnyListAdapter(this, R.layout.funny_list_adapter, funnyName,	funnyBottomListView.getItemAtPosition(position).toString());
				horizontalArtFunnyListView.setAdapter(funnyListAdapter);
			} catch (Exception e) {
			}
			break;
		case R.id.horizontalArtfunnyListView:
			// A sticker that fails to load yields null and is skipped without changing the
			// counter.
			Bitmap bitmap = getBitmapFromAsset(horizontalArtFunnyListView.getItemAtPosition(position).toString());
			if (bitmap != null) {
				// The counter is incremented before the check, so the 21st pick takes it to 20 and
				// is refused. Each further refused pick raises it again until a reset.
				funnyTotal++;
				if (funnyTotal < 20) {
					setFunnyImage(bitmap , funnyFolderName);
					// The list is hidden only after a successful placement; a refused pick leaves
					// it open.
					funnyOpen = false;
					horizontalArtFunnyListView.setVisibility(View.GONE);
					topListBg.setVisibility(View.GONE);
				} else {
					Toast.makeText(getApplicationContext(), "You accessed the limit", Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
		
	}
	
	/**
	 * Opens funnyFolderName/s from the assets, so a category must have been chosen first. Returns
	 * null if opening or reading throws an IOException, or if BitmapFactory cannot decode the
	 * stream.
	 */
	private Bitmap getBitmapFromAsset(String s) {
		AssetManager assetManager = getAssets();
		Bitmap bitmap;
		try {
			InputStream istr = assetManager.open(funnyFolderName + "/" + s);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
			bitmap = null;
			e.printStackTrace();
		}
		return bitmap;
	}
	
}
