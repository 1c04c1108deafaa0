package com.bratetra.prog.cutekittenspuzzlepro.Data;

import com.bratetra.prog.cutekittenspuzzlepro.Listeners.FTPResponseListener;

/** One request to the FTP server and, once FTPConnector has run it, its response. */
public class FTPContainer {
    /**
     * Each type needs a case in FTPConnector.execute. Without one the request counts as answered
     * and the response stays null.
     */
    public enum RequestType { getFiles }

    private RequestType type;
    private String path;
    /**
     * Null until the request has run. Its class depends on the type.
     */
    private Object response;
    private FTPResponseListener responseListener;

    /**
     * Built only through the static factories, so a type always comes with its path.
     */
    private FTPContainer(RequestType type, String path) {
        this.type = type;
        this.path = path;
    }

    /** Lists the files of a folder; the response is an FTPFile[]. */
    public static FTPContainer getFiles(String path) {
        return new FTPContainer(RequestType.getFiles, path);
    }

    public RequestType getType() { return type; }
    public String getPath() { return path; }

    public Object getResponse() { return response; }
    public void setResponse(Object response) { this.response = response; }

    public FTPResponseListener getResponseListener() { return responseListener; }
    public void setResponseListener(FTPResponseListener responseListener) { this.responseListener = responseListener; }
}
