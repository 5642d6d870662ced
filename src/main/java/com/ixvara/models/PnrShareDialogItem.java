/*
 * Pairs a text label with an int icon value. toString returns only the label.
 */
package com.ixvara.models;

public class PnrShareDialogItem
{
    public final String text;
    public final int icon;

    /**
     * A null icon throws NullPointerException when it is unboxed into the int field.
     */
    public PnrShareDialogItem( String text, Integer icon )
    {
        this.text = text;
        this.icon = icon;
    }

    @Override
    public String toString()
    {
        return text;
    }
}
