package kd.ebg.aqap.common.framework.match;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.google.gson.JsonObject;

import org.jdom2.Element;

/**
 * Stand-in for the gateway platform: a detail row's fields as JSON, and a receipt number digested
 * from the account, the date and that JSON, so that the same row always gets the same number.
 */
public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    public String getDetailJsonWithStructuredData(Element row) {
        JsonObject json = new JsonObject();
        for (Element field : row.getChildren()) {
            json.addProperty(field.getName(), field.getTextTrim());
        }
        return json.toString();
    }

    public String getReceiptNo(String accNo, String transDate, String json) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((accNo + "|" + transDate + "|" + json).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                sb.append(String.format("%02x", hash[i]));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
