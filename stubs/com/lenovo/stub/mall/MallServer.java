package com.lenovo.stub.mall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the mall's servers (every *.example host the app calls), which cannot be had.
 * A small HTTP server in the same JVM, on 127.0.0.1 at the port of the system property
 * http.proxyPort (a free port, then set with http.proxyHost, if none is given). With the JVM's
 * http.proxyHost/http.proxyPort pointing here, every http:// request of the app (okhttp,
 * HttpURLConnection/Volley, Apache DefaultHttpClient, lsf's Netty via android.net.Proxy) arrives with
 * an absolute URI (GET http://host/path?query HTTP/1.1); a request in origin form is read with its
 * Host header.
 * It answers GET, HEAD and POST from a data folder laid out as data/host/path: the query string
 * plays no part in the lookup, and a path ending in '/' (or naming a folder) is answered from
 * index.html in it. What the folder lacks gets 404. Every response carries Connection: close.
 * Each request (method, full URL, headers, body) is recorded for a test to read.
 */
public class MallServer {

    /** One request the app sent. Header names are lower case. */
    public static class Request {
        public final String method;
        public final String url;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String url, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.url = url;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            try {
                return new String(body, "UTF-8");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public String toString() {
            return method + " " + url;
        }
    }

    private final File dataDir;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private ServerSocket serverSocket;

    public MallServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts listening; returns the port. */
    public synchronized int start() throws IOException {
        int port = Integer.parseInt(System.getProperty("http.proxyPort", "0"));
        // the port may still be held a moment by a connection of the previous run: try again for a while
        for (int tries = 1; ; tries++) {
            try {
                serverSocket = new ServerSocket();
                serverSocket.setReuseAddress(true);
                serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
                break;
            } catch (java.net.BindException e) {
                serverSocket.close();
                if (tries == 100) {
                    throw e;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
        if (port == 0) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(serverSocket.getLocalPort()));
        }
        final ServerSocket ss = serverSocket;
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!ss.isClosed()) {
                    try {
                        final Socket s = ss.accept();
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        }, "mall-server-conn");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        }, "mall-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    public synchronized void stop() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
            serverSocket = null;
        }
    }

    public File getDataDir() {
        return dataDir;
    }

    /** The requests received so far, oldest first. */
    public List<Request> getRequests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    /** The first request whose full URL, or URL without its query string, is url; null if none. */
    public Request findRequest(String url) {
        for (Request r : getRequests()) {
            int q = r.url.indexOf('?');
            if (r.url.equals(url) || (q >= 0 && r.url.substring(0, q).equals(url))) {
                return r;
            }
        }
        return null;
    }

    private void serve(Socket socket) {
        try {
            socket.setSoTimeout(20000);
            InputStream in = socket.getInputStream();
            String[] line = readLine(in).split(" ");
            if (line.length < 2) {
                return;
            }
            Map<String, String> headers = new LinkedHashMap<String, String>();
            for (String h = readLine(in); h.length() > 0; h = readLine(in)) {
                int c = h.indexOf(':');
                if (c > 0) {
                    headers.put(h.substring(0, c).trim().toLowerCase(Locale.US), h.substring(c + 1).trim());
                }
            }
            String method = line[0].toUpperCase(Locale.US);
            String target = line[1];
            String url = target.startsWith("/") ? "http://" + headers.get("host") + target : target;
            byte[] body = readBody(in, headers);
            requests.add(new Request(method, url, headers, body));
            respond(socket.getOutputStream(), method, url);
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    private void respond(OutputStream out, String method, String url) throws IOException {
        File file = null;
        if (!"CONNECT".equals(method)) {
            try {
                URI uri = new URI(url);
                String path = uri.getRawPath() == null || uri.getRawPath().length() == 0 ? "/" : uri.getPath();
                file = new File(new File(dataDir, uri.getHost().toLowerCase(Locale.US)), path);
                if (path.endsWith("/") || file.isDirectory()) {
                    file = new File(file, "index.html");
                }
            } catch (Exception e) {
                file = null;
            }
        }
        byte[] content;
        String status;
        if (file != null && file.isFile()) {
            status = "200 OK";
            content = readFile(file);
        } else {
            status = "404 Not Found";
            content = "Not Found".getBytes("UTF-8");
        }
        String head = "HTTP/1.1 " + status + "\r\n"
                + "Content-Type: " + contentType(file != null && file.isFile() ? file.getName() : "x.txt") + "\r\n"
                + "Content-Length: " + content.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes("UTF-8"));
        if (!"HEAD".equals(method)) {
            out.write(content);
        }
        out.flush();
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.US);
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
        if (n.endsWith(".xml")) return "text/xml; charset=utf-8";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String length = headers.get("content-length");
        if (length != null) {
            copy(in, body, Long.parseLong(length));
        } else if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (long n = chunkSize(in); n > 0; n = chunkSize(in)) {
                copy(in, body, n);
                readLine(in);
            }
            for (String h = readLine(in); h.length() > 0; h = readLine(in)) {
                // trailers
            }
        }
        return body.toByteArray();
    }

    private static long chunkSize(InputStream in) throws IOException {
        String s = readLine(in);
        int semi = s.indexOf(';');
        return Long.parseLong((semi >= 0 ? s.substring(0, semi) : s).trim(), 16);
    }

    private static void copy(InputStream in, OutputStream out, long n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (r < 0) {
                throw new IOException("body cut short");
            }
            out.write(buf, 0, r);
            n -= r;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            throw new IOException("connection closed");
        }
        return line.toString("UTF-8");
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out, file.length());
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
