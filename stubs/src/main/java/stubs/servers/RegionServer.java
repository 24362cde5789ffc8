// Stand-in for the region lookup server (IpInfoService, https://ipinfo.io/json, not reachable
// here): a small HTTP server on 127.0.0.1 that answers GET /json with the caller's address and a
// time zone, the fields app.consent.IpData reads. The time zone starts as this machine's own and a
// test sets it with setTimezone; setFailing(true) makes every lookup answer HTTP 503.
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

public final class RegionServer {
  private final HttpServer server;
  private volatile String timezone = TimeZone.getDefault().getID();
  private volatile boolean failing = false;
  private final AtomicInteger requestCount = new AtomicInteger();

  private RegionServer(HttpServer server) {
    this.server = server;
  }

  /** Starts the server on 127.0.0.1; port 0 takes any free port. */
  public static RegionServer start(int port) throws IOException {
    // Serves plain HTTP only, unlike ipinfo.io, which is reached over HTTPS.
    HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    RegionServer regionServer = new RegionServer(httpServer);
    httpServer.createContext("/json", regionServer::handle);
    httpServer.start();
    return regionServer;
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  /** The time zone the next lookups answer, e.g. "Europe/Berlin". */
  public void setTimezone(String timezone) {
    this.timezone = timezone;
  }

  /** While true every lookup answers HTTP 503. */
  public void setFailing(boolean failing) {
    this.failing = failing;
  }

  /** How many lookups were received. */
  public int requestCount() {
    return requestCount.get();
  }

  private void handle(HttpExchange exchange) throws IOException {
    requestCount.incrementAndGet();
    int status;
    String body;
    if (!"GET".equals(exchange.getRequestMethod())) {
      status = 405;
      body = "{\"error\":\"method not allowed\"}";
    } else if (failing) {
      status = 503;
      body = "{\"error\":\"service unavailable\"}";
    } else {
      status = 200;
      body = "{\"ip\":\"" + exchange.getRemoteAddress().getAddress().getHostAddress()
          + "\",\"timezone\":\"" + timezone.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
