/*
 * Converts a transaction-detail reply into DetailInfo records; history and current-day parsing
 * share the same path. After checking the Sys_Head return code, it walks every Body/List/Row and
 * fills the counterparty, time, amount and direction, balance and remark. Rows with no amount or
 * an unknown debit/credit flag are skipped. Each kept row gets a receipt number from MatchRule,
 * made unique within the reply by a counter map, along with its structured JSON.
 */
package kd.ebg.aqap.banks.zyb.dc.services.detail;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zyb.dc.utils.DateUtils;
import kd.ebg.aqap.banks.zyb.dc.utils.GLBParser;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.apache.curator.shaded.com.google.common.collect.Maps;
import org.jdom2.Element;

public class DetailParser {

    EBGLogger log = EBGLogger.getInstance().getLogger(DetailParser.class);// 用日志

    /**
     * 解析历史明细
     */
    public List<DetailInfo> parseHisDetail(BankDetailRequest request, String pageTag) throws EBServiceException {

        // The second argument holds the raw reply text and is handed straight to the shared
        // parser.
        return parseTodayDetail(request, pageTag);
    }

    /**
     * 解析当日明细
     */
    public List<DetailInfo> parseTodayDetail(BankDetailRequest request, String responseStr) throws EBServiceException {
        List<DetailInfo> detailList = new ArrayList<>(16);
        // 获取系统请求编码
        String encoding = RequestContextUtils.getCharset();
        Element ebank_root = JDomUtils.string2Root(responseStr, encoding);
        // 得到报文头标签
        Element head = ebank_root.getChild("Sys_Head");
        Element body = ebank_root.getChild("Body");
        // The return code is read from Sys_Head. Anything other than "000000" throws with the
        // bank's message before any row is parsed.
        if (!"000000".equals(head.getChildTextTrim("ReturnCode"))) {
            String errorMsg = String.format(ResManager.loadKDString("明细查询失败 :%1$s。", "DetailParser_1", "ebg-aqap-banks-zyb-dc"), head.getChildText("ReturnMsg"));
            throw EBExceiptionUtil.serviceException(errorMsg);
        }

        Element TransList = body.getChild("List");
        List<Element> list =  TransList.getChildren("Row");
        // An empty page returns an empty list before the receipt counter is created.
        if(list.size()==0){
            return detailList;
        }
        // Counts how often each receipt number has appeared. The map is local to this call, so
        // repeats are tracked only within one reply.
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(16);

        for (int i = 0; i < list.size(); i++) {
            DetailInfo detail = new DetailInfo();
            Element row = list.get(i);
            String currency = row.getChildText("Currency");
            detail.setCurrency(currency);

            String acctNo = row.getChildTextTrim("OtherAcNo");
            String accountName = row.getChildTextTrim("OtherName");
            String accountOpenNode = row.getChildTextTrim("OthBankName");

            detail.setOppAccNo(acctNo);
            detail.setOppAccName(accountName);
            detail.setOppBankName(accountOpenNode);

            String transferDate = row.getChildTextTrim("TransDate");
            String transferTime = row.getChildTextTrim("TransTime");
            String effectDate = row.getChildTextTrim("EffectDate");
            //如果有账务日期，则交易日期用账务日期
            if (StringUtils.isNotEmpty(effectDate)) {
                transferDate = effectDate;
            }
            // Joins the date and time with a space and normalizes them through GLBParser to
            // yyyy-MM-dd HH:mm:ss, the pattern parsed just below.
            String transTime = GLBParser.convJsonDateToString(transferDate + " " + transferTime, "yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = simpleDateFormat.parse(transTime);
            } catch (ParseException e) {
                // A parse failure is only logged. date then stays null and is passed on to the
                // DateUtils conversions below.
                log.error("日期转换错误" + e.toString());
            }
            detail.setTransTime(DateUtils.dateTolocalDateTime(date));
            detail.setTransDate(DateUtils.dateTolocalDate(date));


            String amount = row.getChildTextTrim("Amount");
            // Rows with an empty or missing amount are skipped and never added to the list.
            if (StringUtils.isEmpty(amount)) {
                log.error("过滤当前明细，返回交易金额为空。");
                continue;
            }

            // The reply gives one amount per row. DCFlag decides whether it becomes the debit or
            // the credit side, and the other side is set to zero.
            BigDecimal payAmountD = new BigDecimal(amount);
            BigDecimal recAmountD = new BigDecimal(amount);

            String CDFlag = row.getChildTextTrim("DCFlag");
            // "D" fills the debit side and "C" the credit side, both matched case-insensitively.
            // Any other value skips the row.
            if (CDFlag.equalsIgnoreCase("D")) {
                detail.setDebitAmount(payAmountD);
                detail.setCreditAmount(new BigDecimal(0));
            } else if (CDFlag.equalsIgnoreCase("C")) {
                detail.setDebitAmount(new BigDecimal(0));
                detail.setCreditAmount(recAmountD);
            } else {
                log.error("过滤当前明细，借贷标识返回非正常值：{}", CDFlag);
                continue;
            }

            String AcctBal = row.getChildTextTrim("Balance");
            // Balance is optional; when it is absent the detail's balance is left unset.
            if (StringUtils.isNotEmpty(AcctBal)) {
                BigDecimal balance = new BigDecimal(AcctBal);
                detail.setBalance(balance);
            }

            String summary = "";
            // A missing Remark leaves the explanation as an empty string rather than null.
            if (row.getChildTextTrim("Remark") != null) {
                summary = row.getChildTextTrim("Remark");
            }
            detail.setExplanation(summary);

            // The receipt number is derived from the account, the formatted transaction date and
            // the row's structured JSON, so rows that agree on these get the same base number.
            String jsonStr = MatchRule.getInstance().getDetailJsonWithStructuredData(row);
            String transDateStr = LocalDateUtil.formatDate(detail.getTransDate());
            String receiptNo = MatchRule.getInstance().getReceiptNo(request.getAcnt().getAccNo(),
                    transDateStr, jsonStr);
            // 同一回单号重复出现时追加序号
            if (countMap.containsKey(receiptNo)) {
                int count = countMap.get(receiptNo) + 1;
                countMap.put(receiptNo, count);
                receiptNo = receiptNo + "-" + String.format("%04d", count);
            } else {
                countMap.put(receiptNo, 0);
            }
            detail.setReceiptNo(receiptNo);
            detail.setJsonMap(jsonStr);
            // Reference is stored as the bank's own serial for the row.
            detail.setBankDetailNo(row.getChildTextTrim("Reference"));

            detailList.add(detail);
        }
        return detailList;
    }
}
