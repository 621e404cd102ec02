package ui;

import configuration.Settings;

import java.awt.EventQueue;
import java.awt.Window;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import server.ExistServer;

/**
 * Helpers of the tests, which run in target/test-run: the data files of the repo root, the eXist
 * server of stubs/ and the windows of the program.
 */
public class TestSupport {

    public static final Path ROOT = Paths.get(System.getProperty("project.root"));

    private static int port = -1;

    /** Copies the data file of the repo root into the working directory. */
    public static void copy(String name) throws Exception {
        Files.copy(ROOT.resolve(name), Paths.get(name), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Copies the data files, starts the eXist server of stubs/ once, on a free port with a
     * database of its own, and points settings.xml at it.
     */
    public static int startServer() throws Exception {
        copy("settings.xml");
        copy("weights.xml");
        copy("groups.xml");
        if (port < 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            ExistServer.start(port, ROOT.resolve("stubs"), Files.createTempDirectory(Paths.get(""), "exist"));
        }
        Settings settings = new Settings();
        settings.load("settings.xml");
        settings.setExistPort(String.valueOf(port));
        settings.save("settings.xml");
        return port;
    }

    /** Reads a field of the object, private ones too. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** Waits for a showing window of the type. */
    public static <T extends Window> T waitFor(Class<T> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    /** Runs the action on the event thread and returns the message that it shows, closing it. */
    public static String messageOf(Runnable action) throws Exception {
        EventQueue.invokeLater(action);
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    String message = ((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage().toString();
                    EventQueue.invokeAndWait(window::dispose);
                    EventQueue.invokeAndWait(() -> { });
                    return message;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message showed");
    }
}
