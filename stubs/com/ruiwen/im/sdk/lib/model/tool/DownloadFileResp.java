/*
 * Stand-in for the voice/IM SDK's DownloadFileResp, a reply that Gson writes out.
 */
package com.ruiwen.im.sdk.lib.model.tool;

public class DownloadFileResp {
    public int result;
    public String filePath;
    public String fileId;

    public DownloadFileResp(int result, String filePath, String fileId) {
        this.result = result;
        this.filePath = filePath;
        this.fileId = fileId;
    }
}
