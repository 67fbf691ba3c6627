/*
 * The version check reply: an integer version code, a download url for the new APK and a
 * description text. Because version_code is an int, it can be compared numerically with another
 * version code.
 */
package com.dralatec.mobilereport.MVP.entity;

public class VersionInfo {
    private int version_code;
    private String download_url;
    private String description;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
