package com.melrivik.fireplayer;

import java.io.File;

public class CreateFileUtil {
	/** Makes the folder with its parents; an existing folder is left as it is. */
	public static void createDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
}
