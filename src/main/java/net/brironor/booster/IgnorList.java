package net.brironor.booster;

import java.util.ArrayList;

/**
 * Holds the shared ignore list that IgnorList_Adaptor shows.
 */
public class IgnorList {

    /**
     * Static and mutable, so every user in the process shares and changes the same list.
     */
    public static ArrayList<RunningItem> ignorList = new ArrayList<RunningItem>();
}
