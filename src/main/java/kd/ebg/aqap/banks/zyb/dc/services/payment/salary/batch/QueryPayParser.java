/*
 * Parses the bank's reply to a batch status query and writes payment states from it. parseQueryPay
 * reads the head code: "000000" or "OK" leads to row-by-row parsing, and every other code marks
 * all payments of the request FAIL or UNKNOWN at once. In the row path, the request's payments are
 * reloaded from storage by bank batch sequence id and replace the request's list. Each Row is
 * matched to a payment by payee account and two-decimal amount, and rows whose key sits in the
 * HashSetKeys set of the EBContext result map are also recorded in that map. PayStatusMatchUtil
 * then folds the batch states together.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.salary.batch;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zyb.dc.utils.GLBParser;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.business.util.PayStatusMatchUtil;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.services.PaymentInfoService;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QueryPayParser {


    public EBBankPayResponse parseQueryPay(BankPayRequest request, String rspStr) throws EBServiceException {
        // This list is taken before parsing and is the one the fail and unknown branches mark,
        // while the returned response reads request.getPaymentInfos(), which the success path has
        // replaced with the reloaded list.
        List<PaymentInfo> paymentInfos = request.getPaymentInfos();

        String charset = RequestContextUtils.getCharset();

        //Get the root of the message
        Element bank_root = JDomUtils.string2Root(rspStr, charset);
        Element Head_root = bank_root.getChild("Sys_Head");
        Element Body_root = bank_root.getChild("Body");
        // The reply must contain a Body element even when the head reports failure, because its
        // List child is fetched before the status is checked.
        Element List_root = Body_root.getChild("List");

        //解析报文头
        BankResponse headRsp = GLBParser.parseHeader(Head_root);

        // The head code picks the branch: "000000"/"OK" parse rows, "FL"/"F" fail the whole
        // request, and any other code, listed or not, ends as UNKNOWN; for example "BH" gives
        // "交易未确认".
        String bankStatus = headRsp.getResponseCode();

        /*
         *  响应外层代码处理规则（判断交易经办是否成功）
         */
        if (("000000".equals(bankStatus))
                || ("OK".equals(bankStatus)) ) {

            /*
             *  响应内层代码处理规则（判断交易是否成功）
             *
             *  已知错误代码：
             *  000000：成功；
             */
            parsepayInfo(request, List_root, headRsp);//解析成功  处理下载查询结果

        } else if (("FL".equals(bankStatus)) || ("F".equals(bankStatus))) {//交易失败

            // Here no row is read, so every payment in the request gets the same FAIL state with
            // the head's code and message.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL,
                    ResManager.loadKDString("交易失败", "QueryPayParser_1", "ebg-aqap-banks-zyb-dc"),
                    bankStatus, headRsp.getResponseMessage());

        } else if (("UC".equals(bankStatus))
                || ("U".equals(bankStatus))
                || ("UNRSLT".equals(bankStatus))
                || ("ibserror.uncertain_trs_state".equals(bankStatus))
                || ("SB".equals(bankStatus))
                || ("BH".equals(bankStatus))
                    ) {
            // This branch and the final else set identical state and message, so an unlisted code
            // behaves exactly like a listed uncertain one.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易未确认", "QueryPayParser_2", "ebg-aqap-banks-zyb-dc"),
                    bankStatus, headRsp.getResponseMessage());
        } else {//不确定错误 交易处理中

            //不确定错误(TODO  具体区分失败还是处理中 记得修改类型)
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易未确认", "QueryPayParser_2", "ebg-aqap-banks-zyb-dc"),
                    bankStatus, headRsp.getResponseMessage());

        }


        //解析银行的响应
        return new EBBankPayResponse(request.getPaymentInfos());
    }

    /**
     * 批量下载查询结果 解析
     *
     * @param request
     * @param root
     * @param headRsp
     * @throws EBServiceException
     */
    private static void parsepayInfo(BankPayRequest request, Element root,
                                     BankResponse headRsp) throws EBServiceException {
        // Each Row is expected to carry PayeeAccountNo, Amount and State children.
        List<Element> rowinfos = root.getChildren("Row");
        // This must run before matching, since it swaps the request's list for the stored payments
        // of the whole batch, and the rows are matched against that reloaded list.
        List<PaymentInfo> paymentInfos = preBatchSameItemCheck(request);
        //解析银行的响应

        //遍历子节点
        for (int i = 0; i < rowinfos.size(); i++) {

            Element row = rowinfos.get(i);

            String accnbr = row.getChildTextTrim("PayeeAccountNo");
            String trsamt = row.getChildTextTrim("Amount");
            String stscod = row.getChildTextTrim("State");

            // An empty amount aborts the whole parse with a service exception, so later rows are
            // not handled and the duplicate and summary steps are skipped.
            if (StringUtils.isEmpty(trsamt)) {
                throw EBExceiptionUtil.serviceException(
                        ResManager.loadKDString("招行返回的报文格式错误，金额TRSAMT为空。",
                                "QueryPayParser_3", "ebg-aqap-banks-zyb-dc"));
            }

            BigDecimal amount = new BigDecimal(trsamt.trim());
            // setScale(2) without a rounding mode only pads or keeps scale: "100.5" becomes
            // 100.50, while "100.125" throws ArithmeticException.
            amount = amount.setScale(2);//保留2位小数

            //每次循环 重新赋值（支付信息）
            PaymentInfo paymentInfo = EBGBusinessUtils.selectPaymentInfo(paymentInfos, accnbr, amount);
            // When no stored payment matches the account and amount, the row updates nothing here;
            // it can still be recorded by the duplicate handler below.
            if (null != paymentInfo) {
                handlePayStatus(paymentInfo, stscod, headRsp.getResponseMessage());
            }
        }
        // The duplicate rows are recorded first, and then the summary step receives
        // request.getPaymentInfos(), which by now is the reloaded list.
        processingBankItemDataHandler(rowinfos, headRsp.getResponseMessage());//批量订单 重复支付处理
        //批量订单汇总状态更新
        PayStatusMatchUtil.backBatchSameItemHandler(request.getPaymentInfos(), false, false, false);

    }

    /**
     * 处理批量转 订单明细状态。
     *
     * @param request
     * @return
     */
    private static List<PaymentInfo> preBatchSameItemCheck(BankPayRequest request) {
        // The lookup uses the first request item's bank batch sequence id, so the request must not
        // be empty; setPaymentInfos makes later readers of the request see the stored list.
        List<PaymentInfo> paymentInfos = PaymentInfoService.getInstance().
                selectByBankBatchSeqID(request.getPaymentInfos().get(0).getBankBatchSeqID());
        request.setPaymentInfos(paymentInfos);
        PayStatusMatchUtil.preBatchSameItemCheck(paymentInfos, false, false, false);
        return paymentInfos;
    }

    /**
     * 解析银行返回的明细信息
     * 批量处理
     *
     * @param elementList
     * @param msg
     */
    private static void processingBankItemDataHandler(List<Element> elementList, String msg) {
        EBContext context = EBContext.getContext();
        // Whatever map the current context holds as its result is used; when the result is null,
        // the method does nothing at all.
        Map batchQueryPayTempData = (Map) context.getResult();
        if (batchQueryPayTempData != null) {
            // Whenever the map is present it must hold a HashSetKeys set, because its size is read
            // without a null check.
            Set<String> HashSetKeys = (Set<String>) batchQueryPayTempData.get("HashSetKeys");
            if (HashSetKeys.size() > 0) {
                // The key is spelled "bankDateMap" both here and in the put below, so both
                // spellings have to change together.
                Map<String, List<PaymentInfo>> bankDataMap = (Map<String, List<PaymentInfo>>) batchQueryPayTempData.get("bankDateMap");
                if (bankDataMap == null) {
                    bankDataMap = new HashMap<String, List<PaymentInfo>>(16);
                }
                /**
                 * 如果 重复支付的数据中，包含银行查询的数据。
                 * 优先把 elementList银行返回的数据 更新订单状态。
                 */
                for (Element element : elementList) {
                    String bankDataKey = getBankDataKey(element);
                    // Only rows whose account-plus-amount key is in the set are recorded; all
                    // others are left to the matching loop above.
                    if (HashSetKeys.contains(bankDataKey)) {
                        // Unlike the row loop, State is read untrimmed here, so surrounding spaces
                        // make it match no listed code and it yields UNKNOWN.
                        String stscod = JDomUtils.getChildText(element, "State");
                        // A fresh PaymentInfo, not the stored payment, receives the state, so each
                        // matched row adds a status-only record to the map.
                        PaymentInfo tempInfo = new PaymentInfo();
                        tempInfo.setToGiveUp(false);
                        tempInfo = handlePayStatus(tempInfo, stscod, msg);
                        List<PaymentInfo> tempList = bankDataMap.get(bankDataKey);
                        if (tempList == null) {
                            tempList = new ArrayList<PaymentInfo>(16);
                        }
                        // Rows sharing a key append to one list: two rows for account A with
                        // amount 100 give two entries under "A100.00".
                        tempList.add(tempInfo);
                        bankDataMap.put(bankDataKey, tempList);
                        batchQueryPayTempData.put("bankDateMap", bankDataMap);
                    }
                }
            }
            // The map is stored back as the context result so that later steps reading the context
            // can see the added bankDateMap.
            context.setResult(batchQueryPayTempData);
        }
    }

    /**
     * "000000"/"OK" give SUCCESS, "FL" or "F" give FAIL, and the listed uncertain codes, any other
     * code and null all give UNKNOWN; the same object is returned so callers can reassign it.
     */
    private static PaymentInfo handlePayStatus(PaymentInfo tempInfo, String stscod, String msg) {
        if (("000000".equals(stscod)) ||
                ("OK".equals(stscod))) {//交易成功
            EBGBusinessUtils.setPaymentState(tempInfo, PaymentState.SUCCESS,
                    ResManager.loadKDString("交易成功", "QueryPayParser_0", "ebg-aqap-banks-zyb-dc"),
                    stscod, msg);
        } else if ("FL".equals(stscod)) {//交易失败
            EBGBusinessUtils.setPaymentState(tempInfo, PaymentState.FAIL,
                    ResManager.loadKDString("交易失败", "QueryPayParser_1", "ebg-aqap-banks-zyb-dc"),
                    stscod, msg);
        } else if ("F".equals(stscod)) {//交易失败
            EBGBusinessUtils.setPaymentState(tempInfo, PaymentState.FAIL,
                    ResManager.loadKDString("交易失败", "QueryPayParser_1", "ebg-aqap-banks-zyb-dc"),
                    stscod, msg);
        } else if (("UC".equals(stscod))
                || ("U".equals(stscod))
                || ("UNRSLT".equals(stscod))
                || ("ibserror.uncertain_trs_state".equals(stscod))
                || ("SB".equals(stscod))
                || ("BH".equals(stscod))
                    ) {
            EBGBusinessUtils.setPaymentState(tempInfo, PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易未确认", "QueryPayParser_2", "ebg-aqap-banks-zyb-dc"),
                    stscod, msg);
        } else {//不确定错误 交易处理中
            //不确定错误(TODO  具体区分失败还是处理中 记得修改类型)
            EBGBusinessUtils.setPaymentState(tempInfo, PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易未确认", "QueryPayParser_2", "ebg-aqap-banks-zyb-dc"),
                    stscod, msg);
        }

        return tempInfo;
    }

    private static String getBankDataKey(Element element) {
        String incomeNo = element.getChildTextTrim("PayeeAccountNo");
        String incomeName = "";
        String amount = element.getChildTextTrim("Amount");
        StringBuilder buffer = new StringBuilder();
        try {
            // The key is account plus an always-empty name plus the amount scaled to two decimals,
            // e.g. "A1" and "5" give "A15.00"; a null account appends "null".
            buffer.append(incomeNo).append(incomeName).append(new BigDecimal(amount).setScale(2).toString());
        } catch (Exception e) {
            //金额格式错误
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getAmountErrorFormatTips(), e);
        }
        // A null, non-numeric or over-scaled amount is caught above and rethrown as the
        // amount-format service exception, so no key is produced.
        return buffer.toString();
    }

}
