// Local server stand-in (stubs/server): the server side of an RFC 6455 WebSocket (handshake, text frames,
// ping/pong and close) over a socket the HTTP loop hands over on an Upgrade request.
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

public final class WebSocket {
    private final Socket socket;
    private final InputStream in;
    private final OutputStream out;
    private volatile boolean open = true;

    WebSocket(Socket socket, InputStream in, OutputStream out, String key) throws IOException {
        this.socket = socket;
        this.in = in;
        this.out = out;
        String accept;
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1));
            accept = Base64.getEncoder().encodeToString(sha);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
            + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    public boolean isOpen() { return open; }

    public synchronized boolean send(String text) {
        if (!open) return false;
        try {
            frame(0x1, text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            open = false;
            return false;
        }
    }

    public void close() {
        synchronized (this) {
            if (open) try { frame(0x8, new byte[] {0x03, (byte) 0xE8}); } catch (IOException ignored) { }
            open = false;
        }
        try { socket.close(); } catch (IOException ignored) { }
    }

    private void frame(int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        if (payload.length < 126) out.write(payload.length);
        else if (payload.length < 65536) { out.write(126); out.write(payload.length >> 8); out.write(payload.length); }
        else {
            out.write(127);
            for (int k = 7; k >= 0; k--) out.write((int) ((long) payload.length >> (8 * k)));
        }
        out.write(payload);
        out.flush();
    }

    /** Reads the next text message; answers pings, and gives null once the peer closes. */
    public String receive() throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0) { open = false; return null; }
            int opcode = b0 & 0x0F;
            long len = b1 & 0x7F;
            if (len == 126) len = (in.read() << 8) | in.read();
            else if (len == 127) { len = 0; for (int k = 0; k < 8; k++) len = (len << 8) | in.read(); }
            // Unmasked client frames are accepted here, although RFC 6455 has a server fail the
            // connection on them. Nonzero reserved bits and control frames longer than 125 bytes
            // also go unchecked.
            byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
            byte[] payload = in.readNBytes((int) len);
            if (mask != null) for (int k = 0; k < payload.length; k++) payload[k] ^= mask[k % 4];
            switch (opcode) {
                case 0x8 -> { close(); return null; }
                case 0x9 -> { synchronized (this) { frame(0xA, payload); } }
                case 0xA -> { }
                // Binary and continuation frames also reach this branch and are joined into one
                // UTF-8 text message. Malformed bytes are replaced, whereas RFC 6455 has the
                // connection fail on invalid UTF-8 in a text message.
                default -> {
                    message.write(payload);
                    if ((b0 & 0x80) != 0) return message.toString(StandardCharsets.UTF_8);
                }
            }
        }
    }
}
