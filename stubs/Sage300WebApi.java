// A small stand-in for the Sage 300 Web API, which cannot be had here: it serves
// GET /Sage300WebApi/v1.0/-/{Company}/{Module}/{Resource} as {"value": [...]}, the array
// being DATA_DIR/{Company}/{Module}/{Resource}.json, to HTTP Basic USER:PASSWORD only.
// Run: java stubs/Sage300WebApi.java PORT DATA_DIR USER PASSWORD
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

public class Sage300WebApi {
  public static void main(String[] args) throws Exception {
    String prefix = "/Sage300WebApi/v1.0/-/";
    String auth = "Basic " + Base64.getEncoder().encodeToString((args[2] + ":" + args[3]).getBytes(StandardCharsets.UTF_8));
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext(prefix, exchange -> {
      String[] parts = exchange.getRequestURI().getPath().substring(prefix.length()).split("/");
      Path file = Path.of(args[1], parts).resolveSibling(parts[parts.length - 1] + ".json");
      if (!auth.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
        answer(exchange, 401, "{\"error\":\"Unauthorized\"}");
      }
      else if (parts.length != 3 || !parts[2].matches("\\w+") || !Files.isRegularFile(file)) {
        answer(exchange, 404, "{\"error\":\"Not found\"}");
      }
      else {
        answer(exchange, 200, "{\"value\":" + Files.readString(file) + "}");
      }
    });
    server.start();
  }

  private static void answer(HttpExchange exchange, int status, String body) throws java.io.IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    exchange.getResponseBody().write(bytes);
    exchange.close();
  }
}
