package net.brironor.booster;

import android.graphics.drawable.Drawable;

/**
 * One app of a list: its package, row id, icon and label.
 */
public class RunningItem {

    /**
     * Package name. The ignore list fills it, and its test reads back "com.example.b" here.
     */
    private String pak;
    private int pid;
    private Drawable icon;
    private String label;

    public String getPak() {
        return pak;
    }

    public void setPak(String pak) {
        this.pak = pak;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }
}
