/*
 * Stand-in for the home media server, serving a media folder to the app on one port: JSON-RPC 2.0
 * by HTTP POST at /jsonrpc, and plain HTTP at /image/<path> (the file, or a scaled thumbnail when
 * the path ends in /thumbnail?width=W&height=H&mode=scale), /download/<path> (with Range),
 * /upload (a picture backed up from the phone) and /index.html. SsdpResponder answers discovery.
 * Start: java mediaserver.MediaServer <media folder> <port> [ssdp port, default 1900, -1 = none]
 */
package mediaserver;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.JsonNodeFactory;
import org.codehaus.jackson.node.ObjectNode;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class MediaServer {
    final String name;
    final String uuid;
    private final File root;
    private final MediaIndex index;
    private final RpcMethods rpc;
    final Upgrader upgrader = new Upgrader(this);
    private final ObjectMapper mapper = new ObjectMapper();
    private int port;
    private long minFreeSpace;
    private HttpServer http;
    private ExecutorService executor;
    private SsdpResponder ssdp;

    /** A server for the media folder on the port (0 = any free port); start() opens it. */
    public MediaServer(File folder, int port) {
        try {
            this.root = folder.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException(folder.toString(), e);
        }
        this.port = port;
        this.name = "Media server on " + root.getName();
        this.uuid = UUID.nameUUIDFromBytes(root.getPath().getBytes(StandardCharsets.UTF_8)).toString();
        this.index = new MediaIndex(root);
        this.rpc = new RpcMethods(this, index);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: MediaServer <media folder> <port> [ssdp port, default 1900, -1 = none]");
            System.exit(2);
        }
        MediaServer server = new MediaServer(new File(args[0]), Integer.parseInt(args[1]));
        server.start();
        int ssdpPort = args.length > 2 ? Integer.parseInt(args[2]) : 1900;
        if (ssdpPort >= 0) {
            try {
                System.out.println("SSDP on UDP port " + server.startSsdp(ssdpPort));
            } catch (IOException e) {
                System.err.println("SSDP not started on port " + ssdpPort + ": " + e.getMessage());
            }
        }
        System.out.println(server.name + " (" + server.index.items.size() + " items) at http://localhost:"
                + server.getPort() + "/jsonrpc");
    }

    /** Scans the folder and opens the HTTP port. */
    public void start() throws IOException {
        index.scan();
        http = HttpServer.create(new InetSocketAddress(port), 50);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        port = http.getAddress().getPort();
        log("started on port " + port + " for " + root);
    }

    /** Answers SSDP M-SEARCH requests on the UDP port (0 = any free port); returns the port. */
    public int startSsdp(int ssdpPort) throws IOException {
        ssdp = new SsdpResponder(this, ssdpPort);
        return ssdp.port();
    }

    public void stop() {
        if (ssdp != null) {
            ssdp.close();
        }
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
        }
    }

    public int getPort() {
        return port;
    }

    /** The name that the server gives in discovery and GetServerInfo2. */
    public String getName() {
        return name;
    }

    /** Free space that an upload must leave on the disk; less answers "disk full" (1007). */
    public void setMinFreeSpace(long bytes) {
        minFreeSpace = bytes;
    }

    /** A path inside the media folder (absolute, or relative to it); null outside it. */
    File resolve(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        try {
            File f = new File(path);
            f = (f.isAbsolute() ? f : new File(root, path)).getCanonicalFile();
            return f.toPath().startsWith(root.toPath()) ? f : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** The server's own folder (logs, packaged logs) inside the media folder; scans skip it. */
    File stateDir() {
        File dir = new File(root, ".mediaserver");
        dir.mkdirs();
        return dir;
    }

    synchronized void log(String line) {
        try {
            Files.write(new File(stateDir(), "server.log").toPath(),
                    (LocalDateTime.now() + " " + line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.println("mediaserver: " + line);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.equals("/jsonrpc")) {
                jsonrpc(ex);
            } else if (path.startsWith("/image/")) {
                image(ex);
            } else if (path.startsWith("/download/")) {
                download(ex);
            } else if (path.equals("/upload")) {
                upload(ex);
            } else if (path.equals("/") || path.equals("/index.html")) {
                indexPage(ex);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void jsonrpc(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", "POST a JSON-RPC 2.0 request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ObjectNode answer = JsonNodeFactory.instance.objectNode();
        answer.put("jsonrpc", "2.0");
        JsonNode req = null;
        try {
            req = mapper.readTree(ex.getRequestBody());
            if (req == null || !req.path("method").isTextual()) {
                throw new RpcMethods.RpcError(-32600, "Invalid Request");
            }
            String method = req.get("method").asText();
            log("rpc " + method + " " + req.path("params"));
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + port);
            answer.put("result", rpc.call(method, req.path("params"), base));
        } catch (org.codehaus.jackson.JsonProcessingException e) {
            error(answer, -32700, "Parse error: " + e.getMessage());
        } catch (RpcMethods.RpcError e) {
            error(answer, e.code, e.getMessage());
        } catch (IOException | RuntimeException e) {
            log("rpc failed: " + e);
            error(answer, -32603, "Internal error: " + e);
        }
        answer.put("id", req == null ? null : req.get("id"));
        send(ex, 200, "application/json", mapper.writeValueAsBytes(answer));
    }

    private static void error(ObjectNode answer, int code, String message) {
        ObjectNode err = answer.putObject("error");
        err.put("code", code);
        err.put("message", message);
    }

    /** /image/<urlencoded path[/thumbnail?width=W&height=H&mode=scale]>. */
    private void image(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawPath().substring("/image/".length());
        if (ex.getRequestURI().getRawQuery() != null) {
            raw += "?" + ex.getRequestURI().getRawQuery();
        }
        String path = URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
        int width = 0;
        int height = 0;
        int q = path.indexOf('?');
        if (q >= 0) {
            Matcher w = Pattern.compile("(?:^|&)width=(\\d+)").matcher(path.substring(q + 1));
            Matcher h = Pattern.compile("(?:^|&)height=(\\d+)").matcher(path.substring(q + 1));
            width = w.find() ? Integer.parseInt(w.group(1)) : 0;
            height = h.find() ? Integer.parseInt(h.group(1)) : 0;
            path = path.substring(0, q);
        }
        if (path.endsWith("/thumbnail")) {
            path = path.substring(0, path.length() - "/thumbnail".length());
        }
        File f = resolve(path);
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain", ("no picture " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage src = width > 0 || height > 0 ? ImageIO.read(f) : null;
        if (src == null) {
            sendFile(ex, f, null);
            return;
        }
        double scale = Math.min(1.0, Math.min(width > 0 ? (double) width / src.getWidth() : 1.0,
                height > 0 ? (double) height / src.getHeight() : 1.0));
        int tw = Math.max(1, (int) Math.round(src.getWidth() * scale));
        int th = Math.max(1, (int) Math.round(src.getHeight() * scale));
        BufferedImage thumb = new BufferedImage(tw, th, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = thumb.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, tw, th, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(thumb, "jpg", out);
        send(ex, 200, "image/jpeg", out.toByteArray());
    }

    /** /download/<urlencoded path, absolute or relative to the media folder>, with Range. */
    private void download(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/download/".length())
                .replace("+", "%2B"), StandardCharsets.UTF_8);
        File f = resolve(path);
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        sendFile(ex, f, ex.getRequestHeaders().getFirst("Range"));
    }

    private void sendFile(HttpExchange ex, File f, String range) throws IOException {
        long len = f.length();
        long start = 0;
        long end = len - 1;
        int status = 200;
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null) {
            Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
            if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                if (m.group(1).isEmpty()) {
                    start = Math.max(0, len - Long.parseLong(m.group(2)));
                } else {
                    start = Long.parseLong(m.group(1));
                    end = m.group(2).isEmpty() ? len - 1 : Math.min(len - 1, Long.parseLong(m.group(2)));
                }
            }
            if (!m.matches() || start >= len || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
        }
        String type = Files.probeContentType(f.toPath());
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        long count = end - start + 1;
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : count == 0 ? -1 : count);
        if (head || count == 0) {
            return;
        }
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(start);
            byte[] buf = new byte[64 * 1024];
            while (count > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, count));
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                count -= n;
            }
        }
    }

    /**
     * The body is an XML head (<uploadHead><terminalUUID>..</terminalUUID><length>..</length>
     * <timeModified>..</timeModified><md5>..</md5><timeUploaded>..</timeUploaded><srcFullName>..
     * </srcFullName></uploadHead>), CRLF, then the file. The file goes to the backup folder set for
     * the terminal; 500 with 1000 when it has none, 1007 when the disk is full.
     */
    private void upload(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", new byte[0]);
            return;
        }
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        String text = "";
        int b;
        while (!text.endsWith("</uploadHead>\r\n") && head.size() < 65536 && (b = in.read()) >= 0) {
            head.write(b);
            if (b == '\n') {
                text = head.toString(StandardCharsets.UTF_8);
            }
        }
        String terminal = tag(text, "terminalUUID");
        String md5 = tag(text, "md5");
        String src = tag(text, "srcFullName");
        long length = Long.parseLong(tag(text, "length").isEmpty() ? "-1" : tag(text, "length"));
        File dir = rpc.backupDirs.get(terminal);
        if (!text.endsWith("</uploadHead>\r\n") || src.isEmpty() || length < 0) {
            in.transferTo(OutputStream.nullOutputStream());
            send(ex, 400, "text/plain", "bad upload head".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (dir == null || !dir.isDirectory()) {
            in.transferTo(OutputStream.nullOutputStream());
            send(ex, 500, "text/plain", "1000 backup path missing".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (dir.getUsableSpace() - length < minFreeSpace) {
            in.transferTo(OutputStream.nullOutputStream());
            send(ex, 500, "text/plain", "1007 disk full".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File tmp = File.createTempFile(".upload", ".part", dir);
        String got;
        try (OutputStream out = Files.newOutputStream(tmp.toPath())) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
                out.write(buf, 0, n);
            }
            got = String.format("%032x", new java.math.BigInteger(1, digest.digest()));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (tmp.length() != length || !md5.isEmpty() && !md5.equalsIgnoreCase(got)) {
            tmp.delete();
            send(ex, 500, "text/plain", "file damaged: length or md5 differ".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String fileName = new File(src.replace('\\', '/')).getName();
        File dest = new File(dir, fileName);
        for (int i = 1; dest.exists() && dest.length() != length; i++) {
            dest = new File(dir, MediaIndex.base(new File(fileName)) + " (" + i + ")." + MediaIndex.ext(new File(fileName)));
        }
        Files.move(tmp.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        long modified = Long.parseLong(tag(text, "timeModified").isEmpty() ? "0" : tag(text, "timeModified"));
        if (modified > 0) {
            dest.setLastModified(modified * 1000);
        }
        ObjectNode meta = JsonNodeFactory.instance.objectNode();
        meta.put("deviceuuid", terminal);
        meta.put("devicename", rpc.deviceNames.getOrDefault(terminal, ""));
        meta.put("uploadtime", Long.parseLong(tag(text, "timeUploaded").isEmpty() ? "0" : tag(text, "timeUploaded")));
        mapper.writeValue(new File(dir, MediaIndex.base(dest) + ".json"), meta);
        log("upload " + src + " -> " + dest);
        synchronized (rpc) {
            for (MediaIndex.Lib lib : index.libraries) {
                for (File p : lib.paths) {
                    if (dest.toPath().startsWith(p.toPath())) {
                        index.scanLibrary(lib);
                    }
                }
            }
        }
        send(ex, 200, "application/json", ("{\"ret\":true,\"path\":" + mapper.writeValueAsString(dest.getAbsolutePath())
                + "}").getBytes(StandardCharsets.UTF_8));
    }

    private static String tag(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }

    private void indexPage(HttpExchange ex) throws IOException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(name)).append("</title></head><body><h1>").append(escape(name)).append("</h1><ul>");
        synchronized (rpc) {
            for (MediaIndex.Lib lib : index.libraries) {
                long count = index.items.values().stream().filter(i -> i.libraryId == lib.id && !"episode".equals(i.kind)).count();
                html.append("<li>").append(escape(lib.name)).append(" (").append(lib.content).append("): ")
                        .append(count).append("</li>");
            }
        }
        html.append("</ul><p>JSON-RPC 2.0: POST /jsonrpc</p></body></html>");
        send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
