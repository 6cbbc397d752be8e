// Stand-in for the okhttplib request/response holder, which no registry serves: the URL, form
// params and upload files of one request, and the answer's body (getRetDetail) once it arrives.
package com.okhttplib;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpInfo {
    final String url;
    final Map<String, String> params;
    final Map<String, String> uploadFiles;
    volatile String retDetail;

    HttpInfo(Builder b) {
        url = b.url;
        params = b.params;
        uploadFiles = b.uploadFiles;
    }

    public static Builder Builder() {
        return new Builder();
    }

    /** The answer's body (or, after a failure, what is known about it). */
    public String getRetDetail() {
        return retDetail;
    }

    public static class Builder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> uploadFiles = new LinkedHashMap<>();

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** A null value is sent as "". */
        public Builder addParam(String key, String value) {
            params.put(key, value == null ? "" : value);
            return this;
        }

        /** A file sent by doUploadFileAsync under the form field paramName. */
        public Builder addUploadFile(String paramName, String filePath) {
            uploadFiles.put(paramName, filePath);
            return this;
        }

        public HttpInfo build() {
            return new HttpInfo(this);
        }
    }
}
