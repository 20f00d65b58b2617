/*
 * Share item holder with four string fields and getters only; with no setters, it is filled by
 * assigning the fields directly.
 */
package com.lanrenia.welfaresdk.data.bean;

public class ShareGiftBean {

    public String title;
    public String iconType;
    public String content;
    public String type;

    public String getContent() {
        return content;
    }

    public String getIconType() {
        return iconType;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
