/*
 * Stand-in for the voice/IM SDK's ImUploadFileResp, a reply that Gson writes out.
 */
package com.ruiwen.im.sdk.lib.model.tool;

public class ImUploadFileResp {
    public int result;
    public String fileUrl;
    public String fileId;

    public ImUploadFileResp(int result, String fileUrl, String fileId) {
        this.result = result;
        this.fileUrl = fileUrl;
        this.fileId = fileId;
    }
}
