package com.rendanex.lovedays.util;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Static file helpers. The private constructor keeps the class from being instantiated.
 */
public class FileUtils {
    private FileUtils() {
    }

    private final static String TAG = "a";

    /**
     * Comparator comparing files by their names, ignoring case
     */
    public static Comparator<File> fileNameComparator = new Comparator<File>() {
        @Override
        public int compare(File object1, File object2) {
            // Lowercasing uses the default locale, so the order of non-ASCII names can differ
            // between devices.
            return object1.getName().toLowerCase()
                    .compareTo(object2.getName().toLowerCase());
        }
    };

    public static FileFilter visibleFileFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            String fileName = file.getName();
            // return true if file is visible and is not a directory
            return (file.isFile() && !fileName.startsWith("."));
        }
    };

    public static FileFilter visibleDirectoryFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            String fileName = file.getName();
            // return true if file is visible and is a directory
            return (file.isDirectory() && !fileName.startsWith("."));
        }

    };

    /**
     * Creates the sub folder if it does not exist and returns a file in it,
     * named by the current date and time
     *
     * @param rootDir
     * @param subFolder
     * @param extension
     * @return {@link File}
     */

    public static File createFile(File rootDir, String subFolder, String extension) {
        return createFile(rootDir, subFolder, null, extension);
    }

    /**
     * A null fileName falls back to a timestamp name. The hour follows the date with no separator,
     * then minutes, seconds and milliseconds joined by underscores.
     */
    public static File createFile(File rootDir, String subFolder,
                                  String fileName, String extension) {

        File file = new File(rootDir, subFolder);

        // Only the folder is created here. The returned file is not created, and a failed mkdirs
        // is not reported.
        if (!file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.mkdirs();
        }

        String dateTime = new SimpleDateFormat("yyyyMMddHH_mm_ss_SSS", Locale.getDefault()).format(new Date());
        // A dot and the extension are always appended, so a name passed in must not carry its own
        // extension. A null extension throws in concat.
        fileName = (fileName != null ? fileName.concat(".") : dateTime.concat("."))
                .concat(extension);

        return new File(file, fileName);
    }
}
