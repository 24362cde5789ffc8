// Stand-in for the SDK's backend (NetworkModule.BASE_URL, not reachable here): a small HTTP server
// on 127.0.0.1 that answers the three calls the SDK makes. GET /open/time answers the server's
// current time in epoch milliseconds as a bare JSON number (PlayApi.getServerTime); POST
// /api/play/log/new keeps the posted play log and answers {"deviceId": ...} with one id per app
// install, issued on its first log and the same on every later one (PlayApi.postLog); GET
// /api/tracker/install answers the install's attribution, the fields of tracking.TrackerInstall
// (InstallApi.getInstall). Installs are told apart by the X-AppInstallId header the SDK sends.
// Every request is recorded with its headers and body for a test to read; setFailing(true) makes
// every call answer HTTP 503.
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendServer {
  public static final String TIME_PATH = "/open/time";
  public static final String LOG_PATH = "/api/play/log/new";
  public static final String INSTALL_PATH = "/api/tracker/install";
  public static final String INSTALL_ID_HEADER = "X-AppInstallId";

  /** One received request: method, path, raw query, headers (names case-insensitive), body. */
  public static final class Request {
    public final String method;
    public final String path;
    public final String query;
    public final Map<String, List<String>> headers;
    public final String body;

    Request(String method, String path, String query, Map<String, List<String>> headers,
        String body) {
      this.method = method;
      this.path = path;
      this.query = query;
      this.headers = headers;
      this.body = body;
    }

    /** The first value of the header, or null. */
    public String header(String name) {
      List<String> values = headers.get(name);
      return values == null || values.isEmpty() ? null : values.get(0);
    }

    @Override
    public String toString() {
      return method + " " + path + (query == null ? "" : "?" + query) + " " + headers + " " + body;
    }
  }

  /** The attribution answered for an install, the fields of tracking.TrackerInstall. */
  public static final class Install {
    public final String campaignName;
    public final String campaignId;
    public final String remoteCampaignId;
    public final String adNetwork;
    public final String creativeName;
    public final String trackerName;

    public Install(String campaignName, String campaignId, String remoteCampaignId,
        String adNetwork, String creativeName, String trackerName) {
      this.campaignName = campaignName;
      this.campaignId = campaignId;
      this.remoteCampaignId = remoteCampaignId;
      this.adNetwork = adNetwork;
      this.creativeName = creativeName;
      this.trackerName = trackerName;
    }
  }

  private final HttpServer server;
  private final List<Request> requests = new CopyOnWriteArrayList<>();
  private final List<String> playLogs = new CopyOnWriteArrayList<>();
  private final Map<String, String> deviceIds = new ConcurrentHashMap<>();
  private final Map<String, Install> installs = new ConcurrentHashMap<>();
  private volatile Install defaultInstall =
      new Install(null, null, null, "organic", null, "AppsFlyer");
  private volatile long clockOffsetMillis = 0;
  private volatile boolean failing = false;

  private BackendServer(HttpServer server) {
    this.server = server;
  }

  /** Starts the server on 127.0.0.1; port 0 takes any free port. */
  public static BackendServer start(int port) throws IOException {
    HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    BackendServer backendServer = new BackendServer(httpServer);
    httpServer.createContext("/", backendServer::handle);
    httpServer.start();
    return backendServer;
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  /** Every request received so far, oldest first. */
  public List<Request> requests() {
    return new ArrayList<>(requests);
  }

  /** The bodies of the posted play logs, oldest first. */
  public List<String> playLogs() {
    return new ArrayList<>(playLogs);
  }

  /** The device id issued to the install, or null before its first play log. */
  public String deviceIdFor(String appInstallId) {
    return deviceIds.get(appInstallId);
  }

  /** The attribution answered for this install. */
  public void setInstall(String appInstallId, Install install) {
    installs.put(appInstallId, install);
  }

  /** The attribution answered for installs without their own (at first an organic one). */
  public void setDefaultInstall(Install install) {
    defaultInstall = install;
  }

  /** Moves the server's clock by this many milliseconds against this machine's. */
  public void setClockOffsetMillis(long clockOffsetMillis) {
    this.clockOffsetMillis = clockOffsetMillis;
  }

  /** While true every call answers HTTP 503. */
  public void setFailing(boolean failing) {
    this.failing = failing;
  }

  private void handle(HttpExchange exchange) throws IOException {
    String method = exchange.getRequestMethod();
    String path = exchange.getRequestURI().getPath();
    String body = readBody(exchange.getRequestBody());
    Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
      headers.put(entry.getKey(), Collections.unmodifiableList(new ArrayList<>(entry.getValue())));
    }
    Request request = new Request(method, path, exchange.getRequestURI().getRawQuery(),
        Collections.unmodifiableMap(headers), body);
    requests.add(request);
    String installId = request.header(INSTALL_ID_HEADER);

    int status = 200;
    String answer;
    if (failing) {
      status = 503;
      answer = "{\"error\":\"service unavailable\"}";
    } else if (TIME_PATH.equals(path) && "GET".equals(method)) {
      answer = Long.toString(System.currentTimeMillis() + clockOffsetMillis);
    } else if (LOG_PATH.equals(path) && "POST".equals(method)) {
      playLogs.add(body);
      // Without an install id there is nothing to keep the id stable for, so a new one is issued.
      String deviceId = installId == null
          ? UUID.randomUUID().toString()
          : deviceIds.computeIfAbsent(installId, key -> UUID.randomUUID().toString());
      answer = "{\"deviceId\":" + quote(deviceId) + "}";
    } else if (INSTALL_PATH.equals(path) && "GET".equals(method)) {
      Install install = installId == null ? null : installs.get(installId);
      answer = toJson(install == null ? defaultInstall : install);
    } else {
      status = 404;
      answer = "{\"error\":\"not found\"}";
    }

    byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static String readBody(InputStream in) throws IOException {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    byte[] chunk = new byte[4096];
    int read;
    while ((read = in.read(chunk)) != -1) {
      buffer.write(chunk, 0, read);
    }
    return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
  }

  private static String toJson(Install install) {
    return "{\"campaignName\":" + quote(install.campaignName)
        + ",\"campaignId\":" + quote(install.campaignId)
        + ",\"remoteCampaignId\":" + quote(install.remoteCampaignId)
        + ",\"adNetwork\":" + quote(install.adNetwork)
        + ",\"creativeName\":" + quote(install.creativeName)
        + ",\"trackerName\":" + quote(install.trackerName) + "}";
  }

  private static String quote(String value) {
    if (value == null) {
      return "null";
    }
    return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }
}
