/*
 * Declares three no-argument void hooks; implementers decide what each does and when it runs.
 */
package com.pridatec.mclibrary.port;

public interface BaseUI {
    void initView();
    void setListener();
    void setOthers();
}
