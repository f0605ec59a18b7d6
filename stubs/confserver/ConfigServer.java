package confserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/**
 * Stand-in for the remote config server, which can't be had here. Serves GET /a/conf/<name> on
 * 127.0.0.1 from <name>.json in the folder it is given, wrapped as {"code":0,"data":...} and sent
 * as Base64 of the UTF-8 text (as ResponseDecoder decodes it); a name with no file gets code 404.
 */
public class ConfigServer {

    private static final String PATH = "/a/conf/";
    private final HttpServer server;

    public ConfigServer(File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(PATH.length());
            File file = new File(dataDir, name + ".json");
            String json = !name.contains("/") && file.isFile()
                    ? "{\"code\":0,\"data\":" + new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) + "}"
                    : "{\"code\":404,\"msg\":\"no config for " + name + "\"}";
            byte[] body = Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address to give ConfigFetcher.baseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
