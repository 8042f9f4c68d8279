package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the gateway platform: the context of the request that the current thread serves.
 * It holds the bank version's charset, the bank's address and timeout, the bank login settings and
 * a result that the services of one request hand on to each other.
 */
public class EBContext {
    private static final ThreadLocal<EBContext> CURRENT = ThreadLocal.withInitial(EBContext::new);

    private String charset;
    private String bankAddress;
    private int timeOut;
    private final Map<String, String> bankParameters = new HashMap<>();
    private Object result;

    public static EBContext getContext() {
        return CURRENT.get();
    }

    public static void setContext(EBContext context) {
        CURRENT.set(context);
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * The bank's front-end server, as protocol://host:port.
     */
    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    /**
     * In seconds.
     */
    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public String getBankParameter(String key) {
        return bankParameters.get(key);
    }

    public void setBankParameter(String key, String value) {
        bankParameters.put(key, value);
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
