/*
 * Describes a multipart upload: form parameters plus a map from form field name to local file
 * path, with no string body. NetworkClient.addUploadRequest turns it into a MultiPartRequest,
 * reusing the URL, listeners and headers.
 */
package com.dl.squirrelbd.network;

import com.dl.squirrelbd.session.UserSession;
import com.dl.squirrelbd.util.TokenUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class FileUploadRequest extends BaseRequest {

    private LinkedHashMap<String, Object> mParams;
    private Map<String, String> mfilePathList;

    public FileUploadRequest(int method, Map<String, String> fileList, LinkedHashMap<String, Object> params,
                             String url, RespListener listener) {

        super(method, null, url, listener);

        mfilePathList = fileList;
        mParams = params;
        // The city header value is null when the session has no city; the token is generated once
        // per request.
        addHeaderValue("City-Code", UserSession.getInstance().getCity() != null ?
                UserSession.getInstance().getCity().getCode() : null);
        addHeaderValue("token", TokenUtil.generateToken());
    }

    public Map<String, String> getMfilePathList() {
        return mfilePathList;
    }

    public LinkedHashMap<String, Object> getParams() {
        return mParams;
    }

    public void setMfilePathList(Map<String, String> mfilePathList) {
        this.mfilePathList = mfilePathList;
    }
}
