/*
 * Helpers for the app's private file storage and its distribution channel. getChannel scans the
 * installed APK as a zip for a META-INF channel entry and caches the first line it reads in a
 * static field. getMainChannel reads a manifest meta-data value instead. readFile, writeFile,
 * exists and deleteFile all work on files in the app's private files directory, so plain names are
 * expected, not paths.
 */
package com.example.wmframwork.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WMFileUtils {
    /**
     * Cache for getChannel; after the first call it holds either the channel read or "", and is
     * never cleared.
     */
    private static String channel = null;

    /**
     * 判断文件是否存在
     *
     * @param context  上下文
     * @param filename 文件名
     * @return true：存在  false：不存在
     */
    public static boolean exists(Context context, String filename) {
        File file = new File(context.getFilesDir(), filename);
        return file.exists();
    }

    /**
     * 从APK的META-INF中读取渠道信息
     *
     * @param context 上下文
     * @return 渠道名称
     */
    public static String getChannel(Context context) {
        // Because a failed lookup stores "" rather than null, later calls return "" without
        // scanning the APK again.
        if (channel != null) {
            return channel;
        }
        // sourceDir is the path of the installed APK, which is opened below as a zip archive.
        final String APK_FILE_PATH = context.getApplicationInfo().sourceDir;
        final String CHANNEL = "META-INF/channel";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(APK_FILE_PATH);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry ze = entries.nextElement();
                String entryName = ze.getName();
                // A substring match, so any entry whose name contains META-INF/channel counts;
                // only the first such entry is examined, because of the break below.
                if (entryName.contains(CHANNEL)) {
                    ALog.e("entryName::" + entryName);
                    // getSize returns -1 when the size is unknown, so such an entry is skipped
                    // just like an empty one.
                    if (ze.getSize() > 0) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(ze)));
                        String readLine = reader.readLine();
                        if (readLine != null) {
                            channel = readLine;
                            ALog.e(channel);
                            // Returning from inside the try still runs the finally block, so the
                            // zip file is closed on this path too.
                            return channel;
                        }
                        reader.close();
                    }
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any failure, whether a missing entry, an empty first line or an IOException, ends up
        // here and stores "".
        if (WMFileUtils.channel == null || WMFileUtils.channel.length() <= 0) {
            channel = "";
        }
        return channel;
    }

    /**
     * Looks up channelKey in the application's manifest meta-data and converts the value with
     * toString, so a number entry comes back as its decimal text; with no meta-data bundle, no entry
     * for channelKey, or an unknown package, the result is "".
     */
    public static String getMainChannel(Context context, String channelKey) {
        String channelStr = "";
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                Object channelObj = appInfo.metaData.get(channelKey);
                if (channelObj != null) {
                    channelStr = channelObj.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return channelStr;
    }

    /**
     * 删除文件
     *
     * @param context  上下文
     * @param filename 文件名
     * @return true：删除成功  false：删除失败
     */
    public static boolean deleteFile(Context context, String filename) {
        // Deletes a file from the app's private files directory and returns false when no file was
        // removed.
        return context.deleteFile(filename);
    }

    /**
     * 文件读取
     *
     * @param context  上下文
     * @param filename 文件名
     * @return 文件中的字符串
     */
    public static String readFile(Context context, String filename) {
        // A missing file returns null without opening anything, the same value returned when
        // reading fails.
        if (!exists(context, filename)) {
            return null;
        }
        FileInputStream fileInputStream = null;
        String info = null;
        try {
            fileInputStream = context.openFileInput(filename);
            if (fileInputStream != null) {
                // Reads in 1024-byte chunks into memory, so the whole file must fit in memory; the
                // bytes are decoded as UTF-8 only after the last chunk.
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                int len;
                while ((len = fileInputStream.read(buffer)) != -1) {
                    bs.write(buffer, 0, len);
                }
                fileInputStream.close();
                bs.close();
                info = bs.toString("utf-8");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return info;
    }

    /**
     * 文件写入
     *
     * @param context  上下文
     * @param filename 文件名
     * @param content  写入的内容
     * @return true：写入成功  false：写入失败
     */
    public static boolean writeFile(Context context, String filename, String content) {
        FileOutputStream outputStream = null;
        boolean isSucc = false;
        try {
            // MODE_PRIVATE replaces any existing content instead of appending to it.
            outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, which is UTF-8 on Android and so matches
            // the decoding in readFile.
            outputStream.write(content.getBytes());
            isSucc = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            isSucc = false;
        } catch (IOException e) {
            e.printStackTrace();
            isSucc = false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSucc;
    }
}
