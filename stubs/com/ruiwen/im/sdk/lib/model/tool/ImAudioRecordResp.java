/*
 * Stand-in for the voice/IM SDK's ImAudioRecordResp, a reply that Gson writes out.
 */
package com.ruiwen.im.sdk.lib.model.tool;

public class ImAudioRecordResp {
    public int result;
    public String recognizeId;
    public String voiceKey;
    public int time;

    public ImAudioRecordResp(int result, String recognizeId, String voiceKey, int time) {
        this.result = result;
        this.recognizeId = recognizeId;
        this.voiceKey = voiceKey;
        this.time = time;
    }
}
