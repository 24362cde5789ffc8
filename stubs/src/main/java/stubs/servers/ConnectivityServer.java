// Stand-in for the connectivity check (PlayApi.CONNECTIVITY_URL,
// https://connectivitycheck.gstatic.com/generate_204, not reachable here): a small HTTP server on
// 127.0.0.1 that answers GET /generate_204 with an empty HTTP 204 and counts the checks. A test
// takes the device offline by stopping the server, so the check's call fails.
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConnectivityServer {
  public static final String PATH = "/generate_204";

  private final HttpServer server;
  private final AtomicInteger requestCount = new AtomicInteger();

  private ConnectivityServer(HttpServer server) {
    this.server = server;
  }

  /** Starts the server on 127.0.0.1; port 0 takes any free port. */
  public static ConnectivityServer start(int port) throws IOException {
    // Serves plain HTTP only, unlike the real check, whose URL is HTTPS.
    HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    ConnectivityServer connectivityServer = new ConnectivityServer(httpServer);
    httpServer.createContext(PATH, connectivityServer::handle);
    httpServer.start();
    return connectivityServer;
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  /** How many checks were received. */
  public int requestCount() {
    return requestCount.get();
  }

  private void handle(HttpExchange exchange) throws IOException {
    requestCount.incrementAndGet();
    exchange.getRequestBody().close();
    if (PATH.equals(exchange.getRequestURI().getPath()) && "GET".equals(exchange.getRequestMethod())) {
      // -1: no body, as the real endpoint sends.
      exchange.sendResponseHeaders(204, -1);
    } else {
      exchange.sendResponseHeaders(404, -1);
    }
    exchange.close();
  }
}
