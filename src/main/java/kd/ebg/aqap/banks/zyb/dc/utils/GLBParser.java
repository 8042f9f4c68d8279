/*
 * Turns bank response elements into BankResponse objects and reformats date strings. The response
 * methods read ReturnCode and ReturnMsg from whichever element is passed, header or body. The date
 * methods parse text into a Calendar and format it back using the same pattern.
 */
package kd.ebg.aqap.banks.zyb.dc.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

public class GLBParser {
    static EBGLogger log = EBGLogger.getInstance().getLogger(GLBParser.class);

    public static BankResponse parseHeader(Element head) {
        BankResponse rsp = new BankResponse();
        // JDOM returns null for a missing child, so an absent ReturnCode leaves the response code
        // null. The message still goes through catWithSpace together with ReturnMsg.
        String retCode = head.getChildTextTrim("ReturnCode");
        String retMsg = head.getChildTextTrim("ReturnMsg");
        rsp.setResponseCode(retCode);
        rsp.setResponseMessage(StringUtils.catWithSpace(retCode, retMsg));
        return rsp;
    }

    public static BankResponse parseBody(Element body) {
        BankResponse rsp = new BankResponse();
        // Same reading as parseHeader, applied to the body element for responses that carry the
        // return code there.
        String retCode = body.getChildTextTrim("ReturnCode");
        String retMsg = body.getChildTextTrim("ReturnMsg");
        rsp.setResponseCode(retCode);
        rsp.setResponseMessage(StringUtils.catWithSpace(retCode, retMsg));
        return rsp;
    }

    /**
     * 日期格式字符串转换
     */
    public static String convJsonDateToString(String jsonDate, String stringTemplate) {
        String resultString = null;
        try {
            // Parsing and formatting use one template, so the result is the input in normalized
            // form. SimpleDateFormat is lenient by default, so with "yyyyMMdd" a month value of 13
            // rolls into January of the next year instead of failing.
            Calendar cldCalendar = convToCalender(jsonDate, stringTemplate);
            resultString = convToString(cldCalendar, stringTemplate);
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("日期格式转换异常。", "GLBParser_0", "ebg-aqap-banks-zyb-dc"), e);
        }
        return resultString;
    }


    /**
     * 字符串转换成日历类型
     */
    public static Calendar convToCalender(String str, String template) {
        Calendar cltResult = Calendar.getInstance();
        // Locale.getDefault means any month or day names in the template are parsed using the
        // JVM's locale.
        SimpleDateFormat sdf = new SimpleDateFormat(template, Locale.getDefault());
        Date date;
        try {
            // parse matches from the start of the text and can ignore trailing characters. A null
            // or unmatched string ends up in the catch and is rethrown as a service exception.
            date = sdf.parse(str);
            cltResult.setTime(date);
            return cltResult;
        } catch (Exception ex) {
            throw EBExceiptionUtil.serviceException(ResManager
                    .loadKDString("日期格式转换异常。", "GLBParser_0", "ebg-aqap-banks-zyb-dc"), ex);
        }
    }

    /**
     * 日历类型转化为字符串
     *
     * @param cld 日历类型的数据
     * @return String 日历转出字符串
     */
    public static String convToString(Calendar cld, String template) {
        String resultString = null;
        try {
            // A null calendar throws NullPointerException here, which is rethrown with the same
            // date-conversion message.
            Date date = cld.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat(template, Locale.getDefault());
            resultString = sdf.format(date);
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("日期格式转换异常。", "GLBParser_0", "ebg-aqap-banks-zyb-dc"), e);
        }
        return resultString;
    }


}
