/*
 * Plain data holder for one share entry: an integer gid, a name and description, a share URL, an
 * integer share type, and image, video, media and label strings. Each field is public and also has
 * a getter and setter that reads or writes it directly, with no checks. Any field not set stays at
 * its Java default: null for the strings and 0 for gid and share_type. The accessors keep the
 * underscored field names, such as getShare_url, so renaming a field also renames its accessors.
 */
package com.lanrenia.welfaresdk.data.bean.share;

public class ShareBean {

    public int gid;
    public String name;
    public String description;
    public String share_url;
    /**
     * Kept as a raw int; this class defines no constants or checks for its allowed values.
     */
    public int share_type;
    public String share_image;
    public String share_video;
    public String share_media;
    public String share_label;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getShare_type() {
        return share_type;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShare_video() {
        return share_video;
    }

    public void setShare_video(String share_video) {
        this.share_video = share_video;
    }

    public String getShare_media() {
        return share_media;
    }

    public void setShare_media(String share_media) {
        this.share_media = share_media;
    }

    public String getShare_label() {
        return share_label;
    }

    public void setShare_label(String share_label) {
        this.share_label = share_label;
    }
}
