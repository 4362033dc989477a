/*
 * Holds two lists of integer lists, both starting as empty ArrayLists, so the getters return
 * non-null until a setter passes null.
 */
package com.pridatec.sapling.bean;

import java.util.ArrayList;
import java.util.List;

public class CompleteBean {
    List<List<Integer>> compleData=new ArrayList<>();
    List<List<Integer>> otherData=new ArrayList<>();
    public List<List<Integer>> getCompleData() {
        return compleData;
    }

    /**
     * Stores the given reference, so the caller's later changes show through getCompleData.
     */
    public void setCompleData(List<List<Integer>> compleData) {
        this.compleData = compleData;
    }

    public List<List<Integer>> getOtherData() {
        return otherData;
    }

    public void setOtherData(List<List<Integer>> otherData) {
        this.otherData = otherData;
    }


}
