/*
 * Carries one file's name and path before encryption and after it, as four strings fixed at
 * construction. EncryptFileDao writes them, in that order, to the file_name, file_path,
 * encrypt_name and encrypt_path columns.
 */
package com.brarefen.filetransmissio.entitys;

/** A stored row of an encrypted file: where it was and where it is now. */
public class EncryptFileEntity {

    private final String fileName;
    private final String filePath;
    private final String encryptFileName;
    private final String encryptFilePath;

    public EncryptFileEntity(String fileName, String filePath, String encryptFileName, String encryptFilePath) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.encryptFileName = encryptFileName;
        this.encryptFilePath = encryptFilePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getEncryptFileName() {
        return encryptFileName;
    }

    public String getEncryptFilePath() {
        return encryptFilePath;
    }
}
