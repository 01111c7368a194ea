/*
 * Holds the values RequestSender.send passes between a request and the HTTP exchange. In
 * buildRequest a subclass sets the url, plus postData and contentEncoding when it posts; a null
 * postData leaves the request as a GET. When buildRequest returns false nothing is sent and
 * handleResponse is never called. send stores responseCode and responseData before calling
 * handleResponse, and responseCode stays 0 until then.
 */
package com.yandex.metrica;

/**
 * A request to the analytics server: buildRequest() sets its URL (and post data) and says whether
 * to send it; handleResponse() reads the response code and data that the sender set.
 */
abstract class RequestBase {
    private String url;
    private byte[] postData;
    private String contentEncoding;
    private int responseCode;
    private byte[] responseData;

    public abstract boolean buildRequest();

    public abstract boolean handleResponse();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public byte[] getPostData() {
        return postData;
    }

    public void setPostData(byte[] postData) {
        this.postData = postData;
    }

    public String getContentEncoding() {
        return contentEncoding;
    }

    public void setContentEncoding(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public void setResponseData(byte[] responseData) {
        this.responseData = responseData;
    }
}
