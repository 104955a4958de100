/*
 * Sends one serialized request per call to a profiler on the loopback address and blocks until it
 * answers. The callback's id goes first, then the request, and the profiler must echo that id
 * back. Only a matching answer on a project that is still open calls onCompleted. A failure to
 * connect, write or read shows an error dialog naming the port instead.
 */
package com.zendeno.integrations.idea.base;

import com.intellij.openapi.ui.Messages;
import com.zendeno.integrations.idea.util.Localization;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;

/** Sends requests to the profiler listening on this machine. */
public class ProfilerService {
    /**
     * Default port; the zendeno.profiler.port system property overrides it.
     */
    public static final int PORT = 10001;
    public static final String PORT_PROPERTY = "zendeno.profiler.port";

    private static final ProfilerService INSTANCE = new ProfilerService();

    public static ProfilerService getInstance()
    {
        return INSTANCE;
    }

    /** Writes the callback's id and the request; the profiler answers with the id of the request it took. */
    public void sendRequest(Serializable request, AbstractProfilerCallback callback)
    {
        // Read on every call, so a changed property applies to the next request; a value that is
        // not a number falls back to 10001.
        int port = Integer.getInteger(PORT_PROPERTY, PORT);
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.writeObject(callback.getId());
            out.writeObject(request);
            // Flushed before reading, because the profiler answers only after reading both
            // objects; without it each side could wait on the other.
            out.flush();
            Object answer = new ObjectInputStream(socket.getInputStream()).readObject();
            // Any other answer, such as null or a different id, is dropped without a message.
            if (callback.getId().equals(answer) && !callback.isProjectDisposed()) {
                callback.onCompleted();
            }
        } catch (IOException | ClassNotFoundException e) {
            Messages.showErrorDialog(callback.getProject(), Localization.getMessage("profiler.unreachable", String.valueOf(port), e.getMessage()), Localization.getString("profiler.title"));
        }
    }
}
