// A stand-in for the Sage 300 Web API, which cannot be had here: GET /Sage300WebApi/v1.0/-/{Company}/
// {Module}/{Resource} gives {"value": DATA_DIR/{Company}/{Module}/{Resource}.json}; 401 without
// Basic USER:PASSWORD, 404 for no file. Args: PORT DATA_DIR USER PASSWORD
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

public class Sage300WebApi {
  public static void main(String[] args) throws Exception {
    String prefix = "/Sage300WebApi/v1.0/-/";
    String auth = "Basic " + Base64.getEncoder().encodeToString((args[2] + ":" + args[3]).getBytes("UTF-8"));
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext(prefix, exchange -> {
      // Query strings such as OData $filter are ignored here and the whole file is always
      // returned, unlike the Sage 300 Web API, which applies them.
      String[] parts = exchange.getRequestURI().getPath().substring(prefix.length()).split("/");
      Path file = Path.of(args[1], parts).resolveSibling(parts[parts.length - 1] + ".json");
      boolean found = parts.length == 3 && parts[2].matches("\\w+") && Files.isRegularFile(file);
      int status = !auth.equals(exchange.getRequestHeaders().getFirst("Authorization")) ? 401 : found ? 200 : 404;
      byte[] body = (status == 200 ? "{\"value\":" + Files.readString(file) + "}" : "{\"error\":" + status + "}").getBytes("UTF-8");
      exchange.getResponseHeaders().set("Content-Type", "application/json");
      exchange.sendResponseHeaders(status, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    System.out.println("Sage 300 stand-in listening on port " + server.getAddress().getPort());
  }
}
