/*
 * Joins the recognized text from a JSON result: for each entry of the ws array it appends the w
 * string of the first cw candidate, e.g. two entries with w "a" and "b" give "ab".
 */
package com.talrino.client.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RecognitionResultParser {

    public static String extractText(String json) {
        StringBuffer retBuff = new StringBuffer();

        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);
            JSONArray words = joResult.getJSONArray("ws");

            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                retBuff.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retBuff.toString();
    }
}
