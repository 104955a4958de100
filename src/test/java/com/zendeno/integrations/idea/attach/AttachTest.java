/*
 * Tests the attach flow against a server socket on a free loopback port, which plays the profiler;
 * the port is found by binding port 0 and is handed to ProfilerService through the port property.
 * One test answers on another thread and checks every field that reached the profiler. Other tests
 * check that Cancel or a project without built classes sends nothing, and that an unreachable
 * profiler never completes the callback.
 */
package com.zendeno.integrations.idea.attach;

import com.intellij.openapi.project.Project;
import com.zendeno.integrations.idea.base.AbstractProfilerCallback;
import com.zendeno.integrations.idea.base.ProfilerService;
import com.zendeno.integrations.protocol.AttachProfilingRequest;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import profiler.ProfilerStandIn;

import static org.junit.Assert.*;

public class AttachTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ServerSocket profiler;

    @Before
    public void startProfiler() throws Exception {
        profiler = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Accept waits at most a second, so "nothing was sent" shows up as a
        // SocketTimeoutException instead of a hang.
        profiler.setSoTimeout(1000);
        // sendRequest reads this property on every call, so each test's new port applies.
        System.setProperty(ProfilerService.PORT_PROPERTY, String.valueOf(profiler.getLocalPort()));
    }

    @After
    public void stopProfiler() throws Exception {
        profiler.close();
    }

    /**
     * The temporary folder is the source root, the given folder is the class root, and there is no
     * SDK.
     */
    private Project project(File classes) {
        return new Project("demo", folder.getRoot().getPath(), Collections.singletonList(folder.getRoot().getPath()),
                Collections.singletonList(classes.getPath()), null);
    }

    @Test
    public void okSendsTheProjectToTheProfiler() throws Exception {
        File classes = folder.newFolder("classes");
        Project project = project(classes);
        // Answered on another thread because sendRequest blocks until the echoed id is read.
        Future<AttachProfilingRequest> received = Executors.newSingleThreadExecutor()
                .submit(() -> ProfilerStandIn.answer(profiler.accept()));
        AttachDialog dialog = new AttachDialog(project);
        // Selecting the box is what makes the request's flag true below.
        AttachDialog.getCheckBox(dialog).setSelected(true);
        // true stands for pressing OK.
        new AttachConsumer(dialog).consume(true);

        AttachProfilingRequest request = received.get(5, TimeUnit.SECONDS);
        assertTrue(request.isFlag());
        assertEquals("demo", request.getProjectName());
        assertEquals(Arrays.asList(folder.getRoot()), Arrays.asList(request.getSources()));
        assertEquals(Arrays.asList(classes), Arrays.asList(request.getClasses()));
        // The id is the project's location hash, then "#", then its name.
        assertEquals(project.getLocationHash() + "#demo", request.getConfigId());
    }

    @Test(timeout = 10000)
    public void cancelOrNothingBuiltSendsNothing() throws Exception {
        // Cancel on a project whose class folder exists.
        assertNothingSent(new AttachDialog(project(folder.getRoot())), false);
        // OK on a project whose class folder doesn't exist, so validation fails first.
        assertNothingSent(new AttachDialog(project(new File(folder.getRoot(), "target/classes"))), true);
    }

    private void assertNothingSent(AttachDialog dialog, boolean isOk) throws Exception {
        new AttachConsumer(dialog).consume(isOk);
        try {
            // Any connection within the timeout means a request was sent; it is closed at once so
            // the sender stops waiting.
            profiler.accept().close();
            fail("a request was sent");
        } catch (SocketTimeoutException expected) {
        }
    }

    @Test
    public void unreachableProfilerCompletesNothing() throws Exception {
        // Closing the server first makes the connect fail, so sendRequest takes its error path;
        // headless runs print the message.
        profiler.close();
        final boolean[] completed = {false};
        ProfilerService.getInstance().sendRequest(new AttachProfilingRequest(false, "demo", new File[0], new File[0], "id"),
                new AbstractProfilerCallback("id", project(folder.getRoot())) {
                    protected void onCompleted() {
                        completed[0] = true;
                    }

                    protected boolean isProjectDisposed() {
                        return false;
                    }
                });
        // sendRequest returns only after handling the failure, so checking right away is enough.
        assertFalse(completed[0]);
    }
}
