/*
 * Part of the back end's stand-in (see StubServer): image upload (multipart parts named "files") and the
 * uploaded images, served back at the addresses the upload answers.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class FileRoutes {

    static void register(StubServer s) {
        s.post("/api/file/uploadImages", c -> {
            c.member();
            String type = String.valueOf(c.header("Content-Type"));
            int b = type.indexOf("boundary=");
            if (b < 0) throw new StubServer.Fail("没有上传文件");
            List<String> urls = new ArrayList<>();
            for (byte[] file : parts(c.raw(), ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.UTF_8))) {
                String name = UUID.randomUUID() + ".jpg";
                c.store.files.put(name, file);
                urls.add("http://" + c.header("Host") + "/api/file/image?name=" + name);
            }
            if (urls.isEmpty()) throw new StubServer.Fail("没有上传文件");
            return urls;
        });
        s.get("/api/file/image", c -> {
            byte[] bytes = c.store.files.get(c.need("name"));
            if (bytes == null) throw new StubServer.Fail("文件不存在");
            return new StubServer.Bytes(bytes, "image/jpeg");
        });
    }

    /** The contents of the multipart body's parts that carry a file. */
    private static List<byte[]> parts(byte[] body, byte[] boundary) {
        List<byte[]> files = new ArrayList<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int next = indexOf(body, boundary, start + boundary.length);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                if (headers.contains("filename=")) {
                    int from = headerEnd + 4, to = next - 2; // the part ends with CRLF before the boundary
                    byte[] file = new byte[Math.max(0, to - from)];
                    System.arraycopy(body, from, file, 0, file.length);
                    files.add(file);
                }
            }
            start = next;
        }
        return files;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
