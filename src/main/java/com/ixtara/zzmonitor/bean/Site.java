package com.ixtara.zzmonitor.bean;

import org.litepal.crud.DataSupport;

/**
 * 名    称：网站。monitor and showHome are stored as 1 (yes) or 0 (no).
 */
public class Site extends DataSupport {

    private int id;
    private String name;
    private String url;
    private String remark;
    private int monitor;
    private int showHome;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getMonitor() {
        return monitor;
    }

    public void setMonitor(int monitor) {
        this.monitor = monitor;
    }

    public int getShowHome() {
        return showHome;
    }

    public void setShowHome(int showHome) {
        this.showHome = showHome;
    }
}
