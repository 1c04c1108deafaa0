// Stand-in of the content host puzzle-host.example, in the test JVM: FTP on port 21 and HTTP on
// port 80 over stubs/site.
package puzzlehost;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

public class ContentHost {
    public static final File ROOT = new File("stubs/site");
    public static final File SITE = new File(ROOT, "domains/puzzle-host.example/sexypuzzle");

    private static boolean started;

    /** Starts both servers, once for the JVM. */
    public static synchronized void start() throws Exception {
        if (started)
            return;
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName("FTP_USER");
        user.setPassword("FTP_PASSWORD");
        user.setHomeDirectory(ROOT.getAbsolutePath());
        users.save(user);
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(21);
        FtpServerFactory ftp = new FtpServerFactory();
        ftp.setUserManager(users);
        ftp.addListener("default", listener.createListener());
        ftp.createServer().start();

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        final Path site = SITE.toPath();
        http.createContext("/sexypuzzle/", exchange -> {
            Path file = site.resolve(exchange.getRequestURI().getPath().substring("/sexypuzzle/".length()));
            if (Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(200, Files.size(file));
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file, out);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        http.start();
        started = true;
    }

    /** Runs the main looper, as the app's UI thread would, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
