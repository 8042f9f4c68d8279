package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

/**
 * Stand-in for the gateway platform: the connection to the bank's front-end server. A service sets
 * the URI and headers; send posts a request to the context's bank address.
 */
public class ConnectionFactory {
    private String uri = "";
    private final Map<String, String> httpHeaders = new LinkedHashMap<>();

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    /**
     * Posts the request, encoded in the context charset, and returns the reply decoded the same way.
     */
    public String send(String request) {
        EBContext context = EBContext.getContext();
        Charset charset = Charset.forName(context.getCharset());
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(context.getBankAddress() + uri).openConnection();
            conn.setConnectTimeout(context.getTimeOut() * 1000);
            conn.setReadTimeout(context.getTimeOut() * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            httpHeaders.forEach(conn::setRequestProperty);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request.getBytes(charset));
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw EBExceiptionUtil.serviceException("银行前置机返回HTTP " + status);
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), charset);
            }
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException("与银行前置机通讯失败：" + e.getMessage(), e);
        }
    }
}
