/*
 * Gives the private folder for encrypted files and turns a picked file bean into an entity ready
 * for storage.
 */
package com.brarefen.filetransmissio.utils;

import com.brarefen.common.base.VTBApplication;
import com.brarefen.filetransmissio.entitys.EncryptFileEntity;
import com.kathline.library.content.ZFileBean;

import java.io.File;

public class FileUtils {

    /** The folder in the app's own storage that encrypted files move into, made when missing. */
    public static String getEncryptBaseFolder() {
        File folder = new File(VTBApplication.getInstance().getFilesDir(), "encrypt");
        // mkdirs does nothing when the folder already exists, and its result is not checked, so
        // the path is returned either way.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static EncryptFileEntity createFileEntity(ZFileBean bean) {
        return new EncryptFileEntity(bean.getFileName(), bean.getFilePath(),
                bean.getEncryptFileName(), bean.getEncryptFilePath());
    }
}
