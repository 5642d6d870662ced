/*
 * Menu entry model: a title, a subtitle, two image resource ints, an attached FragmentSwitcher
 * action and a private new-item flag.
 */
package com.ixvara.gson_models;

import com.ixvara.retry.FragmentSwitcher;

public class RailwayItem
{
    /**
     * Leaves every field at its default, so callers fill the public fields directly.
     */
    public RailwayItem()
    {

    }

    public RailwayItem(String itemTitle, String itemSubTitle, int itemImage, int itemGridImage, FragmentSwitcher mainListItemAction)
    {
        this.itemTitle = itemTitle;
        this.itemSubTitle = itemSubTitle;
        this.itemImage = itemImage;
        this.itemGridImage = itemGridImage;
        this.mainListItemAction = mainListItemAction;
    }

    public String itemTitle;
    public String itemSubTitle;
    public int itemImage;
    public int itemGridImage;
    public FragmentSwitcher mainListItemAction;
    /**
     * Reachable only through isItemNew and setItemNew; it starts false.
     */
    private boolean itemNew;

    public boolean isItemNew()
    {
        return itemNew;
    }

    public void setItemNew(boolean itemNew)
    {
        this.itemNew = itemNew;

    }
}
