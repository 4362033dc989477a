/*
 * Interface passing a change count and two string identifiers to implementers.
 */
package com.pridatec.sapling.callback;

public interface ChangeFragmentCallBack {
    void change(int changcount, String id, String bandId);
}
