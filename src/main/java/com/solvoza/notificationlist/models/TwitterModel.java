/*
 * Plain record of an entry with id, name, description, link, image link, and activation and
 * deletion flags, all stored as strings.
 */
package com.solvoza.notificationlist.models;

public class TwitterModel {

    public String Id;
    public String Name;
    public String Description;
    public String Url;
    public String ImageUrl;
    public String Activated;
    public String Deleted;


}
