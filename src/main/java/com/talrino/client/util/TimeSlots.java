package com.talrino.client.util;

import java.util.ArrayList;
import java.util.Calendar;

public class TimeSlots {

    /**
     * At 14:xx with maxHour 18 this gives 15:00-16:00, 16:00-17:00, 17:00-18:00. The list is empty
     * when the next hour is not before maxHour.
     */
    public static ArrayList<String> buildHourRanges(int maxHour) {
        // hourly slots from the next full hour while the slot start is before maxHour
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean hasNext = true;
        ArrayList<String> list = new ArrayList<String>();
        do {
            if ((currentHour + 1) < maxHour) {
                list.add((currentHour + 1) + ":00" + "-" + (currentHour + 2)
                        + ":00");
            } else {
                hasNext = false;
            }
            currentHour++;
        } while (hasNext);

        return list;
    }
}
