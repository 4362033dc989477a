// Stand-in for SwipeToLoadLayout's OnRefreshListener (com.aspsine), written for this project; not the library's code.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
