// Stand-in for xUtils3 (org.xutils), which is not served on Maven Central. Written from the
// app's calls; its HTTP is handed on to OkHttp 3 and its image loading to Glide.
package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** What one request sends; HttpManagerImpl turns it into an OkHttp request. */
public class RequestParams {
    static final class Param {
        final String name;
        final String value;

        Param(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    static final class FileParam {
        final String name;
        final File file;
        final String contentType;

        FileParam(String name, File file, String contentType) {
            this.name = name;
            this.file = file;
            this.contentType = contentType;
        }
    }

    final String uri;
    final List<Param> headers = new ArrayList<>();
    final List<Param> queryParams = new ArrayList<>();
    final List<Param> bodyParams = new ArrayList<>();
    final List<FileParam> fileParams = new ArrayList<>();
    String bodyContent;
    String bodyContentType;
    String saveFilePath;
    boolean autoResume;
    int connectTimeout = 15 * 1000;
    int readTimeout = 15 * 1000;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addHeader(String name, String value) {
        headers.add(new Param(name, value));
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new Param(name, value));
    }

    /** A form field of a POST body (a query parameter of a GET). */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Param(name, value));
    }

    /** A file part; the body is sent as multipart/form-data. */
    public void addBodyParameter(String name, File value, String contentType) {
        fileParams.add(new FileParam(name, value, contentType));
    }

    /** The whole body as text; it takes the place of the form fields. */
    public void setBodyContent(String content) {
        this.bodyContent = content;
    }

    public void setBodyContentType(String contentType) {
        this.bodyContentType = contentType;
    }

    /** The app calls this only when it adds files, and a body with files is sent as multipart anyway. */
    public void setMultipart(boolean multipart) {
    }

    /** The response body is written to this path, and the callback is given the File. */
    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    /** A download continues a partly written save file (HTTP Range) instead of starting over. */
    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    /** In milliseconds. */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** In milliseconds. */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    @Override
    public String toString() {
        return uri;
    }
}
