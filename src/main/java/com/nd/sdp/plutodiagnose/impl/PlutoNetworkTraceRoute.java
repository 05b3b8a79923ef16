/*
 * Traces a route with one single-count ping per TTL, starting at 1. A hop with no reply time adds
 * "ttl<TAB>address", using "*" when no "from" address is seen. The first reply that has a time
 * ends the trace, adding the time with an "ms" suffix.
 */
package com.nd.sdp.plutodiagnose.impl;

import com.nd.sdp.plutodiagnose.bean.PingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用 ping 的 TTL 逐跳探测路由：TTL 从 1 增加到 maxTTLLength，每跳记下应答的路由地址，到达目标或
 * 超出最大跳数时停止。
 */
public class PlutoNetworkTraceRoute extends AbsNetworkTraceRouter {

    /**
     * The lookbehind takes the text after "From " or "from ", up to the first whitespace or colon.
     */
    private static final Pattern FROM_IP = Pattern.compile("(?<=[Ff]rom )[^\\s:]+");
    private static final Pattern TIME = Pattern.compile("(?<=time=)[\\d.]+");

    @Override
    public List<String> startTraceRoute(String ip, String maxTTLLength) {
        List<String> result = new ArrayList<>();
        int maxTtl;
        try {
            // A non-numeric limit falls back to 30; a limit of 0 or less skips the loop and
            // returns an empty list.
            maxTtl = Integer.parseInt(maxTTLLength);
        } catch (NumberFormatException e) {
            maxTtl = 30;
        }
        PlutoNetworkPing ping = new PlutoNetworkPing(1);
        for (int ttl = 1; ttl <= maxTtl; ttl++) {
            List<String> lines = ping.execPing(new PingInfo.Builder().host(ip).c(1).t(ttl).build());
            String hop = null;
            String time = null;
            for (String line : lines) {
                Matcher from = FROM_IP.matcher(line);
                if (hop == null && from.find()) {
                    hop = from.group();
                }
                Matcher t = TIME.matcher(line);
                if (time == null && t.find()) {
                    time = t.group();
                }
            }
            // A time means an echo reply came back from the target; if no "from" address appears,
            // the target itself is listed.
            if (time != null) {
                result.add(ttl + "\t" + (hop != null ? hop : ip) + "\t" + time + "ms");
                break;
            }
            result.add(ttl + "\t" + (hop != null ? hop : "*"));
            // A ping with no output lines ends the trace early, so that hop's "*" entry is the
            // last one.
            if (lines.isEmpty()) {
                break;
            }
        }
        return result;
    }
}
