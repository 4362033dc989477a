// Stand-in for SwipeToLoadLayout's OnLoadMoreListener (com.aspsine), written for this project; not the library's code.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
