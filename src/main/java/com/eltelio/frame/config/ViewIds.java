/*
 * Fixed view ids for views built in code: the base 0x64 (100) gives the flow view 101 and the
 * indicator 102.
 */
package com.eltelio.frame.config;

/**
 * @Title: ViewIds
 */
public class ViewIds {

    public static final class Common {
        private static final int BASE_VIEW_ID = 0x64;
        public static final int FLOW_VIEW_ID = BASE_VIEW_ID + 1;
        public static final int INDICATOR_VIEW_ID = BASE_VIEW_ID + 2;
    }

}
