// Stand-in for xUtils 2 (com.lidroid.xutils.http.RequestParams), which Maven Central does not serve:
// the body parameters of a request, written as a URL-encoded form, or as multipart/form-data once a file is added.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RequestParams {

    private final List<Object[]> bodyParams = new ArrayList<Object[]>();
    private final String boundary = "----xu" + UUID.randomUUID().toString().replace("-", "");

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new Object[]{name, file});
    }

    /** True once a file was added: the body is then multipart/form-data. */
    public boolean isMultipart() {
        for (Object[] p : bodyParams) {
            if (p[1] instanceof File) {
                return true;
            }
        }
        return false;
    }

    public String getContentType() {
        return isMultipart() ? "multipart/form-data; boundary=" + boundary
                : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** The string parameters as name=value&... (UTF-8, URL-encoded); files are left out. */
    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Object[] p : bodyParams) {
                if (p[1] instanceof File) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode((String) p[0], "UTF-8")).append('=');
                if (p[1] != null) {
                    sb.append(URLEncoder.encode((String) p[1], "UTF-8"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** Writes the request body in the form {@link #getContentType()} names. */
    public void writeTo(OutputStream out) throws IOException {
        if (!isMultipart()) {
            out.write(toQueryString().getBytes("UTF-8"));
            return;
        }
        for (Object[] p : bodyParams) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n");
            head.append("Content-Disposition: form-data; name=\"").append(p[0]).append('"');
            if (p[1] instanceof File) {
                File file = (File) p[1];
                head.append("; filename=\"").append(file.getName()).append("\"\r\n");
                head.append("Content-Type: application/octet-stream\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
            } else {
                head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                if (p[1] != null) {
                    out.write(((String) p[1]).getBytes("UTF-8"));
                }
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }
}
