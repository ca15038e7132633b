// Part of the server stand-in (see StubServer): what the server knows, in memory. Areas add the
// state their actions need here.
package stub.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class State {
    /** Ids of the rooms that are open (a room's id is its anchor's user id). */
    public final Set<String> rooms = ConcurrentHashMap.newKeySet();

    /** Where the room server stand-in listens; it sets these when it starts. */
    public volatile String roomServerHost = "localhost";
    public volatile int roomServerPort;

    private final String secret = Long.toHexString(System.nanoTime());

    /** The sign a room entry must carry: md5 of rid, true_ip, sktime and this server's secret. */
    public String sign(String rid, String trueIp, long sktime) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((rid + "|" + trueIp + "|" + sktime + "|" + secret).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
