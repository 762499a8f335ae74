/*
 * Stand-in for the voice/IM SDK's RecordVolumeNotify, a reply that Gson writes out.
 */
package com.ruiwen.im.sdk.lib.model.tool;

public class RecordVolumeNotify {
    public int volume;

    public RecordVolumeNotify(int volume) {
        this.volume = volume;
    }
}
