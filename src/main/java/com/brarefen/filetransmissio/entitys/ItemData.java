/*
 * Immutable value for one list row: all three parts are set once in the constructor and are only
 * read afterwards.
 */
package com.brarefen.filetransmissio.entitys;

/** One row of the device info lists: icon, label and value. */
public class ItemData {

    /**
     * A resource id, stored as given with no check that it exists.
     */
    private final int resId;
    private final String cnName;
    private final String content;

    public ItemData(int resId, String cnName, String content) {
        this.resId = resId;
        this.cnName = cnName;
        this.content = content;
    }

    public int getResId() {
        return resId;
    }

    public String getCnName() {
        return cnName;
    }

    public String getContent() {
        return content;
    }
}
