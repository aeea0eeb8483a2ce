package com.evrotec.luyenthitiengnhat.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers for downloads, practice files and the avatar copy.
 */
public class FileUtils {
    private static final String ANSWER_KEY = "answer:";

    /** The folder downloads are saved in; created when missing. */
    public static File getDownloadFolder(Context context) {
        File folder = new File(context.getFilesDir(), "download");
        folder.mkdirs();
        return folder;
    }

    /** One entry per line of the file; empty when it cannot be read. */
    public static List<String> convertFileToString(String path) {
        List<String> lines = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    /** The last non-blank line of the file, or null when there is none or it cannot be read. */
    public static String getLastLineFromFile(File file) {
        String last = null;
        for (String line : convertFileToString(file.getPath())) {
            if (line.trim().length() > 0) {
                last = line.trim();
            }
        }
        return last;
    }

    /**
     * The answer key of a practice file, from its last line "answer:2,4,1" (answers 1 to 4).
     * Null when the line is no such key.
     */
    public static int[] getHiddenAnswers(String lastLine) {
        if (lastLine == null || !lastLine.startsWith(ANSWER_KEY)) {
            return null;
        }
        String[] parts = lastLine.substring(ANSWER_KEY.length()).split(",");
        int[] answers = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                answers[i] = Integer.parseInt(parts[i].trim());
                if (answers[i] < 1 || answers[i] > 4) {
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return answers;
    }

    /** The file path of a file:// or media content Uri, or null when it has none. */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /** True when the folder exists afterwards. */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }

    public static boolean copyFile(String from, String to) {
        try {
            copyStream(new FileInputStream(from), new FileOutputStream(to));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Copies everything from in to out and closes both. */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
