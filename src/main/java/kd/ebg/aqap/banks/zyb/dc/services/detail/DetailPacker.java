/*
 * Builds the transaction-detail request XML for code 05B2EActTrsQry and is used for both history
 * and current-day queries. The Body carries a paging offset, a fixed page size of 100, the account
 * number, the begin and end dates as yyyyMMdd, and the currency. HisDetailImpl supplies the offset
 * from its current page and advances it by the same 100 after each reply.
 */
package kd.ebg.aqap.banks.zyb.dc.services.detail;

import java.util.Calendar;

import kd.ebg.aqap.banks.zyb.dc.utils.DateUtils;
import kd.ebg.aqap.banks.zyb.dc.utils.GLBPacker;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.datetime.DateTimeUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class DetailPacker {

    EBGLogger log = EBGLogger.getInstance().getLogger(DetailPacker.class);
    private static final String TRANCODE= "05B2EActTrsQry";// 交易码

    /**
     * 封装历史明细查询请求
     */
    public String packHisDetail(BankDetailRequest request, String pageTag) throws EBServiceException {
        Element ebank_root = new Element("Message");// 请求报文根标签，存放报文头与报文体

        JDomUtils.addChild(ebank_root, GLBPacker.getHeadPackerData(TRANCODE));

        // "100" is the page size. HisDetailImpl.processPageTag also steps the offset by 100, so
        // changing one requires changing the other.
        JDomUtils.addChild(ebank_root, getDetailRequestBody(request, pageTag,"100"));

        // ebank_root转化为字符串
        String rqstStr = JDomUtils.root2String(ebank_root, RequestContextUtils.getCharset());
        return rqstStr;
    }

    /**
     * 封装当日明细查询请求
     */
    public String packTodayDetail(BankDetailRequest request, String pageTag) throws EBServiceException {
        // The same transaction serves today's details, so the history builder is reused unchanged.
        return packHisDetail(request,pageTag);
    }

    /**
     * 拼报文体
     */
    private Element getDetailRequestBody(BankDetailRequest request, String pageTag,String page) throws EBServiceException {// 拼请求的“报文体”标签
        Element body = new Element("Body"); //Body标签
        // Current_Num takes the caller's offset as given; Total_Num holds the number of records
        // per page.
        JDomUtils.addChild(body, "Current_Num", pageTag);
        JDomUtils.addChild(body, "Total_Num", page);
        JDomUtils.addChild(body, "AcNo", request.getAcnt().getAccNo());
        // The LocalDate is converted to a Date only to format it; the yyyyMMdd pattern keeps no
        // time part.
        JDomUtils.addChild(body, "BeginDate", DateTimeUtils.format(DateUtils.LocalDateToDate( request.getStartDate()), "yyyyMMdd"));
        JDomUtils.addChild(body, "EndDate", DateTimeUtils.format(DateUtils.LocalDateToDate( request.getEndDate()), "yyyyMMdd"));
        JDomUtils.addChild(body, "Currency", request.getBankCurrency());

        // Logs the formatted dates so the exact values sent can be checked against the bank's
        // records.
        log.info(DateTimeUtils.format(DateUtils.LocalDateToDate( request.getStartDate()), "yyyyMMdd"));
        log.info(DateTimeUtils.format(DateUtils.LocalDateToDate( request.getEndDate()), "yyyyMMdd"));

        return body;
    }

    /**
     * 是否超过3个月 true:超过  false：没有超过
     */
    private boolean isOverDateSpan(BankDetailRequest request) {
        // Adds three calendar months to the start date and returns true only if the end date is
        // strictly later. Example: a start on the 10th of a month and an end on the 10th three
        // months later give a difference of 0, so the result is false; one day later gives true.
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.LocalDateToDate(request.getStartDate()));
        c.add(Calendar.MONTH, 3);

        long startTime = c.getTimeInMillis();

        c.setTime(DateUtils.LocalDateToDate(request.getEndDate()));
        long endTime = c.getTimeInMillis();

        return (endTime - startTime) > 0;
    }
}
