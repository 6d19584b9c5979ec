/*
 * Small file helpers that report failures only through printStackTrace and never to the caller.
 * saveBitmap creates the file and its parent folders before writing a PNG. writeString and
 * readString move whole texts in UTF-8, and readString returns null when reading fails.
 */
package com.util;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtil {
	
	public static void delete(File file) {
		if (file != null && file.exists()) {
			file.delete();
		}
	}
	
	public static void saveBitmap(File file, Bitmap data) {
		FileOutputStream fos = null;
		try {
			// Missing parent directories and the file are created first, since FileOutputStream
			// does not create folders.
			createFile(file);
			fos = new FileOutputStream(file);
			data.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.close(fos);
		}
	}

	public static void writeString(File file, String text) {
		FileOutputStream fos = null;
		OutputStreamWriter out = null;
		BufferedWriter bw = null;
		try {
			// Overwrites any existing content and, unlike saveBitmap, creates no missing parent
			// directories, so a missing folder only prints a stack trace.
			fos = new FileOutputStream(file);
			out = new OutputStreamWriter(fos, "UTF-8");
			bw = new BufferedWriter(out);
			bw.write(text);
			// Flushing here pushes the buffered text out before the finally block closes the
			// underlying stream ahead of its wrappers.
			bw.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.close(fos);
			IoUtils.close(out);
			IoUtils.close(bw);
		}
	}

	public static void createFile(File file) {
		if (file != null && !file.exists()) {
			mkdirs(file.getParentFile());
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void mkdirs(File dir) {
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
	}
	
	public static String readString(File file) {
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		String text = null;
		try {
			fis = new FileInputStream(file);
			isr = new InputStreamReader(fis, "UTF-8");
			br = new BufferedReader(isr);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = br.readLine()) != null) {
				// readLine drops line breaks and none are added back, so a file holding a,
				// newline, b reads as ab; an empty file gives an empty string.
				sb.append(line);
			}
			text = sb.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.close(fis);
			IoUtils.close(isr);
			IoUtils.close(br);
		}
		return text;
	}
}
