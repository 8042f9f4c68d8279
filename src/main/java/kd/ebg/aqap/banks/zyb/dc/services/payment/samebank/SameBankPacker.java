/*
 * Builds the XML request for a single same-bank transfer. packPay refuses arrays with more than
 * one payment. It then writes the shared head for the transfer code together with the payments,
 * and a Body taken from the first payment with payer account and name, currency, amount, remark,
 * payee name and payee account. The result is serialized in the request charset.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.samebank;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zyb.dc.utils.GLBPacker;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class SameBankPacker {
    EBGLogger log = EBGLogger.getInstance().getLogger(SameBankPacker.class);
    private static final String TRANCODE = "01B2EBankInnerTransfer";

    public String packPay(PaymentInfo[] paymentInfos) throws EBServiceException {
        // More than one entry raises a service exception, matching the batch size of 1 in
        // SameBankPayImpl; an empty array passes this check and then fails when paymentInfos[0] is
        // read.
        if (paymentInfos.length > 1) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("不支持多笔付款。", "SameBankPacker_0",
                    "ebg-aqap-banks-zyb-dc"));
        } else {
            Element ebank_root = new Element("Message");

            // Unlike the query request's head, this head builder also receives the payment array.
            JDomUtils.addChild(ebank_root, GLBPacker.getHeadPackerData(TRANCODE, paymentInfos));
            Element body = JDomUtils.addChild(ebank_root, "Body");
            JDomUtils.addChild(body, "PayerAcNo", paymentInfos[0].getAccNo());
            JDomUtils.addChild(body, "PayerAcName", paymentInfos[0].getAccName());
            JDomUtils.addChild(body, "Currency", paymentInfos[0].getCurrency());
            JDomUtils.addChild(body, "Amount", paymentInfos[0].getAmount().toString());
            JDomUtils.addChild(body, "Remark", paymentInfos[0].getExplanation());
            JDomUtils.addChild(body, "PayeeAcName", paymentInfos[0].getIncomeAccName());
            JDomUtils.addChild(body, "PayeeAcNo", paymentInfos[0].getIncomeAccNo());

            String requestXml = JDomUtils.root2String(ebank_root, RequestContextUtils.getCharset());
            return requestXml;
        }
    }
}
