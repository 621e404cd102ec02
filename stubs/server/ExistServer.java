/*
 * Stand-in host for the program's database: a real eXist-db server from exist-core, served over
 * XML-RPC at http://127.0.0.1:PORT/exist/xmlrpc, the address that the program's exist:// URIs
 * name. On a fresh database it loads the seed rooms of stubs/seed into /db/cases and the
 * template room into /db/Nxml. Started by stubs/start-exist.sh, or by the tests.
 */
package server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Optional;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.exist.storage.BrokerPool;
import org.exist.util.Configuration;
import org.exist.xmldb.DatabaseImpl;
import org.exist.xmlrpc.RpcServlet;
import org.xmldb.api.DatabaseManager;
import org.xmldb.api.base.Collection;
import org.xmldb.api.base.Resource;
import org.xmldb.api.modules.CollectionManagementService;
import org.xmldb.api.modules.XMLResource;

public class ExistServer {

    /**
     * Starts the server on 127.0.0.1 and the given port, keeping its data in home, with the
     * conf.xml and seed folder of the stubs folder.
     */
    public static void start(int port, Path stubs, Path home) throws Exception {
        home = Files.createDirectories(home).toAbsolutePath();
        Path conf = home.resolve("conf.xml");
        Files.copy(stubs.resolve("conf.xml"), conf, StandardCopyOption.REPLACE_EXISTING);
        BrokerPool.configure(1, 5, new Configuration(conf.toString(), Optional.of(home)));

        Server jetty = new Server();
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        jetty.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/exist");
        ServletHolder rpc = new ServletHolder(new RpcServlet());
        rpc.setInitParameter("enabledForExtensions", "true");
        context.addServlet(rpc, "/xmlrpc/*");
        jetty.setHandler(context);
        jetty.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                jetty.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BrokerPool.stopAll(false);
        }));
        seed(port, stubs.resolve("seed"));
    }

    /** Loads each folder of seed into the collection of its name, unless that collection exists. */
    private static void seed(int port, Path seed) throws Exception {
        DatabaseManager.registerDatabase(new DatabaseImpl());
        Collection root = DatabaseManager.getCollection(
                "xmldb:exist://127.0.0.1:" + port + "/exist/xmlrpc/db", "admin", "");
        CollectionManagementService service =
                (CollectionManagementService) root.getService("CollectionManagementService", "1.0");
        for (File folder : seed.toFile().listFiles()) {
            if (root.getChildCollection(folder.getName()) != null) continue;
            Collection collection = service.createCollection(folder.getName());
            for (File file : folder.listFiles()) {
                Resource resource = collection.createResource(file.getName(), XMLResource.RESOURCE_TYPE);
                resource.setContent(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                collection.storeResource(resource);
            }
            System.out.println("seeded /db/" + folder.getName());
        }
    }

    /** Arguments: the port (8080 unless given) and the data folder (stubs/db unless given). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path home = Paths.get(args.length > 1 ? args[1] : "stubs/db");
        start(port, Paths.get("stubs"), home);
        System.out.println("eXist-db serves /exist/xmlrpc on 127.0.0.1:" + port + ", data in " + home);
    }
}
