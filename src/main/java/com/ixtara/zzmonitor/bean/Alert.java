package com.ixtara.zzmonitor.bean;

import org.litepal.crud.DataSupport;

/**
 * 名    称：监控记录。siteID is stored in the site_id column, so deleting a site deletes its alerts.
 */
public class Alert extends DataSupport {

    private int siteID;
    private int code;
    private String message;
    private String createdAt;

    public int getSiteID() {
        return siteID;
    }

    public void setSiteID(int siteID) {
        this.siteID = siteID;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
