/*
 * Read-only holder for a control value and a list of menu items, each with an index and an open
 * string. No setters are declared.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class DefaultBean {

    private String control;
    private List<MenuBean> menu;

    public String getControl() {
        return control;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    public static class MenuBean {
        private String index;
        private String open;

        public String getIndex() {
            return index;
        }

        public String getOpen() {
            return open;
        }
    }
}
