package kd.ebg.aqap.common.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the gateway platform: unique serials, the time to the millisecond and a counter
 * that starts at a random place, so that serials of two runs differ too.
 */
public class Sequence {
    private static final AtomicInteger COUNTER = new AtomicInteger(ThreadLocalRandom.current().nextInt(10000));

    public static String genSequence() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        return time + String.format("%04d", COUNTER.getAndIncrement() % 10000);
    }
}
