// Stand-in for the profiler application: listens on this machine, prints each attach request it reads and answers it.
package profiler;

import com.zendeno.integrations.idea.base.ProfilerService;
import com.zendeno.integrations.protocol.AttachProfilingRequest;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ProfilerStandIn {
    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger(ProfilerService.PORT_PROPERTY, ProfilerService.PORT);
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("profiler stand-in listening on port " + port);
            while (true) {
                try {
                    AttachProfilingRequest request = answer(server.accept());
                    System.out.println("attach " + request.getProjectName() + " flag=" + request.isFlag() + " config=" + request.getConfigId());
                    for (File source : request.getSources()) {
                        System.out.println("  source " + source);
                    }
                    for (File classes : request.getClasses()) {
                        System.out.println("  classes " + classes);
                    }
                } catch (IOException | ClassNotFoundException | ClassCastException e) {
                    System.out.println("bad request: " + e);
                }
            }
        }
    }

    /** Reads the id and the request from the connection, answers with the id. */
    public static AttachProfilingRequest answer(Socket connection) throws IOException, ClassNotFoundException {
        try (Socket socket = connection) {
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            Object id = in.readObject();
            AttachProfilingRequest request = (AttachProfilingRequest) in.readObject();
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.writeObject(id);
            out.flush();
            return request;
        }
    }
}
