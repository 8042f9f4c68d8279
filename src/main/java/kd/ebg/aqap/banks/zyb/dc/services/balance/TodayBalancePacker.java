/*
 * Builds the today-balance request XML: a Message root holding the shared header for code
 * 05B2EActBalQry and a Body that nests the account number as Body/List/Row/AcNo. The result is
 * serialized with the request context charset.
 */
package kd.ebg.aqap.banks.zyb.dc.services.balance;

import kd.ebg.aqap.banks.zyb.dc.utils.GLBPacker;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class TodayBalancePacker {

    EBGLogger log = EBGLogger.getInstance().getLogger(TodayBalancePacker.class);// 用日志
    private static final String TRANCODE = "05B2EActBalQry";// 交易码

    public String packTodayBalance(BankBalanceRequest rqst) throws EBServiceException {
        Element bank_root = new Element("Message");// 客户端请求银企直连，请求的统一报文标签
        JDomUtils.addChild(bank_root, GLBPacker.getHeadPackerData(TRANCODE));// 添加请求报文的“头部标签、子标签”
        JDomUtils.addChild(bank_root, getBalanceRequestBody(rqst));// 添加请求报文的“体部标签、子标签”
        // bank_root转化为字符串
        String rqstStr = JDomUtils.root2String(bank_root, RequestContextUtils.getCharset());
        return rqstStr;
    }

    /**
     * Only one Row is emitted, for the request's primary account, even though the List wrapper
     * could hold several.
     */
    private Element getBalanceRequestBody(BankBalanceRequest request) throws EBServiceException {// 拼请求的“报文体”标签
        Element body = new Element("Body"); // 银行余额请求的body标签
        Element list = new Element("List");
        Element Row = new Element("Row");
        // The nesting order matters: the bank expects AcNo inside Row, inside List, inside Body.
        JDomUtils.addChild(body, list);
        JDomUtils.addChild(list, Row);
        JDomUtils.addChild(Row, "AcNo", request.getAcnt().getAccNo());
        return body;
    }
}
