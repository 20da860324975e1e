package com.ixtara.zzmonitor.bean;

import org.litepal.crud.DataSupport;

/**
 * 名    称：系统设置。frequency is the monitoring interval in seconds.
 */
public class Setting extends DataSupport {

    private int frequency;

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
