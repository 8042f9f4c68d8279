package stub.bank;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Stand-in for the bank's front-end server: a small HTTP server on 127.0.0.1 that answers the nine
 * transaction codes of the ZYB_DC plug-in from an in-memory ledger. The accounts and their opening
 * balances come from a seed file; every transfer booked since the start adds its entries. It
 * serves POST /b2e/&lt;TrsCode&gt;.do, reads and writes GBK, and dispatches on Sys_Head/TrsCode.
 */
public class ZybBankServer {
    private static final Charset GBK = Charset.forName("GBK");
    private static final String BANK_NAME = "中原银行";
    private static final DateTimeFormatter YYYYMMDD = DateTimeFormatter.ofPattern("yyyyMMdd");

    private final HttpServer server;
    private final Supplier<LocalDateTime> clock;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<Entry> entries = new ArrayList<>();
    /** Each transfer's outcome by its serial: return code and message. */
    private final Map<String, String[]> transfers = new HashMap<>();
    /** Each salary batch's rows by its serial. */
    private final Map<String, List<Element>> salaries = new HashMap<>();
    private int references;

    private static class Account {
        String no;
        String name;
        String currency;
        BigDecimal opening;
        BigDecimal balance;
    }

    private static class Entry {
        Account account;
        LocalDateTime time;
        BigDecimal amount;
        String dcFlag;
        BigDecimal balance;
        String otherAcNo;
        String otherName;
        String othBankName;
        String remark;
        String reference;
    }

    /** An error that the bank answers in Sys_Head. */
    private static class BankError extends RuntimeException {
        final String code;

        BankError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Starts listening on 127.0.0.1 at the port (0 takes a free one); the clock dates the entries.
     */
    public ZybBankServer(int port, Path seed, Supplier<LocalDateTime> clock) throws IOException {
        this.clock = clock;
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split(",");
            Account account = new Account();
            account.no = fields[0].trim();
            account.name = fields[1].trim();
            account.currency = fields[2].trim();
            account.opening = new BigDecimal(fields[3].trim());
            account.balance = account.opening;
            accounts.put(account.no, account);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/b2e/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Arguments: [port, default 18089] [seed file, default stubs/bank-seed.csv].
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/bank-seed.csv");
        ZybBankServer bank = new ZybBankServer(port, seed, LocalDateTime::now);
        System.out.println("ZYB bank stand-in listening on 127.0.0.1:" + bank.getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String request = new String(exchange.getRequestBody().readAllBytes(), GBK);
        byte[] reply;
        synchronized (this) {
            reply = answer(request).getBytes(GBK);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=GBK");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private String answer(String request) {
        Element replyHead = new Element("Sys_Head");
        Element replyBody = new Element("Body");
        String code = "000000";
        String message = "交易成功";
        try {
            Element root = new SAXBuilder().build(new StringReader(request)).getRootElement();
            Element head = root.getChild("Sys_Head");
            Element body = root.getChild("Body");
            String trsCode = head.getChildTextTrim("TrsCode");
            replyHead.addContent(new Element("TrsCode").setText(trsCode));
            String serial = head.getChildTextTrim("ERPJnlNo");
            switch (trsCode) {
                case "05B2EActBalQry":
                    balance(body, replyBody);
                    break;
                case "05B2EActHistoryBalQry":
                    historyBalance(body, replyBody);
                    break;
                case "05B2EActTrsQry":
                    details(body, replyBody);
                    break;
                case "01B2EBankInnerTransfer":
                    transfers.put(serial, outcome(book(text(body, "PayerAcNo"), text(body, "PayeeAcNo"),
                            text(body, "PayeeAcName"), null, text(body, "Amount"), text(body, "Remark"))));
                    message = "交易已受理";
                    break;
                case "01B2ECrossBankTransfer":
                    transfers.put(serial, outcome(book(text(body, "PayerAcNo"), text(body, "PayeeAcNo"),
                            text(body, "PayeeAcName"), text(body, "PayeeBankName"), text(body, "Amount"),
                            text(body, "Remark"))));
                    message = "交易已受理";
                    break;
                case "05B2EManualFundUpDown":
                    transfers.put(serial, outcome(allocation(body)));
                    message = "交易已受理";
                    break;
                case "05B2EAgentPaySalary":
                    salaries.put(serial, salary(body));
                    message = "交易已受理";
                    break;
                case "05B2EPayResultQry":
                    String[] outcome = transfers.get(text(body, "FlowNo"));
                    if (outcome == null) {
                        throw new BankError("E2001", "无此交易：" + text(body, "FlowNo"));
                    }
                    code = outcome[0];
                    message = outcome[1];
                    break;
                case "05B2EBankBatchTransQry":
                    List<Element> rows = salaries.get(text(body, "FlowNo"));
                    if (rows == null) {
                        throw new BankError("E2001", "无此批次：" + text(body, "FlowNo"));
                    }
                    Element list = add(replyBody, "List", null);
                    rows.forEach(row -> list.addContent(row.clone()));
                    break;
                default:
                    throw new BankError("E9001", "不支持的交易码：" + trsCode);
            }
        } catch (BankError e) {
            code = e.code;
            message = e.getMessage();
            replyBody.removeContent();
        } catch (JDOMException | IOException | RuntimeException e) {
            code = "E9999";
            message = "报文格式错误：" + e;
            replyBody.removeContent();
        }
        add(replyHead, "ReturnCode", code);
        add(replyHead, "ReturnMsg", message);
        Element reply = new Element("Message");
        reply.addContent(replyHead);
        reply.addContent(replyBody);
        return new XMLOutputter(Format.getCompactFormat().setEncoding("GBK")).outputString(new Document(reply));
    }

    /** Body/List/Row/AcNo asks; each Row answers with its own code. */
    private void balance(Element body, Element reply) {
        Element list = add(reply, "List", null);
        for (Element asked : body.getChild("List").getChildren("Row")) {
            Element row = add(list, "Row", null);
            Account account = accounts.get(text(asked, "AcNo"));
            add(row, "ReturnCode", account == null ? "E1001" : "000000");
            add(row, "ReturnMsg", account == null ? "账户不存在：" + text(asked, "AcNo") : "交易成功");
            add(row, "AcNo", text(asked, "AcNo"));
            if (account != null) {
                add(row, "Balance", money(account.balance));
                add(row, "AvailBal", money(account.balance));
            }
        }
    }

    /** One List a day from BeginDate to EndDate (yyyy-MM-dd) with that day's closing balance. */
    private void historyBalance(Element body, Element reply) {
        Account account = account(text(body, "AcNo"));
        LocalDate end = LocalDate.parse(text(body, "EndDate"));
        for (LocalDate day = LocalDate.parse(text(body, "BeginDate")); !day.isAfter(end); day = day.plusDays(1)) {
            BigDecimal closing = account.opening;
            for (Entry entry : entries) {
                if (entry.account == account && !entry.time.toLocalDate().isAfter(day)) {
                    closing = entry.balance;
                }
            }
            Element list = add(reply, "List", null);
            add(list, "BaseAcctNo", account.no);
            add(list, "Balance", money(closing));
        }
    }

    /** The entries of a date range (yyyyMMdd), Total_Num of them from record Current_Num on. */
    private void details(Element body, Element reply) {
        Account account = account(text(body, "AcNo"));
        LocalDate begin = LocalDate.parse(text(body, "BeginDate"), YYYYMMDD);
        LocalDate end = LocalDate.parse(text(body, "EndDate"), YYYYMMDD);
        String currency = text(body, "Currency");
        List<Entry> found = new ArrayList<>();
        for (Entry entry : entries) {
            LocalDate day = entry.time.toLocalDate();
            if (entry.account == account && !day.isBefore(begin) && !day.isAfter(end)
                    && (currency == null || currency.isEmpty() || currency.equals(account.currency))) {
                found.add(entry);
            }
        }
        int first = Integer.parseInt(text(body, "Current_Num")) - 1;
        int last = Math.min(found.size(), first + Integer.parseInt(text(body, "Total_Num")));
        add(reply, "RecordNumber", String.valueOf(found.size()));
        Element list = add(reply, "List", null);
        for (Entry entry : found.subList(Math.min(first, last), last)) {
            Element row = add(list, "Row", null);
            add(row, "Currency", account.currency);
            add(row, "OtherAcNo", entry.otherAcNo);
            add(row, "OtherName", entry.otherName);
            add(row, "OthBankName", entry.othBankName);
            add(row, "TransDate", entry.time.toLocalDate().toString());
            add(row, "TransTime", entry.time.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
            add(row, "Amount", money(entry.amount));
            add(row, "DCFlag", entry.dcFlag);
            add(row, "Balance", money(entry.balance));
            add(row, "Remark", entry.remark);
            add(row, "Reference", entry.reference);
        }
    }

    /** LM moves TrsAmt from PayerAccountNo to PayerSubAccountNo, DM the other way. */
    private String allocation(Element body) {
        String flag = text(body, "DepLendFlag");
        String main = text(body, "PayerAccountNo");
        String sub = text(body, "PayerSubAccountNo");
        if ("LM".equals(flag)) {
            return book(main, sub, null, null, text(body, "TrsAmt"), "资金下拨");
        } else if ("DM".equals(flag)) {
            return book(sub, main, null, null, text(body, "TrsAmt"), "资金上划");
        }
        return "缺少上划下拨标志DepLendFlag";
    }

    /** Books each row on its own and keeps its result row for the batch query. */
    private List<Element> salary(Element body) {
        List<Element> rows = new ArrayList<>();
        for (Element asked : body.getChild("List").getChildren("Row")) {
            String refusal = book(text(body, "PayerAcNo"), text(asked, "PayeeAcNo"), text(asked, "PayeeAcName"), null,
                    text(asked, "TrsAmount"), text(asked, "Remark"));
            Element row = new Element("Row");
            add(row, "PayeeAccountNo", text(asked, "PayeeAcNo"));
            add(row, "Amount", money(new BigDecimal(text(asked, "TrsAmount"))));
            add(row, "State", refusal == null ? "000000" : "FL");
            add(row, "ReturnMsg", refusal == null ? "交易成功" : refusal);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Debits the payer and, where the payee is at this bank (payeeBank null), credits the payee.
     * Returns null when booked, else why it was refused.
     */
    private String book(String payerNo, String payeeNo, String payeeName, String payeeBank, String amountText,
            String remark) {
        Account payer = accounts.get(payerNo);
        Account payee = accounts.get(payeeNo);
        BigDecimal amount = new BigDecimal(amountText);
        if (payer == null) {
            return "付款账户不存在：" + payerNo;
        } else if (payeeBank == null && payee == null) {
            return "收款账户不存在：" + payeeNo;
        } else if (amount.compareTo(payer.balance) > 0) {
            return "余额不足";
        }
        LocalDateTime now = clock.get();
        payer.balance = payer.balance.subtract(amount);
        entry(payer, now, amount, "D", payeeNo, payeeBank == null ? payee.name : payeeName,
                payeeBank == null ? BANK_NAME : payeeBank, remark);
        if (payeeBank == null) {
            payee.balance = payee.balance.add(amount);
            entry(payee, now, amount, "C", payer.no, payer.name, BANK_NAME, remark);
        }
        return null;
    }

    private void entry(Account account, LocalDateTime time, BigDecimal amount, String dcFlag, String otherAcNo,
            String otherName, String othBankName, String remark) {
        Entry entry = new Entry();
        entry.account = account;
        entry.time = time;
        entry.amount = amount;
        entry.dcFlag = dcFlag;
        entry.balance = account.balance;
        entry.otherAcNo = otherAcNo;
        entry.otherName = otherName;
        entry.othBankName = othBankName;
        entry.remark = remark;
        entry.reference = "ZY" + time.format(YYYYMMDD) + String.format("%08d", ++references);
        entries.add(entry);
    }

    private static String[] outcome(String refusal) {
        return refusal == null ? new String[] {"000000", "交易成功"} : new String[] {"FL", refusal};
    }

    private Account account(String no) {
        Account account = accounts.get(no);
        if (account == null) {
            throw new BankError("E1001", "账户不存在：" + no);
        }
        return account;
    }

    private static String text(Element parent, String name) {
        return parent.getChildTextTrim(name);
    }

    private static Element add(Element parent, String name, String text) {
        Element child = new Element(name);
        if (text != null) {
            child.setText(text);
        }
        parent.addContent(child);
        return child;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
