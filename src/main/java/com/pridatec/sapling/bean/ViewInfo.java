/*
 * Three ints per entry. ViewStatusAdapter treats support == 1 as toggleable and status == 1 as on,
 * writes status back as 1 or 0, and labels each entry with id plus one.
 */
package com.pridatec.sapling.bean;

/** One bracelet menu entry (index, supported flag, on/off state). */
public class ViewInfo {

    private int id;
    private int support;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
