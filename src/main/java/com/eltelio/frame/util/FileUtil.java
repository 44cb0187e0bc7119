/*
 * File-system helpers for a cache directory. They create directories, delete contents, measure and
 * format sizes, download a URL into a file, and prune cache files by age, count limit or total
 * size. Age is always a file's lastModified time. touchFile refreshes it, trimCacheFiles removes
 * the oldest first, and deleteIfExpired and deleteOlderThan compare it against a limit.
 */
package com.eltelio.frame.util;

import android.os.Environment;

import com.eltelio.frame.config.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Comparator;

public class FileUtil {

	/**
	 * Does nothing unless external storage is mounted. The result of mkdirs, which also creates
	 * missing parents, is not checked.
	 */
	public static void ensureDirectory(String path) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			} 
		}
	}

	/**
	 * Empties the directory but keeps the directory itself. A missing path makes listFiles null
	 * and nothing happens. The result is true even if deletions fail.
	 */
	public static boolean deleteDirectoryContents(String path) {
		File file = new File(path);
		if (file.listFiles() != null) {
			for (File tempFile : file.listFiles()) {
				if (tempFile.isDirectory()) {
					deleteRecursively(tempFile);
				} else {
					tempFile.delete();
				}
			}
		}
		return true;
	}

	/**
	 * Depth-first, so each directory is empty before its own delete. It stops at the first failure
	 * and returns false, leaving the remaining entries in place.
	 */
	private static boolean deleteRecursively(File directory) {
		File[] files = directory.listFiles();

		for (File child : files) {
			if (child.isDirectory()) {
				if (!deleteRecursively(child))
					return false;
			} else {
				if (!child.delete())
					return false;
			}
		}

		return directory.delete();
	}
	
	public static long getFileLength(String path) {
		return new File(path).length();
	}

	public static long getDirectorySize(String path) {
		File dir = new File(path);
		return computeDirectorySize(dir);
	}

	private static long computeDirectorySize(File dir) {
		long size = 0;
		if (dir != null && dir.isDirectory()) {
			for (File file : dir.listFiles()) {
				if (file.isFile()) {
					size += file.length();
				} else if (file.isDirectory()) {
					// Adds the subdirectory entry's own reported length as well as the size of its
					// contents.
					size += file.length();
					size += computeDirectorySize(file);
				}
			}
		}
		return size;
	}

	/**
	 * Converts bytes to whole KB by integer division. Values above 1024 KB are divided again into
	 * whole MB before formatting. Example: 5,000,000 bytes gives 4882 KB, then 4, shown as "4 M".
	 * 500,000 bytes shows as "488K".
	 */
	public static String formatSize(long size) {
		int unit = (int) (size / 1024);
		String FormatSize;
		if (unit > 1024) {
			float sizeK = unit / 1024;
			DecimalFormat df = new DecimalFormat("##,###,###.## ");
			FormatSize = new StringBuilder().append(String.valueOf(df.format(sizeK)))
					.append("M").toString();
		} else {
			FormatSize = new StringBuilder().append(String.valueOf(unit)).append("K")
					.toString();
		}
		return FormatSize;
	}

	public static void downloadToFile(String filePath, File download) throws MalformedURLException, IOException {
		// Skips the download when there is no target file or AppConstants.MAX_CACHE_COUNT exceeds
		// StorageUtil.getCacheLimit().
		if (download == null || (AppConstants.MAX_CACHE_COUNT > StorageUtil.getCacheLimit()))
			return;
		FileOutputStream fos = new FileOutputStream(download);
		InputStream is = null;
		try {
			URL imgUrl = new URL(filePath);
			is = imgUrl.openStream();
			for (int b = is.read(); b != -1; b = is.read()) {
				fos.write(b);
			}
		} finally {
			try {
				fos.close();
			} finally {
				if (is != null)
					is.close();
			}
		}

	}

	/**
	 * Sets the file's modification time to now, which moves it to the back of trimCacheFiles'
	 * oldest-first order.
	 */
	public static void touchFile(String dirPath, String filePrefix) {
		File file = new File(dirPath, filePrefix);
		file.setLastModified(System.currentTimeMillis());
	}

	/**
	 * Sums the sizes of the names containing filePrefix. It returns early when the total is within
	 * MAX_CACHE_SIZE megabytes and the count limit holds. Otherwise it sorts every file oldest
	 * first and deletes the prefixed ones among the first 40% + 1. Example: 10 files give
	 * removeFactor 5, and non-matching files within those five are left alone.
	 */
	public static void trimCacheFiles(String dirPath, String filePrefix) {
		File[] files = new File(dirPath).listFiles();
		if (files != null) {
			int dirSize = 0;
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().contains(filePrefix)) {
					dirSize += files[i].length();
				}
			}
			if (dirSize <= AppConstants.MAX_CACHE_SIZE * 1024 * 1024 && (AppConstants.MAX_CACHE_COUNT <= StorageUtil.getCacheLimit())) {
				return;
			}
			int removeFactor = (int) ((0.4 * files.length) + 1);
			Arrays.sort(files, new FileTimeComparator());
			for (int i = 0; i < removeFactor && i < files.length; i++) {
				if (files[i].getName().contains(filePrefix)) {
					files[i].delete();
				}
			}
		}

	}

	/**
	 * A missing file reports lastModified 0, so it always counts as expired, and its delete does
	 * nothing.
	 */
	public static void deleteIfExpired(String dirPath, String fileName) {
		File dir = new File(dirPath, fileName);
		if ((System.currentTimeMillis() - dir.lastModified()) > AppConstants.CACHE_EXPIRE_MS) {
			dir.delete();
		}
	}

	/**
	 * timeLimitMillis is an absolute timestamp, not an age. Subdirectories are cleaned first, so
	 * an emptied old directory can then be deleted too. The count includes deleted directories and
	 * files at every depth.
	 */
	public static int deleteOlderThan(File dirfile, long timeLimitMillis) {
		int fileDeleted = 0;
		try {
			if (dirfile == null || !dirfile.isDirectory())
				return fileDeleted;

			for (File logfile : dirfile.listFiles()) {
				fileDeleted += logfile.isDirectory() ? deleteOlderThan(
						logfile, timeLimitMillis) : 0;

						if (logfile.lastModified() < timeLimitMillis) {
							if (logfile.delete()) fileDeleted++;
						}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileDeleted;
	}	  

	/**
	 * Orders files by ascending lastModified, so the oldest sorts first.
	 */
	static class FileTimeComparator implements Comparator {

		@Override
		public int compare(Object a, Object b) {
			File fa = (File) a;
			File fb = (File) b;
			return compareModified(fa, fb);
		}

		public int compareModified(File fa, File fb) {
			return fa.lastModified() > fb.lastModified() ? 1 : (fa
					.lastModified() == fb.lastModified() ? 0 : -1);
		}

	}
}
