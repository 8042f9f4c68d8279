/*
 * Queries today's account transactions from the bank page by page. pack builds the request for the
 * current record offset through DetailPacker. parse turns the reply into DetailInfo records
 * through DetailParser, then moves the paging state forward for the next pack call on this
 * instance to read. configFactory sets the endpoint path, the password query parameter and the GBK
 * content-type header, and detail hands the whole exchange to doBiz of the base class.
 */
package kd.ebg.aqap.banks.zyb.dc.services.detail;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class TodayDetailImpl extends AbstractDetailImpl implements IDetail {
    @Override
    public String pack(BankDetailRequest request) {
        DetailPacker detailPacker = new DetailPacker();
        // getCurrentPage is the start record number kept on this instance, and processPageTag
        // moves it forward after each reply.
        String rqstStr = detailPacker.packTodayDetail(request, getCurrentPage());
        return rqstStr;
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest request, String responseStr) {
        EBBankDetailResponse bankDetailResponse = new EBBankDetailResponse();
        DetailParser detailParser = new DetailParser();
        List<DetailInfo> detailInfos = detailParser.parseTodayDetail(request, responseStr);
        bankDetailResponse.setDetails(detailInfos);
        // Runs after the records are read, so the offset for the next request comes from this
        // reply's RecordNumber.
        processPageTag(responseStr);
        return bankDetailResponse;
    }

    private void processPageTag(String responseStr) {
        // The current page holds a 1-based record offset, not a page index; a non-numeric value
        // throws NumberFormatException here.
        int pagetag = Integer.parseInt(getCurrentPage());
        String encoding = RequestContextUtils.getCharset();
        Element root = JDomUtils.string2Root(responseStr, encoding);
        Element Body = root.getChild("Body");
        // A missing or blank RecordNumber ends paging instead of raising an error.
        if (Body.getChildTextTrim("RecordNumber") == null || Body.getChildTextTrim("RecordNumber").length() <= 0) {
            setLastPage(true);
            return;
        }

        // the bank returns at most 100 records per page
        int turnPageShowNum = 100;
        // A non-numeric RecordNumber throws NumberFormatException instead of ending paging.
        int turnPageTotalNum = Integer.parseInt(Body.getChildTextTrim("RecordNumber"));

        // Example with 250 records: offset 1 gives 0 + 100 = 100 < 250, so the next offset is 101.
        // Offset 101 gives 200 < 250, so the next is 201. Offset 201 gives 300 >= 250, so it is
        // the last page. A total of 100 ends after the first request.
        if (pagetag - 1 + turnPageShowNum >= turnPageTotalNum) {
            setLastPage(true);
        } else {
            // The step, turnPageShowNum, must stay equal to the page size sent by DetailPacker.
            // If one changes without the other, records are skipped or fetched twice.
            setCurrentPage(pagetag + turnPageShowNum);
            setLastPage(false);
        }
    }

    @Override
    public EBBankDetailResponse detail(BankDetailRequest request) {
        return doBiz(request);
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    @Override
    public String getBizCode() {
        return "05B2EActTrsQry";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("查询交易明细", "TodayDetailImpl_0", "ebg-aqap-banks-zyb-dc");
    }

    @Override
    public boolean isSupportPage() {
        return true;
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        StringBuilder sb = new StringBuilder();
        // The password bank parameter is appended to the query string as is, with SIGDATA=0, the
        // same as the pay result query and unlike the allocation payment.
        sb.append("/b2e/05B2EActTrsQry.do?").append("userPassword=")
                .append(RequestContextUtils.getParameter().getBankParameter("Password")).append("&SIGDATA=0");
        factory.setUri(sb.toString());
        factory.setHttpHeader("content-type", "text/xml; charset=GBK");
    }
}
