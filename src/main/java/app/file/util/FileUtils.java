/*
 * Static, stateless helpers for the file screens: a last-modified label, the external storage
 * root, a permission message, a runtime permission check, extension and MIME lookups, a blank test
 * and a file-name character check.
 */
package app.file.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;

import b.b.k.AppUtils;

import app.res.StringResources;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class FileUtils {

	@SuppressLint("SimpleDateFormat")
	public static String formatDate(Context context, File file) {
		// hh is the 12-hour clock and aa the AM/PM marker; the dot is copied literally because it
		// is not a pattern letter.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy . hh:mm aa");

		// Only the value "VN" of app_language puts the day before the month; any other value keeps
		// month first.
		if (context.getString(StringResources.app_language).equals("VN")) {
			sdf = new SimpleDateFormat("dd MMM yyyy . hh:mm aa");
		}
		return sdf.format(new Date(file.lastModified()));
	}

	public static String getStoragePath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static String getStorageInfo(Context context) {
		return String.format(context.getString(StringResources.permission_info_storage), AppUtils.getAppName(context));
	}

	/**
	 * True from API 23 on while read or write storage access is not yet granted.
	 */
	public static boolean shouldRequestPermissions(Activity activity) {
		// Below API 23 this is always false; from 23 on, missing either of the two permissions is
		// enough to return true.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
	}

	public static String getExtension(File file) {
		String extension = "";
		// Only a dot after the first character of the name counts, so ".nomedia" has no extension
		// and neither has "a/b.c/d".
		int i = file.getName().lastIndexOf(".");
		if (i > 0) {
			extension = file.getName().substring(i + 1).toLowerCase();
		}
		return extension;
	}

	public static boolean isBlank(String s) {
		// Null, empty and whitespace-only strings all count as blank.
		return s == null || s.equals("") || s.trim().length() == 0;
	}

	public static String getMimeType(File file) {
		String mimeType = "*/*";
		String path = file.getPath();
		if (path.contains(".")) {
			String extension = MimeTypeMap.getFileExtensionFromUrl(path.substring(path.lastIndexOf(".")));
			String value = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			if (!isBlank(value)) {
				mimeType = value;
			}
		}
		return mimeType;
	}

	/**
	 * A name containing any listed character fails; an empty name passes because the loop never
	 * runs, and a null name throws.
	 */
	public static boolean isValidFileName(String fileName) {
		int len = fileName.length();
		for (int i = 0; i < len; i++) {
			char ch = fileName.charAt(i);
			if (ch == '\\' || ch == ':' || ch == '/' || ch == '*' || ch == '?'
					|| ch == '"'
					|| ch == '<' || ch == '>' || ch == '|' || ch == '\t'
					|| ch == '\n')
				return false;
		}
		return true;
	}
}
