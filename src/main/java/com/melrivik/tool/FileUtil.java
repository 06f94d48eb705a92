/*
 * File helpers that create files together with their parent directories, copy streams into files,
 * guess a text file's charset from its first two bytes and list likely storage mount points.
 * copyToFile builds on createFile.
 */
package com.melrivik.tool;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
	
	/**
	 * Missing parent directories are created first. An existing file is returned unchanged, not
	 * truncated.
	 */
	public static File createFile(String pathname) throws IOException {
		File f = new File(pathname);
		if (!f.exists()) {
			File parentFile = f.getParentFile();
			if ((parentFile != null) && (!parentFile.exists())) {
				parentFile.mkdirs();
			}
			f.createNewFile();
		}
		return f;
	}
	
	public static String stripExtension(String pathname) {
		// Only the last dot is removed, so "archive.tar.gz" becomes "archive.tar"; a name without
		// a dot is returned as given.
		int dotIndex = pathname.lastIndexOf(".");
		if (dotIndex != -1) {
			return pathname.substring(0, dotIndex);
		}
		return pathname;
	}
	
	public static void copyToFile(InputStream is, String targetFile) throws FileNotFoundException, IOException {
		copyToFile(is, targetFile, true);
	}
	
	/**
	 * Any existing target is overwritten. The output is closed after copying, or when it fails, and
	 * the input is closed then only when closeIs is true.
	 */
	public static void copyToFile(InputStream is, String targetFile, boolean closeIs) throws FileNotFoundException, IOException {
		FileOutputStream fos = new FileOutputStream(createFile(targetFile));
		byte[] buff = new byte[10240];
		int len;
		try {
			while((len = is.read(buff)) != -1) {
				fos.write(buff, 0, len);
			}
		} finally {
			fos.close();
			if (closeIs) {
				is.close();
			}
		}
	}
	
	// 根据文件头两个字节判断编码
	public static String detectCharset(File f) throws IOException {
	    String charset;
	    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f));
	    // Joins the first two bytes into a 16-bit value. Example: the UTF-8 byte order mark starts
	    // with EF BB, which gives 0xefbb. An empty file reads -1 twice, which gives -257 and falls
	    // to GBK.
	    int id = (bis.read() << 8) + bis.read();
	    bis.close();
	    switch (id) {
		    case 0xefbb:
		        charset = "UTF-8";
		        break;
		    case 0xfeff:
		        charset = "UTF-16BE";
		        break;
		    case 0xfffe:
		        charset = "Unicode";// UTF-16LE
		        break;
		    default:
		        charset = "GBK";
		        break;
		}
	    return charset;
	}
	
	public static String readText(File f) {
		return null;
	}
	
	/**
	 * The default external storage path comes first. Then each directory under /mnt/ and /storage/
	 * is added, with every entry directly inside it, whether file or directory. Duplicates are
	 * dropped by comparing path strings.
	 */
	public static List getStorageRoots() {
		String[] extraRoots = new String[] {"/mnt/", "/storage/"};
		List list = new ArrayList();
		String defPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		list.add(defPath);
		File[] files;
		for (String path : extraRoots) {
			try {
				files = new File(path).listFiles();
				// A root that is missing or unreadable is skipped.
				if (files == null || files.length <= 0) continue;

				for (File f : files) {
					if (f.isDirectory()) {
						String mpath = f.getAbsolutePath();
						if (!list.contains(mpath)) {
							list.add(mpath);
						}

						// 列出一二级目录
						File[] subf = f.listFiles();
						if (subf != null && subf.length > 0) {
							for (File sf : subf) {
								mpath = sf.getAbsolutePath();
								if (!list.contains(mpath)) {
									list.add(mpath);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Returns null when the path does not exist, is not a directory or cannot be listed.
	 */
	public static File[] listFiles2(String pathname) {
		File[] files = null;
		try {
			File dir = new File(pathname);
			if(dir.exists()){
					files = dir.listFiles();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return files;
    }
}
