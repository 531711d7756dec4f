package cdata.jdbc.sage300;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

/**
 * Starts the Sage 300 stand-in from stubs/ as the README does, once, on a free port, with data written here.
 */
class StandIn {
  private static String url;

  /** The driver URL with the given password (and any further settings after it). */
  static synchronized String url(String password) throws Exception {
    if (url == null) {
      Path data = Files.createTempDirectory("sage300");
      Files.createDirectories(data.resolve("SAMLTD/AR"));
      Files.writeString(data.resolve("SAMLTD/AR/ARCustomers.json"), ("[{'IDCUST':'1100','NAMECUST':'Mart','DATELASTIV':'"
          + LocalDate.now() + "T00:00:00Z','AMTBALDUET':12.5,'TIMEIV':'08:15:00'},"
          + "{'IDCUST':'1200','NAMECUST':'Black','DATELASTIV':null,'AMTBALDUET':310,'TIMEIV':'17:00:00'}]").replace('\'', '"'));
      int port;
      try (ServerSocket s = new ServerSocket(0)) {
        port = s.getLocalPort();
      }
      Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "stubs/Sage300WebApi.java",
          "" + port, data.toString(), "ADMIN", "secret").inheritIO().start();
      Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
      for (int i = 0; ; i++) {
        try (Socket s = new Socket("127.0.0.1", port)) {
          break;
        }
        catch (java.io.IOException e) {
          if (i > 150) {
            throw e;
          }
          Thread.sleep(200);
        }
      }
      url = "jdbc:sage300:URL=http://127.0.0.1:" + port + "/Sage300WebApi/v1.0/-/;User=ADMIN;Company=SAMLTD;Password=";
    }
    return url + password;
  }
}
