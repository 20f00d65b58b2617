/*
 * Row model for a calling-code list in which each item is either a TITLE header or a CONTENT entry
 * with a name and code.
 */
package com.lanrenia.welfaresdk.data.bean;

/**
 * 国家区号分类
 */

public class AreaItem {
    public static final int TITLE = 0;
    public static final int CONTENT = 1;
    /**
     * Defaults to CONTENT, so an item is a plain entry unless setItemType(TITLE) marks it as a
     * header; title stays null until set.
     */
    public int type=CONTENT;
    public String title;
    public String name="";
    public String code="";

    public String getCode() {
        return code;
    }

    public int getItemType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setItemType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
