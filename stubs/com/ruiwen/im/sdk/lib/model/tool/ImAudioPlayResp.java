/*
 * Stand-in for the voice/IM SDK's ImAudioPlayResp, a reply that Gson writes out.
 */
package com.ruiwen.im.sdk.lib.model.tool;

public class ImAudioPlayResp {
    public int result;
    public String voiceKey;
    public String recognizeId;
    public String ext;

    public ImAudioPlayResp(int result, String voiceKey, String recognizeId, String ext) {
        this.result = result;
        this.voiceKey = voiceKey;
        this.recognizeId = recognizeId;
        this.ext = ext;
    }
}
