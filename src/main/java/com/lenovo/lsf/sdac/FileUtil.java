/*
 * Records names as empty marker files in a hidden directory on external storage. Each name is
 * Base64-encoded and used as the file name, so createFile marks a name and existsFile later checks
 * for it. Errors are swallowed, so a failure shows up only as a missing file or a false result.
 */
package com.lenovo.lsf.sdac;

import android.os.Environment;
import android.util.Base64;

import java.io.File;

public class FileUtil {

    public final static String IMEI_PATH = "/.system/";


    public static void createFile(String fileName) {
        final String base = getBase64String(fileName);
        // Skips creation when encoding failed.
        if (base != null) {
            String path = getFilePath(IMEI_PATH);
            try{
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                new File(file, base).createNewFile();
            }catch (Exception e){}
        }
    }

    public static boolean existsFile(String fileName) {
        boolean flag = false;
        final String base = getBase64String(fileName);
        try{
            String path = getFilePath(IMEI_PATH);
            File file = new File(path, base);
            flag = file.exists();
        }catch(Exception e){}
        return flag;
    }

    public static String getBase64String(String str){
        String base = null;
        try{
            // NO_WRAP keeps the output on one line. A null input throws inside the try, so the
            // method returns null.
            base = new String(Base64.encode(str.getBytes(), Base64.NO_WRAP));
        }catch (Exception e){}
        return base;
    }

    public static String getFilePath(String path) {
        // The path is appended as is, so it must start with a separator, as IMEI_PATH does.
        return Environment.getExternalStorageDirectory().getAbsolutePath()+path;
    }
}
