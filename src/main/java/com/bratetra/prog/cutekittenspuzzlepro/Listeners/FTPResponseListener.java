package com.bratetra.prog.cutekittenspuzzlepro.Listeners;

import com.bratetra.prog.cutekittenspuzzlepro.Data.FTPContainer;

/**
 * Must be set on the container before SendRequest, which calls it with no null check.
 */
public interface FTPResponseListener {
    /** Called off the UI thread with the answered request, or null when the request failed. */
    void Response(FTPContainer response);
}
