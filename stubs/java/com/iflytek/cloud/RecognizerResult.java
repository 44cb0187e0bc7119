// Stand-in for the iFlytek speech SDK (not available here): one recognition result, a JSON text
// of the SDK's shape {"sn":..,"ls":..,"ws":[{"cw":[{"w":..}]}]}.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
