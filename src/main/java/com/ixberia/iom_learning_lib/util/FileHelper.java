package com.ixberia.iom_learning_lib.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Set;

/**
 * Files of the downloaded resources. They all lie below one folder of their own, in sub-folders
 * by file type ("pdf", "mp4", ...).
 */
public class FileHelper {

    private static final String ROOT_FOLDER = "resources";
    private static final String NO_TYPE = "other";

    private FileHelper() {
    }

    /**
     * The folder of the downloaded resources, below the app's files folder.
     */
    public static File getRootFolder(Context context) {
        // The folder is created on first use, so callers can write below it directly.
        File root = new File(context.getFilesDir(), ROOT_FOLDER);
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    /**
     * Adds all files below the folder to the set, and the folders too if wanted.
     */
    public static void getAllChildren(File folder, Set<File> children, boolean includeDirectories) {
        File[] files = folder.listFiles();
        // listFiles returns null for a plain file or an unreadable folder; then nothing is added.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (includeDirectories) {
                    children.add(file);
                }
                // Files from every depth land in the one set, which drops duplicates.
                getAllChildren(file, children, includeDirectories);
            } else {
                children.add(file);
            }
        }
    }

    /**
     * Deletes the file, a folder with everything in it.
     *
     * @return true if it is gone
     */
    public static boolean delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // Children are deleted first, because a folder can only be deleted once it is
                // empty.
                delete(child);
            }
        }
        // Also returns true when the file did not exist to begin with.
        return file.delete() || !file.exists();
    }

    /**
     * The last segment of the url's path, e.g. "manual.pdf" for "https://host/docs/manual.pdf?v=2".
     */
    public static String getFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            // A url without a path segment, such as a bare host, is named by its hash code, so the
            // same url always gives the same name.
            return String.valueOf(url.hashCode());
        }
        // Characters that file systems reject become "_".
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /**
     * The extension of the url's file name in lower case ("pdf"), "other" if it has none.
     */
    public static String getFileTypeString(String url) {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        // No dot, or a trailing dot as in "file.", means no type. "a.tar.gz" gives "gz".
        if (dot < 0 || dot == name.length() - 1) {
            return NO_TYPE;
        }
        // Locale.ROOT gives the same result in every device language.
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Writes the stream to the file (creating its folder) and closes the stream. The file appears
     * only once it is complete.
     */
    public static void inputStreamToFile(File file, InputStream inputStream) throws IOException {
        File folder = file.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            throw new IOException("Can not create folder " + folder);
        }
        // Data goes to "<name>.part" first and is renamed at the end, so a broken download never
        // leaves a file at the final path.
        File partial = new File(file.getPath() + ".part");
        // Both streams are closed, also on failure, including the one the caller passed in.
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            partial.delete();
            throw e;
        }
        // A failed rename leaves no part file behind.
        if (!partial.renameTo(file)) {
            partial.delete();
            throw new IOException("Can not write " + file);
        }
    }
}
