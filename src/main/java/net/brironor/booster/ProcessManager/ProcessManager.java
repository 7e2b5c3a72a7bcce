package net.brironor.booster.ProcessManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Finds the running app processes by reading Linux /proc. Reads files, so it runs off the main
 * thread.
 */
public class ProcessManager {

    /** A package name, e.g. com.example.game, optionally with a :process suffix. */
    private static final Pattern PACKAGE = Pattern.compile("[a-zA-Z]\\w*(\\.[a-zA-Z]\\w*)+(:[\\w.]+)?");

    /**
     * Never returns null: if /proc can't be listed, the list is empty. A package running in
     * several pids is added once per pid.
     */
    public static List<Process> getRunningApps() {
        List<Process> processes = new ArrayList<Process>();
        // listFiles gives null when the directory can't be read.
        File[] dirs = new File("/proc").listFiles();
        if (dirs == null) {
            return processes;
        }
        for (File dir : dirs) {
            // Only numeric entries are process directories; entries such as "self" are skipped.
            if (!dir.getName().matches("\\d+")) {
                continue;
            }
            try {
                String name = readLine(new File(dir, "cmdline"));
                // An app's process is named after its package and runs under an app uid.
                if (name != null && PACKAGE.matcher(name).matches()
                        && uid(dir) >= android.os.Process.FIRST_APPLICATION_UID) {
                    // The name keeps any :process suffix, so getPackageName can return e.g.
                    // "com.example.game:remote".
                    processes.add(new Process(name));
                }
            } catch (IOException | RuntimeException e) {
                // The process ended or can't be read: passed over.
            }
        }
        return processes;
    }

    private static String readLine(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            String line = reader.readLine();
            // cmdline separates its arguments with NUL.
            return line == null ? null : line.split("\0")[0].trim();
        } finally {
            reader.close();
        }
    }

    private static int uid(File dir) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(new File(dir, "status")));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Uid:")) {
                    // Example: "Uid:\t10123\t10123\t10123\t10123" gives 10123, the first (real)
                    // uid.
                    return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
                }
            }
            // -1 is below every app uid, so a status file without a Uid line drops the process.
            return -1;
        } finally {
            reader.close();
        }
    }

    public static class Process {

        private final String name;

        Process(String name) {
            this.name = name;
        }

        public String getPackageName() {
            return name;
        }
    }
}
