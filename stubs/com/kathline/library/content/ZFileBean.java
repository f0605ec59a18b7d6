package com.kathline.library.content;

/**
 * Stand-in for the file picker library's file bean, which is not served: a chosen file's name
 * and path, and where encryption put it.
 */
public class ZFileBean {

    private final String fileName;
    private final String filePath;
    private String encryptFileName;
    private String encryptFilePath;

    public ZFileBean(String fileName, String filePath) {
        this.fileName = fileName;
        this.filePath = filePath;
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

    public void setEncryptFileName(String encryptFileName) {
        this.encryptFileName = encryptFileName;
    }

    public String getEncryptFilePath() {
        return encryptFilePath;
    }

    public void setEncryptFilePath(String encryptFilePath) {
        this.encryptFilePath = encryptFilePath;
    }
}
