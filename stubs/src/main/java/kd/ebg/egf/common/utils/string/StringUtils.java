package kd.ebg.egf.common.utils.string;

/**
 * Stand-in for the gateway platform: string helpers.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Joins the texts that are not empty with one space.
     */
    public static String catWithSpace(String... texts) {
        StringBuilder sb = new StringBuilder();
        for (String text : texts) {
            if (isNotEmpty(text)) {
                sb.append(sb.length() > 0 ? " " : "").append(text);
            }
        }
        return sb.toString();
    }
}
