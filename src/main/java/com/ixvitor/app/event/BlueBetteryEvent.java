/*
 * Event object carrying a battery text and an integer mode, both set at construction and
 * replaceable through setters.
 */
package com.ixvitor.app.event;

/**
 * 更新蓝牙电池电量的 Event
 */
public class BlueBetteryEvent {

    /**
     * 电池状态
     */
    private int mode;

    /**
     * 电池电量
     */
    private String batteryText;

    public String getBatteryText() {
        return batteryText;
    }

    public void setBatteryText(String batteryText) {
        this.batteryText = batteryText;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The argument order is text first, then mode.
     */
    public BlueBetteryEvent(String batteryText, int mode) {
        this.batteryText = batteryText;
        this.mode = mode;
    }
}
