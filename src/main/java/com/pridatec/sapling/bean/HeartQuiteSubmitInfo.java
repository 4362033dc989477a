/*
 * Submit response: an int sta status code and a plain list of strings as data.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class HeartQuiteSubmitInfo {

    private int sta;
    private List<String> data;

    public int getSta() {
        return sta;
    }

    public List<String> getData() {
        return data;
    }
}
