/*
 * Each SendRequest call opens a new FTPClient connection on a new thread: connect, login, passive
 * mode, the request, logout. The listener then runs on that thread with the filled container, or
 * with null after a failed login or an IOException.
 */
package com.bratetra.prog.cutekittenspuzzlepro.Online;

import android.util.Log;

import com.bratetra.prog.cutekittenspuzzlepro.Data.FTPContainer;
import com.bratetra.prog.cutekittenspuzzlepro.Variables.Constans;

import org.apache.commons.net.ftp.FTPClient;

import java.io.IOException;

/**
 * Runs each request on a thread of its own and hands the answered container to its listener.
 */
public class FTPConnector {
    private String host;
    private String user;
    private String password;

    public FTPConnector(String host, String user, String password) {
        this.host = host;
        this.user = user;
        this.password = password;
    }

    public void SendRequest(final FTPContainer container) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The container's listener must be set before this call.
                container.getResponseListener().Response(execute(container) ? container : null);
            }
        }).start();
    }

    private boolean execute(FTPContainer container) {
        FTPClient client = new FTPClient();
        try {
            client.connect(host);
            if (!client.login(user, password))
                return false;
            // Passive mode is set after login and before the listing.
            client.enterLocalPassiveMode();
            switch (container.getType()) {
                case getFiles:
                    container.setResponse(client.listFiles(container.getPath()));
                    break;
            }
            client.logout();
            return true;
        } catch (IOException e) {
            Log.e(Constans.LOG_TAG, "FTP request failed", e);
            return false;
        } finally {
            // Runs on every path, the early return too; errors while disconnecting are dropped.
            try {
                client.disconnect();
            } catch (IOException ignored) {
            }
        }
    }
}
