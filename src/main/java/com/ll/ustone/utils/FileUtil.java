/*
 * Reads a whole file into memory as bytes, and writes a byte array to a named file in the
 * bookstore/img folder of external storage. The write creates that folder when it is absent and
 * replaces any existing file of the same name.
 */
package com.ll.ustone.utils;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件存取工具类
 */
public class FileUtil {
    /**
     * 将文件读成字节数组
     */
    public static byte[] readStream(String path) throws Exception {
        FileInputStream inputStream = new FileInputStream(path);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        // read returns -1 at end of file, and each chunk of up to 1024 bytes is appended, so a
        // 2500-byte file takes reads of 1024, 1024 and 452.
        while (-1 != (len = inputStream.read(buffer))) {
            outputStream.write(buffer, 0, len);
        }
        outputStream.close();
        inputStream.close();
        // 返回字节数组
        return outputStream.toByteArray();
    }


    /**
     * @param bfile    字节数组
     * @param fileName 文件名称
     */
    public static void createFileWithByte(byte[] bfile, String fileName) {
        File targetFile= null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            // 外部存储下的 bookstore/img 目录
             targetFile = new File(Environment
                    .getExternalStorageDirectory() + "/" + "bookstore"
                    + "/img", fileName);
            File file=new File(Environment
                    .getExternalStorageDirectory() + "/" + "bookstore"
                    + "/img");
            // mkdirs creates both bookstore and img if neither exists yet.
            if (!file.exists()){
                file.mkdirs();
            }
            // A file already at this path is deleted and then recreated, so the new bytes replace
            // its content completely.
            if (targetFile.exists()) {
                targetFile.delete();
            }


            targetFile.createNewFile();

            fos = new FileOutputStream(targetFile);
            bos = new BufferedOutputStream(fos);
            bos.write(bfile);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The flush above has already pushed the buffered bytes into fos, so on the success
            // path closing fos before bos still leaves the full data written.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
