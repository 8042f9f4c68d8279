/*
 * Builds the XML request for one fund allocation transfer: a Message root holding the common
 * header from GLBPacker and a Body with the amount, a direction flag and the two accounts. The
 * payment's use text picks the direction. Any use other than the two supported ones is refused
 * with an EBServiceException before any request string is produced. The result is serialized with
 * the request context charset.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.allcation;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zyb.dc.utils.GLBPacker;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class AllocationPacker {
    EBGLogger log = EBGLogger.getInstance().getLogger(AllocationPacker.class);
    private final static String TRANCODE = "05B2EManualFundUpDown";

    /**
     * Only arrays of zero or one payment pass the length check; an empty array then fails at
     * paymentInfos[0] with ArrayIndexOutOfBoundsException.
     */
    public String packPay(PaymentInfo[] paymentInfos) throws EBServiceException {
        boolean isSingle = true;
        if (paymentInfos.length > 1) {
            throw EBExceiptionUtil.serviceException(
                    ResManager.loadKDString("不支持多笔付款。", "AllocationPacker_0", "ebg-aqap-banks-zyb-dc"));
        }
        Element ebank_root = new Element("Message");
        Element body = JDomUtils.addChild(ebank_root, "Body");
        log.info("isSingle："+isSingle);
        if (isSingle) {
            // The header receives the payment array as well as the transaction code, unlike the
            // status query header, which is built from its code alone.
            JDomUtils.addChild(ebank_root, GLBPacker.getHeadPackerData(TRANCODE, paymentInfos));
            // The amount is written as its toString text, with no formatting or scale applied
            // here.
            JDomUtils.addChild(body, "TrsAmt", paymentInfos[0].getAmount().toString());
            // The direction comes from comparing getUseCn with the localized resource text, so it
            // only matches when both use the same language; any other use is refused before
            // anything is sent. The two branches swap the accounts. LM
            // sends accNo as PayerAccountNo and incomeAccNo as PayerSubAccountNo, and DM reverses
            // them.
            if(ResManager.loadKDString("资金下拨", "AllocationPacker_1", "ebg-aqap-banks-zyb-dc").equals(paymentInfos[0].getUseCn())){
                JDomUtils.addChild(body, "DepLendFlag","LM");
                JDomUtils.addChild(body, "PayerAccountNo", paymentInfos[0].getAccNo());
                JDomUtils.addChild(body, "PayerSubAccountNo", paymentInfos[0].getIncomeAccNo());
				log.info("eas传过来的值：" + paymentInfos[0].getUseCn()+"PayerAccountNo:" + paymentInfos[0].getAccNo() + "PayerSubAccountNo:"+paymentInfos[0].getIncomeAccNo());
            }else if(ResManager.loadKDString("资金上划", "AllocationPacker_2", "ebg-aqap-banks-zyb-dc").equals(paymentInfos[0].getUseCn())){
                JDomUtils.addChild(body, "DepLendFlag","DM");
                JDomUtils.addChild(body, "PayerSubAccountNo", paymentInfos[0].getAccNo());
                JDomUtils.addChild(body, "PayerAccountNo", paymentInfos[0].getIncomeAccNo());
				log.info("eas传过来的值：" + paymentInfos[0].getUseCn()+"PayerAccountNo:" + paymentInfos[0].getAccNo() + "PayerSubAccountNo:"+paymentInfos[0].getIncomeAccNo());
            }else{
            	log.info("eas传过来的值：" + paymentInfos[0].getUseCn());
            	// Throwing here means no XML is serialized or returned for a payment with an
            	// unsupported use.
            	throw EBExceiptionUtil.serviceException(
            	        ResManager.loadKDString("用途须为资金下拨或资金上划。", "AllocationPacker_3", "ebg-aqap-banks-zyb-dc"));
            }
        }
        // configFactory labels the body as GBK, so the request context charset used here has to
        // produce bytes the bank can read under that label.
        String requestXml = JDomUtils.root2String(ebank_root, RequestContextUtils.getCharset());
        return requestXml;
    }
}
