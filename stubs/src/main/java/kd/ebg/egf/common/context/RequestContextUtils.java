package kd.ebg.egf.common.context;

/**
 * Stand-in for the gateway platform: reads the current request's context.
 */
public class RequestContextUtils {

    public static String getCharset() {
        return EBContext.getContext().getCharset();
    }

    /**
     * The context, whose getBankParameter gives the bank login settings.
     */
    public static EBContext getParameter() {
        return EBContext.getContext();
    }
}
