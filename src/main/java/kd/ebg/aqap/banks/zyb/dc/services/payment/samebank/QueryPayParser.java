/*
 * Reads the bank's reply to the payment result query and writes one outcome onto every given
 * payment. The reply is parsed in the request charset, and the Sys_Head and Body elements are each
 * passed to GLBParser.parseBody. Only the head's response code decides the state: 000000 or OK
 * gives SUCCESS, FL or F gives FAIL, and any other code gives UNKNOWN with the head message
 * attached. The same payment array is then returned, wrapped in the response.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.samebank;

import java.util.Arrays;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zyb.dc.utils.GLBParser;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QueryPayParser {
    EBGLogger log = EBGLogger.getInstance().getLogger(QueryPayParser.class);

    public EBBankPayResponse parseQueryPay(PaymentInfo[] paymentInfos, String rspStr) throws EBServiceException {
        String encoding = RequestContextUtils.getCharset();
        Element bank_root = JDomUtils.string2Root(rspStr, encoding);
        Element head = bank_root.getChild("Sys_Head");
        Element body = bank_root.getChild("Body");
        BankResponse headRsp = GLBParser.parseBody(head);
        BankResponse bodyRsp = GLBParser.parseBody(body);
        String bankStatus = headRsp.getResponseCode();
        String bankDetailStatus = bodyRsp.getResponseCode();
        PaymentInfo paymentInfo = paymentInfos[0];
        // Example: a head code of F marks each payment FAIL with the head message, while a code of
        // XYZ matches no listed value, falls to the final branch and marks each payment UNKNOWN
        // rather than FAIL.
        if (!"000000".equals(bankStatus) && !"OK".equals(bankStatus)) {
            if ("FL".equals(bankStatus) || "F".equals(bankStatus)) {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL, ResManager.loadKDString("交易失败",
                        "QueryPayParser_1",
                        "ebg-aqap-banks-zyb-dc"), bankStatus, headRsp.getResponseMessage());
            } else if ("UC".equals(bankStatus) || "U".equals(bankStatus) || "UNRSLT".equals(bankStatus)
                    || "ibserror.uncertain_trs_state".equals(bankStatus) || "SB".equals(bankStatus) || "BH".equals(bankStatus)) {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("交易未确认",
                        "QueryPayParser_2",
                        "ebg-aqap-banks-zyb-dc"), bankStatus, headRsp.getResponseMessage());
            } else {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("交易未确认",
                        "QueryPayParser_2",
                        "ebg-aqap-banks-zyb-dc"), bankStatus, headRsp.getResponseMessage());
            }
        } else {
            // On success the head message is not passed on; an empty string goes in its place, and
            // the loaded success text and code are recorded.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUCCESS, ResManager.loadKDString("交易成功",
                    "QueryPayParser_0",
                    "ebg-aqap-banks-zyb-dc"), bankStatus, "");


        }
        return new EBBankPayResponse(Arrays.asList(paymentInfos));
    }
}
