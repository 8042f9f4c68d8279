package kd.ebg.egf.common.log;

import java.util.logging.Logger;

/**
 * Stand-in for the gateway platform: the logger, writing through java.util.logging. A "{}" in an
 * error text takes the next argument.
 */
public class EBGLogger {
    private static final EBGLogger INSTANCE = new EBGLogger(Logger.getLogger("kd.ebg"));
    private final Logger logger;

    private EBGLogger(Logger logger) {
        this.logger = logger;
    }

    public static EBGLogger getInstance() {
        return INSTANCE;
    }

    public EBGLogger getLogger(Class<?> type) {
        return new EBGLogger(Logger.getLogger(type.getName()));
    }

    public void info(String message) {
        logger.info(message);
    }

    public void error(String message, Object... args) {
        StringBuilder sb = new StringBuilder(message);
        for (Object arg : args) {
            int at = sb.indexOf("{}");
            if (at < 0) {
                break;
            }
            sb.replace(at, at + 2, String.valueOf(arg));
        }
        logger.severe(sb.toString());
    }
}
