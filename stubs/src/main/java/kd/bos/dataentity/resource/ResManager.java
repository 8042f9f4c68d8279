package kd.bos.dataentity.resource;

/**
 * Stand-in for the gateway platform: the resource manager. This stand-in has no translations, so
 * a text is returned as it is given.
 */
public class ResManager {

    public static String loadKDString(String text, String resourceId, String systemType, Object... args) {
        return text;
    }
}
