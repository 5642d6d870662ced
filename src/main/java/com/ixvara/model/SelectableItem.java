/*
 * A label with a selected flag; the flag has no accessors and is used directly.
 */
package com.ixvara.model;

import java.io.Serializable;

public class SelectableItem implements Serializable {

    public String label;
    public boolean selected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
