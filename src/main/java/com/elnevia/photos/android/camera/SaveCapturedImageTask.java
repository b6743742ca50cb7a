/*
 * Writes a bitmap as a JPEG into the external cache's pictures folder on a background thread, then
 * hands the absolute path, or an error, to a listener on the main thread. Portrait camera shots
 * are first turned by the sensor angle, while landscape and gallery images are written as they
 * are. Once written, the passed bitmap has been recycled, so callers must not reuse it.
 */
package com.elnevia.photos.android.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveCapturedImageTask extends AsyncTask<Void, String, String> {

	private static final String TAG = SaveCapturedImageTask.class.getSimpleName();

	private final Bitmap bitmapToSave;
	private final boolean isLandscape;
	private final boolean isFromGallery;
	private final int sensorOrientation;
	private final File externalCacheDir;

	/**
	 * Not final, so removeOnImageSavedListener can clear it before the task ends, and then the
	 * result is dropped.
	 */
	private OnImageSavedListener imageSavedListener;

	public SaveCapturedImageTask(Bitmap bitmapToSave, boolean isLandscape, File externalCacheDir,
								 boolean isFromGallery, int sensorOrientation) {
		super();
		this.bitmapToSave = bitmapToSave;
		this.isLandscape = isLandscape;
		this.externalCacheDir = externalCacheDir;
		this.isFromGallery = isFromGallery;
		this.sensorOrientation = sensorOrientation;
	}

	public void setOnImageSavedListener(OnImageSavedListener imageSavedListener) {
		this.imageSavedListener = imageSavedListener;
	}

	public void removeOnImageSavedListener() {
		this.imageSavedListener = null;
	}

	@Override protected String doInBackground(Void... voids) {
		File file = null;
		try {
			Bitmap bitmapWithProperOrientation;
			// Only portrait camera shots need turning, and the rotated copy then replaces the
			// original, which is freed at once.
			if (isLandscape || isFromGallery) {
				bitmapWithProperOrientation = this.bitmapToSave;
			} else {
				bitmapWithProperOrientation = getRotatedBitmap(this.bitmapToSave);
				recycleBitmap(this.bitmapToSave);
			}
			file = saveBitmap(bitmapWithProperOrientation);
			recycleBitmap(bitmapWithProperOrientation);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The file is null when the folder could not be made or writing threw, and onPostExecute
		// reports that as an error.
		if (file != null) {
			return file.getAbsolutePath();
		} else {
			return null;
		}
	}

	private File saveBitmap(Bitmap bitmap) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		File file = null;
		FileOutputStream outputStream;
		//write the bytes in file
		File dir = new File(externalCacheDir, "pictures");
		// exists() is checked first because mkdirs() returns false for a folder already there.
		if (dir.exists() || dir.mkdirs()) {
			file = new File(dir, System.currentTimeMillis() + ".jpg");
			outputStream = new FileOutputStream(file);
			outputStream.write(baos.toByteArray());
			outputStream.flush();
			outputStream.close();
		}

		recycleBitmap(bitmap);
		return file;
	}

	private Bitmap getRotatedBitmap(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		// Turns by the sensor angle in degrees; for example, 90 turns a 3000x4000 bitmap into
		// 4000x3000.
		matrix.postRotate(sensorOrientation);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Log.d(TAG, "Original W and H " + width + " " + height);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	private void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	@Override protected void onPostExecute(String path) {
		// Copied to a local so the null check and the call use the same listener.
		OnImageSavedListener imageSavedListener = this.imageSavedListener;

		if (path != null) {
			if (imageSavedListener != null) {
				imageSavedListener.onImageSaved(path);
			}
		} else if (imageSavedListener != null) {
			imageSavedListener.onError();
		}
	}
}
