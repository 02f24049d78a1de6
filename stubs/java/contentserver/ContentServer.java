// Stand-in for the app maker's content server (not reachable): a small local HTTP server that
// serves, from the data files in stubs/content/, the server config LoggerSync loads (/app, plain
// JSON), the remote config and the content lists APIServiceWrapper fetches (/config, /frames,
// /gifs, /messages, /stickers, /backgrounds, /overlays, /birthdays; encrypted as the protocol
// wants, see com.core.support.baselib.ex) and the images they list (/images/...).
// "{base}" in the data files becomes this server's address as the client called it.
// Start: java -cp <app classes> contentserver.ContentServer [port, default 8765]
package contentserver;

import com.core.support.baselib.ex;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ContentServer {
    /** The keydata handed to the app; content is encrypted with the key ex.getStApp3 derives from it. */
    static final String KEYDATA = "content-stand-in";
    private final HttpServer server;
    private final File data;

    private ContentServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the port (0: any free one), serving the data directory found by dataDir(). */
    public static ContentServer start(int port) throws IOException {
        return new ContentServer(port, dataDir());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ContentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Content server at " + s.url() + " serving " + s.data);
    }

    /** System property content.data, else stubs/content under the working directory or its parent. */
    static File dataDir() {
        String dir = System.getProperty("content.data");
        if (dir != null) {
            return new File(dir);
        }
        File here = new File("stubs/content");
        return here.isDirectory() ? here : new File("../stubs/content");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] body = null;
        String type = "text/plain; charset=utf-8";
        try {
            File json = new File(data, path.substring(1) + ".json");
            if (path.startsWith("/images/") && !path.contains("..")) {
                File image = new File(data, path.substring(1));
                if (image.isFile()) {
                    body = Files.readAllBytes(image.toPath());
                    type = path.endsWith(".gif") ? "image/gif" : path.endsWith(".jpg") ? "image/jpeg" : "image/png";
                }
            } else if (path.equals("/app")) {
                String key = ex.getStApp3(KEYDATA);
                body = read(json, base).replace("{keydata}", KEYDATA)
                        .replace("{configapp}", encrypt(base + "/config?v=1", key))
                        .getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            } else if (path.matches("/\\w+") && json.isFile()) {
                body = encrypt(read(json, base), ex.getStApp3(KEYDATA)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(File file, String base) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", base);
    }

    /** The server side of ex.decrypt: Base64(IV + AES/CBC/PKCS5(text)), key = SHA-256(key). */
    static String encrypt(String text, String key) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256")
                .digest(key.getBytes(StandardCharsets.UTF_8)), "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[16 + sealed.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(sealed, 0, out, 16, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }
}
