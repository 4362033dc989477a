/*
 * Single-method callback carrying the settled item's index, which LoopView sends on every touch
 * release, including cancels.
 */
package com.pridatec.mclibrary.views.pickerview;

//LoopView 滚动停止后选中项的回调
public interface LoopListener {
    void onItemSelect(int item);
}
