/*
 * One file entry in the settings lists: its URL and its type.
 */
package com.ixvara.models;

import java.io.Serializable;

public class ApiSettingsDataThree implements Serializable {
    public String File_Url;
    public String File_type;
}
