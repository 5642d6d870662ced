/*
 * Serializable entry for a share list carrying a label, link, icon link, title, subtitle and
 * caption, all plain strings. It extends FacebookModel; each field is public and also has a getter
 * and setter that read and write it directly.
 */
package com.ixvara.model;

import com.solvoza.notificationlist.models.FacebookModel;

import java.io.Serializable;

public class ShareItem extends FacebookModel implements Serializable {

    /**
     * SegmentNumberComparator parses this as an int. Labels that are not integers sort after the
     * numeric ones.
     */
    public String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * These fields are declared after the accessors that use them; Java resolves fields anywhere
     * in the class, so the order does not matter.
     */
    public String url;
    public String iconUrl;
    public String title;
    public String subtitle;
    public String caption;

}
