/*
 * Builds the XML request for one cross-bank transfer and returns it as a string. The root is a
 * Message element. It holds the shared head from GLBPacker, built with this transaction code, and
 * then a Body with the payer, payee, amount, mode, currency, remark and payee bank fields taken
 * from the first payment. OtherBankPayImpl.pack calls it with the request's payment list turned
 * into an array.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.otherbank;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zyb.dc.utils.GLBPacker;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class OtherBankPacker {
    EBGLogger log = EBGLogger.getInstance().getLogger(OtherBankPacker.class);
    /**
     * This transaction code is also returned by OtherBankPayImpl.getBizCode and appears in its
     * request URI path.
     */
    private static final String TRANCODE ="01B2ECrossBankTransfer";//交易码
    public String packPay(PaymentInfo[] paymentInfos) throws EBServiceException {
        // Only one payment may go in each request, which matches the batch size of 1 in
        // OtherBankPayImpl. Any array with two or more payments throws a service exception before
        // any XML is built.
        if(paymentInfos.length > 1){
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("不支持多笔付款。", "OtherBankPacker_0", "ebg-aqap-banks-zyb-dc"));
        }
        Element ebank_root = new Element("Message");
        // The head is added before Body so that it comes first inside Message.
        JDomUtils.addChild(ebank_root,GLBPacker.getHeadPackerData(TRANCODE,paymentInfos));
        Element body = JDomUtils.addChild(ebank_root,"Body");
        JDomUtils.addChild(body,"PayerAcNo",paymentInfos[0].getAccNo());
        JDomUtils.addChild(body,"PayerAcName",paymentInfos[0].getAccName());
        JDomUtils.addChild(body,"PayeeAcNo",paymentInfos[0].getIncomeAccNo());
        JDomUtils.addChild(body,"PayeeAcName",paymentInfos[0].getIncomeAccName());
        JDomUtils.addChild(body,"Amount",paymentInfos[0].getAmount().toString());// 转账金额
        // The urgent flag sets TrsMode: true gives "C" and false gives "D". Either way the element
        // is always written.
        boolean isurgent = paymentInfos[0].is2Urgent();//紧急标志
        String urgent = "";
        if(isurgent)
            urgent = "C";
        else
            urgent = "D";
        JDomUtils.addChild(body,"TrsMode",urgent);
        JDomUtils.addChild(body,"Currency",paymentInfos[0].getCurrency());
        JDomUtils.addChild(body,"Remark",paymentInfos[0].getExplanation());// 附言

        JDomUtils.addChild(body,"PayeeBankName",paymentInfos[0].getIncomeBankName());
        // PayeeDeptName is filled from the payee bank address and PayeeDeptId from the payee CNAPS
        // code.
        JDomUtils.addChild(body,"PayeeDeptName",paymentInfos[0].getIncomeBankAddress());
        JDomUtils.addChild(body,"PayeeDeptId",paymentInfos[0].getIncomeCnaps());
        // The XML is serialised with the charset of the current request context.
        String requestXml = JDomUtils.root2String(ebank_root, RequestContextUtils.getCharset());
        return requestXml;
    }
}
