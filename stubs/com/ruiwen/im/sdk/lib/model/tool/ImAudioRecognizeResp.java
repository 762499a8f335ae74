/*
 * Stand-in for the voice/IM SDK's ImAudioRecognizeResp, a reply that Gson writes out.
 */
package com.ruiwen.im.sdk.lib.model.tool;

public class ImAudioRecognizeResp {
    public int result;
    public String recognizeId;
    public String text;

    public ImAudioRecognizeResp(int result, String recognizeId, String text) {
        this.result = result;
        this.recognizeId = recognizeId;
        this.text = text;
    }
}
