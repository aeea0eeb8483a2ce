package com.evrotec.luyenthitiengnhat.storage;

import android.content.Context;
import android.content.res.AssetManager;

import com.evrotec.luyenthitiengnhat.generalpratice.PracticeListBaseFragment.PRACTICE_TYPE;
import com.evrotec.luyenthitiengnhat.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The practice files in the app's private "data" directory: one folder per section and level
 * (SimpleXMLPull.getMainFolder). The bundled files come from the assets folder "data".
 */
public class InternalStorageManager {
    private static final String DATA_DIR = "data";
    private final Context context;

    public InternalStorageManager(Context context) {
        this.context = context;
    }

    /** The folder of a section's level, relative to the data directory. */
    public static String getDataDirPath(PRACTICE_TYPE type, int level) {
        return SimpleXMLPull.getMainFolder(type.getSectionFolderName(type), level);
    }

    public String getFileFullPath(PRACTICE_TYPE type, int level, String fileName) {
        return new File(getDataDir(), getDataDirPath(type, level) + "/" + fileName).getAbsolutePath();
    }

    public void createDataDirectory() throws IOException {
        if (!getDataDir().isDirectory()) {
            throw new IOException("Cannot create the data directory");
        }
    }

    /** Copies every bundled file under the assets folder "data" into the data directory. */
    public void copyDataFromResource() throws IOException {
        copyAssets(context.getAssets(), DATA_DIR, getDataDir());
    }

    private File getDataDir() {
        return context.getDir(DATA_DIR, Context.MODE_PRIVATE);
    }

    private static void copyAssets(AssetManager assets, String path, File dest) throws IOException {
        String[] children = assets.list(path);
        if (children == null || children.length == 0) {
            dest.getParentFile().mkdirs();
            FileUtils.copyStream(assets.open(path), new FileOutputStream(dest));
            return;
        }
        for (String child : children) {
            copyAssets(assets, path + "/" + child, new File(dest, child));
        }
    }
}
