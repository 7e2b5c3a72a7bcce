/*
 * Starts real Linux processes under chosen uids with setpriv and checks what
 * ProcessManager.getRunningApps reports. Each process runs sleep renamed with exec -a. run() waits
 * until /proc shows the new name before returning, and every process is destroyed after the test.
 * A package-style name under an app uid must be listed, and a system-uid one must not. Every
 * listed name must look like a package name with an optional ":suffix".
 */
package net.brironor.booster.ProcessManager;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProcessManagerTest {
    private final List<Process> started = new ArrayList<>();

    private void run(String uid, String name) throws Exception {
        // Switching uid and gid with setpriv needs privilege to change ids, so the test must run
        // with it.
        Process p = new ProcessBuilder("setpriv", "--reuid=" + uid, "--regid=" + uid, "--clear-groups",
                "bash", "-c", "exec -a " + name + " sleep 60").start();
        started.add(p);
        Path cmd = Paths.get("/proc/" + p.pid() + "/cmdline");
        // Polls the process's cmdline until it starts with the new name, trying up to 100 times at
        // 20 ms each, about 2 s, before the assertion fails.
        for (int i = 0; !new String(Files.readAllBytes(cmd)).startsWith(name); i++) {
            assertTrue(i < 100);
            Thread.sleep(20);
        }
    }

    @After
    public void stop() {
        for (Process p : started) p.destroy();
    }

    /** App processes are listed by package name; other names and system uids are left out. */
    @Test
    public void listsRunningApps() throws Exception {
        run("10123", "com.example.game:remote");
        // "sleeper" runs under an app uid but has no dots, so it must be left out for the
        // name-pattern check below to pass.
        run("10124", "sleeper");
        // Uid 1000 is outside the app range this test treats as apps, so this package-style name
        // must not be listed.
        run("1000", "com.example.system");
        List<String> names = new ArrayList<>();
        for (ProcessManager.Process p : ProcessManager.getRunningApps()) names.add(p.getPackageName());
        assertTrue(names.contains("com.example.game:remote"));
        assertFalse(names.contains("com.example.system"));
        for (String n : names) assertTrue(n, n.matches("[A-Za-z]\\w*(\\.[A-Za-z]\\w*)+(:[\\w.]+)?"));
    }
}
