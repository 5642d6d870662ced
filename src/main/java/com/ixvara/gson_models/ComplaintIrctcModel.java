/*
 * Holds addressing, subject, body and an attachment path; mode starts as the string "android".
 */
package com.ixvara.gson_models;

public class ComplaintIrctcModel {

    public String from;
    public String to;

    public String subject;
    public String messagebody;

    public String attachmentpath;
    public String mode = "android";
}
